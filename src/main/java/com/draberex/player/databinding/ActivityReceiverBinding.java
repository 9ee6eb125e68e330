/*
 * Binds the activity_receiver layout to typed fields. inflate turns the layout into a view tree
 * and hands its root to bind. bind looks up twenty child views by id and either returns an
 * instance holding all of them or throws, naming the first id it did not find. The root and every
 * public field are final and set once in the private constructor, so a caller holding an instance
 * can use each field without a null check. The root must be a ConstraintLayout, because bind casts
 * it to that type after the lookups succeed.
 */
package com.draberex.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.draberex.player.R;

/**
 * The class is final and its only constructor is private, so bind is the one way to get an
 * instance.
 */
public final class ActivityReceiverBinding implements ViewBinding {
  /**
   * The view passed to bind, kept as the ConstraintLayout it was cast to; getRoot returns this
   * same object on every call.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each view field below is found under the root by its matching id. bind checks every lookup for
   * null before construction, so none of these fields is null on a built instance.
   */
  @NonNull
  public final EditText bandwidthEditText;

  @NonNull
  public final TextView bandwidthLabelTextView;

  @NonNull
  public final ImageView fbSettingImageView;

  @NonNull
  public final CheckBox liveFbCheckBox;

  @NonNull
  public final CheckBox liveYoutubeCheckBox;

  @NonNull
  public final CheckBox privateStreamingCheckBox;

  @NonNull
  public final CheckBox recordStreamCheckBox;

  @NonNull
  public final Spinner resolutionSpinner;

  @NonNull
  public final CheckBox rtmpCheckBox;

  @NonNull
  public final EditText rtmpUrlEditText;

  @NonNull
  public final Button shareButton;

  @NonNull
  public final Button streamButton;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final EditText titleEditText;

  @NonNull
  public final TextView urlTextView;

  @NonNull
  public final Spinner videoCodecSpinner;

  @NonNull
  public final TextView videoCodecTextView;

  @NonNull
  public final ImageView youtubeSettingImageView;

