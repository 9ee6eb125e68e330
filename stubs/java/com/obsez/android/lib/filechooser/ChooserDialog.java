/*
 * The builder methods only store the filter, the start folder and the listener. show() builds a
 * new AlertDialog from the current folder each time and calls itself again when a folder is
 * entered. withStartFile and withChosenListener must be called before show.
 */
package com.obsez.android.lib.filechooser;

import android.app.AlertDialog;
import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the file-chooser library's dialog (not served by any registry): a plain chooser
 * that lists the current directory, enters a folder on tap and picks the current folder on OK.
 */
public class ChooserDialog {
    public interface OnChosenListener {
        void onChoosePath(String path, File pathFile);
    }

    private final Context mContext;
    private boolean mDirOnly;
    private boolean mAllowHidden;
    private File mCurrent;
    private OnChosenListener mListener;

    public ChooserDialog(Context context) {
        mContext = context;
    }

    /**
     * With dirOnly false, files are listed too and a tap on one picks it.
     */
    public ChooserDialog withFilter(boolean dirOnly, boolean allowHidden) {
        mDirOnly = dirOnly;
        mAllowHidden = allowHidden;
        return this;
    }

    public ChooserDialog withStartFile(String path) {
        mCurrent = new File(path);
        return this;
    }

    public ChooserDialog withChosenListener(OnChosenListener listener) {
        mListener = listener;
        return this;
    }

    public ChooserDialog build() {
        return this;
    }

    public void show() {
        final List<File> entries = new ArrayList<>();
        File parent = mCurrent.getParentFile();
        if (parent != null) {
            entries.add(parent);
        }
        File[] children = mCurrent.listFiles();
        if (children != null) {
            Arrays.sort(children);
            for (File f : children) {
                if ((f.isDirectory() || !mDirOnly) && (mAllowHidden || !f.getName().startsWith("."))) {
                    entries.add(f);
                }
            }
        }

        String[] names = new String[entries.size()];
        for (int i = 0; i < names.length; ++i) {
            File f = entries.get(i);
            names[i] = f == parent ? ".." : f.isDirectory() ? f.getName() + "/" : f.getName();
        }

        new AlertDialog.Builder(mContext)
                .setTitle(mCurrent.getAbsolutePath())
                .setItems(names, (dialog, which) -> {
                    File picked = entries.get(which);
                    if (picked.isDirectory()) {
                        mCurrent = picked;
                        show();
                    } else {
                        choose(picked);
                    }
                })
                .setPositiveButton(android.R.string.ok, (dialog, which) -> choose(mCurrent))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    private void choose(File file) {
        mListener.onChoosePath(file.getAbsolutePath(), file);
    }
}
