/*
 * Wraps the adapter_media row, a LinearLayout holding a card, date, description and media-type
 * texts, a location image and a left color bar. Both inflate overloads produce the tree and pass
 * it to bind. bind can also be called alone on an existing root. It looks up six children in a
 * fixed order and either returns a fully filled binding or throws, never a partial one.
 */
package com.draberex.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.draberex.player.R;

public final class AdapterMediaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextView dateTextView;

  @NonNull
  public final TextView descriptionTextView;

  /**
   * Looked up as plain View, so its class is not checked, unlike the typed fields around it.
   */
  @NonNull
  public final View leftColorBarView;

  @NonNull
  public final ImageView locationImageView;

  @NonNull
  public final TextView mediaTypeTextView;

  private AdapterMediaBinding(@NonNull LinearLayout rootView, @NonNull CardView cardView,
      @NonNull TextView dateTextView, @NonNull TextView descriptionTextView,
      @NonNull View leftColorBarView, @NonNull ImageView locationImageView,
      @NonNull TextView mediaTypeTextView) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.dateTextView = dateTextView;
    this.descriptionTextView = descriptionTextView;
    this.leftColorBarView = leftColorBarView;
    this.locationImageView = locationImageView;
    this.mediaTypeTextView = mediaTypeTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same object passed to bind; when the binding was inflated without attaching,
    // callers add this root to a container themselves.
    return rootView;
  }

  @NonNull
  public static AdapterMediaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag leaves attachment to the branch below, while passing the parent still
    // supplies layout params for the root.
    View root = inflater.inflate(R.layout.adapter_media, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing child throws only after the root has already been
    // added to parent.
    return bind(root);
  }

  @NonNull
  public static AdapterMediaBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.card_view;
      CardView cardView = rootView.findViewById(id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.dateTextView;
      TextView dateTextView = rootView.findViewById(id);
      if (dateTextView == null) {
        break missingId;
      }

      id = R.id.descriptionTextView;
      TextView descriptionTextView = rootView.findViewById(id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.leftColorBarView;
      View leftColorBarView = rootView.findViewById(id);
      if (leftColorBarView == null) {
        break missingId;
      }

      id = R.id.locationImageView;
      ImageView locationImageView = rootView.findViewById(id);
      if (locationImageView == null) {
        break missingId;
      }

      id = R.id.mediaTypeTextView;
      TextView mediaTypeTextView = rootView.findViewById(id);
      if (mediaTypeTextView == null) {
        break missingId;
      }

      return new AdapterMediaBinding((LinearLayout) rootView, cardView, dateTextView,
          descriptionTextView, leftColorBarView, locationImageView, mediaTypeTextView);
    }
    // The message becomes "Missing required view with ID: " followed by the full resource name;
    // for example, when the location image is absent it is the package, then ":id/" and
    // locationImageView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
