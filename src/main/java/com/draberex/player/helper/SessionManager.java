/*
 * Stores the app's session data as key–value pairs in one private preferences file and wraps a few
 * device checks around it. Writes go through one shared editor and are committed synchronously by
 * save, except remove, which applies asynchronously. The authorize, UDP and inbox flags are
 * booleans that read false until set. logout wipes every stored value and then restarts the app at
 * the splash screen.
 */
package com.draberex.player.helper;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.draberex.player.activity.SplashScreenActivity;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class SessionManager {
    public static final String ROLE = "role";
    public static final String CUSTOMER_ID = "customer_id";
    public static final String GURU_ID = "guru_id";
    public static final String EMAIL = "email";
    public static final String SECRET_KEY = "secret_key";
    public static final String NAMA_LENGKAP = "nama_lengkap";
    public static final String USER_ID = "user_id";
    public static final String NO_HP = "no_np";
    public static final String TAHUN_LAHIR = "tahun_lahir";
    public static final String VIDEO_RESOLUTION = "videoResolution";
    public static final String KEYCODE = "keycode";
    public static final String STREAMID = "streamid";
    public static final String STREAMTITLE = "streamtitle";
    public static final String STREAMURL = "streamurl";
    public static final String FIREBASE_TOKEN = "firebase_token";
    public static final String STREAMPRIVATE = "streamprivate";
    public static final String YOUTV_USER_ID = "youtv_user_id";
    public static final String YOUTV_KEYCODE = "youtv_keycode";
    public static final String IS_AVAILABLE_NEW_INBOX = "isAvailableNewInbox";
    public static final String UDP_IP_ADDRESS = "udpIpAddress";
    public static final String UDP_PORT = "udpPort";
    public static final String UDP_TIMEOUT = "udpTimeOut";
    public static final String STB_IP_ADDRESS = "stbIpAddress";
    public static final String WR_CODE_ONLINE_CHAT = "codeOnlineChat";
    public static final String WR_CHAT_ACTIVITY_IN_FOREGROUND = "chatActivityInForeground";
    public static final String CONNECTED_UDP = "isConnectedUdp";
    private static final String VALID = "isValid";
    private Context context;
    /**
     * One editor is created in the constructor and reused by every write, so any staged change is
     * flushed by whichever method commits next.
     */
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;


    public SessionManager(Context context) {
        this.context = context;
        // Mode 0 is MODE_PRIVATE, so the file is readable only by this app.
        preferences = this.context.getSharedPreferences("insanplayer", 0);
        editor = preferences.edit();
    }

    //multiple data
    public void putString(HashMap<String, String> hashMapData) {
        // The explicit iterator lets each entry be removed as it is stored, so the caller's map is
        // empty afterwards.
        Iterator<Map.Entry<String, String>> it = hashMapData.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, String> pair = it.next();
            // A null key or value throws a NullPointerException here, before anything is
            // committed.
            editor.putString(pair.getKey().toString(), pair.getValue().toString());
            it.remove();
        }
        // One commit covers all the entries, so a map of ten pairs costs a single disk write.
        save();
    }

    //single data
    public void putString(String KEY, String VAL) {
        editor.putString(KEY, VAL);
        save();
    }

    public String retrieve(String KEY) {
        // The stored values are looked up in a snapshot of every entry, and a missing key returns
        // null. A key written with putBoolean, such as the authorize flag, fails the cast to
        // String at the return.
        Map<String, String> data = (Map<String, String>) preferences.getAll();
        return data.get(KEY);
    }

    public void remove(String key) {
        // Unlike the other writes, this uses apply. The removal shows at once in memory, but it is
        // written to disk in the background.
        editor.remove(key).apply();
    }

    public void authorize() {
        editor.putBoolean(VALID, true);
        save();

    }

    public boolean isAuthorized() {
        return preferences.getBoolean(VALID, false);
    }

    public void connectedUdp() {
        editor.putBoolean(CONNECTED_UDP, true);
        save();

    }

    public boolean isConnectedUdp() {
        return preferences.getBoolean(CONNECTED_UDP, false);
    }

    public void setAvailableNewInbox(boolean isAvailable) {
        editor.putBoolean(IS_AVAILABLE_NEW_INBOX, isAvailable);
        save();

    }

    public boolean isAvailableNewInbox() {
        return preferences.getBoolean(IS_AVAILABLE_NEW_INBOX, false);
    }

    public boolean isConnected() {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // This is null when the device has no active network, which the null check turns into
        // false.
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
    }


    public void redirect() {
        Intent intent = new Intent(context, SplashScreenActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // NEW_TASK lets a non-Activity context, such as the application context, start the
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void clear() {
        // A clear on the editor is applied before any puts staged in the same commit, so puts made
        // before clear but not yet committed survive it.
        editor.clear();
        save();
    }

    public void logout() {
        // The clear is committed synchronously before redirecting, so the splash screen sees
        // isAuthorized as false.
        clear();
        redirect();
    }

    private boolean save() {
        // Returns whether the write reached storage, though every caller in this class ignores the
        // result.
        return editor.commit();
    }


}
