package com.draberex.player.helper;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.draberex.player.streamer.CameraInfo;
import com.draberex.player.streamer.CameraManager;
import com.draberex.player.streamer.SettingsUtils;
import com.google.common.hash.Hashing;
import com.wmspanel.libstream.Streamer;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/**
 * Small static helpers shared by the screens: field text, keyboard, phone numbers, dates, random
 * values, the stream signature and the server check.
 */
public class Utility {
    private static final String RANDOM_CHARACTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final int SERVER_TIMEOUT_MS = 3000;

    public static boolean isEmpty(EditText editText) {
        return getText(editText).isEmpty();
    }

    public static String getText(TextView textView) {
        return textView.getText().toString().trim();
    }

    public static void hideKeyboardFrom(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
    }

    /**
     * "08123" becomes "628123"; any other number is returned as is.
     */
    public static String convertToInternationalNumber(String number) {
        if (number.startsWith("0")) {
            return "62" + number.substring(1);
        }
        return number;
    }

    public static String nowDate() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    public static String generateRandomString(int length) {
        SecureRandom random = new SecureRandom();
        StringBuilder builder = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            builder.append(RANDOM_CHARACTERS.charAt(random.nextInt(RANDOM_CHARACTERS.length())));
        }
        return builder.toString();
    }

    /**
     * SHA-256 of the UTF-8 bytes as lowercase hex; the backend computes the same to check it.
     */
    public static String encodeSecret(String secret) {
        return Hashing.sha256().hashString(secret, StandardCharsets.UTF_8).toString();
    }

    public static Long generateRandomNo() {
        return new Random().nextLong();
    }

    public static String getFileNameFromString(String url) {
        return Uri.parse(url).getLastPathSegment();
    }

    /**
     * True when the URL answers an HTTP request, whatever its status, within the timeout. The
     * request runs on its own thread, since callers may be on the main thread, and this waits for
     * it.
     */
    public static boolean isConnectedToServer(String url) {
        FutureTask<Boolean> task = new FutureTask<>(() -> {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(SERVER_TIMEOUT_MS);
            connection.setReadTimeout(SERVER_TIMEOUT_MS);
            try {
                connection.getResponseCode();
                return true;
            } finally {
                connection.disconnect();
            }
        });
        new Thread(task).start();
        try {
            return task.get(SERVER_TIMEOUT_MS, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            task.cancel(true);
            return false;
        }
    }

    /**
     * The size stored under "videoResolution" as "widthxheight", e.g. "1280x720"; without one, the
     * size the video settings pick for the active camera.
     */
    public static Streamer.Size getStreamerSize(Context context) {
        String resolution = new SessionManager(context).retrieve("videoResolution");
        if (resolution == null) {
            List<CameraInfo> cameras = CameraManager.getCameraList(context, SettingsUtils.isUsingCamera2(context));
            return SettingsUtils.getVideoSize(context, SettingsUtils.getActiveCameraInfo(context, cameras));
        }
        String[] size = resolution.split("x");
        return new Streamer.Size(Integer.parseInt(size[0]), Integer.parseInt(size[1]));
    }
}
