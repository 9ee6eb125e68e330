/*
 * Shows the splash layout and schedules the hand-off with a main-looper Handler. Calling finish
 * right after startActivity removes the splash from the back stack, so back from the next screen
 * does not return here.
 */
package com.draberex.player.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.draberex.player.databinding.ActivitySplashScreenBinding;
import com.draberex.player.helper.Constants;

/**
 * The launcher. After Constants.SPLASH_TIME_OUT ms it opens LoginActivity, which forwards an
 * authorized session.
 */
public class SplashScreenActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ActivitySplashScreenBinding.inflate(getLayoutInflater()).getRoot());

        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        }, Constants.SPLASH_TIME_OUT);
    }
}
