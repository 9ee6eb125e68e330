/*
 * Binds the activity_start layout, whose root LinearLayout is itself the cameraPreview view. bind
 * casts the root once for each field, so getRoot and cameraPreview return the same object.
 */
package com.draberex.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.draberex.player.R;

public final class ActivityStartBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as the root, not a child found by id, so no missing-view error can arise for
   * it.
   */
  @NonNull
  public final LinearLayout cameraPreview;

  private ActivityStartBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout cameraPreview) {
    this.rootView = rootView;
    this.cameraPreview = cameraPreview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_start, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStartBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No findViewById happens here. A root of another type throws ClassCastException on this cast.
    LinearLayout cameraPreview = (LinearLayout) rootView;

    return new ActivityStartBinding((LinearLayout) rootView, cameraPreview);
  }
}
