/*
 * Maps the adapter_electricity_condition row onto typed fields: a card, a color bar, an id text, a
 * monitoring name, two editable condition fields with their unit labels, a remark and a further
 * text view. Creation runs through inflate into bind. bind makes ten ordered lookups and throws at
 * the first absent id, so any returned binding has every field non-null. The two EditText fields
 * are the only input views; the binding just hands them out and keeps no copy of their text.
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

public final class AdapterElectricityConditionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextView electricityConditionIdTextView;

  @NonNull
  public final View leftColorBarView;

  @NonNull
  public final TextView monitoringNameTextView;

  @NonNull
  public final EditText normalFirstConditionEditText;

  @NonNull
  public final EditText normalSecondConditionEditText;

  @NonNull
  public final TextView remarkTextView;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView unit1TextView;

  @NonNull
  public final TextView unit2TextView;

  /**
   * The parameters follow bind's lookup order. Swapping two same-typed arguments, such as the two
   * EditTexts or any of the TextViews, would still compile but bind the wrong views.
   */
  private AdapterElectricityConditionBinding(@NonNull LinearLayout rootView,
      @NonNull CardView cardView, @NonNull TextView electricityConditionIdTextView,
      @NonNull View leftColorBarView, @NonNull TextView monitoringNameTextView,
      @NonNull EditText normalFirstConditionEditText,
      @NonNull EditText normalSecondConditionEditText, @NonNull TextView remarkTextView,
      @NonNull TextView textView2, @NonNull TextView unit1TextView,
      @NonNull TextView unit2TextView) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.electricityConditionIdTextView = electricityConditionIdTextView;
    this.leftColorBarView = leftColorBarView;
    this.monitoringNameTextView = monitoringNameTextView;
    this.normalFirstConditionEditText = normalFirstConditionEditText;
    this.normalSecondConditionEditText = normalSecondConditionEditText;
    this.remarkTextView = remarkTextView;
    this.textView2 = textView2;
    this.unit1TextView = unit1TextView;
    this.unit2TextView = unit2TextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout that bind received, not a copy.
    return rootView;
  }

  @NonNull
  public static AdapterElectricityConditionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterElectricityConditionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with parent so the root gets layout params, but never attaches here; when
    // requested, attaching happens through the addView right after.
    View root = inflater.inflate(R.layout.adapter_electricity_condition, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterElectricityConditionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.card_view;
      CardView cardView = rootView.findViewById(id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.electricityConditionIdTextView;
      TextView electricityConditionIdTextView = rootView.findViewById(id);
      if (electricityConditionIdTextView == null) {
        break missingId;
      }

      id = R.id.leftColorBarView;
      View leftColorBarView = rootView.findViewById(id);
      if (leftColorBarView == null) {
        break missingId;
      }

      id = R.id.monitoringNameTextView;
      TextView monitoringNameTextView = rootView.findViewById(id);
      if (monitoringNameTextView == null) {
        break missingId;
      }

      id = R.id.normalFirstConditionEditText;
      // The EditText type comes from this variable, so a view with this id but of another class
      // fails with ClassCastException instead of reaching the missing-id path.
      EditText normalFirstConditionEditText = rootView.findViewById(id);
      if (normalFirstConditionEditText == null) {
        break missingId;
      }

      id = R.id.normalSecondConditionEditText;
      EditText normalSecondConditionEditText = rootView.findViewById(id);
      if (normalSecondConditionEditText == null) {
        break missingId;
      }

      id = R.id.remarkTextView;
      TextView remarkTextView = rootView.findViewById(id);
      if (remarkTextView == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = rootView.findViewById(id);
      if (textView2 == null) {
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

      // The root cast requires a LinearLayout top element. A different root class throws
      // ClassCastException only after all ten children have been found.
      return new AdapterElectricityConditionBinding((LinearLayout) rootView, cardView,
          electricityConditionIdTextView, leftColorBarView, monitoringNameTextView,
          normalFirstConditionEditText, normalSecondConditionEditText, remarkTextView, textView2,
          unit1TextView, unit2TextView);
    }
    // Each check overwrites id before its lookup. If only unit2TextView is missing, nine lookups
    // succeed and the message names unit2TextView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
