/*
 * Wraps the activity_new_contact layout, exposing a customer Spinner, a phone number EditText and
 * a save Button under its ConstraintLayout root. bind looks the three views up in that fixed order
 * and builds the binding only once all are present. Every public field of a returned instance is
 * therefore non-null.
 */
package com.draberex.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.draberex.player.R;

public final class ActivityNewContactBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Spinner customerSpinner;

  @NonNull
  public final EditText phoneNumberEditText;

  @NonNull
  public final Button saveButton;

  private ActivityNewContactBinding(@NonNull ConstraintLayout rootView,
      @NonNull Spinner customerSpinner, @NonNull EditText phoneNumberEditText,
      @NonNull Button saveButton) {
    this.rootView = rootView;
    this.customerSpinner = customerSpinner;
    this.phoneNumberEditText = phoneNumberEditText;
    this.saveButton = saveButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_new_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewContactBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run customerSpinner, then phoneNumberEditText, then saveButton, and only the first
    // missing one is reported. For example, with the spinner present and both other views absent,
    // id ends as R.id.phoneNumberEditText and the message names that entry.
    missingId: {
      Spinner customerSpinner = rootView.findViewById(R.id.customerSpinner);
      if (customerSpinner == null) {
        id = R.id.customerSpinner;
        break missingId;
      }

      EditText phoneNumberEditText = rootView.findViewById(R.id.phoneNumberEditText);
      if (phoneNumberEditText == null) {
        id = R.id.phoneNumberEditText;
        break missingId;
      }

      Button saveButton = rootView.findViewById(R.id.saveButton);
      if (saveButton == null) {
        id = R.id.saveButton;
        break missingId;
      }

      // The root is cast only after the three lookups succeed, so a missing child is reported
      // before a root of another type would raise ClassCastException.
      return new ActivityNewContactBinding((ConstraintLayout) rootView, customerSpinner,
          phoneNumberEditText, saveButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
