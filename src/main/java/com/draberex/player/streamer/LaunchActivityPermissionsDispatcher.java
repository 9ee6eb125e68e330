/*
 * Before LaunchActivity calls a launch method, checks that the activity holds that path's
 * permissions, and requests them if it doesn't. Each path has its own permission array and request
 * code. The activity must pass its permission result to onRequestPermissionsResult, which uses the
 * request code to call back launch, never-ask-again or denied. A result with any other code gets
 * no callback.
 */
package com.draberex.player.streamer;

import android.Manifest;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Asks LaunchActivity's permissions and calls it back: the launch once all are granted, otherwise
 * the denial, or the never-ask-again variant when a denied permission may not be asked again.
 * Below Q storage is asked for too.
 */
final class LaunchActivityPermissionsDispatcher {
    /**
     * The two request codes must differ, because they alone tell the two flows apart when the
     * result comes back.
     */
    private static final int REQUEST_V21 = 0;
    private static final int REQUEST_V29 = 1;
    /**
     * The order matters: neverAskAgain pairs grantResults[i] with permissions[i], so each array
     * must be the one that was requested.
     */
    private static final String[] PERMISSIONS_V21 = {
            Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static final String[] PERMISSIONS_V29 = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};

    static void launchV21WithPermissionCheck(LaunchActivity target) {
        if (hasPermissions(target, PERMISSIONS_V21)) {
            target.launchV21();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSIONS_V21, REQUEST_V21);
        }
    }

    static void launchV29WithPermissionCheck(LaunchActivity target) {
        if (hasPermissions(target, PERMISSIONS_V29)) {
            target.launchV29();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSIONS_V29, REQUEST_V29);
        }
    }

    static void onRequestPermissionsResult(LaunchActivity target, int requestCode, int[] grantResults) {
        if (requestCode == REQUEST_V21) {
            if (allGranted(grantResults)) {
                target.launchV21();
            } else if (neverAskAgain(target, PERMISSIONS_V21, grantResults)) {
                target.onNeverAskAgainV21();
            } else {
                target.onDeniedV21();
            }
        } else if (requestCode == REQUEST_V29) {
            if (allGranted(grantResults)) {
                target.launchV29();
            } else if (neverAskAgain(target, PERMISSIONS_V29, grantResults)) {
                target.onNeverAskAgainV29();
            } else {
                target.onDeniedV29();
            }
        }
    }

    private static boolean hasPermissions(LaunchActivity target, String[] permissions) {
        for (String permission : permissions) {
            // Stops at the first permission that is not held; an empty array would count as all
            // held.
            if (ContextCompat.checkSelfPermission(target, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** An empty result is a cancelled request, so not a grant. */
    private static boolean allGranted(int[] grantResults) {
        if (grantResults.length == 0) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * For example, V21 results {GRANTED, DENIED, GRANTED} test only RECORD_AUDIO's rationale,
     * because granted entries are skipped.
     */
    private static boolean neverAskAgain(LaunchActivity target, String[] permissions, int[] grantResults) {
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED
                    && !ActivityCompat.shouldShowRequestPermissionRationale(target, permissions[i])) {
                return true;
            }
        }
        return false;
    }
}
