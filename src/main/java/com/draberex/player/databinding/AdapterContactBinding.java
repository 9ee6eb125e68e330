/*
 * Binds the adapter_contact row, whose root is a LinearLayout, to a card, a delete icon, a color
 * bar view and a phone-number text. Inflation and bind follow one path. inflate builds the tree
 * without attaching it and adds it to the parent only on request. bind then looks up each child in
 * declaration order and throws on the first absent id. Unlike the channel layouts, the card is
 * found under card_view.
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

public final class AdapterContactBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView deleteImageView;

  /**
   * Typed as plain View, so any view class carrying this id passes the lookup.
   */
  @NonNull
  public final View leftColorBarView;

  @NonNull
  public final TextView phoneNumberTextView;

  private AdapterContactBinding(@NonNull LinearLayout rootView, @NonNull CardView cardView,
      @NonNull ImageView deleteImageView, @NonNull View leftColorBarView,
      @NonNull TextView phoneNumberTextView) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.deleteImageView = deleteImageView;
    this.leftColorBarView = leftColorBarView;
    this.phoneNumberTextView = phoneNumberTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_contact, parent, false);
    // Attaching is done by hand after inflation, so the same bind path runs whether or not the
    // view joins the parent; parent must be non-null when this flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterContactBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.card_view;
      CardView cardView = rootView.findViewById(id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.deleteImageView;
      ImageView deleteImageView = rootView.findViewById(id);
      if (deleteImageView == null) {
        break missingId;
      }

      id = R.id.leftColorBarView;
      View leftColorBarView = rootView.findViewById(id);
      if (leftColorBarView == null) {
        break missingId;
      }

      id = R.id.phoneNumberTextView;
      TextView phoneNumberTextView = rootView.findViewById(id);
      if (phoneNumberTextView == null) {
        break missingId;
      }

      // The root cast assumes the layout's top element is a LinearLayout. Any other root type
      // fails here with ClassCastException, after all four lookups have succeeded.
      return new AdapterContactBinding((LinearLayout) rootView, cardView, deleteImageView,
          leftColorBarView, phoneNumberTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
