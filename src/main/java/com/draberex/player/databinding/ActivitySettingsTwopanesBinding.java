/*
 * Binds the activity_settings_twopanes layout: a LinearLayout root with two FrameLayout children,
 * settings and settingsNavigate. bind looks up settings first and settings_navigate second. If
 * settings is absent, the message names it even when the other view is also missing. inflate
 * always inflates unattached and adds the root to parent itself only when attachToParent is true.
 */
package com.draberex.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.draberex.player.R;

public final class ActivitySettingsTwopanesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout settings;

  /**
   * Found by the id settings_navigate; the field name is the camelCase form of that id.
   */
  @NonNull
  public final FrameLayout settingsNavigate;

  private ActivitySettingsTwopanesBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout settings, @NonNull FrameLayout settingsNavigate) {
    this.rootView = rootView;
    this.settings = settings;
    this.settingsNavigate = settingsNavigate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingsTwopanesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsTwopanesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent with a null parent fails at addView, so a caller asking to attach must
    // pass a parent.
    View root = inflater.inflate(R.layout.activity_settings_twopanes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsTwopanesBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, with id set to it.
    int id;
    missingId: {
      id = R.id.settings;
      FrameLayout settings = rootView.findViewById(id);
      if (settings == null) {
        break missingId;
      }

      id = R.id.settings_navigate;
      FrameLayout settingsNavigate = rootView.findViewById(id);
      if (settingsNavigate == null) {
        break missingId;
      }

      // Reached only after both lookups found a view. The root must be a LinearLayout, or the cast
      // throws.
      return new ActivitySettingsTwopanesBinding((LinearLayout) rootView, settings,
          settingsNavigate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
