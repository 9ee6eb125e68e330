/*
 * Binds the connect layout, a RelativeLayout with an OK button, a password field and an SSID text
 * view, to typed references. inflate creates the tree, and bind collects the three views by ID or
 * throws, naming the first one absent.
 */
package com.draberex.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.draberex.player.R;

public final class ConnectBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button okButton;

  @NonNull
  public final EditText textPassword;

  @NonNull
  public final TextView textSSID1;

  private ConnectBinding(@NonNull RelativeLayout rootView, @NonNull Button okButton,
      @NonNull EditText textPassword, @NonNull TextView textSSID1) {
    this.rootView = rootView;
    this.okButton = okButton;
    this.textPassword = textPassword;
    this.textSSID1 = textSSID1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConnectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is inflated with parent as layout context but not attached; the explicit addView runs
   * only for a true attachToParent, which then needs parent to be non-null.
   */
  @NonNull
  public static ConnectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.connect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConnectBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go okButton, textPassword, textSSID1, and id tracks the current one, so a break
    // reports exactly that ID.
    missingId: {
      id = R.id.okButton;
      Button okButton = rootView.findViewById(id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.textPassword;
      EditText textPassword = rootView.findViewById(id);
      if (textPassword == null) {
        break missingId;
      }

      id = R.id.textSSID1;
      TextView textSSID1 = rootView.findViewById(id);
      if (textSSID1 == null) {
        break missingId;
      }

      // Casting after the lookups means a wrongly typed root yields ClassCastException rather than
      // the missing-ID exception.
      return new ConnectBinding((RelativeLayout) rootView, okButton, textPassword, textSSID1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
