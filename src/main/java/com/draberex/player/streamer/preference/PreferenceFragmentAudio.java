/*
 * Builds the audio settings screen and keeps its choices within what the device's AAC encoder
 * accepts. On creation it reads the encoder's supported sample rates and maximum input channel
 * count (on Lollipop and later) and uses them to rebuild the sample-rate and channel-count lists.
 * When the stored value is no longer offered, each list falls back to its first allowed value. The
 * Bluetooth setting switches which audio controls are enabled, both at creation and whenever that
 * preference changes. A radio-mode change ends in a restart prompt that quits the settings
 * activity.
 */
package com.draberex.player.streamer.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.CheckBoxPreference;
import androidx.preference.ListPreference;
import androidx.preference.PreferenceManager;

import com.draberex.player.R;
import com.draberex.player.streamer.SettingsUtils;

public final class PreferenceFragmentAudio extends PreferenceFragmentBase {
    /**
     * Defaults used when the codec is not queried (below Lollipop): a single 44100 Hz rate, and a
     * count of 1 so only mono is offered.
     */
    private int[] mSupportedSampleRates = new int[] {44100};
    private int mMaxInputChannelCount = 1;

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.prefs_audio, rootKey);
        Context context = getCtx();
        // Without a context the lists keep their XML entries and the Bluetooth enable state is not
        // applied.
        if (context == null) {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Overwrites both defaults with the capabilities of the encoder chosen for AAC; the
            // lists built below are restricted to these values.
            MediaCodecInfo info = SettingsUtils.selectCodec(MediaFormat.MIMETYPE_AUDIO_AAC);
            MediaCodecInfo.CodecCapabilities capabilities = info.getCapabilitiesForType(MediaFormat.MIMETYPE_AUDIO_AAC);
            MediaCodecInfo.AudioCapabilities audioCapabilities = capabilities.getAudioCapabilities();
            mSupportedSampleRates = audioCapabilities.getSupportedSampleRates();
            mMaxInputChannelCount = audioCapabilities.getMaxInputChannelCount();
        }

        // Below Jelly Bean MR2 the radio-mode checkbox is hidden rather than removed, so whatever
        // value is stored for it is left as it is.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            CheckBoxPreference cb = findPreference(getString(R.string.radio_mode_key));
            if (cb != null) {
                cb.setVisible(false);
            }
        }

        // Each init method sets its own summary after rebuilding its list; the bitrate list keeps
        // its XML entries and only gets its summary here.
        initSampleRate();
        initChannelCount();
        updateSummary(getString(R.string.pref_audio_bitrate_key));

        setBluetooth(SettingsUtils.useBluetooth(context));
    }

    private void initSampleRate() {
        ListPreference sampleRateList = findPreference(getString(R.string.sample_rate_key));
        if (sampleRateList == null) {
            return;
        }

        // A null or empty rate array leaves the XML entries in place and only refreshes the
        // summary.
        if (mSupportedSampleRates == null || mSupportedSampleRates.length == 0) {
            sampleRateList.setSummary(sampleRateList.getEntry());
            return;
        }

        // Labels and values are the same decimal strings, e.g. rates {44100, 48000} give "44100"
        // and "48000" for both; found records whether the stored value is among them.
        String[] names = new String[mSupportedSampleRates.length];
        String[] values = new String[mSupportedSampleRates.length];
        String requestedValue = sampleRateList.getValue();
        boolean found = false;

        for (int index = 0; index < mSupportedSampleRates.length; ++index) {
            names[index] = Integer.toString(mSupportedSampleRates[index]);
            values[index] = Integer.toString(mSupportedSampleRates[index]);
            if (values[index].equals(requestedValue)) {
                found = true;
            }
        }
        sampleRateList.setEntries(names);
        sampleRateList.setEntryValues(values);

        // If the stored rate is unsupported, e.g. "22050" with rates {44100, 48000}, the value
        // becomes "44100"; labels equal values, so names[0] serves as a value.
        if (!found) {
            sampleRateList.setValue(names[0]);
        }

        sampleRateList.setSummary(sampleRateList.getEntry());
    }

    private void initChannelCount() {
        ListPreference channelCountList = findPreference(getString(R.string.channel_count_key));
        if (channelCountList == null) {
            return;
        }

        String[] names;
        String[] values;

        // More than one input channel offers mono and stereo with values "1" and "2"; otherwise
        // only mono is offered.
        if (mMaxInputChannelCount > 1) {
            names = new String[] {getString(R.string.mono), getString(R.string.stereo)};
            values = new String[] {"1", "2"};
        } else {
            names = new String[] {getString(R.string.mono)};
            values = new String[] {"1"};
        }

        boolean found = false;
        String requestedValue = channelCountList.getValue();

        for (String value : values) {
            if (value.equals(requestedValue)) {
                found = true;
                break;
            }
        }

        channelCountList.setEntries(names);
        channelCountList.setEntryValues(values);

        // A stored "2" on a mono-only encoder is replaced by "1", so getEntry below finds a label.
        if (!found) {
            channelCountList.setValue(values[0]);
        }

        channelCountList.setSummary(channelCountList.getEntry());
    }

    @Override
    protected void updateSummary(String key) {
        // Summaries of the audio source preferences are left unchanged
        if (getString(R.string.pref_audio_src_key).equals(key) || getString(R.string.bluetooth_src_key).equals(key)) return;
        super.updateSummary(key);
    }

    private void setBluetooth(boolean bluetooth) {
        ListPreference channelCountList = findPreference(getString(R.string.channel_count_key));
        ListPreference sampleRateList = findPreference(getString(R.string.sample_rate_key));
        ListPreference audioSrcList = findPreference(getString(R.string.pref_audio_src_key));
        ListPreference bluetoothSrcList = findPreference(getString(R.string.bluetooth_src_key));

        // All four lists must exist, or none of the enable states change.
        if (channelCountList == null || sampleRateList == null || audioSrcList == null || bluetoothSrcList == null) {
            return;
        }

        // Bluetooth input disables the channel, rate and source lists and enables only the
        // Bluetooth source list; turning it off reverses each flag.
        channelCountList.setEnabled(!bluetooth);
        sampleRateList.setEnabled(!bluetooth);
        audioSrcList.setEnabled(!bluetooth);
        bluetoothSrcList.setEnabled(bluetooth);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        // The base call refreshes the changed key's summary before the specific handling below.
        super.onSharedPreferenceChanged(prefs, key);
        Context context = getCtx();
        if (context == null) {
            return;
        }

        if (getString(R.string.bluetooth_key).equals(key)) {
            boolean bluetooth = SettingsUtils.useBluetooth(context);
            setBluetooth(bluetooth);

            // The help dialog appears only when Bluetooth is turned on, not when it is turned off.
            if (bluetooth) {
                showDialog(R.string.bluetooth_help_title, R.string.bluetooth_help);
            }
        } else if (getString(R.string.radio_mode_key).equals(key)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getCtx()).setTitle(R.string.devopts_restart_title).setMessage(R.string.radio_mode_restart_info).setPositiveButton(android.R.string.ok, null).setCancelable(true);
            // Once the dialog is shown, this listener runs however it closes (OK, back or tapping
            // outside), so a shown radio-mode prompt always ends in a quit.
            showDialog(builder.setOnDismissListener(dialog -> {
                // commit writes synchronously, so the foreground-service flag and the removal of
                // the USB camera key are stored before quitApp finishes the activity.
                PreferenceManager.getDefaultSharedPreferences(getCtx()).edit()
                        .putBoolean(getString(R.string.pref_foreground_service_key), true)
                        .remove(getString(R.string.usb_camera_key))
                        .commit();
                quitApp();
            }));
        }
    }

    @Override
    protected int getTitleRes() {
        return R.string.pref_activity_header_audio;
    }
}
