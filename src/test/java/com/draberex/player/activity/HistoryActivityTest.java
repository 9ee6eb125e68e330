/*
 * Checks that HistoryActivity titles itself with the intent's device name and loads that device's
 * history page, first with today as both start and end, then with two dates picked in the dialogs;
 * without a device it closes.
 */
package com.draberex.player.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.draberex.player.AppTest;
import com.draberex.player.R;
import com.draberex.player.helper.Utility;
import com.draberex.player.model.Device;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class HistoryActivityTest extends AppTest {
    /**
     * Month is zero-based as in DatePickerDialog, so 0 is January and 11 December.
     */
    private static void pick(TextView field, int year, int month, int day) {
        field.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs what the confirm click queued before the caller goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsTheDeviceHistoryForTheChosenDates() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HistoryActivity.class)
                .putExtra("device", new Device("PM-07", "Panel Utama"));
        HistoryActivity activity = Robolectric.buildActivity(HistoryActivity.class, intent).setup().get();
        WebView webView = activity.findViewById(R.id.webView);
        String today = Utility.nowDate();
        assertEquals("https://portal.example/device/history/PM-07/" + today + "/" + today, shadowOf(webView).getLastLoadedUrl());
        assertEquals("Panel Utama", activity.getSupportActionBar().getTitle());

        // Month 0 day 5 appears as 2024-01-05 and month 11 day 20 as 2024-12-20 in the URL below.
        pick(activity.findViewById(R.id.startDateTextView), 2024, 0, 5);
        pick(activity.findViewById(R.id.endDateTextView), 2024, 11, 20);
        // The new dates reach the page only when the filter button is pressed.
        activity.findViewById(R.id.filterButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("https://portal.example/device/history/PM-07/2024-01-05/2024-12-20", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void closesWithoutADevice() {
        // Setup alone is expected to leave the activity finishing when the intent has no device.
        assertTrue(Robolectric.buildActivity(HistoryActivity.class).setup().get().isFinishing());
    }
}
