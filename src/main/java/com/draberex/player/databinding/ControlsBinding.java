/*
 * Binds the controls layout by inflating it straight into a caller-supplied parent and then
 * searching that parent for seven buttons, so the binding's root is the parent itself rather than
 * a new view. Unlike the other binding classes shown, there is no parent-less inflate and no root
 * cast, so any View can serve as the root. All the buttons are AppCompatImageButton except
 * btnCapture, which is an AppCompatButton.
 */
package com.draberex.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.viewbinding.ViewBinding;

import com.draberex.player.R;

public final class ControlsBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatButton btnCapture;

  @NonNull
  public final AppCompatImageButton btnChat;

  @NonNull
  public final AppCompatImageButton btnFlash;

  @NonNull
  public final AppCompatImageButton btnFlip;

  @NonNull
  public final AppCompatImageButton btnMute;

  @NonNull
  public final AppCompatImageButton btnSettings;

  @NonNull
  public final AppCompatImageButton btnShoot;

  private ControlsBinding(@NonNull View rootView, @NonNull AppCompatButton btnCapture,
      @NonNull AppCompatImageButton btnChat, @NonNull AppCompatImageButton btnFlash,
      @NonNull AppCompatImageButton btnFlip, @NonNull AppCompatImageButton btnMute,
      @NonNull AppCompatImageButton btnSettings, @NonNull AppCompatImageButton btnShoot) {
    this.rootView = rootView;
    this.btnCapture = btnCapture;
    this.btnChat = btnChat;
    this.btnFlash = btnFlash;
    this.btnFlip = btnFlip;
    this.btnMute = btnMute;
    this.btnSettings = btnSettings;
    this.btnShoot = btnShoot;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * parent is required: the explicit check throws NullPointerException with the message parent
   * before any inflating. inflate(resource, root) attaches the inflated content to parent, which
   * is why bind searches parent and ignores the return value.
   */
  @NonNull
  public static ControlsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.controls, parent);
    return bind(parent);
  }

  /**
   * findViewById searches rootView and all its descendants and returns the first match. If the
   * parent already holds other views with these IDs, a match may come from them rather than from
   * the newly inflated controls.
   */
  @NonNull
  public static ControlsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_capture;
      AppCompatButton btnCapture = rootView.findViewById(id);
      if (btnCapture == null) {
        break missingId;
      }

      id = R.id.btn_chat;
      AppCompatImageButton btnChat = rootView.findViewById(id);
      if (btnChat == null) {
        break missingId;
      }

      id = R.id.btn_flash;
      AppCompatImageButton btnFlash = rootView.findViewById(id);
      if (btnFlash == null) {
        break missingId;
      }

      id = R.id.btn_flip;
      AppCompatImageButton btnFlip = rootView.findViewById(id);
      if (btnFlip == null) {
        break missingId;
      }

      id = R.id.btn_mute;
      AppCompatImageButton btnMute = rootView.findViewById(id);
      if (btnMute == null) {
        break missingId;
      }

      id = R.id.btn_settings;
      AppCompatImageButton btnSettings = rootView.findViewById(id);
      if (btnSettings == null) {
        break missingId;
      }

      id = R.id.btn_shoot;
      AppCompatImageButton btnShoot = rootView.findViewById(id);
      if (btnShoot == null) {
        break missingId;
      }

      return new ControlsBinding(rootView, btnCapture, btnChat, btnFlash, btnFlip, btnMute,
          btnSettings, btnShoot);
    }
    // id still holds the ID whose lookup failed, so the message names that button's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
