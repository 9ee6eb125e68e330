/*
 * Checks that MonitoringActivity loads a monitoring page built from the Device passed in the
 * "device" extra and shows the device's name as the action bar title, and that it finishes
 * straight away when no device is given.
 */
package com.draberex.player.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.draberex.player.AppTest;
import com.draberex.player.R;
import com.draberex.player.model.Device;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class MonitoringActivityTest extends AppTest {
    @Test
    public void showsTheDeviceMonitoringPageOrClosesWithoutADevice() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MonitoringActivity.class)
                .putExtra("device", new Device("PM-07", "Panel Utama"));
        MonitoringActivity activity = Robolectric.buildActivity(MonitoringActivity.class, intent).setup().get();
        // The loaded URL ends with the device id "PM-07".
        assertEquals("https://portal.example/device/monitoring/PM-07", shadowOf(activity.<android.webkit.WebView>findViewById(R.id.webView)).getLastLoadedUrl());
        assertEquals("Panel Utama", activity.getSupportActionBar().getTitle());

        // Built with no intent, so there is no device extra and the activity must already be
        // finishing after setup.
        assertTrue(Robolectric.buildActivity(MonitoringActivity.class).setup().get().isFinishing());
    }
}
