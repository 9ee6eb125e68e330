/*
 * Binds the adapter_menu item: a card, a menu icon and a menu label inside a ConstraintLayout
 * root. Inflation goes through bind, which resolves the three children in order and then reuses
 * the root as videoContraintLayout, so that field and getRoot refer to one view. A failed lookup
 * ends in a NullPointerException that names the missing id.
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

public final class AdapterMenuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView menuImageView;

  @NonNull
  public final TextView menuNameTextView;

  /**
   * Not a separate child: bind fills it with the root, so changes made through it apply to the
   * whole item.
   */
  @NonNull
  public final ConstraintLayout videoContraintLayout;

  private AdapterMenuBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cardView,
      @NonNull ImageView menuImageView, @NonNull TextView menuNameTextView,
      @NonNull ConstraintLayout videoContraintLayout) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.menuImageView = menuImageView;
    this.menuNameTextView = menuNameTextView;
    this.videoContraintLayout = videoContraintLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_menu, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attaching is requested.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterMenuBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Uses the same cardView id as the channel layouts, unlike the card_view id used by the
      // LinearLayout rows.
      id = R.id.cardView;
      CardView cardView = rootView.findViewById(id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.menuImageView;
      ImageView menuImageView = rootView.findViewById(id);
      if (menuImageView == null) {
        break missingId;
      }

      id = R.id.menuNameTextView;
      TextView menuNameTextView = rootView.findViewById(id);
      if (menuNameTextView == null) {
        break missingId;
      }

      // Taken only after all three lookups pass, so the root is cast once its children are known
      // to exist.
      ConstraintLayout videoContraintLayout = (ConstraintLayout) rootView;

      return new AdapterMenuBinding((ConstraintLayout) rootView, cardView, menuImageView,
          menuNameTextView, videoContraintLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
