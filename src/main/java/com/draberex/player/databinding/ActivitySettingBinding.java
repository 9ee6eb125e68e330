/*
 * Binds the activity_setting layout: a LinearLayout root holding a PagerTabStrip and a ViewPager,
 * each found by id. inflate passes the new root to bind. bind checks pager_header first and
 * viewPager second, and throws NullPointerException with the resource name of the first one
 * absent. Both public fields are therefore non-null on any instance.
 */
package com.draberex.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.PagerTabStrip;
import androidx.viewpager.widget.ViewPager;

import com.draberex.player.R;

public final class ActivitySettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found by the id pager_header, which is spelled differently from this field's name.
   */
  @NonNull
  public final PagerTabStrip pagerHeader;

  @NonNull
  public final ViewPager viewPager;

  private ActivitySettingBinding(@NonNull LinearLayout rootView,
      @NonNull PagerTabStrip pagerHeader, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.pagerHeader = pagerHeader;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the root itself is returned. A true attachToParent needs a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, with id set to it.
    int id;
    missingId: {
      id = R.id.pager_header;
      PagerTabStrip pagerHeader = rootView.findViewById(id);
      if (pagerHeader == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other type throws ClassCastException here, after both
      // lookups have passed.
      return new ActivitySettingBinding((LinearLayout) rootView, pagerHeader, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
