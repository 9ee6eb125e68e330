/*
 * Builds the video settings screen and keeps its camera-dependent lists in step with the selected
 * camera. onCreatePreferences first fills the camera list with initCamList, then calls updateAll,
 * which refreshes the camera summary first so that the video size, frame-rate range and exposure
 * lists are rebuilt for that camera before the other summaries are set. A chosen frame-rate range
 * is stored as a list index in the preference and also as separate min and max integers in the
 * default shared preferences. Options are disabled by API level, and changes to a few keys trigger
 * extra reactions such as toasts, enabling or disabling the adaptive fps option, or a restart
 * dialog.
 */
package com.draberex.player.streamer.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.camera2.CameraCharacteristics;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.CheckBoxPreference;
import androidx.preference.EditTextPreference;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceManager;

import com.draberex.player.R;
import com.draberex.player.streamer.CameraInfo;
import com.draberex.player.streamer.CameraManager;
import com.draberex.player.streamer.SettingsUtils;
import com.wmspanel.libstream.Streamer;

import java.text.DecimalFormat;
import java.util.List;

public final class PreferenceFragmentVideo extends PreferenceFragmentBase {
    /**
     * Cameras returned by CameraManager. initCamList fills this list and findCameraInfo searches
     * it by id, so initCamList must run before any camera lookup.
     */
    private List<CameraInfo> mCameraList;

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // If any of the preferences below is missing from the loaded XML, the method returns
        // early, and no input types, summaries or API-level enabling are applied.
        setPreferencesFromResource(R.xml.prefs_video, rootKey);
        final CheckBoxPreference pref_video_vertical = findPreference(getString(R.string.vertical_video_key));
        final CheckBoxPreference pref_video_adjust = findPreference(getString(R.string.adjust_stream_orientation_key));

        final ListPreference pref_bitrate_adaptive = findPreference(getString(R.string.adaptive_bitrate_key));
        final Preference pref_adaptive_fps = findPreference(getString(R.string.adaptive_fps_key));

        final ListPreference pref_video_codec = findPreference(getString(R.string.video_codec_key));

