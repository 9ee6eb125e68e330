/*
 * Shows a device's monitoring page in a web view. The Device parcel from the intent supplies both
 * the action bar title and the id appended to the page address. The web view gets JavaScript, DOM
 * storage, database storage and pinch zoom without on-screen zoom buttons before it loads. A key
 * listener turns back into a step back through the page history until none is left, and up in the
 * action bar finishes at once.
 */
package com.draberex.player.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.draberex.player.R;
import com.draberex.player.model.Device;

/**
 * The monitoring page of the device in the "device" extra, in a web view. Without the extra the
 * screen closes.
 */
public class MonitoringActivity extends BaseActivity {
    @BindView(R.id.webView)
    WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_monitoring);
        ButterKnife.bind(this);

        Device device = getIntent().getParcelableExtra("device");
        if (device == null) {
            finish();
            // finish does not end onCreate, so this return keeps the null device from being used
            // below.
            return;
        }
        getSupportActionBar().setTitle(device.getDeviceName());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.loadUrl("https://portal.example/device/monitoring/" + device.getDeviceId());
        // Links open in the web view, and back goes back in its history first.
        webView.setWebViewClient(new WebViewClient());
        webView.setOnKeyListener((view, keyCode, event) -> {
            // Only ACTION_DOWN is consumed, so one press, which also sends an up event, goes back
            // exactly one page.
            if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
                webView.goBack();
                return true;
            }
            return false;
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
