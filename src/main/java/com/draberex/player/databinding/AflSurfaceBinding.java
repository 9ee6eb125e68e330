/*
 * Binds the afl_surface layout, whose root is an AspectFrameLayout holding a SurfaceView. inflate
 * builds the tree, and bind casts the root and finds the surface by ID, returning a binding or
 * throwing when the surface is absent.
 */
package com.draberex.player.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.draberex.player.R;
import com.draberex.player.streamer.AspectFrameLayout;

public final class AflSurfaceBinding implements ViewBinding {
  @NonNull
  private final AspectFrameLayout rootView;

  @NonNull
  public final AspectFrameLayout previewAfl;

  @NonNull
  public final SurfaceView surfaceView;

  private AflSurfaceBinding(@NonNull AspectFrameLayout rootView,
      @NonNull AspectFrameLayout previewAfl, @NonNull SurfaceView surfaceView) {
    this.rootView = rootView;
    this.previewAfl = previewAfl;
    this.surfaceView = surfaceView;
  }

  @Override
  @NonNull
  public AspectFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AflSurfaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AflSurfaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so a true attachToParent needs a non-null parent for the addView
    // below.
    View root = inflater.inflate(R.layout.afl_surface, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AflSurfaceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root itself serves as previewAfl, so previewAfl and getRoot() return the same object.
      // This cast runs first, so a root of another type throws ClassCastException before the
      // SurfaceView lookup.
      AspectFrameLayout previewAfl = (AspectFrameLayout) rootView;

      id = R.id.surface_view;
      SurfaceView surfaceView = rootView.findViewById(id);
      if (surfaceView == null) {
        break missingId;
      }

      return new AflSurfaceBinding((AspectFrameLayout) rootView, previewAfl, surfaceView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
