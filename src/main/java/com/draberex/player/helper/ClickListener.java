package com.draberex.player.helper;

import android.view.View;

/**
 * Row clicks of the list adapters, with the row's position.
 */
public interface ClickListener {
    void onItemClick(View v, int position);

    void onItemLongClick(View v, int position);
}
