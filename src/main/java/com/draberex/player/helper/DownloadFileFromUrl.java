/*
 * Hands a URL to the system DownloadManager from an AsyncTask while a progress dialog covers the
 * screen. The dialog is built in the constructor, shown in onPreExecute and dismissed in
 * onPostExecute once the download has been enqueued, not once it completes. The enqueue id is then
 * passed as a string to the optional AsyncResponse.
 */
package com.draberex.player.helper;

import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

public class DownloadFileFromUrl extends AsyncTask<String, Integer, String> {
    private ProgressDialog mPDialog;
    private Context mContext;
    private String sPath;
    AsyncResponse asyncResponse;

    public DownloadFileFromUrl(Context mContext, String sPath, AsyncResponse asyncResponse) {
        this.asyncResponse = asyncResponse;

        this.mContext = mContext;
        this.sPath = sPath;
        this.mPDialog = new ProgressDialog(mContext);

        this.mPDialog.setMessage(Constants.DEFAULT_LOADING_MESSAGE);
        this.mPDialog.setIndeterminate(true);
        this.mPDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        this.mPDialog.setCancelable(false);

        // If the dialog is canceled, the task is canceled with interruption allowed, and AsyncTask
        // then calls onCancelled instead of onPostExecute, so no callback runs.
        this.mPDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                cancel(true);
            }
        });

        Log.i("DownloadTask", "Constructor done");
    }

    /**
     * This constructor leaves asyncResponse null, so onPostExecute skips the callback and the
     * enqueue id is dropped.
     */
    public DownloadFileFromUrl(Context mContext, String sPath) {
        this.mContext = mContext;
        this.sPath = sPath;
        this.mPDialog = new ProgressDialog(mContext);

        this.mPDialog.setMessage(Constants.DEFAULT_LOADING_MESSAGE);
        this.mPDialog.setIndeterminate(true);
        this.mPDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        this.mPDialog.setCancelable(false);

        this.mPDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                cancel(true);
            }
        });

        Log.i("DownloadTask", "Constructor done");
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        mPDialog.show();
    }

    @Override
    protected String doInBackground(String... sUrl) {
        // Only the first URL is used; extra arguments are ignored, and a call with no arguments
        // throws ArrayIndexOutOfBoundsException.
        String fileName = Utility.getFileNameFromString(sUrl[0]);
        DownloadManager downloadmanager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(sUrl[0]);
        long reference;
        DownloadManager.Request request = new DownloadManager.Request(uri);

        request.setTitle(fileName);
        // The notification stays visible during and after the download, and the file lands in the
        // public Downloads directory under fileName.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
        // enqueue returns at once with the download's id, and the transfer continues in the system
        // service after this task ends.
        reference = downloadmanager.enqueue(request);

        return String.valueOf(reference);
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        Log.d("ptg", "onProgressUpdate: " + values[0]);
        mPDialog.setIndeterminate(false);
        mPDialog.setMax(100);
        mPDialog.setProgress(values[0]);
    }

    @Override
    protected void onPostExecute(String sResult) {
        super.onPostExecute(sResult);
        mPDialog.dismiss();
        if (asyncResponse != null) {
            asyncResponse.processFinish(sResult);
        }
    }
}
