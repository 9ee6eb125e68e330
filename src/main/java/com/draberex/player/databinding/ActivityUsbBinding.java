/*
 * Binds the activity_usb layout: a RelativeLayout root with one AppCompatToggleButton child found
 * by the id camera_button. inflate passes the root to bind. bind throws NullPointerException
 * naming that id when the button is absent, and otherwise returns an instance whose cameraButton
 * is non-null.
 */
package com.draberex.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatToggleButton;
import androidx.viewbinding.ViewBinding;

import com.draberex.player.R;

public final class ActivityUsbBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The field name is camelCase while the layout id is camera_button; bind maps one to the other.
   */
  @NonNull
  public final AppCompatToggleButton cameraButton;

  private ActivityUsbBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatToggleButton cameraButton) {
    this.rootView = rootView;
    this.cameraButton = cameraButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUsbBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUsbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so bind gets the new root. With attachToParent true, the parent must be
    // non-null.
    View root = inflater.inflate(R.layout.activity_usb, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUsbBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, with id set to it.
    int id;
    missingId: {
      id = R.id.camera_button;
      AppCompatToggleButton cameraButton = rootView.findViewById(id);
      if (cameraButton == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new ActivityUsbBinding((RelativeLayout) rootView, cameraButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
