/*
 * Wraps the activity_main_gles layout, whose only referenced view is its RelativeLayout root, so
 * binding needs no child lookups and exposes just getRoot.
 */
package com.draberex.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.draberex.player.R;

public final class ActivityMainGlesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private ActivityMainGlesBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainGlesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainGlesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only to build layout params; the root is attached through
    // addView, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_main_gles, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainGlesBinding bind(@NonNull View rootView) {
    // A null root is rejected explicitly with a NullPointerException naming the parameter, before
    // the cast; a non-null root of another type throws ClassCastException instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivityMainGlesBinding((RelativeLayout) rootView);
  }
}
