/*
 * Tests UpdateProfileActivity's checks and a save the server refuses, and provides fill, which
 * MainActivityTest reuses to complete the form. Missing fields are reported in the order year,
 * hobby, gender. A refusal for an unknown user keeps the screen open and stores no year in the
 * session.
 */
package com.draberex.player.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.NumberPicker;

import com.draberex.player.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class UpdateProfileActivityTest extends AppTest {

    /** Fills the form as a user does: the year through its picker dialog, then hobby and gender. */
    static void fill(UpdateProfileActivity form, int year, String hobby, int gender) {
        // A year of 0 or less skips the picker, so a later call can change hobby and gender while
        // keeping the year already chosen.
        if (year > 0) {
            form.binding.tahunLahirTextView.performClick();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            ((NumberPicker) shadowOf(dialog).getView()).setValue(year);
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        form.binding.hobiEditText.setText(hobby);
        // Gender is a spinner position, and position 0 counts as no choice.
        form.binding.jenisKelaminSpinner.setSelection(gender);
    }

    @Test
    public void incompleteOrRefusedSaveStaysWithItsMessage() {
        // User 999 is not on the backend, so a complete form is refused with "User not found".
        signIn("999", "081234567899", "KC9999", null);
        UpdateProfileActivity form = Robolectric.buildActivity(UpdateProfileActivity.class).setup().get();

        form.binding.updateProfileButton.performClick();
        assertEquals("Silahkan pilih tahun lahir", ShadowToast.getTextOfLatestToast());
        fill(form, 1992, "", 0);
        form.binding.updateProfileButton.performClick();
        assertEquals("Silahkan isi hobi", ShadowToast.getTextOfLatestToast());
        // The year is kept from before and the hobby is now filled, so gender 0 is the remaining
        // refusal.
        fill(form, 0, "Membaca", 0);
        form.binding.updateProfileButton.performClick();
        assertEquals("Silahkan pilih jenis kelamin", ShadowToast.getTextOfLatestToast());

        fill(form, 0, "Membaca", 2);
        form.binding.updateProfileButton.performClick();
        // Polls because the refusal comes back from the server after the click returns.
        waitUntil(() -> "User not found".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(form.isFinishing());
        assertNull(session().retrieve("tahun_lahir"));
    }
}
