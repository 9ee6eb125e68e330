/*
 * Wraps the adapter_channel_live layout, exposing its card, three text views and root container as
 * final fields. The single-argument inflate forwards with no parent. The three-argument one
 * inflates and optionally attaches. Both end in bind, which checks the four required children in a
 * fixed order: card, channel text, live chat text, subscribe text. The first missing id stops the
 * checks and becomes the exception message.
 */
package com.draberex.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.draberex.player.R;

public final class AdapterChannelLiveBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextView channelTextView;

  @NonNull
  public final TextView liveChatTextView;

  @NonNull
  public final TextView subscribeTextView;

  /**
   * Holds the same object as rootView; bind sets it from the root cast rather than from a lookup.
   */
  @NonNull
  public final ConstraintLayout videoContraintLayout;

  private AdapterChannelLiveBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardView, @NonNull TextView channelTextView,
      @NonNull TextView liveChatTextView, @NonNull TextView subscribeTextView,
      @NonNull ConstraintLayout videoContraintLayout) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.channelTextView = channelTextView;
    this.liveChatTextView = liveChatTextView;
    this.subscribeTextView = subscribeTextView;
    this.videoContraintLayout = videoContraintLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterChannelLiveBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater cannot generate layout params for the root, so layout
    // attributes declared on the root element are not applied here.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterChannelLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_channel_live, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterChannelLiveBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.cardView;
      CardView cardView = rootView.findViewById(id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.channelTextView;
      TextView channelTextView = rootView.findViewById(id);
      if (channelTextView == null) {
        break missingId;
      }

      id = R.id.liveChatTextView;
      TextView liveChatTextView = rootView.findViewById(id);
      if (liveChatTextView == null) {
        break missingId;
      }

      id = R.id.subscribeTextView;
      TextView subscribeTextView = rootView.findViewById(id);
      if (subscribeTextView == null) {
        break missingId;
      }

      ConstraintLayout videoContraintLayout = (ConstraintLayout) rootView;

      return new AdapterChannelLiveBinding((ConstraintLayout) rootView, cardView, channelTextView,
          liveChatTextView, subscribeTextView, videoContraintLayout);
    }
    // getResourceName yields the full "package:type/entry" form, so for a missing liveChatTextView
    // the message ends with ":id/liveChatTextView" after the package.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
