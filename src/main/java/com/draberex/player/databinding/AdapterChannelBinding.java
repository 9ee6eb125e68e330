/*
 * Turns the adapter_channel layout into typed references to its card and channel image, so callers
 * skip repeated id lookups. Both inflate overloads create the view tree and pass it to bind. bind
 * resolves each required child by id and fails fast with the resource name of the first one that
 * is missing. The binding keeps no state beyond these final view references, which are all fixed
 * at construction.
 */
package com.draberex.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.draberex.player.R;

public final class AdapterChannelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView channelImageView;

  @NonNull
  public final ConstraintLayout videoContraintLayout;

  private AdapterChannelBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cardView,
      @NonNull ImageView channelImageView, @NonNull ConstraintLayout videoContraintLayout) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.channelImageView = channelImageView;
    this.videoContraintLayout = videoContraintLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterChannelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root from that parent, while
    // false keeps the root detached; attaching happens only through the explicit addView below.
    View root = inflater.inflate(R.layout.adapter_channel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterChannelBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.cardView;
      CardView cardView = rootView.findViewById(id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.channelImageView;
      ImageView channelImageView = rootView.findViewById(id);
      if (channelImageView == null) {
        break missingId;
      }

      // The root itself is exposed under this second name, so videoContraintLayout and getRoot()
      // return the same object. A root that is not a ConstraintLayout fails here with
      // ClassCastException.
      ConstraintLayout videoContraintLayout = (ConstraintLayout) rootView;

      return new AdapterChannelBinding((ConstraintLayout) rootView, cardView, channelImageView,
          videoContraintLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
