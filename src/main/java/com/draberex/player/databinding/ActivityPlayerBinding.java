/*
 * Wraps the activity_player layout, exposing a ProgressBar with id spinnerVideoDetails and an
 * ExoPlayer PlayerView with id videoFullScreenPlayer under a ConstraintLayout root. The
 * one-argument inflate creates a detached tree, while the three-argument form can also add it to a
 * parent. Both forms finish in bind.
 */
package com.draberex.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.exoplayer2.ui.PlayerView;
import com.draberex.player.R;

public final class ActivityPlayerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar spinnerVideoDetails;

  @NonNull
  public final PlayerView videoFullScreenPlayer;

  private ActivityPlayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar spinnerVideoDetails, @NonNull PlayerView videoFullScreenPlayer) {
    this.rootView = rootView;
    this.spinnerVideoDetails = spinnerVideoDetails;
    this.videoFullScreenPlayer = videoFullScreenPlayer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout params only; with attachToParent false the returned root
    // stays unattached and placing it is left to the caller.
    View root = inflater.inflate(R.layout.activity_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPlayerBinding bind(@NonNull View rootView) {
    int id;
    // The spinner is checked first and the player second; a break carries the id of whichever was
    // missing first out to the error path below.
    missingId: {
      ProgressBar spinnerVideoDetails = rootView.findViewById(R.id.spinnerVideoDetails);
      if (spinnerVideoDetails == null) {
        id = R.id.spinnerVideoDetails;
        break missingId;
      }

      PlayerView videoFullScreenPlayer = rootView.findViewById(R.id.videoFullScreenPlayer);
      if (videoFullScreenPlayer == null) {
        id = R.id.videoFullScreenPlayer;
        break missingId;
      }

      return new ActivityPlayerBinding((ConstraintLayout) rootView, spinnerVideoDetails,
          videoFullScreenPlayer);
    }
    // A missing view raises NullPointerException rather than returning null, so callers never hold
    // a partly filled binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