  /**
   * Only assigns; all null checks and the cast happen in bind before this runs. bind must pass the
   * arguments in exactly this order.
   */
  private ActivityReceiverBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText bandwidthEditText, @NonNull TextView bandwidthLabelTextView,
      @NonNull ImageView fbSettingImageView, @NonNull CheckBox liveFbCheckBox,
      @NonNull CheckBox liveYoutubeCheckBox, @NonNull CheckBox privateStreamingCheckBox,
      @NonNull CheckBox recordStreamCheckBox, @NonNull Spinner resolutionSpinner,
      @NonNull CheckBox rtmpCheckBox, @NonNull EditText rtmpUrlEditText,
      @NonNull Button shareButton, @NonNull Button streamButton, @NonNull TextView textView2,
      @NonNull TextView textView3, @NonNull TextView textView4, @NonNull EditText titleEditText,
      @NonNull TextView urlTextView, @NonNull Spinner videoCodecSpinner,
      @NonNull TextView videoCodecTextView, @NonNull ImageView youtubeSettingImageView) {
    this.rootView = rootView;
    this.bandwidthEditText = bandwidthEditText;
    this.bandwidthLabelTextView = bandwidthLabelTextView;
    this.fbSettingImageView = fbSettingImageView;
    this.liveFbCheckBox = liveFbCheckBox;
    this.liveYoutubeCheckBox = liveYoutubeCheckBox;
    this.privateStreamingCheckBox = privateStreamingCheckBox;
    this.recordStreamCheckBox = recordStreamCheckBox;
    this.resolutionSpinner = resolutionSpinner;
    this.rtmpCheckBox = rtmpCheckBox;
    this.rtmpUrlEditText = rtmpUrlEditText;
    this.shareButton = shareButton;
    this.streamButton = streamButton;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.titleEditText = titleEditText;
    this.urlTextView = urlTextView;
    this.videoCodecSpinner = videoCodecSpinner;
    this.videoCodecTextView = videoCodecTextView;
    this.youtubeSettingImageView = youtubeSettingImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the caller must add getRoot to a container
   * itself.
   */
  @NonNull
  public static ActivityReceiverBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent, because the root is added to it directly.
   */
  @NonNull
  public static ActivityReceiverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the new root itself rather than the parent. A given
    // parent still supplies the root's layout params; attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_receiver, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout, or the final cast throws ClassCastException.
   */
  @NonNull
  public static ActivityReceiverBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, with id set to it.
    int id;
    missingId: {
      // The order of these checks decides which id the error reports when several views are
      // missing. For example, if both titleEditText and urlTextView are absent, id stops at
      // R.id.titleEditText and only that name appears.
      id = R.id.bandwidthEditText;
      EditText bandwidthEditText = rootView.findViewById(id);
      if (bandwidthEditText == null) {
        break missingId;
      }

      id = R.id.bandwidthLabelTextView;
      TextView bandwidthLabelTextView = rootView.findViewById(id);
      if (bandwidthLabelTextView == null) {
        break missingId;
      }

      id = R.id.fbSettingImageView;
      ImageView fbSettingImageView = rootView.findViewById(id);
      if (fbSettingImageView == null) {
        break missingId;
      }

      id = R.id.liveFbCheckBox;
      CheckBox liveFbCheckBox = rootView.findViewById(id);
      if (liveFbCheckBox == null) {
        break missingId;
      }

      id = R.id.liveYoutubeCheckBox;
      CheckBox liveYoutubeCheckBox = rootView.findViewById(id);
      if (liveYoutubeCheckBox == null) {
        break missingId;
      }

      id = R.id.privateStreamingCheckBox;
      CheckBox privateStreamingCheckBox = rootView.findViewById(id);
      if (privateStreamingCheckBox == null) {
        break missingId;
      }

      id = R.id.recordStreamCheckBox;
      CheckBox recordStreamCheckBox = rootView.findViewById(id);
      if (recordStreamCheckBox == null) {
        break missingId;
      }

      id = R.id.resolutionSpinner;
      Spinner resolutionSpinner = rootView.findViewById(id);
      if (resolutionSpinner == null) {
        break missingId;
      }

      id = R.id.rtmpCheckBox;
      CheckBox rtmpCheckBox = rootView.findViewById(id);
      if (rtmpCheckBox == null) {
        break missingId;
      }

      id = R.id.rtmpUrlEditText;
      EditText rtmpUrlEditText = rootView.findViewById(id);
      if (rtmpUrlEditText == null) {
        break missingId;
      }

      id = R.id.shareButton;
      Button shareButton = rootView.findViewById(id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.streamButton;
      Button streamButton = rootView.findViewById(id);
      if (streamButton == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = rootView.findViewById(id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = rootView.findViewById(id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = rootView.findViewById(id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.titleEditText;
      EditText titleEditText = rootView.findViewById(id);
      if (titleEditText == null) {
        break missingId;
      }

      id = R.id.urlTextView;
      TextView urlTextView = rootView.findViewById(id);
      if (urlTextView == null) {
        break missingId;
      }

      id = R.id.videoCodecSpinner;
      Spinner videoCodecSpinner = rootView.findViewById(id);
      if (videoCodecSpinner == null) {
        break missingId;
      }

      id = R.id.videoCodecTextView;
      TextView videoCodecTextView = rootView.findViewById(id);
      if (videoCodecTextView == null) {
        break missingId;
      }

      id = R.id.youtubeSettingImageView;
      ImageView youtubeSettingImageView = rootView.findViewById(id);
      if (youtubeSettingImageView == null) {
        break missingId;
      }

      // Reached only when all twenty lookups found a view. The cast is the only check on the
      // root's type.
      return new ActivityReceiverBinding((ConstraintLayout) rootView, bandwidthEditText,
          bandwidthLabelTextView, fbSettingImageView, liveFbCheckBox, liveYoutubeCheckBox,
          privateStreamingCheckBox, recordStreamCheckBox, resolutionSpinner, rtmpCheckBox,
          rtmpUrlEditText, shareButton, streamButton, textView2, textView3, textView4, titleEditText,
          urlTextView, videoCodecSpinner, videoCodecTextView, youtubeSettingImageView);
    }
    // Turns the numeric id left by the break into its resource name, of the form package:id/entry.
    // If only streamButton is missing, the message ends with the name whose entry is streamButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
