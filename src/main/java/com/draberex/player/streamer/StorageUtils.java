package com.draberex.player.streamer;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import androidx.documentfile.provider.DocumentFile;
import androidx.preference.PreferenceManager;

import com.draberex.player.R;

import java.io.File;
import java.io.IOException;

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

    /**
     * Where a new recording or snapshot of that name and MIME type goes: a new document in the
     * folder picked through the storage access framework when there is one, else a file in
     * getDirectory.
     */
    public static Uri newFile(Context context, String name, String mimeType) throws IOException {
        String tree = PreferenceManager.getDefaultSharedPreferences(context)
                .getString(context.getString(R.string.saf_uri_key), null);
        if (tree != null) {
            DocumentFile file = DocumentFile.fromTreeUri(context, Uri.parse(tree)).createFile(mimeType, name);
            if (file == null) {
                throw new IOException("Unable to create " + name + " in " + tree);
            }
            return file.getUri();
        }
        File dir = getDirectory(context);
        if (dir == null || !(dir.isDirectory() || dir.mkdirs())) {
            throw new IOException("No storage for " + name);
        }
        return Uri.fromFile(new File(dir, name));
    }
}
