/*
 * Gives typed access to the adapter_device row: a card, device name, history and monitoring texts,
 * and a left color bar, under a LinearLayout root. Callers go through inflate or bind. inflate
 * only creates the tree and delegates. bind performs five ordered findViewById calls and builds
 * the binding only when every one returns a view. A missing child surfaces as a
 * NullPointerException naming that id, not as a null field.
 */
package com.draberex.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.draberex.player.R;

public final class AdapterDeviceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextView deviceNameTextView;

  @NonNull
  public final TextView historyTextView;

  /**
   * Declared as plain View, so the id may sit on any view type.
   */
  @NonNull
  public final View leftColorBarView;

  @NonNull
  public final TextView monitoringTextView;

  private AdapterDeviceBinding(@NonNull LinearLayout rootView, @NonNull CardView cardView,
      @NonNull TextView deviceNameTextView, @NonNull TextView historyTextView,
      @NonNull View leftColorBarView, @NonNull TextView monitoringTextView) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.deviceNameTextView = deviceNameTextView;
    this.historyTextView = historyTextView;
    this.leftColorBarView = leftColorBarView;
    this.monitoringTextView = monitoringTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterDeviceBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.card_view;
      CardView cardView = rootView.findViewById(id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.deviceNameTextView;
      // The generic findViewById casts at this assignment, so a child with the right id but a
      // different class throws ClassCastException rather than being reported as missing.
      TextView deviceNameTextView = rootView.findViewById(id);
      if (deviceNameTextView == null) {
        break missingId;
      }

      id = R.id.historyTextView;
      TextView historyTextView = rootView.findViewById(id);
      if (historyTextView == null) {
        break missingId;
      }

      id = R.id.leftColorBarView;
      View leftColorBarView = rootView.findViewById(id);
      if (leftColorBarView == null) {
        break missingId;
      }

      id = R.id.monitoringTextView;
      TextView monitoringTextView = rootView.findViewById(id);
      if (monitoringTextView == null) {
        break missingId;
      }

      return new AdapterDeviceBinding((LinearLayout) rootView, cardView, deviceNameTextView,
          historyTextView, leftColorBarView, monitoringTextView);
    }
    // If historyTextView were missing, id still holds the value assigned just before the failed
    // lookup, so the message names historyTextView even though the card and name were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
