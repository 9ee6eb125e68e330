package com.draberex.player.streamer.preference;

import android.content.Context;
import android.view.View;

import androidx.preference.CheckBoxPreference;
import androidx.preference.PreferenceViewHolder;

/**
 * A connection row: a tap on the row hands its key to the listener (to open the editor), while the
 * checkbox itself toggles and goes through the usual change listener.
 */
public final class ConnectionPreference extends CheckBoxPreference {
    public interface Listener {
        void onClick(String key);
    }

    private final Listener mListener;

    public ConnectionPreference(Context context, Listener listener) {
        super(context);
        mListener = listener;
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        holder.itemView.setOnClickListener(v -> mListener.onClick(getKey()));
        // The checkbox layout is not clickable by default. Once it is, its own toggle reaches the
        // checked-change listener the superclass has just set on it.
        View checkbox = holder.findViewById(android.R.id.checkbox);
        if (checkbox != null) {
            checkbox.setClickable(true);
        }
    }
}
