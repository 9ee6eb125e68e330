/*
 * Binds the vumeter layout's single AudioLevelMeter. inflate adds the layout's views directly into
 * a caller-given parent and then calls bind on that parent, so the parent itself becomes the
 * binding root. bind fails with the missing view's name if the meter is absent.
 */
package com.draberex.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.draberex.player.R;
import com.draberex.player.streamer.AudioLevelMeter;

import java.util.Objects;

public final class VumeterBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AudioLevelMeter audioLevelMeter;

  private VumeterBinding(@NonNull View rootView,
      @NonNull AudioLevelMeter audioLevelMeter) {
    this.rootView = rootView;
    this.audioLevelMeter = audioLevelMeter;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static VumeterBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is required because the layout is inflated straight into it and then serves as
    // the binding root, so a null parent fails here with the message parent.
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate attaches the new views to parent and returns parent, so the lookup
    // runs on parent, whose whole subtree findViewById searches, including children it already
    // held.
    inflater.inflate(R.layout.vumeter, parent);
    return bind(parent);
  }

  @NonNull
  public static VumeterBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.audio_level_meter;
      AudioLevelMeter audioLevelMeter = rootView.findViewById(id);
      if (audioLevelMeter == null) {
        break missingId;
      }

      return new VumeterBinding((View) rootView, audioLevelMeter);
    }
    // getResourceName turns the failing id into a readable name of the form
    // package:id/audio_level_meter for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