        final ListPreference pref_optical_stabilization_mode = findPreference(getString(R.string.optical_stabilization_mode_key));
        final ListPreference pref_noise_reduction_mode = findPreference(getString(R.string.noise_reduction_mode_key));
        final EditTextPreference pref_bitrate = findPreference(getString(R.string.bitrate_key));
        final EditTextPreference pref_interval = findPreference(getString(R.string.key_frame_interval_key));
        final CheckBoxPreference pref_service = findPreference(getString(R.string.pref_foreground_service_key));
        if (pref_video_vertical == null || pref_video_adjust == null || pref_bitrate_adaptive == null || pref_adaptive_fps == null
                || pref_video_codec == null || pref_optical_stabilization_mode == null || pref_noise_reduction_mode == null
                || pref_bitrate == null || pref_interval == null || pref_service == null) {
            return;
        }
        // Both fields accept only signed integers, so the stored text can be shown directly in the
        // kbps and seconds summaries.
        pref_bitrate.setOnBindEditTextListener(editText -> editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED));
        pref_interval.setOnBindEditTextListener(editText -> editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED));

        // The order matters: updateAll starts with the camera key, and that path reads mCameraList
        // through findCameraInfo.
        initCamList();
        updateAll();

        // Below API 18 the vertical video, orientation adjust and foreground service options are
        // disabled.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            pref_video_vertical.setEnabled(false);
            pref_video_adjust.setEnabled(false);
            pref_service.setEnabled(false);
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            pref_bitrate_adaptive.setEnabled(false);
            pref_adaptive_fps.setEnabled(false);
        } else {
            // The stored list value is parsed as an integer. Adaptive fps stays enabled only while
            // adaptive bitrate is nonzero, and onSharedPreferenceChanged keeps this in sync later.
            int adaptive_bitrate = Integer.parseInt(pref_bitrate_adaptive.getValue());
            // 0 means adaptive bitrate is off
            if (adaptive_bitrate == 0) {
                pref_adaptive_fps.setEnabled(false);
            }
        }
        // Codec choice is offered only on API 21 or newer and only when SettingsUtils finds an
        // HEVC encoder.
        pref_video_codec.setEnabled(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                && SettingsUtils.selectCodec("video/hevc") != null);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            pref_optical_stabilization_mode.setEnabled(false);
            pref_noise_reduction_mode.setEnabled(false);
        }
    }

    /**
     * Fills the camera ListPreference with a label and id for each camera. It also shows the
     * sub-camera selection entry when a camera reports physical cameras. Nothing here hides that
     * entry again.
     */
    private void initCamList() {
        ListPreference pref_cam = findPreference(getString(R.string.cam_key));
        Preference pref_usb = findPreference(getString(R.string.sub_camera_select_fragment_key));
        if (pref_cam == null || pref_usb == null) {
            return;
        }
        Context ctx = getCtx();
        if (ctx == null) {
            return;
        }
        mCameraList = CameraManager.getCameraList(ctx, SettingsUtils.isUsingCamera2(ctx));
        for (CameraInfo cameraInfo : mCameraList) {
            if (cameraInfo.physicalCameras.size() > 0) {
                pref_usb.setVisible(true);
                break;
            }
        }

        if (mCameraList == null || mCameraList.isEmpty()) {
            pref_cam.setEnabled(false);
            pref_cam.setSummary(getString(R.string.no_camera_found));
            return;
        }
        pref_cam.setEnabled(true);
        // Entries and entry values are parallel arrays, so index i always describes
        // mCameraList.get(i).
        String[] cam_list = new String[mCameraList.size()];
        String[] cam_id_list = new String[mCameraList.size()];

        // The stored camera id is kept only if it is still in the list. For example, a stored "2"
        // with cameras "0" and "1" falls back to "0".
        String old_id = pref_cam.getValue();
        boolean keep_old_id = false;

        for(int i = 0; i < mCameraList.size(); i++) {
            CameraInfo cameraInfo = mCameraList.get(i);
            // Front, back and external cameras get a formatted label. Any other facing value shows
            // the bare id.
            switch (cameraInfo.lensFacing) {
                case CameraCharacteristics.LENS_FACING_BACK:
                    cam_list[i] = String.format(getString(R.string.camera_back), cameraInfo.cameraId);
                    break;
                case CameraCharacteristics.LENS_FACING_FRONT:
                    cam_list[i] = String.format(getString(R.string.camera_front), cameraInfo.cameraId);
                    break;
                case CameraCharacteristics.LENS_FACING_EXTERNAL:
                    cam_list[i] = String.format(getString(R.string.camera_external), cameraInfo.cameraId);
                    break;
                default:
                    cam_list[i] = cameraInfo.cameraId;
            }
            cam_id_list[i] = cameraInfo.cameraId;
            if (cam_id_list[i].equals(old_id)) {
                keep_old_id = true;
            }
        }
        pref_cam.setEntries(cam_list);
        pref_cam.setEntryValues(cam_id_list);
        if (!keep_old_id) {
            pref_cam.setValue(cam_id_list[0]);
        }
        // The summary is set after the value, so it shows the label of the camera actually
        // selected.
        pref_cam.setSummary(pref_cam.getEntry());
    }

    /**
     * Lists the record sizes of the given camera. The stored value is the position in recordSizes,
     * not the dimensions, so the same index can mean a different size after the camera changes.
     */
    private void initVideoSize(CameraInfo camInfo) {
        ListPreference pref = findPreference(getString(R.string.video_size_key));
        if (pref == null) {
            return;
        }
        // With no camera the list is disabled, but its entries are left as they are.
        if (camInfo == null) {
            pref.setEnabled(false);
            pref.setSummary(pref.getEntry());
            return;
        }
        pref.setEnabled(true);
        String[] video_size_list = new String[camInfo.recordSizes.length];
        String[] video_size_id_list = new String[camInfo.recordSizes.length];

        String old_value = pref.getValue();
        boolean keep_old_value = false;
        for (int i = 0; i < camInfo.recordSizes.length; i++) {
            video_size_list[i] = camInfo.recordSizes[i].toString();
            video_size_id_list[i] = String.valueOf(i);
            // If the old index no longer exists, for example "3" when the camera has three sizes
            // "0".."2", the value resets to "0".
            if (video_size_id_list[i].equals(old_value)) {
                keep_old_value = true;
            }
        }
        pref.setEntries(video_size_list);
        pref.setEntryValues(video_size_id_list);
        if (!keep_old_value) {
            pref.setValue(video_size_id_list[0]);
        }
        pref.setSummary(pref.getEntry());
    }

    /**
     * Rebuilds the frame-rate range list for the given camera. The selection is taken from the
     * stored min and max values rather than from the list's own value.
     */
    private void initFpsRanges(CameraInfo camInfo) {
        ListPreference pref = findPreference(getString(R.string.fps_range_key));
        if (pref == null) {
            return;
        }
        Context ctx = getCtx();
        if (ctx == null) {
            return;
        }
        // A camera with fewer than two ranges offers no real choice, so the list is disabled and
        // any stored min and max are removed.
        if (camInfo == null || camInfo.fpsRanges == null || camInfo.fpsRanges.length < 2) {
            pref.setEnabled(false);
            pref.setSummary(getString(R.string.fps_range_none));
            PreferenceManager
                    .getDefaultSharedPreferences(ctx)
                    .edit()
                    .remove(getString(R.string.fps_range_min_key))
                    .remove(getString(R.string.fps_range_max_key))
                    .apply();
            return;
        }
        Streamer.FpsRange fpsRangeStored = SettingsUtils.fpsRange(ctx);

        // Slot 0 is the extra "none" entry. The range at fpsRanges[k] gets id k + 1, which
        // updateSummary maps back with fpsRangeID - 1.
        int fps_count = camInfo.fpsRanges.length + 1;
        String[] fps_list = new String[fps_count];
        String[] fps_id_list = new String[fps_count];
        int default_fps_id = 0;
        int fps_id = 0;
        fps_list[fps_id] = getString(R.string.fps_range_none);
        fps_id_list[fps_id] = String.valueOf(fps_id);

        for (Streamer.FpsRange fpsRange : camInfo.fpsRanges) {
            ++fps_id;
            if (fpsRange.fpsMin == fpsRange.fpsMax) {
                // fixed
                fps_list[fps_id] = String.format(
                        getString(R.string.fps_range_fixed),
                        fps(fpsRange.fpsMax));
            } else {
                // variable
                fps_list[fps_id] = String.format(
                        getString(R.string.fps_range_variable),
                        fps(fpsRange.fpsMin), fps(fpsRange.fpsMax));
            }
            fps_id_list[fps_id] = String.valueOf(fps_id);

            // If no range equals the stored one, the selection stays at 0, the "none" entry.
            if (fpsRange.equals(fpsRangeStored)) {
                default_fps_id = fps_id;
            }
        }

        pref.setEnabled(true);
        pref.setEntries(fps_list);
        pref.setEntryValues(fps_id_list);
        // This always overwrites the list value, so the stored min and max decide which entry is
        // selected.
        pref.setValue(fps_id_list[default_fps_id]);
        pref.setSummary(fps_list[default_fps_id]);
    }

    /**
     * Values of 1000 or more are divided by 1000 with integer division, for example 30000 gives 30
     * and 15000 gives 15. Smaller values such as 30 are shown unchanged.
     */
    private int fps(int fps) {
        return (fps >= 1000) ? (fps / 1000) : fps;
    }

    /**
     * Lists exposure compensation steps from minExposure to maxExposure inclusive. Ids are step
     * numbers and labels are step times exposureStep. For example, min -2, max 2 and step 0.5 give
     * 5 entries with ids "-2".."2" and labels "-1", "-0.5", "0", "0.5", "1".
     */
    private void initExposure(CameraInfo camInfo) {
        ListPreference pref = findPreference(getString(R.string.pref_exposure_compensation_key));
        if (pref == null) {
            return;
        }
        if (camInfo == null) {
            pref.setEnabled(false);
            pref.setSummary(pref.getEntry());
            return;
        }

        pref.setEnabled(true);
        // This count equals the loop's iterations only when minExposure is zero or negative.
        int exposure_count = Math.abs(camInfo.minExposure) + camInfo.maxExposure + 1;
        String[] exposure_list = new String[exposure_count];
        String[] exposure_id_list = new String[exposure_count];

        DecimalFormat format = new DecimalFormat("0.#");
        float exposure_value = camInfo.minExposure * camInfo.exposureStep;
        int exposure_id = camInfo.minExposure;
        for (int i = 0; exposure_id <= camInfo.maxExposure; i++, exposure_id++) {
            exposure_id_list[i] = Integer.toString(exposure_id);
            // Step 0 is labelled "0" directly, so float error built up by repeated addition cannot
            // show as a value like "-0".
            exposure_list[i] = (exposure_id == 0) ? "0" : format.format(exposure_value);
            exposure_value += camInfo.exposureStep;
        }
        pref.setEntries(exposure_list);
        pref.setEntryValues(exposure_id_list);
        // No value is set here, so the summary shows the previously stored step only if it is
        // among the new ids.
        pref.setSummary(pref.getEntry());
    }

    /**
     * Returns the CameraInfo whose id equals the camera preference's value, or null when the
     * preference is missing or no id matches.
     */
    private CameraInfo findCameraInfo() {
        ListPreference pref_vc = findPreference(getString(R.string.cam_key));
        if (pref_vc != null) {
            String selected_id = pref_vc.getValue();
            for (CameraInfo cameraInfo : mCameraList) {
                if (cameraInfo.cameraId.equals(selected_id)) {
                    return cameraInfo;
                }
            }
        }
        return null;
    }

    @Override
    protected void updateSummary(String key) {
        Context ctx = getCtx();
        if (ctx == null) {
            return;
        }

        // A camera change rebuilds the size, frame-rate and exposure lists for that camera before
        // the base class sets the camera summary.
        if (getString(R.string.cam_key).equals(key)) {
            CameraInfo selected_camera = findCameraInfo();
            initVideoSize(selected_camera);
            initFpsRanges(selected_camera);
            initExposure(selected_camera);
            super.updateSummary(key);
            return;
        }

        // Turns the selected list index into the min and max values stored under their own keys.
        if (getString(R.string.fps_range_key).equals(key)) {
            ListPreference pref = findPreference(key);
            if (pref == null) {
                return;
            }

            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ctx);
            SharedPreferences.Editor editor = sp.edit();

            int fpsRangeID;
            try {
                fpsRangeID = Integer.parseInt(pref.getValue());
            } catch (NumberFormatException e) {
                editor.remove(getString(R.string.fps_range_min_key)).remove(getString(R.string.fps_range_max_key)).apply();
                return;
            }

            // Id 0, the "none" entry, clears the range. A positive id is stored only when the
            // current camera still has that many ranges. For example, id 3 with three ranges
            // stores fpsRanges[2].
            if (fpsRangeID <= 0) {
                editor.remove(getString(R.string.fps_range_min_key)).remove(getString(R.string.fps_range_max_key)).apply();
            } else {
                CameraInfo camInfo = findCameraInfo();
                if (camInfo != null && camInfo.fpsRanges != null && camInfo.fpsRanges.length >= fpsRangeID) {
                    editor.putInt(getString(R.string.fps_range_min_key), camInfo.fpsRanges[fpsRangeID - 1].fpsMin);
                    editor.putInt(getString(R.string.fps_range_max_key), camInfo.fpsRanges[fpsRangeID - 1].fpsMax);
                    editor.apply();
                }
            }
            super.updateSummary(key);
            return;
        }

        if (getString(R.string.bitrate_key).equals(key)) {
            EditTextPreference pref = findPreference(key);
            if (pref != null) {
                // The raw text is put into the kbps format string, so an empty field shows an
                // empty number.
                pref.setSummary(String.format(getString(R.string.kbps), pref.getText()));
            }

        } else if (getString(R.string.key_frame_interval_key).equals(key)) {
            EditTextPreference pref = findPreference(key);
            if (pref != null) {
                pref.setSummary(String.format(getString(R.string.second), pref.getText()));
            }

        } else if (getString(R.string.adaptive_bitrate_key).equals(key)) {
            ListPreference pref = findPreference(getString(R.string.adaptive_bitrate_key));
            if (pref == null) {
                return;
            }
            // Modes 1 and 2 get explanatory summaries. Mode 0 and any other value use the base
            // summary.
            switch (Integer.parseInt(pref.getValue())) {
                case 1:
                    pref.setSummary(getString(R.string.adaptive_bitrate_mode1_info));
                    break;
                case 2:
                    pref.setSummary(getString(R.string.adaptive_bitrate_mode2_info));
                    break;
                default:
                    super.updateSummary(key);
            }
        } else {
            super.updateSummary(key);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // The base class handles the change first. The checks below only add extra reactions for
        // certain keys.
        super.onSharedPreferenceChanged(sharedPreferences, key);

        if (getString(R.string.video_stabilization_mode_key).equals(key)
                || getString(R.string.optical_stabilization_mode_key).equals(key)) {
            // Changing either stabilization mode shows a hint and nothing else.
            showToast(getString(R.string.video_stabilization_hint));
            return;
        }
        if (getString(R.string.adaptive_bitrate_key).equals(key)) {
            ListPreference pref_br = findPreference(getString(R.string.adaptive_bitrate_key));
            Preference pref_fps = findPreference(getString(R.string.adaptive_fps_key));
            if (pref_br == null || pref_fps == null) {
                return;
            }
            int adaptive_bitrate_mode = Integer.parseInt(pref_br.getValue());
            // Mirrors the rule in onCreatePreferences: adaptive fps is usable only while adaptive
            // bitrate is not 0.
            pref_fps.setEnabled(adaptive_bitrate_mode != 0);
            return;
        }

        if (getString(R.string.pref_foreground_service_key).equals(key)) {
            // Toggling the foreground service shows a dialog, and dismissing it by OK or cancel
            // quits the app.
            showDialog(
                    new AlertDialog.Builder(getCtx())
                            .setTitle(R.string.devopts_restart_title)
                            .setMessage(R.string.service_restart_info)
                            .setPositiveButton(android.R.string.ok, null)
                            .setCancelable(true)
                            .setOnDismissListener(dialog -> {
                                // commit writes synchronously, so the USB camera and radio mode
                                // keys are removed before quitApp runs.
                                PreferenceManager.getDefaultSharedPreferences(getCtx())
                                        .edit()
                                        .remove(getString(R.string.usb_camera_key))
                                        .remove(getString(R.string.radio_mode_key))
                                        .commit();
                                quitApp();
                            }));
        }
    }

    private void updateAll() {
        // The camera key comes first so that the dependent lists exist before their summaries are
        // refreshed in the calls below.
        updateSummary(getString(R.string.cam_key));
        updateSummary(getString(R.string.video_size_key));
        updateSummary(getString(R.string.fps_range_key));
        updateSummary(getString(R.string.pref_focus_mode_key));
        updateSummary(getString(R.string.pref_awb_mode_key));
        updateSummary(getString(R.string.pref_antibanding_mode_key));
        updateSummary(getString(R.string.pref_exposure_compensation_key));
        updateSummary(getString(R.string.video_stabilization_mode_key));
        updateSummary(getString(R.string.optical_stabilization_mode_key));
        updateSummary(getString(R.string.bitrate_key));
        updateSummary(getString(R.string.key_frame_interval_key));
        updateSummary(getString(R.string.video_codec_key));
        updateSummary(getString(R.string.adaptive_bitrate_key));
        updateSummary(getString(R.string.noise_reduction_mode_key));
    }

    @Override
    protected int getTitleRes() {
        return R.string.pref_activity_header_video;
    }
}
