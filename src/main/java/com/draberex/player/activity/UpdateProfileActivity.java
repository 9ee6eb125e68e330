/*
 * Collects birth year, hobby and gender through view binding and submits them with
 * api.updateProfile. The year is chosen in a number-picker dialog and written into
 * tahunLahirTextView, which then serves as the only source for both the check and the request. The
 * button checks year, then hobby, then gender, and stops at the first gap with a toast. A
 * non-cancelable progress dialog blocks input while the request runs; a success body saves the
 * year and closes the screen, and anything else leaves the form open with a message.
 */
package com.draberex.player.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.NumberPicker;

import com.draberex.player.R;
import com.draberex.player.databinding.ActivityUpdateProfileBinding;
import com.draberex.player.helper.Constants;
import com.draberex.player.helper.Utility;
import com.draberex.player.response.BaseResponse;

import java.util.Calendar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Asks a user with no birth year for birth year, hobby and gender, and sends them to the server.
 * On success the year is stored in the session, so MainActivity stops sending the user here.
 */
public class UpdateProfileActivity extends BaseActivity {

    ActivityUpdateProfileBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityUpdateProfileBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // The first entry stands for "nothing picked yet".
        String[] genders = {Constants.JENIS_KELAMIN, "Laki-laki", "Perempuan"};
        // The submit check treats selected position 0 as no gender chosen, so the placeholder must
        // stay at index 0.
        binding.jenisKelaminSpinner.setAdapter(new ArrayAdapter<>(this, R.layout.simple_spinner_dropdown_item, genders));

        binding.tahunLahirTextView.setOnClickListener(view -> openYearPicker());
        binding.updateProfileButton.setOnClickListener(view -> {
            if (TextUtils.isEmpty(Utility.getText(binding.tahunLahirTextView))) {
                toast("Silahkan pilih tahun lahir");
            } else if (Utility.isEmpty(binding.hobiEditText)) {
                toast("Silahkan isi hobi");
                binding.hobiEditText.requestFocus();
            } else if (binding.jenisKelaminSpinner.getSelectedItemPosition() == 0) {
                toast("Silahkan pilih jenis kelamin");
            } else {
                updateProfile();
            }
        });
    }

    /**
     * Offers the hundred years before the current one and the current one itself: if the current
     * year is Y, the range is Y-100 to Y, 101 values. It opens on the year already picked, or on Y
     * when none is, and only OK writes a value back.
     */
    void openYearPicker() {
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        final NumberPicker yearPicker = new NumberPicker(this);
        yearPicker.setMinValue(thisYear - 100);
        yearPicker.setMaxValue(thisYear);
        String pickedYear = Utility.getText(binding.tahunLahirTextView);
        // parseInt relies on the text holding a number, as the OK button below writes it.
        yearPicker.setValue(TextUtils.isEmpty(pickedYear) ? thisYear : Integer.parseInt(pickedYear));

        new AlertDialog.Builder(this)
                .setTitle("Tahun Lahir")
                .setView(yearPicker)
                .setPositiveButton("OK", (dialog, which) -> binding.tahunLahirTextView.setText(String.valueOf(yearPicker.getValue())))
                .setNegativeButton("Cancel", null)
                .show();
    }

    void updateProfile() {
        showProgressDialog();
        // Read before the call so the callback stores the same year that was sent.
        final String tahunLahir = Utility.getText(binding.tahunLahirTextView);
        // The fourth argument is a fixed app label, and the gender goes as the spinner item's
        // text, not as its position.
        api.updateProfile(sessionManager.retrieve("user_id"), tahunLahir, Utility.getText(binding.hobiEditText), "INSAN_PLAYER",
                binding.jenisKelaminSpinner.getSelectedItem().toString()).enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                dismissProgressDialog();
                BaseResponse baseResponse = response.body();
                // Retrofit leaves the body null for non-2xx responses, which end in the generic
                // network error; a non-null body always shows the server's message, success or
                // not.
                if (baseResponse != null) {
                    toast(baseResponse.getMessage());
                    if (baseResponse.isSuccess()) {
                        sessionManager.putString("tahun_lahir", tahunLahir);
                        finish();
                    }
                } else {
                    toast(Constants.ERROR_NETWORK);
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                // Failure covers no connection and unreadable responses; the dialog is dismissed
                // here too so the form can be used again.
                call.cancel();
                dismissProgressDialog();
                toast(Constants.ERROR_NETWORK);
            }
        });
    }
}
