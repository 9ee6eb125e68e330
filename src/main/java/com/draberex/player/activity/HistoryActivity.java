/*
 * Shows a device's history as a web page whose address is built from the device id and two
 * yyyy-MM-dd dates. onCreate reads the device from the intent, fills both dates with
 * Utility.nowDate() and loads the first page. Tapping a date opens a picker that rewrites that
 * TextView, and the filter button rebuilds the address from the current texts and reloads. The
 * WebView keeps followed links and back-key history inside the activity.
 */
package com.draberex.player.activity;

import android.app.DatePickerDialog;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.draberex.player.R;
import com.draberex.player.helper.Utility;
import com.draberex.player.model.Device;

import java.util.Calendar;

public class HistoryActivity extends BaseActivity {
  /**
   * Tags passed to openCalendar to say which TextView receives the picked date.
   */
  static final String START_DATE = "START_DATE";
  static final String END_DATE = "END_DATE";
  @BindView(R.id.webView)
  WebView webView;
  @BindView(R.id.startDateTextView)
  TextView startDateTextView;
  @BindView(R.id.endDateTextView)
  TextView endDateTextView;
  /**
   * Set only from the intent extra; the rest of the activity assumes it is non-null, which holds
   * because onCreate finishes when the extra is absent.
   */
  Device device;

  @OnClick(R.id.startDateTextView)
  public void startDateTextViewClick(TextView textView) {
    openCalendar(START_DATE);
  }

  @OnClick(R.id.endDateTextView)
  public void endDateTextViewClick(TextView textView) {
    openCalendar(END_DATE);
  }

  @OnClick(R.id.filterButton)
  public void filterButton(Button button) {
    // Dates are read from the TextViews at click time, so picking a date alone does not reload the
    // page.
    String url = "https://portal.example/device/history/" + device.getDeviceId() + "/" + Utility.getText(startDateTextView) + "/" + Utility.getText(endDateTextView);
    webView.loadUrl(url);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_history);
    ButterKnife.bind(this);

    if (getIntent().hasExtra("device")) {
      this.device = getIntent().getParcelableExtra("device");
      getSupportActionBar().setTitle(device.getDeviceName());
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
      startDateTextView.setText(Utility.nowDate());
      endDateTextView.setText(Utility.nowDate());
      setUpWebView();
    } else {
      finish();
    }
  }

  private void setUpWebView() {
    webView.getSettings().setJavaScriptEnabled(true);
    webView.getSettings().setBuiltInZoomControls(true);
    webView.getSettings().setDisplayZoomControls(false);
    webView.getSettings().setDomStorageEnabled(true);
    webView.getSettings().setDatabaseEnabled(true);
    // Only releases older than KitKat get an explicit database path under the app's data
    // directory.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
      webView.getSettings().setDatabasePath("/data/data/" + webView.getContext().getPackageName() + "/databases/");
    }
    String url = "https://portal.example/device/history/" + device.getDeviceId() + "/" + Utility.getText(startDateTextView) + "/" + Utility.getText(endDateTextView);
    webView.loadUrl(url);
    // Loading the link in the same view and returning true keeps navigation inside the WebView
    // instead of handing it to another app.
    webView.setWebViewClient(new WebViewClient() {
      @Override
      public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
      }
    });
    webView.setOnKeyListener(new View.OnKeyListener() {
      @Override
      public boolean onKey(View view, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
          WebView webView = (WebView) view;
          switch (keyCode) {
            // Back steps through web history first; when there is none the event is not consumed,
            // so the activity's own back handling runs.
            case KeyEvent.KEYCODE_BACK:
              if (webView.canGoBack()) {
                webView.goBack();
                return true;
              }
              break;
          }
        }
        return false;
      }
    });
  }

  @Override
  public boolean onSupportNavigateUp() {
    finish();
    return true;
  }

  void openCalendar(final String dateType) {
    DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {
      @Override
      public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
        // monthOfYear is zero-based
        String monthString = String.valueOf(monthOfYear + 1);
        // Zero-padding gives fixed-width parts: monthOfYear 0 and dayOfMonth 9 become 01 and 09.
        if (monthString.length() == 1) {
          monthString = "0" + monthString;
        }

        String dayOfMonthString = String.valueOf(dayOfMonth);
        if (dayOfMonthString.length() == 1) {
          dayOfMonthString = "0" + dayOfMonthString;
        }

        if (dateType.equalsIgnoreCase(START_DATE)) {
          startDateTextView.setText(year + "-" + monthString + "-" + dayOfMonthString);
        } else if (dateType.equalsIgnoreCase(END_DATE)) {
          endDateTextView.setText(year + "-" + monthString + "-" + dayOfMonthString);
        }
      }
    };

    // The picker always opens on today, not on the date already shown in the TextView.
    Calendar calendarNow = Calendar.getInstance();
    int year = calendarNow.get(Calendar.YEAR);
    int month = calendarNow.get(Calendar.MONTH);
    int day = calendarNow.get(Calendar.DAY_OF_MONTH);
    DatePickerDialog datePickerDialog = new DatePickerDialog(this, listener, year, month, day);
    datePickerDialog.show();
  }
}
