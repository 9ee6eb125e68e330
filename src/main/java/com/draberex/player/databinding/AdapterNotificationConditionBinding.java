/*
 * Maps the notification-condition row layout to typed view references. The two inflate overloads
 * build the view tree from R.layout.adapter_notification_condition and pass its root to bind. bind
 * finds ten child views by ID and hands them, with the root cast to LinearLayout, to the private
 * constructor. Every field is final and set once, so an instance keeps pointing at the same views;
 * callers read the public fields directly and reach the whole tree through getRoot.
 */
package com.draberex.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.draberex.player.R;

public final class AdapterNotificationConditionBinding implements ViewBinding {
  /**
   * The root is private and exposed only through getRoot, while the child views are public fields.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final View leftColorBarView;

  @NonNull
  public final EditText maxEditText;

  @NonNull
  public final TextView maxTextView;

  @NonNull
  public final EditText minEditText;

  @NonNull
  public final TextView minTextView;

  @NonNull
  public final TextView monitoringNameTextView;

  @NonNull
  public final TextView notificationConditionIdTextView;

  @NonNull
  public final TextView unit1TextView;

  @NonNull
  public final TextView unit2TextView;

  private AdapterNotificationConditionBinding(@NonNull LinearLayout rootView,
      @NonNull CardView cardView, @NonNull View leftColorBarView, @NonNull EditText maxEditText,
      @NonNull TextView maxTextView, @NonNull EditText minEditText, @NonNull TextView minTextView,
      @NonNull TextView monitoringNameTextView, @NonNull TextView notificationConditionIdTextView,
      @NonNull TextView unit1TextView, @NonNull TextView unit2TextView) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.leftColorBarView = leftColorBarView;
    this.maxEditText = maxEditText;
    this.maxTextView = maxTextView;
    this.minEditText = minEditText;
    this.minTextView = minTextView;
    this.monitoringNameTextView = monitoringNameTextView;
    this.notificationConditionIdTextView = notificationConditionIdTextView;
    this.unit1TextView = unit1TextView;
    this.unit2TextView = unit2TextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the caller must add getRoot() to a container
   * itself.
   */
  @NonNull
  public static AdapterNotificationConditionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing false to inflate lets a given parent supply layout parameters for the root while
   * attaching stays a separate, explicit step. A true attachToParent with a null parent fails with
   * a NullPointerException at addView.
   */
  @NonNull
  public static AdapterNotificationConditionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_notification_condition, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first absent ID, or ClassCastException if every child
   * is found but rootView is not a LinearLayout.
   */
  @NonNull
  public static AdapterNotificationConditionBinding bind(@NonNull View rootView) {
    // id is written before each lookup, so after a break it still holds the ID that was not found,
    // and the error path turns that into a resource name.
    int id;
    // Any failed lookup breaks out of this labeled block to the throw below, skipping the
    // constructor. Lookups run in field order, so if both maxEditText and unit2TextView are
    // absent, only maxEditText is reported.
    missingId: {
      id = R.id.card_view;
      CardView cardView = rootView.findViewById(id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.leftColorBarView;
      View leftColorBarView = rootView.findViewById(id);
      if (leftColorBarView == null) {
        break missingId;
      }

      id = R.id.maxEditText;
      EditText maxEditText = rootView.findViewById(id);
      if (maxEditText == null) {
        break missingId;
      }

      id = R.id.maxTextView;
      TextView maxTextView = rootView.findViewById(id);
      if (maxTextView == null) {
        break missingId;
      }

      id = R.id.minEditText;
      EditText minEditText = rootView.findViewById(id);
      if (minEditText == null) {
        break missingId;
      }

      id = R.id.minTextView;
      TextView minTextView = rootView.findViewById(id);
      if (minTextView == null) {
        break missingId;
      }

      id = R.id.monitoringNameTextView;
      TextView monitoringNameTextView = rootView.findViewById(id);
      if (monitoringNameTextView == null) {
        break missingId;
      }

      id = R.id.notificationConditionIdTextView;
      TextView notificationConditionIdTextView = rootView.findViewById(id);
      if (notificationConditionIdTextView == null) {
        break missingId;
      }

      id = R.id.unit1TextView;
      TextView unit1TextView = rootView.findViewById(id);
      if (unit1TextView == null) {
        break missingId;
      }

      id = R.id.unit2TextView;
      TextView unit2TextView = rootView.findViewById(id);
      if (unit2TextView == null) {
        break missingId;
      }

      return new AdapterNotificationConditionBinding((LinearLayout) rootView, cardView,
          leftColorBarView, maxEditText, maxTextView, minEditText, minTextView,
          monitoringNameTextView, notificationConditionIdTextView, unit1TextView, unit2TextView);
    }
    // The label and this local share a name legally, because Java keeps labels and variables in
    // separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
