/*
 * Binds LoadingActivity's two layouts and two images to its fields and makes a tap on the welcome
 * layout call welcomeConstraintLayoutClick. The welcome layout's view is also kept privately so
 * unbind can detach its listener after clearing the activity's fields.
 */
package com.draberex.player.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draberex.player.R;

public class LoadingActivity_ViewBinding implements Unbinder {
  private LoadingActivity target;

  private View welcomeConstraintLayoutView;

  public LoadingActivity_ViewBinding(LoadingActivity target) {
    // Searches from the window's decor view, so setContentView must have run first; missing or
    // wrongly typed views make the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public LoadingActivity_ViewBinding(final LoadingActivity target, View source) {
    this.target = target;

    View view;
    target.satelitConstraintLayout = Utils.findRequiredViewAsType(source, R.id.satelitConstraintLayout, "field 'satelitConstraintLayout'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.welcomeConstraintLayout, "field 'welcomeConstraintLayout' and method 'welcomeConstraintLayoutClick'");
    target.welcomeConstraintLayout = Utils.castView(view, R.id.welcomeConstraintLayout, "field 'welcomeConstraintLayout'", ConstraintLayout.class);
    welcomeConstraintLayoutView = view;
    // The debouncing listener ignores a rapid repeat tap, so a quick double tap does not call the
    // handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.welcomeConstraintLayoutClick();
      }
    });
    target.welcomeImageView = Utils.findRequiredViewAsType(source, R.id.welcomeImageView, "field 'welcomeImageView'", ImageView.class);
    target.satelitImageView = Utils.findRequiredViewAsType(source, R.id.satelitImageView, "field 'satelitImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    LoadingActivity target = this.target;
    // Guards against unbinding twice; the target is cleared before its fields, so a repeat call
    // fails at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.satelitConstraintLayout = null;
    target.welcomeConstraintLayout = null;
    target.welcomeImageView = null;
    target.satelitImageView = null;

    welcomeConstraintLayoutView.setOnClickListener(null);
    welcomeConstraintLayoutView = null;
  }
}
