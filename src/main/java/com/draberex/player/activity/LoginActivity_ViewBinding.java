/*
 * Connects LoginActivity's ButterKnife fields and click methods to the views of its layout. The
 * constructor finds each view by id and fails at once if a required view is missing or has the
 * wrong type, then sets click listeners that forward to the activity's annotated methods. Each
 * clicked view is kept in its own field so unbind can later remove its listener and drop every
 * view reference.
 */
package com.draberex.player.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draberex.player.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * view7f090055 and the four fields below each hold one clicked view, kept only so unbind can
   * clear its listener.
   */
  private View view7f090055;

  private View view7f090207;

  private View view7f090193;

  private View view7f090219;

  private View view7f0902e1;

  /**
   * Searches the whole window, starting at the decor view, for the bound ids.
   */
  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.loginConstraintLayout = Utils.findRequiredViewAsType(source, R.id.loginConstraintLayout, "field 'loginConstraintLayout'", ConstraintLayout.class);
    target.verifyConstraintLayout = Utils.findRequiredViewAsType(source, R.id.verifyConstraintLayout, "field 'verifyConstraintLayout'", ConstraintLayout.class);
    target.noHpEditText = Utils.findRequiredViewAsType(source, R.id.noHpEditText, "field 'noHpEditText'", EditText.class);
    // The agreement box is found once and used both as a field and as a click target, so one
    // lookup serves both bindings.
    view = Utils.findRequiredView(source, R.id.agreementCheckBox, "field 'agreementCheckBox' and method 'agreementCheckBoxClick'");
    target.agreementCheckBox = Utils.castView(view, R.id.agreementCheckBox, "field 'agreementCheckBox'", CheckBox.class);
    view7f090055 = view;
    // ButterKnife's debouncing listener ignores a click that arrives before the previous click's
    // handling has re-enabled clicks, so a fast double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam casts the clicked view to the parameter type the handler declares, here
        // CheckBox.
        target.agreementCheckBoxClick(Utils.castParam(p0, "doClick", 0, "agreementCheckBoxClick", 0, CheckBox.class));
      }
    });
    target.messageTextView = Utils.findRequiredViewAsType(source, R.id.messageTextView, "field 'messageTextView'", TextView.class);
    target.verifyCodeEditText = Utils.findRequiredViewAsType(source, R.id.verifyCodeEditText, "field 'verifyCodeEditText'", EditText.class);
    // privacyPolicyTextView has only a click method and no field, so the view is kept just for
    // unbinding.
    view = Utils.findRequiredView(source, R.id.privacyPolicyTextView, "method 'privacyPolicyTextView'");
    view7f090207 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.privacyPolicyTextView(Utils.castParam(p0, "doClick", 0, "privacyPolicyTextView", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.loginButton, "method 'loginButton'");
    view7f090193 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginButton(Utils.castParam(p0, "doClick", 0, "loginButton", 0, Button.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.resendCodeTextView, "method 'resendCodeTextView'");
    view7f090219 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.resendCodeTextView(Utils.castParam(p0, "doClick", 0, "resendCodeTextView", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.verifyButton, "method 'verifyButton'");
    view7f0902e1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.verifyButton(Utils.castParam(p0, "doClick", 0, "verifyButton", 0, Button.class));
      }
    });
  }

  /**
   * Throws on a second call, because target is set to null on the first.
   */
  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loginConstraintLayout = null;
    target.verifyConstraintLayout = null;
    target.noHpEditText = null;
    target.agreementCheckBox = null;
    target.messageTextView = null;
    target.verifyCodeEditText = null;

    // Removing the listeners stops the views from keeping references to the activity after
    // unbinding.
    view7f090055.setOnClickListener(null);
    view7f090055 = null;
    view7f090207.setOnClickListener(null);
    view7f090207 = null;
    view7f090193.setOnClickListener(null);
    view7f090193 = null;
    view7f090219.setOnClickListener(null);
    view7f090219 = null;
    view7f0902e1.setOnClickListener(null);
    view7f0902e1 = null;
  }
}
