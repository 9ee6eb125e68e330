/*
 * Holds references to the adapter_document_list item: a card, name and description texts, and
 * three images for the document, download and share actions, under a ConstraintLayout root. Both
 * inflate overloads funnel into bind. bind resolves the six children one after another and
 * constructs the binding only after the last lookup succeeds. The constructor's parameter order
 * mirrors the lookup order, so adding a child means extending the fields, the constructor and the
 * block together.
 */
package com.draberex.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.draberex.player.R;

public final class AdapterDocumentListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final ImageView documentImageView;

  @NonNull
  public final TextView documentNameTextView;

  @NonNull
  public final ImageView downloadImageView;

  @NonNull
  public final ImageView shareImageView;

  private AdapterDocumentListBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardView, @NonNull TextView descriptionTextView,
      @NonNull ImageView documentImageView, @NonNull TextView documentNameTextView,
      @NonNull ImageView downloadImageView, @NonNull ImageView shareImageView) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.descriptionTextView = descriptionTextView;
    this.documentImageView = documentImageView;
    this.documentNameTextView = documentNameTextView;
    this.downloadImageView = downloadImageView;
    this.shareImageView = shareImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterDocumentListBinding inflate(@NonNull LayoutInflater inflater) {
    // A binding made this way has a detached root, which stays out of any hierarchy until the
    // caller adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterDocumentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params for the root come from parent when one is given, even though the false
    // argument leaves the root detached.
    View root = inflater.inflate(R.layout.adapter_document_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterDocumentListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.card_view;
      // findViewById checks the root and then its descendants, so an id placed on the root itself
      // also satisfies this lookup.
      CardView cardView = rootView.findViewById(id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.descriptionTextView;
      TextView descriptionTextView = rootView.findViewById(id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.documentImageView;
      ImageView documentImageView = rootView.findViewById(id);
      if (documentImageView == null) {
        break missingId;
      }

      id = R.id.documentNameTextView;
      TextView documentNameTextView = rootView.findViewById(id);
      if (documentNameTextView == null) {
        break missingId;
      }

      id = R.id.downloadImageView;
      ImageView downloadImageView = rootView.findViewById(id);
      if (downloadImageView == null) {
        break missingId;
      }

      id = R.id.shareImageView;
      ImageView shareImageView = rootView.findViewById(id);
      if (shareImageView == null) {
        break missingId;
      }

      return new AdapterDocumentListBinding((ConstraintLayout) rootView, cardView,
          descriptionTextView, documentImageView, documentNameTextView, downloadImageView,
          shareImageView);
    }
    // Reached only through a break, since the block's last statement returns; id then names the
    // lookup that came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
