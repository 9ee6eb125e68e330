/*
 * Connects a SettingNormalConditionFragment to its layout. The save view is stored as saveButton
 * and also given a debounced listener that calls saveButtonClick, and the RecyclerView is looked
 * up by id. unbind clears both fields and the listener and may run only once.
 */
package com.draberex.player.fragment;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draberex.player.R;

public class SettingNormalConditionFragment_ViewBinding implements Unbinder {
  private SettingNormalConditionFragment target;

  /**
   * Kept separately so unbind can still remove the listener after the fragment's field is nulled.
   */
  private View view7f09022d;

  public SettingNormalConditionFragment_ViewBinding(final SettingNormalConditionFragment target,
      View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click handler, and castView then checks that the
    // view is a Button.
    view = Utils.findRequiredView(source, R.id.saveButton, "field 'saveButton' and method 'saveButtonClick'");
    target.saveButton = Utils.castView(view, R.id.saveButton, "field 'saveButton'", Button.class);
    view7f09022d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.saveButtonClick(Utils.castParam(clickedView, "doClick", 0, "saveButtonClick", 0, Button.class));
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SettingNormalConditionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.saveButton = null;
    target.recyclerView = null;

    view7f09022d.setOnClickListener(null);
    view7f09022d = null;
  }
}
