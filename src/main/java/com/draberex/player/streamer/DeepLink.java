/*
 * Turns settings links into saved connections and default preferences, and builds such a link from
 * the current ones. One shared instance keeps state across calls: parseDeepLink fills the pending
 * connections and settings, getImportConfirmationBody shows them, importSettings saves them and
 * records what it wrote and whether a restart is needed, updateCameraParameters drops camera
 * preferences the device can't meet, and getImportResultBody reports the outcome. reset clears it
 * all; without it a second parse adds to the first.
 */
package com.draberex.player.streamer;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

import androidx.preference.PreferenceManager;

import com.draberex.player.R;
import com.wmspanel.libstream.Streamer;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Settings links: larix://set/v1?conn={...}&conn={...}&settings={...}. Each "conn" query parameter
 * holds one connection as a JSON object (name, url, mode, auth, username, password, passphrase,
 * streamid, latency, maxbw, pbkeylen, ristprofile, active); "settings" holds one JSON object of
 * default-preference key to stored value (string, boolean or int). The same instance parses a link,
 * shows what it holds, imports it and reports the result, until reset.
 */
public final class DeepLink {
    private static final String SCHEME = "larix";
    private static final String PARAM_CONN = "conn";
    private static final String PARAM_SETTINGS = "settings";

    /**
     * Shared, so what parseDeepLink reads is still there when importSettings runs.
     */
    private static final DeepLink sInstance = new DeepLink();

    private final List<Connection> mConnections = new ArrayList<>();
    /**
     * Insertion order is kept, so the confirmation lists settings in the order the link gives
     * them.
     */
    private final Map<String, Object> mSettings = new LinkedHashMap<>();
    private final List<String> mImportedConnections = new ArrayList<>();
    private final List<String> mImportedSettings = new ArrayList<>();
    private boolean mNeedRestart;

    public static DeepLink getInstance() {
        return sInstance;
    }

    public void reset() {
        mConnections.clear();
        mSettings.clear();
        mImportedConnections.clear();
        mImportedSettings.clear();
        mNeedRestart = false;
    }

    public boolean isDeepLinkUrl(Context ctx, Uri uri) {
        // Opaque URIs (larix:x) have no query parameters to read. Host plus path must be the
        // set-URL prefix that makeDeepLink writes.
        return uri != null && uri.isHierarchical() && SCHEME.equals(uri.getScheme())
                && (uri.getHost() + uri.getPath()).startsWith(ctx.getString(R.string.deep_link_set_url));
    }

    /**
     * Nothing is kept from a link that fails to parse.
     */
    public void parseDeepLink(Uri uri) throws JSONException {
        // Everything is built in locals and copied into the fields only after both parts parse.
        List<Connection> connections = new ArrayList<>();
        for (String param : uri.getQueryParameters(PARAM_CONN)) {
            JSONObject o = new JSONObject(param);
            // name and url are required: getString throws for a missing one and the whole link is
            // rejected. Other keys are optional; strings default to empty, latency to 2000,
            // pbkeylen to 16, active to false.
            Connection c = new Connection(o.getString("name"), o.getString("url"));
            c.mode = o.optInt("mode", 0);
            c.auth = o.optInt("auth", Streamer.AUTH.DEFAULT.ordinal());
            c.username = o.optString("username");
            c.password = o.optString("password");
            c.passphrase = o.optString("passphrase");
            c.streamid = o.optString("streamid");
            c.latency = o.optInt("latency", c.latency);
            c.maxbw = o.optInt("maxbw", 0);
            c.pbkeylen = o.optInt("pbkeylen", c.pbkeylen);
            c.ristProfile = o.optInt("ristprofile", 0);
            c.active = o.optBoolean("active");
            connections.add(c);
        }

        Map<String, Object> settings = new LinkedHashMap<>();
        // Only the first settings parameter is read; any later ones are ignored.
        String param = uri.getQueryParameter(PARAM_SETTINGS);
        if (param != null) {
            JSONObject o = new JSONObject(param);
            Iterator<String> keys = o.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                Object value = o.get(key);
                // Other JSON values, such as a number with a fraction, an array, a nested object
                // or null, are dropped without error.
                if (value instanceof String || value instanceof Boolean || value instanceof Integer) {
                    settings.put(key, value);
                }
            }
        }

