/*
 * Checks the electricity normal conditions screen hosted in ContainerActivity: loading a phone's
 * rows, editing lower and upper bounds, saving them to the backend and reading the saved values
 * back, plus an empty list, a failed save and a failed load. open starts the screen with the same
 * extras the home menu uses and waits for its progress dialog to close. stored reads the backend's
 * copy of a row for the signed-in phone. forgetRows clears the adapter's static rows before each
 * test so one test's edits cannot show up in the next.
 */
package com.draberex.player.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.draberex.player.AppTest;
import com.draberex.player.R;
import com.draberex.player.activity.ContainerActivity;
import com.draberex.player.adapter.ElectricityConditionAdapter;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;

public class SettingNormalConditionFragmentTest extends AppTest {
    /** The adapter's rows are static and outlive a test in the same sandbox. */
    @Before
    public void forgetRows() {
        ElectricityConditionAdapter.dataList = null;
    }

    /** Opens the screen as the home menu does and waits until its request has been answered. */
    private static ContainerActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContainerActivity.class)
                .putExtra("fragment", SettingNormalConditionFragment.class.getName())
                .putExtra("title", "Electricity Normal Conditions");
        ContainerActivity activity = Robolectric.buildActivity(ContainerActivity.class, intent).setup().get();
        // The latest dialog right after setup is the one the screen showed for its request;
        // waiting for it to close means the request has finished, whether it succeeded or failed.
        Dialog progress = ShadowDialog.getLatestDialog();
        waitUntil(() -> !progress.isShowing());
        return activity;
    }

    private static EditText bound(RecyclerView rows, int row, int id) {
        // Only laid-out children are found, so the row must be on screen.
        return rows.getChildAt(row).findViewById(id);
    }

    private JsonObject stored(int row) {
        // Stored rows are keyed by phone number, not customer code, and the lock is held while the
        // row is read.
        synchronized (backend.state()) {
            return backend.state().getAsJsonObject("electricity_conditions")
                    .getAsJsonArray("081234567801").get(row).getAsJsonObject();
        }
    }

    /** A screen tall enough for all three rows. */
    @Test
    @Config(qualifiers = "h1200dp")
    public void editedBoundsReachTheServerAndComeBackBlankOnesAsNull() {
        signIn("101", "081234567801", "KC1001", "1990");
        ContainerActivity activity = open();
        RecyclerView rows = activity.findViewById(R.id.recyclerView);
        // The adapter can be set before the rows are laid out, so the test waits for all three
        // children.
        waitUntil(() -> rows.getChildCount() == 3);
        assertTrue(activity.findViewById(R.id.saveButton).isShown());
        assertEquals("Tegangan R", ((TextView) rows.getChildAt(0).findViewById(R.id.monitoringNameTextView)).getText().toString());
        assertEquals("240", bound(rows, 0, R.id.normalSecondConditionEditText).getText().toString());

        // Row 0 gets a new lower bound, row 1's upper bound is cleared, and row 2's lower bound is
        // a decimal, covering an edit, a blank field and a fraction in one save.
        bound(rows, 0, R.id.normalFirstConditionEditText).setText("210");
        bound(rows, 1, R.id.normalSecondConditionEditText).setText("");
        bound(rows, 2, R.id.normalFirstConditionEditText).setText("0.5");
        activity.findViewById(R.id.saveButton).performClick();
        waitUntil(() -> "Normal conditions saved".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("210", stored(0).get("normal_first_condition").getAsString());
        // Row 0's upper bound was left alone and keeps 240, while the cleared field is stored as
        // JSON null rather than an empty string.
        assertEquals("240", stored(0).get("normal_second_condition").getAsString());
        assertTrue(stored(1).get("normal_second_condition").isJsonNull());
        assertEquals("0.5", stored(2).get("normal_first_condition").getAsString());

        // Reopening reads the saved rows back; row 1's lower bound, 49.5, was never edited, and
        // its cleared upper bound returns as an empty field.
        RecyclerView reloaded = open().findViewById(R.id.recyclerView);
        waitUntil(() -> reloaded.getChildCount() == 3);
        assertEquals("210", bound(reloaded, 0, R.id.normalFirstConditionEditText).getText().toString());
        assertEquals("49.5", bound(reloaded, 1, R.id.normalFirstConditionEditText).getText().toString());
        assertEquals("", bound(reloaded, 1, R.id.normalSecondConditionEditText).getText().toString());
        assertEquals("0.5", bound(reloaded, 2, R.id.normalFirstConditionEditText).getText().toString());
    }

    @Test
    public void aFailedSaveSaysSo() {
        signIn("101", "081234567801", "KC1001", "1990");
        ContainerActivity activity = open();
        waitUntil(() -> ((RecyclerView) activity.findViewById(R.id.recyclerView)).getChildCount() > 0);
        // The rows have loaded before the backend stops, so only the save request fails.
        backend.stop();
        activity.findViewById(R.id.saveButton).performClick();
        waitUntil(() -> "Network Connection Error".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aPhoneWithoutConditionsHasNothingToSave() {
        // This phone has no stored conditions, so the adapter has zero items and the save button
        // stays hidden.
        signIn("102", "081234567802", "KC1002", null);
        ContainerActivity activity = open();
        RecyclerView rows = activity.findViewById(R.id.recyclerView);
        waitUntil(() -> rows.getAdapter() != null);
        assertEquals(0, rows.getAdapter().getItemCount());
        View save = activity.findViewById(R.id.saveButton);
        assertFalse(save.isShown());

        // performClick runs the handler even on a hidden button, and it answers that there is
        // nothing to save.
        save.performClick();
        waitUntil(() -> "Nothing to save".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aFailedLoadLeavesTheScreenEmpty() throws Exception {
        signIn("101", "081234567801", "KC1001", "1990");
        // A ServerSocket on port 0 takes a free port and closes when the block ends, so the base
        // URL points at a local port where nothing listens and the load fails to connect.
        try (ServerSocket socket = new ServerSocket(0)) {
            System.setProperty("player.api.insanpower.url", "http://127.0.0.1:" + socket.getLocalPort() + "/power/api/");
        }
        ContainerActivity activity = open();
        // After a failed load the list never gets an adapter, and neither the list nor the save
        // button is shown.
        assertNull(((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter());
        assertFalse(activity.findViewById(R.id.recyclerView).isShown());
        assertFalse(activity.findViewById(R.id.saveButton).isShown());
    }
}
