/*
 * Binds ReceiverActivity's view fields and listeners in one pass over a source view and undoes
 * them in unbind. Each required id is looked up under source, cast to the field's type and stored
 * in the target. For views that also carry a handler, the raw view is kept in a field of this
 * class, so unbind can still remove the listener after the target's fields are nulled. Clicks go
 * through DebouncingOnClickListener and the RTMP box through a checked-change listener, each
 * forwarding to a method of the target.
 */
package com.draberex.player.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draberex.player.R;

/**
 * Wires ReceiverActivity's fields, click handlers and the RTMP check box's checked-change handler
 * to views in its layout; unbind reverses this.
 */
public class ReceiverActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind sees the null and throws.
   */
  private ReceiverActivity target;

  private View rtmpCheckBoxView;

  private View shareButtonView;

  private View fbSettingImageViewView;

  private View youtubeSettingImageViewView;

  private View liveFbCheckBoxView;

  private View liveYoutubeCheckBoxView;

  /**
   * The stream button has a handler but no field in the target, so this is the only reference
   * unbind has to it.
   */
  private View streamButtonView;

  /**
   * Searches the activity's decor view, so the layout must already be set; otherwise the first
   * required lookup throws.
   */
  public ReceiverActivity_ViewBinding(ReceiverActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ReceiverActivity_ViewBinding(final ReceiverActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing under source or the view is of another
    // class; the quoted text names the field in that error.
    target.titleEditText = Utils.findRequiredViewAsType(source, R.id.titleEditText, "field 'titleEditText'", EditText.class);
    target.resolutionSpinner = Utils.findRequiredViewAsType(source, R.id.resolutionSpinner, "field 'resolutionSpinner'", Spinner.class);
    // Found once as a plain View because it serves both the field and the listener; the
    // description names both so a missing view reports what depends on it.
    view = Utils.findRequiredView(source, R.id.rtmpCheckBox, "field 'rtmpCheckBox' and method 'rtmpCheckBoxChange'");
    target.rtmpCheckBox = Utils.castView(view, R.id.rtmpCheckBox, "field 'rtmpCheckBox'", CheckBox.class);
    rtmpCheckBoxView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.rtmpCheckBoxChange();
      }
    });
    target.rtmpUrlEditText = Utils.findRequiredViewAsType(source, R.id.rtmpUrlEditText, "field 'rtmpUrlEditText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.shareButton, "field 'shareButton' and method 'shareButtonClick'");
    target.shareButton = Utils.castView(view, R.id.shareButton, "field 'shareButton'", Button.class);
    shareButtonView = view;
    // DebouncingOnClickListener drops clicks that arrive before the previous one has been handled,
    // so a double tap calls shareButtonClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam turns the clicked View into the Button the handler declares, throwing if it is
        // of another type.
        target.shareButtonClick(Utils.castParam(p0, "doClick", 0, "shareButtonClick", 0, Button.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.fbSettingImageView, "field 'fbSettingImageView' and method 'fbSetting'");
    target.fbSettingImageView = Utils.castView(view, R.id.fbSettingImageView, "field 'fbSettingImageView'", ImageView.class);
    fbSettingImageViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fbSetting();
      }
    });
    view = Utils.findRequiredView(source, R.id.youtubeSettingImageView, "field 'youtubeSettingImageView' and method 'youtubeSetting'");
    target.youtubeSettingImageView = Utils.castView(view, R.id.youtubeSettingImageView, "field 'youtubeSettingImageView'", ImageView.class);
    youtubeSettingImageViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.youtubeSetting();
      }
    });
    view = Utils.findRequiredView(source, R.id.liveFbCheckBox, "field 'liveFbCheckBox' and method 'liveFb'");
    target.liveFbCheckBox = Utils.castView(view, R.id.liveFbCheckBox, "field 'liveFbCheckBox'", CheckBox.class);
    liveFbCheckBoxView = view;
    // A click listener rather than a checked-change one, so only taps reach liveFb, not setChecked
    // calls from code.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.liveFb();
      }
    });
    view = Utils.findRequiredView(source, R.id.liveYoutubeCheckBox, "field 'liveYoutubeCheckBox' and method 'liveYoutube'");
    target.liveYoutubeCheckBox = Utils.castView(view, R.id.liveYoutubeCheckBox, "field 'liveYoutubeCheckBox'", CheckBox.class);
    liveYoutubeCheckBoxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.liveYoutube();
      }
    });
    target.bandwidthEditText = Utils.findRequiredViewAsType(source, R.id.bandwidthEditText, "field 'bandwidthEditText'", EditText.class);
    target.bandwidthLabelTextView = Utils.findRequiredViewAsType(source, R.id.bandwidthLabelTextView, "field 'bandwidthLabelTextView'", TextView.class);
    target.videoCodecSpinner = Utils.findRequiredViewAsType(source, R.id.videoCodecSpinner, "field 'videoCodecSpinner'", Spinner.class);
    target.videoCodecTextView = Utils.findRequiredViewAsType(source, R.id.videoCodecTextView, "field 'videoCodecTextView'", TextView.class);
    target.recordStreamCheckBox = Utils.findRequiredViewAsType(source, R.id.recordStreamCheckBox, "field 'recordStreamCheckBox'", CheckBox.class);
    target.urlTextView = Utils.findRequiredViewAsType(source, R.id.urlTextView, "field 'urlTextView'", TextView.class);
    target.privateStreamingCheckBox = Utils.findRequiredViewAsType(source, R.id.privateStreamingCheckBox, "field 'privateStreamingCheckBox'", CheckBox.class);
    // Only a method is bound to this view, so the message names just that method and no target
    // field is set.
    view = Utils.findRequiredView(source, R.id.streamButton, "method 'streamButton'");
    streamButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.streamButton(Utils.castParam(p0, "doClick", 0, "streamButton", 0, Button.class));
      }
    });
  }

  /**
   * Clears the target reference first so a repeated call fails at once, then nulls every bound
   * field and removes every listener, so no view keeps the activity reachable through a handler.
   */
  @Override
  public void unbind() {
    ReceiverActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleEditText = null;
    target.resolutionSpinner = null;
    target.rtmpCheckBox = null;
    target.rtmpUrlEditText = null;
    target.shareButton = null;
    target.fbSettingImageView = null;
    target.youtubeSettingImageView = null;
    target.liveFbCheckBox = null;
    target.liveYoutubeCheckBox = null;
    target.bandwidthEditText = null;
    target.bandwidthLabelTextView = null;
    target.videoCodecSpinner = null;
    target.videoCodecTextView = null;
    target.recordStreamCheckBox = null;
    target.urlTextView = null;
    target.privateStreamingCheckBox = null;

    ((CompoundButton) rtmpCheckBoxView).setOnCheckedChangeListener(null);
    rtmpCheckBoxView = null;
    shareButtonView.setOnClickListener(null);
    shareButtonView = null;
    fbSettingImageViewView.setOnClickListener(null);
    fbSettingImageViewView = null;
    youtubeSettingImageViewView.setOnClickListener(null);
    youtubeSettingImageViewView = null;
    liveFbCheckBoxView.setOnClickListener(null);
    liveFbCheckBoxView = null;
    liveYoutubeCheckBoxView.setOnClickListener(null);
    liveYoutubeCheckBoxView = null;
    streamButtonView.setOnClickListener(null);
    streamButtonView = null;
  }
}