        // putAll overwrites a key already held from an earlier parse not followed by reset.
        mConnections.addAll(connections);
        mSettings.putAll(settings);
    }

    public boolean hasParsedSettings() {
        return !mConnections.isEmpty() || !mSettings.isEmpty();
    }

    /**
     * HTML listing the connections (name and URL) and the settings (key = value) of the link.
     */
    public String getImportConfirmationBody(Context ctx) {
        // Names, URLs, keys and values are HTML-escaped, so a name containing markup shows as
        // text.
        StringBuilder sb = new StringBuilder();
        if (!mConnections.isEmpty()) {
            sb.append("<b>Connections</b><br>");
            for (Connection c : mConnections) {
                sb.append(TextUtils.htmlEncode(c.name)).append(": ").append(TextUtils.htmlEncode(c.url)).append("<br>");
            }
        }
        if (!mSettings.isEmpty()) {
            sb.append("<b>Settings</b><br>");
            for (Map.Entry<String, Object> e : mSettings.entrySet()) {
                sb.append(TextUtils.htmlEncode(e.getKey())).append(" = ")
                        .append(TextUtils.htmlEncode(String.valueOf(e.getValue()))).append("<br>");
            }
        }
        return sb.toString();
    }

    /**
     * A connection replaces the saved one of the same name. It stays active only while fewer than
     * 3 others are.
     */
    public void importSettings(Context ctx) {
        mImportedConnections.clear();
        for (Connection c : mConnections) {
            // Matched by name: the first saved row with that name lends its id, so save() writes
            // over that row instead of adding a second one.
            List<Connection> same = Connection.find(Connection.class, "name=?", c.name);
            boolean wasActive = false;
            if (!same.isEmpty()) {
                c.setId(same.get(0).getId());
                wasActive = same.get(0).active;
            }
            // Example: with three rows already active, an incoming active connection whose saved
            // row wasn't active is saved inactive; one replacing an active row leaves the count
            // unchanged and stays active. Rows saved earlier in this loop are counted too.
            if (c.active && !wasActive && Connection.count(Connection.class, "active=?", new String[]{"1"}) >= 3) {
                c.active = false;
            }
            c.save();
            mImportedConnections.add(c.name);
        }

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
        Map<String, ?> current = prefs.getAll();
        // A changed value for any of these keys sets the restart flag.
        String[] restartKeys = new String[]{
                ctx.getString(R.string.pref_devopts_key),
                ctx.getString(R.string.pref_opengl_key),
                ctx.getString(R.string.pref_horizon_key),
                ctx.getString(R.string.camera_api_key),
                ctx.getString(R.string.pref_foreground_service_key),
                ctx.getString(R.string.usb_camera_key),
                ctx.getString(R.string.radio_mode_key)};
        SharedPreferences.Editor editor = prefs.edit();
        mImportedSettings.clear();
        for (Map.Entry<String, Object> e : mSettings.entrySet()) {
            String key = e.getKey();
            Object value = e.getValue();
            // The storage-folder key is neither written nor counted.
            if (!isExported(ctx, key)) {
                continue;
            }
            // The preference type follows the JSON type; parseDeepLink kept only booleans, ints
            // and strings, so the last branch always has a String.
            if (value instanceof Boolean) {
                editor.putBoolean(key, (Boolean) value);
            } else if (value instanceof Integer) {
                editor.putInt(key, (Integer) value);
            } else {
                editor.putString(key, (String) value);
            }
            mImportedSettings.add(key);
            for (String restartKey : restartKeys) {
                // A restart is needed only when the value differs from the stored one: stored true
                // and imported true changes nothing, while a key never stored compares against
                // null and differs. An int 1 against a stored string "1" also differs.
                if (restartKey.equals(key) && !value.equals(current.get(key))) {
                    mNeedRestart = true;
                }
            }
        }
        // Written at once: the launcher picks its capture screen from these right after.
        editor.commit();
    }

    /**
     * Drops the stored camera, video size, fps range and exposure when the camera they refer to
     * (the stored one, else the first) does not offer them, so the defaults apply.
     */
    public void updateCameraParameters(Context ctx) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
        List<CameraInfo> cameras = CameraManager.getCameraList(ctx, SettingsUtils.isUsingCamera2(ctx));
        String camKey = ctx.getString(R.string.cam_key);
        String sizeKey = ctx.getString(R.string.video_size_key);
        String fpsMinKey = ctx.getString(R.string.fps_range_min_key);
        String fpsMaxKey = ctx.getString(R.string.fps_range_max_key);
        String exposureKey = ctx.getString(R.string.pref_exposure_compensation_key);

        String camId = prefs.getString(camKey, null);
        // With no stored camera the first one is used; a stored id that matches no listed camera
        // leaves camera null.
        CameraInfo camera = (camId == null && !cameras.isEmpty()) ? cameras.get(0) : null;
        for (CameraInfo info : cameras) {
            // Only top-level ids are compared; physical cameras nested in a logical one aren't
            // searched.
            if (info.cameraId.equals(camId)) {
                camera = info;
            }
        }

        SharedPreferences.Editor editor = prefs.edit();
        if (camera == null) {
            // Example: a stored id "5" on a device with cameras "0" and "1" removes all five
            // camera preferences.
            editor.remove(camKey).remove(sizeKey).remove(fpsMinKey).remove(fpsMaxKey).remove(exposureKey);
        } else {
            // The size preference is an index into recordSizes: with 10 sizes, "9" stays while
            // "10" or "abc" goes; with no sizes the range 0..-1 rejects any stored value.
            if (!inRange(prefs.getString(sizeKey, null), 0, camera.recordSizes.length - 1)) {
                editor.remove(sizeKey);
            }
            // Exposure is stored as a whole number of compensation steps and must lie within the
            // camera's min..max.
            if (!inRange(prefs.getString(exposureKey, null), camera.minExposure, camera.maxExposure)) {
                editor.remove(exposureKey);
            }
            // The fps pair is dropped only if at least one bound is stored and the pair
            // SettingsUtils.fpsRange builds is not among the camera's ranges.
            if ((prefs.contains(fpsMinKey) || prefs.contains(fpsMaxKey))
                    && !Arrays.asList(camera.fpsRanges).contains(SettingsUtils.fpsRange(ctx))) {
                editor.remove(fpsMinKey).remove(fpsMaxKey);
            }
        }
        // apply writes in the background, unlike the commit in importSettings.
        editor.apply();
    }

    /**
     * True for an unset value too: nothing to drop.
     */
    private static boolean inRange(String value, int min, int max) {
        if (value == null) {
            return true;
        }
        try {
            int i = Integer.parseInt(value);
            return i >= min && i <= max;
        } catch (NumberFormatException e) {
            // A value that isn't a whole number counts as out of range, so it is dropped.
            return false;
        }
    }

    /**
     * Stays true after an import that changed a restart key, until reset.
     */
    public boolean needRestart() {
        return mNeedRestart;
    }

    /**
     * Plain text; empty when nothing was imported. Settings updateCameraParameters dropped are not
     * counted.
     */
    public String getImportResultBody(Context ctx, boolean withRestartNote) {
        StringBuilder sb = new StringBuilder();
        if (!mImportedConnections.isEmpty()) {
            sb.append("Connections imported: ").append(TextUtils.join(", ", mImportedConnections)).append('\n');
        }
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
        int importedSettings = 0;
        for (String key : mImportedSettings) {
            // Counts imported keys still present when this runs. Example: four keys imported and
            // one later removed gives "Settings imported: 3".
            if (prefs.contains(key)) {
                ++importedSettings;
            }
        }
        if (importedSettings > 0) {
            sb.append("Settings imported: ").append(importedSettings).append('\n');
        }
        if (withRestartNote && mNeedRestart) {
            sb.append("The app closes to apply the new settings; start it again.");
        }
        // trim drops the trailing newline, leaving an empty string when nothing was imported and
        // no note applies.
        return sb.toString().trim();
    }

    /**
     * The link for every saved connection and the default preferences of the types above.
     */
    public String makeDeepLink(Context ctx) {
        // Starts from the same prefix isDeepLinkUrl checks, so a link made here passes that check.
        Uri.Builder builder = Uri.parse(SCHEME + "://" + ctx.getString(R.string.deep_link_set_url)).buildUpon();
        // One conn parameter per saved connection, ordered by name.
        for (Connection c : Connection.listAll(Connection.class, "name ASC")) {
            Map<String, Object> o = new LinkedHashMap<>();
            o.put("name", c.name);
            o.put("url", c.url);
            o.put("mode", c.mode);
            o.put("auth", c.auth);
            // Null strings go out as empty ones, which is also what parseDeepLink's optString
            // gives for a missing key.
            o.put("username", c.username == null ? "" : c.username);
            o.put("password", c.password == null ? "" : c.password);
            o.put("passphrase", c.passphrase == null ? "" : c.passphrase);
            o.put("streamid", c.streamid == null ? "" : c.streamid);
            o.put("latency", c.latency);
            o.put("maxbw", c.maxbw);
            o.put("pbkeylen", c.pbkeylen);
            o.put("ristprofile", c.ristProfile);
            o.put("active", c.active);
            builder.appendQueryParameter(PARAM_CONN, new JSONObject(o).toString());
        }

        // A TreeMap sorts the keys, so the same preferences always give the same link text.
        Map<String, Object> settings = new TreeMap<>();
        for (Map.Entry<String, ?> e : PreferenceManager.getDefaultSharedPreferences(ctx).getAll().entrySet()) {
            Object value = e.getValue();
            // Only the three types parseDeepLink accepts; float, long and string-set preferences
            // are left out.
            if (isExported(ctx, e.getKey()) && (value instanceof String || value instanceof Boolean || value instanceof Integer)) {
                settings.put(e.getKey(), value);
            }
        }
        // The settings parameter is added even when there are none, as an empty JSON object.
        builder.appendQueryParameter(PARAM_SETTINGS, new JSONObject(settings).toString());
        return builder.build().toString();
    }

    /**
     * The picked storage folder is a grant of this device only.
     */
    private static boolean isExported(Context ctx, String key) {
        return !ctx.getString(R.string.saf_uri_key).equals(key);
    }
}
