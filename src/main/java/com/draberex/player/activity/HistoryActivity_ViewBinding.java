/*
 * Wires HistoryActivity's WebView and two date TextViews to its fields and attaches click
 * listeners that call startDateTextViewClick, endDateTextViewClick and filterButton. The clicked
 * views are kept in private fields so unbind can detach their listeners as well as null the
 * activity's fields. The listeners are DebouncingOnClickListener instances, which ignore a rapid
 * repeat click.
 */
package com.draberex.player.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draberex.player.R;

public class HistoryActivity_ViewBinding implements Unbinder {
  private HistoryActivity target;

  private View startDateTextViewView;

  private View endDateTextViewView;

  private View filterButtonView;

  public HistoryActivity_ViewBinding(HistoryActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must be set
    // before binding.
    this(target, target.getWindow().getDecorView());
  }

  public HistoryActivity_ViewBinding(final HistoryActivity target, View source) {
    this.target = target;

    View view;
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    view = Utils.findRequiredView(source, R.id.startDateTextView, "field 'startDateTextView' and method 'startDateTextViewClick'");
    target.startDateTextView = Utils.castView(view, R.id.startDateTextView, "field 'startDateTextView'", TextView.class);
    startDateTextViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam checks that the clicked view is a TextView before passing it to the handler's
        // parameter.
        target.startDateTextViewClick(Utils.castParam(p0, "doClick", 0, "startDateTextViewClick", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.endDateTextView, "field 'endDateTextView' and method 'endDateTextViewClick'");
    target.endDateTextView = Utils.castView(view, R.id.endDateTextView, "field 'endDateTextView'", TextView.class);
    endDateTextViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.endDateTextViewClick(Utils.castParam(p0, "doClick", 0, "endDateTextViewClick", 0, TextView.class));
      }
    });
    // The filter button has no field in the activity; only its listener is bound, and the view is
    // kept solely so that listener can be removed later.
    view = Utils.findRequiredView(source, R.id.filterButton, "method 'filterButton'");
    filterButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.filterButton(Utils.castParam(p0, "doClick", 0, "filterButton", 0, Button.class));
      }
    });
  }

  @Override
  public void unbind() {
    HistoryActivity target = this.target;
    // A second unbind throws, since the activity reference was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.startDateTextView = null;
    target.endDateTextView = null;

    startDateTextViewView.setOnClickListener(null);
    startDateTextViewView = null;
    endDateTextViewView.setOnClickListener(null);
    endDateTextViewView = null;
    filterButtonView.setOnClickListener(null);
    filterButtonView = null;
  }
}
