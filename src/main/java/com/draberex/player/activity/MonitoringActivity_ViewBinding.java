/*
 * Binds MonitoringActivity's webView field to the WebView with id webView, failing at once if it
 * is missing or of another type; unbind clears it.
 */
package com.draberex.player.activity;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draberex.player.R;

public class MonitoringActivity_ViewBinding implements Unbinder {
  private MonitoringActivity target;

  @UiThread
  public MonitoringActivity_ViewBinding(MonitoringActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MonitoringActivity_ViewBinding(MonitoringActivity target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
  }

  /**
   * A second call throws, because the first call sets target to null.
   */
  @Override
  @CallSuper
  public void unbind() {
    MonitoringActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
  }
}
