/*
 * Collects the settings for one live stream (title, resolution, bandwidth, codec, recording and
 * privacy), saves them as a single Connection record and in the default shared preferences, then
 * opens LaunchActivity. The "streamMode" intent extra picks the path: "online" loads the user
 * session, the stream URL and the resolution list through asynchronous API calls, while any other
 * mode builds a local RTMP URL from a stored host and offers three fixed resolutions. The
 * callbacks and spinner listeners fill resolutionList, minBandwidth, maxBandwidth and streamurl,
 * and streamButton later reads them, so its checks depend on those callbacks having arrived. The
 * FB and YOUTUBE checkboxes and settings icons run a separate flow of access checks and key entry
 * against the API.
 */
package com.draberex.player.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.draberex.player.R;
import com.draberex.player.helper.Utility;
import com.draberex.player.model.VideoResolution;
import com.draberex.player.response.BaseResponse;
import com.draberex.player.response.LiveAccessResponse;
import com.draberex.player.response.StreamInfoResponse;
import com.draberex.player.response.YoutvLoginResponse;
import com.draberex.player.streamer.Connection;
import com.draberex.player.streamer.LaunchActivity;
import com.wmspanel.libstream.Streamer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReceiverActivity extends BaseActivity {
    @BindView(R.id.titleEditText)
    EditText titleEditText;
    @BindView(R.id.resolutionSpinner)
    Spinner resolutionSpinner;
    @BindView(R.id.rtmpCheckBox)
    CheckBox rtmpCheckBox;
    @BindView(R.id.rtmpUrlEditText)
    EditText rtmpUrlEditText;
    @BindView(R.id.shareButton)
    Button shareButton;
    @BindView(R.id.fbSettingImageView)
    ImageView fbSettingImageView;
    @BindView(R.id.youtubeSettingImageView)
    ImageView youtubeSettingImageView;
    @BindView(R.id.liveFbCheckBox)
    CheckBox liveFbCheckBox;
    @BindView(R.id.liveYoutubeCheckBox)
    CheckBox liveYoutubeCheckBox;
    @BindView(R.id.bandwidthEditText)
    EditText bandwidthEditText;
    @BindView(R.id.bandwidthLabelTextView)
    TextView bandwidthLabelTextView;
    @BindView(R.id.videoCodecSpinner)
    Spinner videoCodecSpinner;
    @BindView(R.id.videoCodecTextView)
    TextView videoCodecTextView;
    @BindView(R.id.recordStreamCheckBox)
    CheckBox recordStreamCheckBox;
    @BindView(R.id.urlTextView)
    TextView urlTextView;
    @BindView(R.id.privateStreamingCheckBox)
    CheckBox privateStreamingCheckBox;
    /**
     * In online mode the resolution spinner starts with a placeholder, so spinner position p maps
     * to resolutionList.get(p - 1): position 2 picks the entry at index 1. In the other mode there
     * is no placeholder and positions map directly.
     */
    ArrayList<VideoResolution> resolutionList = new ArrayList<>();
    /**
     * Bandwidth limits in Kbps, taken from the chosen resolution. They stay 0 until a resolution
     * is picked and are enforced only in online mode with codec position 0.
     */
    int minBandwidth = 0;
    int maxBandwidth = 0;
    /**
     * Keys returned by a successful access check, used to prefill the key dialog. They stay empty
     * until such a check answers.
     */
    String fbKey = "";
    String youtubeKey = "";
    /**
     * Set from the intent extra in onCreate, which finishes the activity when the extra is absent,
     * so the click handlers can read it without a null check.
     */
    String streamMode;
    /**
     * Online mode fills this in the getStreamInfo callback and the other mode fills it in
     * onCreate. It stays null until then, and streamButton refuses to continue in online mode
     * while it is null.
     */
    String streamurl;

    @OnClick(R.id.fbSettingImageView)
    void fbSetting() {
        inputKey("FB");
    }

    @OnClick(R.id.youtubeSettingImageView)
    void youtubeSetting() {
        inputKey("YOUTUBE");
    }

    @OnClick(R.id.liveFbCheckBox)
    void liveFb() {
        if (liveFbCheckBox.isChecked()) {
            getLiveAccess("FB");
        }
    }

    @OnClick(R.id.liveYoutubeCheckBox)
    void liveYoutube() {
        if (liveYoutubeCheckBox.isChecked()) {
            getLiveAccess("YOUTUBE");
        }
    }

    @OnCheckedChanged(R.id.rtmpCheckBox)
    void rtmpCheckBoxChange() {
        if (rtmpCheckBox.isChecked()) {
            rtmpUrlEditText.setVisibility(View.VISIBLE);
        } else {
            rtmpUrlEditText.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.shareButton)
    public void shareButtonClick(Button button) {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, Utility.getText(urlTextView));
        startActivity(Intent.createChooser(shareIntent, "Share URL"));
    }

    @OnClick(R.id.streamButton)
    public void streamButton(Button button) {
        // The online checks run in order and stop at the first one that fails, showing a toast;
        // nothing is saved until every check passes.
        if (streamMode.equalsIgnoreCase("online")) {
            if (Utility.isEmpty(titleEditText)) {
                toast("Silahkan isi judul");
                titleEditText.requestFocus();
            } else if (resolutionSpinner.getSelectedItemPosition() == 0) {
                toast("Silahkan pilih resolusi");
            } else if (streamurl == null) {
                toast("Stream URL tidak ditemukan");
            } else if (Utility.isEmpty(bandwidthEditText)) {
                toast("Silahkan isi bandwidth");
                bandwidthEditText.requestFocus();
            } else if (Integer.parseInt(Utility.getText(bandwidthEditText)) < minBandwidth && videoCodecSpinner.getSelectedItemPosition() == 0) {
                toast("Min bandwidth " + minBandwidth + " Kbps");
                bandwidthEditText.setText(String.valueOf(minBandwidth));
            } else if (Integer.parseInt(Utility.getText(bandwidthEditText)) > maxBandwidth && videoCodecSpinner.getSelectedItemPosition() == 0) {
                toast("Max bandwidth " + maxBandwidth + " Kbps");
                bandwidthEditText.setText(String.valueOf(maxBandwidth));
            } else {
                sessionManager.putString("streamtitle", Utility.getText(titleEditText));
                sessionManager.putString("streamprivate", privateStreamingCheckBox.isChecked() ? "1" : "0");

                // Minus one skips the placeholder entry at spinner position 0.
                doSave(resolutionList.get(resolutionSpinner.getSelectedItemPosition() - 1));
            }
        } else {
            // This mode skips validation, and the spinner position indexes resolutionList directly
            // because this list has no placeholder.
            sessionManager.putString("streamtitle", Utility.getText(titleEditText));
            sessionManager.putString("streamprivate", privateStreamingCheckBox.isChecked() ? "1" : "0");

            doSave(resolutionList.get(resolutionSpinner.getSelectedItemPosition()));
        }

    }

    /**
     * Deletes every saved Connection before saving the new one, so at most one stays stored. It
     * then puts the resolution into the session and the bitrate, channel count, recording flag,
     * codec and audio source into the default preferences before starting LaunchActivity.
     */
    void doSave(VideoResolution res) {
        if (Connection.count(Connection.class) > 0) {
            Connection.deleteAll(Connection.class);
        }
        // Built from the stored stream id and the current streamurl, which must already be set by
        // this point.
        Connection connection = new Connection(sessionManager.retrieve("streamid"), streamurl);

        connection.active = true;
        connection.auth = Streamer.AUTH.DEFAULT.ordinal();
        connection.passphrase = "";
        connection.pbkeylen = 16;
        connection.latency = 2000;
        connection.maxbw = 0;
        // The streamid field is overwritten only when a stream id is stored; otherwise it keeps
        // whatever the constructor gave it.
        if (sessionManager.retrieve("streamid") != null)
            connection.streamid = sessionManager.retrieve("streamid");
        connection.mode = 0;
        connection.save();
        System.out.println("connection = " + connection.toString());

        System.out.println("videoResolution = " + res);
        // Stores only the size text, such as "1280x720" for the 720p entry, not the format label.
        sessionManager.putString("videoResolution", res.getResolution());

        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        SharedPreferences.Editor edit = pref.edit();
        // The bitrate is the raw text of the bandwidth field, in Kbps as the label shows; the
        // channel count is always 2.
        edit.putString(getApplicationContext().getString(R.string.bitrate_key), Utility.getText(bandwidthEditText));
        edit.putString(getApplicationContext().getString(R.string.channel_count_key), String.valueOf(2));

        // Written either way, so an unchecked box turns off a recording stored before.
        edit.putBoolean(getApplicationContext().getString(R.string.pref_mp4rec_key), recordStreamCheckBox.isChecked());

        // The codec spinner is filled from video_codec_entries, so its position indexes
        // video_codec_values only while both arrays keep the same order and length.
        int selectedCodec = videoCodecSpinner.getSelectedItemPosition();
        String[] codecValues = getApplicationContext().getResources().getStringArray(R.array.video_codec_values);
        String codec = codecValues[selectedCodec];
        edit.putString(getApplicationContext().getString(R.string.video_codec_key), codec);
        edit.putString(getApplicationContext().getString(R.string.pref_audio_src_key), getApplicationContext().getString(R.string.audio_src_voice_communication));
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // LaunchActivity, started next, reads the new values.
        edit.apply();
        startActivityIntent(LaunchActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_receiver);
        ButterKnife.bind(this);

        getSupportActionBar().setTitle("Live Streaming");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Without the extra the activity finishes and returns before any view is set up further.
        if (getIntent().hasExtra("streamMode")) {
            streamMode = getIntent().getStringExtra("streamMode");
        } else {
            toast("Stream Mode is required");
            finish();
            return;
        }

        if (streamMode.equalsIgnoreCase("online")) {

            // Without a stored user id, getDataUser fetches it first, and initializeSession then
            // runs initInfo and both access checks itself. On that path the two checks below run
            // twice.
            if (sessionManager.retrieve("youtv_user_id") == null) {
                getDataUser();
            } else {
                initInfo();
            }

            checkLiveAccess("YOUTUBE");
            checkLiveAccess("FB");
        } else {
            videoCodecSpinner.setVisibility(View.GONE);
            videoCodecTextView.setVisibility(View.GONE);
            liveFbCheckBox.setVisibility(View.GONE);
            liveYoutubeCheckBox.setVisibility(View.GONE);

            streamurl = "rtmp://" + sessionManager.retrieve("stbIpAddress") + "/live/ch1";
            urlTextView.setText(streamurl);

            List<String> resolutions = new ArrayList<>();
            resolutionList.add(new VideoResolution("480p", "720x480"));
            resolutionList.add(new VideoResolution("720p", "1280x720"));
            resolutionList.add(new VideoResolution("1080p", "1920x1080"));
            for (VideoResolution videoResolution : resolutionList) {
                resolutions.add(videoResolution.getFormat() + " # " + videoResolution.getResolution());
            }

            ArrayAdapter<String> resolutionAdapter = new ArrayAdapter<>(getApplicationContext(), R.layout.simple_spinner_dropdown_item, resolutions);
            resolutionSpinner.setAdapter(resolutionAdapter);

            // Starting bitrate for this mode, since no per-resolution limits apply here.
            bandwidthEditText.setText("1000");
        }

        //get entries video codec
        final String[] codecEntries = getApplicationContext().getResources().getStringArray(R.array.video_codec_entries);
        ArrayAdapter<String> codecAdapter = new ArrayAdapter<>(getApplicationContext(), R.layout.simple_spinner_dropdown_item, codecEntries);
        videoCodecSpinner.setAdapter(codecAdapter);
        // lock the codec choice when the device has no HEVC encoder
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            MediaCodecInfo mediaCodecInfo = selectCodec("video/hevc");
            if (mediaCodecInfo == null) {
                videoCodecSpinner.setEnabled(false);
                videoCodecSpinner.setClickable(false);
            }
        }
        // Choosing codec position 0 reloads the chosen resolution's minimum bandwidth and
        // overwrites the field; any other codec only relabels it and leaves the value alone.
        videoCodecSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    // An empty list, before the resolution fetch has answered, leaves the label
                    // and field untouched.
                    if (resolutionList == null || !(resolutionList.size() > 0)) {
                        return;
                    }

                    // Minus one maps past the placeholder; a result below 0 means no resolution is
                    // chosen yet, and nothing changes.
                    int res = resolutionSpinner.getSelectedItemPosition() - 1;
                    if (res >= 0) {
                        bandwidthLabelTextView.setText("Bandwidth (" + resolutionList.get(res).getBandwidth() + " - " + resolutionList.get(res).getMaxbandwidth() + " Kbps) : ");
                        minBandwidth = resolutionList.get(res).getBandwidth();
                        bandwidthEditText.setText(String.valueOf(minBandwidth));
                    }

                } else {
                    bandwidthLabelTextView.setText("Bandwidth in Kbps : ");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Fetches the user by the stored "no_np" value. Success continues in initializeSession. A
     * failure result or an empty body finishes the activity, while a network failure only shows a
     * toast and leaves the screen open.
     */
    private void getDataUser() {
        showProgressDialog("Please wait ...");
        apiYouTv.getDataUser(sessionManager.retrieve("no_np")).enqueue(new Callback<YoutvLoginResponse>() {
            @Override
            public void onResponse(Call<YoutvLoginResponse> call, Response<YoutvLoginResponse> response) {
                dismissProgressDialog();
                YoutvLoginResponse responseBody = response.body();

                if (responseBody != null) {
                    if (responseBody.isSuccess()) {
                        initializeSession(responseBody);
                    } else {
                        toast(responseBody.getMessage());
                        finish();
                    }
                } else {
                    toast("Login fail");
                    finish();
                }
            }

            @Override
            public void onFailure(Call<YoutvLoginResponse> call, Throwable t) {
                dismissProgressDialog();
                call.cancel();
                toast("Login fail");
            }
        });
    }

    /**
     * Copies only the non-null user fields into the session but always stores the stream id, then
     * continues the same start-up as when a user id was already stored.
     */
    void initializeSession(YoutvLoginResponse response) {
        HashMap<String, String> hashmap = new HashMap<>();
        if (response.getUser().getUserId() != null)
            hashmap.put("youtv_user_id", response.getUser().getUserId());
        if (response.getUser().getKeycode() != null)
            hashmap.put("youtv_keycode", response.getUser().getKeycode());
        if (response.getUser().getSecretKey() != null)
            hashmap.put("secret_key", response.getUser().getSecretKey());

        sessionManager.putString(hashmap);
        sessionManager.putString("streamid", response.getUser().getStreamid());

        initInfo();
        checkLiveAccess("YOUTUBE");
        checkLiveAccess("FB");
    }

    /**
     * Starts two independent requests whose callbacks may arrive in either order. The watch link
     * is shown at once from the stored stream id.
     */
    void initInfo() {
        getStreamInfo();
        getVideoResolution();
        urlTextView.setText("youtv.live?v=" + sessionManager.retrieve("streamid"));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Replaces the list contents in place instead of swapping in a new list, so the codec
     * listener, which reads this field, sees the new data. It then rebuilds the adapter with a
     * leading placeholder and attaches a listener that updates the bandwidth limits.
     */
    private void getVideoResolution() {
        apiYouTv.getVideoResolution("0").enqueue(new Callback<List<VideoResolution>>() {
            @Override
            public void onResponse(Call<List<VideoResolution>> call, Response<List<VideoResolution>> response) {
                dismissProgressDialog();
                List<VideoResolution> responseBody = response.body();

                if (responseBody != null) {
                    resolutionList.clear();
                    resolutionList.addAll(responseBody);

                    List<String> resolutions = new ArrayList<>();
                    resolutions.add("-- Pilih Resolution --");
                    for (VideoResolution videoResolution : resolutionList) {
                        resolutions.add(videoResolution.getFormat() + " # " + videoResolution.getResolution());
                    }

                    ArrayAdapter<String> resolutionAdapter = new ArrayAdapter<>(getApplicationContext(), R.layout.simple_spinner_dropdown_item, resolutions);
                    resolutionSpinner.setAdapter(resolutionAdapter);
                    resolutionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            // Position 1 reads resolutionList.get(0): both limits are set, the
                            // field is preset to the minimum, and the codec resets to position 0,
                            // where the limits are enforced.
                            if (position > 0) {
                                bandwidthLabelTextView.setText("Bandwidth (" + resolutionList.get(position - 1).getBandwidth() + " - " + resolutionList.get(position - 1).getMaxbandwidth() + " Kbps) : ");
                                minBandwidth = resolutionList.get(position - 1).getBandwidth();
                                maxBandwidth = resolutionList.get(position - 1).getMaxbandwidth();
                                bandwidthEditText.setText(String.valueOf(minBandwidth));
                                videoCodecSpinner.setSelection(0);
                            } else {
                                // The placeholder clears both limits and the field, so
                                // streamButton stops at its resolution check.
                                minBandwidth = 0;
                                maxBandwidth = 0;
                                bandwidthLabelTextView.setText("Bandwidth (Kbps) : ");
                                bandwidthEditText.setText("");
                            }
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });
                } else {
                    toast("Network Connection Error");
                }
            }

            @Override
            public void onFailure(Call<List<VideoResolution>> call, Throwable t) {
                dismissProgressDialog();
                call.cancel();
                toast("Network Connection Error");
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    private void getStreamInfo() {
        // Signs the request: a fresh 50-character random string is appended to the stored secret
        // key and passed through Utility.encodeSecret, and the same random string is sent along
        // with the result.
        String keystr = Utility.generateRandomString(50);
        String hashSignature = sessionManager.retrieve("secret_key") + keystr;
        hashSignature = Utility.encodeSecret(hashSignature);

        String keycode = sessionManager.retrieve("keycode");
        apiYouTv.getStreamInfo(keystr, hashSignature, keycode).enqueue(new Callback<StreamInfoResponse>() {
            @Override
            public void onResponse(
                    Call<StreamInfoResponse> call, Response<StreamInfoResponse> response) {
                dismissProgressDialog();
                StreamInfoResponse responseBody = response.body();

                if (responseBody != null) {
                    if (responseBody.isSuccess()) {
                        // Kept both in the field, for doSave, and in the session.
                        streamurl = responseBody.getStreamurl();
                        sessionManager.putString("streamurl", streamurl);
                    } else {
                        toast(responseBody.getMessage());
                        finish();
                    }
                } else {
                    toast("Network Connection Error");
                    finish();
                }
            }

            @Override
            public void onFailure(Call<StreamInfoResponse> call, Throwable t) {
                dismissProgressDialog();
                call.cancel();
                toast("Network Connection Error");
            }
        });
    }

    /**
     * Runs silently without a progress dialog. On success the message is kept as the platform's
     * key and its settings icon is shown; a failure result leaves the icon as it was, and a type
     * other than FB or YOUTUBE changes nothing.
     */
    private void checkLiveAccess(final String type) {
        apiYouTv.getLiveAccess(sessionManager.retrieve("user_id"), type, "INSAN_PLAYER").enqueue(new Callback<LiveAccessResponse>() {
            @Override
            public void onResponse(Call<LiveAccessResponse> call, Response<LiveAccessResponse> response) {
                LiveAccessResponse responseBody = response.body();

                if (responseBody != null) {
                    if (responseBody.isSuccess()) {
                        if (type.equalsIgnoreCase("FB")) {
                            fbKey = responseBody.getMessage();
                            fbSettingImageView.setVisibility(View.VISIBLE);
                        } else if (type.equalsIgnoreCase("YOUTUBE")) {
                            youtubeKey = responseBody.getMessage();
                            youtubeSettingImageView.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    toast("Network Connection Error");
                }
            }

            @Override
            public void onFailure(Call<LiveAccessResponse> call, Throwable t) {
                call.cancel();
                toast("Network Connection Error");
            }
        });
    }

    /**
     * Runs when the user ticks a box and shows a progress dialog. A failure result opens a dialog:
     * cancel unticks the box, and confirm unticks it and opens a chat link built from the returned
     * number and text. Success with an empty message opens key entry, and success with any other
     * message leaves the box ticked.
     */
    private void getLiveAccess(final String type) {
        showProgressDialog();

        apiYouTv.getLiveAccess(sessionManager.retrieve("user_id"), type, "INSAN_PLAYER").enqueue(new Callback<LiveAccessResponse>() {
            @Override
            public void onResponse(Call<LiveAccessResponse> call, Response<LiveAccessResponse> response) {
                dismissProgressDialog();
                LiveAccessResponse responseBody = response.body();

                if (responseBody != null) {
                    if (!responseBody.isSuccess()) {
                        SweetAlertDialog dialog = new SweetAlertDialog(ReceiverActivity.this, SweetAlertDialog.NORMAL_TYPE);
                        dialog.setTitleText(responseBody.getMessage())
                                .setCancelText("T" + "idak")
                                .setConfirmText("I" + "ya")
                                .showCancelButton(true)
                                .setCancelClickListener(sweetAlertDialog -> {
                                    if (type.equalsIgnoreCase("FB")) {
                                        liveFbCheckBox.setChecked(false);
                                    } else if (type.equalsIgnoreCase("YOUTUBE")) {
                                        liveYoutubeCheckBox.setChecked(false);
                                    }

                                    sweetAlertDialog.cancel();
                                }).setConfirmClickListener(sweetAlertDialog -> {
                            resetCheckBoxLive(type);
                            String url = "https://wa.me/" + Utility.convertToInternationalNumber(responseBody.getWa()) + "?text=" + responseBody.getText();
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(url));
                            startActivity(intent);
                            sweetAlertDialog.cancel();
                        }).show();
                    } else {
                        if (responseBody.getMessage().equalsIgnoreCase("")) {
                            inputKey(type);
                        }
                    }
                } else {
                    toast("Network Connection Error");
                    resetCheckBoxLive(type);
                }
            }

            @Override
            public void onFailure(Call<LiveAccessResponse> call, Throwable t) {
                resetCheckBoxLive(type);
                dismissProgressDialog();
                call.cancel();
                toast("Network Connection Error");
            }
        });
    }

    /**
     * Any type other than FB or YOUTUBE leaves both boxes unchanged.
     */
    void resetCheckBoxLive(String type) {
        if (type.equalsIgnoreCase("FB")) {
            liveFbCheckBox.setChecked(false);
        } else if (type.equalsIgnoreCase("YOUTUBE")) {
            liveYoutubeCheckBox.setChecked(false);
        }
    }

    /**
     * Unticks first, so the box is ticked again only when updateLiveKey succeeds. The field is
     * prefilled with the last key received for the type, and OK sends the entered text as it is,
     * even when empty.
     */
    void inputKey(final String type) {
        resetCheckBoxLive(type);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Input Key Live " + type);

        final EditText input = new EditText(this);
        input.setInputType(InputType.TYPE_CLASS_TEXT);
        if (type.equalsIgnoreCase("FB")) {
            input.setText(fbKey);
        } else if (type.equalsIgnoreCase("YOUTUBE")) {
            input.setText(youtubeKey);
        }
        builder.setView(input);

        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String key = input.getText().toString();
                updateLiveKey(type, key);
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        builder.show();
    }

    /**
     * On success it ticks the box and reruns checkLiveAccess to refresh the stored key and the
     * icon. The server message is shown whether or not the update succeeded.
     */
    private void updateLiveKey(final String type, String key) {
        showProgressDialog();

        apiYouTv.updateLiveKey(sessionManager.retrieve("user_id"), type, key).enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                dismissProgressDialog();
                BaseResponse responseBody = response.body();

                if (responseBody != null) {
                    if (responseBody.isSuccess()) {
                        if (type.equalsIgnoreCase("FB")) {
                            liveFbCheckBox.setChecked(true);
                        } else if (type.equalsIgnoreCase("YOUTUBE")) {
                            liveYoutubeCheckBox.setChecked(true);
                        }
                        checkLiveAccess(type);
                    }
                    toast(responseBody.getMessage());
                } else {
                    toast("Update key fail");
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                dismissProgressDialog();
                call.cancel();
                toast("Update key fail");
            }
        });
    }

    /**
     * Returns the first encoder in the REGULAR_CODECS list whose supported types match mimeType
     * without regard to case, skipping decoders, or null when none match. It needs API 21, which
     * onCreate checks before calling it.
     */
    public static MediaCodecInfo selectCodec(String mimeType) {
        MediaCodecList codecList = new MediaCodecList(MediaCodecList.REGULAR_CODECS);
        MediaCodecInfo[] codecInfos = codecList.getCodecInfos();
        for (MediaCodecInfo codecInfo : codecInfos) {
            if (!codecInfo.isEncoder()) {
                continue;
            }

            String[] types = codecInfo.getSupportedTypes();
            for (String type : types) {
                if (type.equalsIgnoreCase(mimeType)) {
                    return codecInfo;
                }
            }
        }
        return null;
    }
}
