/*
 * Wraps the activity_media_detail layout, exposing its ConstraintLayout root and the
 * JZVideoPlayerStandard found by the videoPlayer id. Both inflate overloads route through bind. A
 * tree without that player therefore fails the same way whether it was freshly inflated or
 * supplied by the caller.
 */
package com.draberex.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.jzvd.JZVideoPlayerStandard;

import com.draberex.player.R;

public final class ActivityMediaDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final JZVideoPlayerStandard videoPlayer;

  private ActivityMediaDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull JZVideoPlayerStandard videoPlayer) {
    this.rootView = rootView;
    this.videoPlayer = videoPlayer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMediaDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMediaDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_media_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMediaDetailBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is left only by return or by break, and id is set before the break, so the
    // code after the block always has an id to report.
    missingId: {
      JZVideoPlayerStandard videoPlayer = rootView.findViewById(R.id.videoPlayer);
      if (videoPlayer == null) {
        id = R.id.videoPlayer;
        break missingId;
      }

      return new ActivityMediaDetailBinding((ConstraintLayout) rootView, videoPlayer);
    }
    // getResourceName turns the numeric id into its full resource name of package, type and entry,
    // so the exception message names videoPlayer in readable form rather than as a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
