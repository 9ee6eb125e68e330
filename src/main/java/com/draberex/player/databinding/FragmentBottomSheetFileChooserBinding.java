/*
 * Binds the bottom-sheet file chooser layout, a LinearLayout root with three LinearLayout options
 * for camera, document and image. inflate builds the tree and passes it to bind, which finds each
 * option by ID and wraps them in a binding, or throws naming the first option it cannot find.
 */
package com.draberex.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.draberex.player.R;

public final class FragmentBottomSheetFileChooserBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout cameraLinearLayout;

  @NonNull
  public final LinearLayout documentLinearLayout;

  @NonNull
  public final LinearLayout imageLinearLayout;

  private FragmentBottomSheetFileChooserBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout cameraLinearLayout, @NonNull LinearLayout documentLinearLayout,
      @NonNull LinearLayout imageLinearLayout) {
    this.rootView = rootView;
    this.cameraLinearLayout = cameraLinearLayout;
    this.documentLinearLayout = documentLinearLayout;
    this.imageLinearLayout = imageLinearLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent and leaves the view detached; the caller must place getRoot() into a
   * container itself.
   */
  @NonNull
  public static FragmentBottomSheetFileChooserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBottomSheetFileChooserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_bottom_sheet_file_chooser, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBottomSheetFileChooserBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run camera, document, then image; a null result breaks out with id still holding
    // that ID, so the exception names the view that is absent.
    missingId: {
      id = R.id.cameraLinearLayout;
      LinearLayout cameraLinearLayout = rootView.findViewById(id);
      if (cameraLinearLayout == null) {
        break missingId;
      }

      id = R.id.documentLinearLayout;
      LinearLayout documentLinearLayout = rootView.findViewById(id);
      if (documentLinearLayout == null) {
        break missingId;
      }

      id = R.id.imageLinearLayout;
      LinearLayout imageLinearLayout = rootView.findViewById(id);
      if (imageLinearLayout == null) {
        break missingId;
      }

      // All three options and the root share the LinearLayout type; the root cast throws
      // ClassCastException if the inflated root is of a different type.
      return new FragmentBottomSheetFileChooserBinding((LinearLayout) rootView, cameraLinearLayout,
          documentLinearLayout, imageLinearLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
