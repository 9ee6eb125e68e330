/*
 * Binds the activity_update_profile layout to typed fields. inflate turns the layout into a view
 * tree and passes its root to bind. bind looks up eight child views by id in a fixed order and
 * either builds an instance or throws NullPointerException naming the first id not found. Besides
 * plain widgets, the fields include two Material TextInputLayout containers and a ConstraintLayout
 * found by id. All fields are final and set once in the private constructor.
 */
package com.draberex.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.draberex.player.R;

public final class ActivityUpdateProfileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up first, so if it and any later view are both absent, the error names hobiEditText.
   */
  @NonNull
  public final EditText hobiEditText;

  @NonNull
  public final TextInputLayout hobiEditTextLayout;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final Spinner jenisKelaminSpinner;

  /**
   * Found through findViewById by its own id, unlike the root, which bind takes as given and only
   * casts.
   */
  @NonNull
  public final ConstraintLayout loginConstraintLayout;

  @NonNull
  public final TextView tahunLahirTextView;

  /**
   * A TextInputLayout found by its own id; tahunLahirTextView is bound separately just before it.
   */
  @NonNull
  public final TextInputLayout tahunLahirTextViewLayout;

  @NonNull
  public final Button updateProfileButton;

  /**
   * rootView and loginConstraintLayout share a type, as do the two TextInputLayout parameters.
   * Swapping either pair in a call would still compile, so bind must keep passing arguments in
   * this exact order.
   */
  private ActivityUpdateProfileBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText hobiEditText, @NonNull TextInputLayout hobiEditTextLayout,
      @NonNull ImageView imageView2, @NonNull Spinner jenisKelaminSpinner,
      @NonNull ConstraintLayout loginConstraintLayout, @NonNull TextView tahunLahirTextView,
      @NonNull TextInputLayout tahunLahirTextViewLayout, @NonNull Button updateProfileButton) {
    this.rootView = rootView;
    this.hobiEditText = hobiEditText;
    this.hobiEditTextLayout = hobiEditTextLayout;
    this.imageView2 = imageView2;
    this.jenisKelaminSpinner = jenisKelaminSpinner;
    this.loginConstraintLayout = loginConstraintLayout;
    this.tahunLahirTextView = tahunLahirTextView;
    this.tahunLahirTextViewLayout = tahunLahirTextViewLayout;
    this.updateProfileButton = updateProfileButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUpdateProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUpdateProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the root only when asked; attaching with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.activity_update_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUpdateProfileBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, with id set to it.
    int id;
    missingId: {
      id = R.id.hobiEditText;
      EditText hobiEditText = rootView.findViewById(id);
      if (hobiEditText == null) {
        break missingId;
      }

      id = R.id.hobiEditTextLayout;
      TextInputLayout hobiEditTextLayout = rootView.findViewById(id);
      if (hobiEditTextLayout == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = rootView.findViewById(id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.jenisKelaminSpinner;
      Spinner jenisKelaminSpinner = rootView.findViewById(id);
      if (jenisKelaminSpinner == null) {
        break missingId;
      }

      id = R.id.loginConstraintLayout;
      ConstraintLayout loginConstraintLayout = rootView.findViewById(id);
      if (loginConstraintLayout == null) {
        break missingId;
      }

      id = R.id.tahunLahirTextView;
      TextView tahunLahirTextView = rootView.findViewById(id);
      if (tahunLahirTextView == null) {
        break missingId;
      }

      id = R.id.tahunLahirTextViewLayout;
      TextInputLayout tahunLahirTextViewLayout = rootView.findViewById(id);
      if (tahunLahirTextViewLayout == null) {
        break missingId;
      }

      id = R.id.updateProfileButton;
      Button updateProfileButton = rootView.findViewById(id);
      if (updateProfileButton == null) {
        break missingId;
      }

      // Reached only when all eight lookups found a view. The root must be a ConstraintLayout, or
      // this cast throws ClassCastException.
      return new ActivityUpdateProfileBinding((ConstraintLayout) rootView, hobiEditText,
          hobiEditTextLayout, imageView2, jenisKelaminSpinner, loginConstraintLayout,
          tahunLahirTextView, tahunLahirTextViewLayout, updateProfileButton);
    }
    // Example: if the first seven lookups succeed but updateProfileButton is not found, id still
    // holds R.id.updateProfileButton. The message is then the fixed prefix followed by that
    // resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
