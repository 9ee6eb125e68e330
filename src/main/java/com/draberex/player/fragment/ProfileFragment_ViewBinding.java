/*
 * Wires a ProfileFragment to its inflated layout. The constructor looks up five TextViews by id
 * and stores them in the fragment's fields. It then gives the logout view a debounced click
 * listener that calls target.logoutButton with the view cast to Button. unbind undoes all of this
 * once, and the binding keeps its reference to the fragment until then.
 */
package com.draberex.player.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draberex.player.R;

public class ProfileFragment_ViewBinding implements Unbinder {
  private ProfileFragment target;

  /**
   * Kept so unbind can detach the click listener from the logout view, which the fragment itself
   * does not store.
   */
  private View view7f090195;

  public ProfileFragment_ViewBinding(final ProfileFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from source or the view has another type,
    // so a layout mismatch fails here at bind time rather than later.
    target.fullNameTextView = Utils.findRequiredViewAsType(source, R.id.fullNameTextView, "field 'fullNameTextView'", TextView.class);
    target.emailTextView = Utils.findRequiredViewAsType(source, R.id.emailTextView, "field 'emailTextView'", TextView.class);
    target.noHpTextView = Utils.findRequiredViewAsType(source, R.id.noHpTextView, "field 'noHpTextView'", TextView.class);
    target.roleTextView = Utils.findRequiredViewAsType(source, R.id.roleTextView, "field 'roleTextView'", TextView.class);
    target.appVersionTextView = Utils.findRequiredViewAsType(source, R.id.appVersionTextView, "field 'appVersionTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.logoutButton, "method 'logoutButton'");
    view7f090195 = view;
    // The debouncing listener filters rapid repeat taps before they reach logoutButton.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.logoutButton(Utils.castParam(clickedView, "doClick", 0, "logoutButton", 0, Button.class));
      }
    });
  }

  @Override
  public void unbind() {
    ProfileFragment target = this.target;
    // A second unbind throws instead of passing silently, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fullNameTextView = null;
    target.emailTextView = null;
    target.noHpTextView = null;
    target.roleTextView = null;
    target.appVersionTextView = null;

    view7f090195.setOnClickListener(null);
    view7f090195 = null;
  }
}
