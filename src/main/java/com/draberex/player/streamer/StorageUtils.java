package com.draberex.player.streamer;

import android.content.Context;
import android.os.Environment;

import androidx.preference.PreferenceManager;

import com.draberex.player.R;

import java.io.File;

/**
 * Where recordings go.
 */
public final class StorageUtils {
    /**
     * The folder picked in the record settings, else the app's own movies folder (null while
     * external storage is unavailable).
     */
    public static File getDirectory(Context context) {
        String dir = PreferenceManager.getDefaultSharedPreferences(context)
                .getString(context.getString(R.string.pref_custom_dir_key), null);
        return dir != null ? new File(dir) : context.getExternalFilesDir(Environment.DIRECTORY_MOVIES);
    }
}
