/*
 * Gives typed access to the adapter_notification item: body and date texts and a view4 view, under
 * a ConstraintLayout root that is also exposed as notifikasiConstraintLayout. Inflation hands the
 * tree to bind. bind checks bodyTextView, dateTextView and view4 in that order and throws, naming
 * the first absent id.
 */
package com.draberex.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.draberex.player.R;

public final class AdapterNotificationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView bodyTextView;

  @NonNull
  public final TextView dateTextView;

  /**
   * Same object as the root; bind assigns it from rootView without a lookup.
   */
  @NonNull
  public final ConstraintLayout notifikasiConstraintLayout;

  @NonNull
  public final View view4;

  private AdapterNotificationBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView bodyTextView, @NonNull TextView dateTextView,
      @NonNull ConstraintLayout notifikasiConstraintLayout, @NonNull View view4) {
    this.rootView = rootView;
    this.bodyTextView = bodyTextView;
    this.dateTextView = dateTextView;
    this.notifikasiConstraintLayout = notifikasiConstraintLayout;
    this.view4 = view4;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterNotificationBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.bodyTextView;
      TextView bodyTextView = rootView.findViewById(id);
      if (bodyTextView == null) {
        break missingId;
      }

      id = R.id.dateTextView;
      TextView dateTextView = rootView.findViewById(id);
      if (dateTextView == null) {
        break missingId;
      }

      // Taken between lookups. This cast has no check of its own, so a root that is not a
      // ConstraintLayout fails here with ClassCastException before view4 is searched.
      ConstraintLayout notifikasiConstraintLayout = (ConstraintLayout) rootView;

      // id is reassigned only here, after the root cast, so a missing view4 reports view4 rather
      // than dateTextView.
      id = R.id.view4;
      View view4 = rootView.findViewById(id);
      if (view4 == null) {
        break missingId;
      }

      return new AdapterNotificationBinding((ConstraintLayout) rootView, bodyTextView, dateTextView,
          notifikasiConstraintLayout, view4);
    }
    // getResourceName turns the int id back into its full name, giving a readable message such as
    // one ending in ":id/view4".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
