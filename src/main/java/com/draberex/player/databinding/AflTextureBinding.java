/*
 * Binds the afl_texture layout: an AspectFrameLayout root with one TextureView inside. inflate
 * creates the tree and passes it to bind, which casts the root, looks up texture_view and builds
 * the binding, or throws if that view is absent.
 */
package com.draberex.player.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.draberex.player.R;
import com.draberex.player.streamer.AspectFrameLayout;

public final class AflTextureBinding implements ViewBinding {
  @NonNull
  private final AspectFrameLayout rootView;

  @NonNull
  public final AspectFrameLayout previewAfl;

  @NonNull
  public final TextureView textureView;

  private AflTextureBinding(@NonNull AspectFrameLayout rootView,
      @NonNull AspectFrameLayout previewAfl, @NonNull TextureView textureView) {
    this.rootView = rootView;
    this.previewAfl = previewAfl;
    this.textureView = textureView;
  }

  @Override
  @NonNull
  public AspectFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AflTextureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AflTextureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout parameters here; the view is added to it solely
    // when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.afl_texture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AflTextureBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // previewAfl is the root itself rather than a child, so both fields hold one object. A root
      // that is not an AspectFrameLayout fails here with ClassCastException.
      AspectFrameLayout previewAfl = (AspectFrameLayout) rootView;

      id = R.id.texture_view;
      TextureView textureView = rootView.findViewById(id);
      if (textureView == null) {
        break missingId;
      }

      return new AflTextureBinding((AspectFrameLayout) rootView, previewAfl, textureView);
    }
    // Reached only by breaking out of the block, with id still set to texture_view, the sole
    // lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
