package com.draberex.player.streamer.preference;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands values from one settings screen to the next within the process, e.g. the id of the
 * connection to edit under "edited_connection".
 */
public final class DataHolder {
    private static final DataHolder sInstance = new DataHolder();

    private final Map<String, Object> mData = new HashMap<>();

    public static DataHolder getInstance() {
        return sInstance;
    }

    public void put(String key, Object value) {
        mData.put(key, value);
    }

    public Object get(String key) {
        return mData.get(key);
    }
}
