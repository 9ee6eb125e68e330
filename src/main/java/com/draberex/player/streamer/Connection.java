package com.draberex.player.streamer;

import com.orm.SugarRecord;

/**
 * A saved stream target. Sugar keeps one row per connection; booleans are stored as 1/0, so
 * active ones are found with "active=?" and "1". At most 3 are active at a time.
 */
public class Connection extends SugarRecord {
    public String name;
    public String url;
    public String username;
    public String password;
    public String passphrase;
    public String streamid;
    public boolean active;
    // Position in the wizard's mode list: 0 audio and video, 1 video only, 2 audio only.
    public int mode;
    // Ordinal of Streamer.AUTH.
    public int auth;
    public int pbkeylen = 16;
    // Milliseconds.
    public int latency = 2000;
    // Zero means no limit.
    public int maxbw;
    // 0 simple, 1 main, 2 advanced.
    public int ristProfile;

    public Connection() {
    }

    public Connection(String name, String url) {
        this.name = name;
        this.url = url;
    }

    @Override
    public String toString() {
        return "Connection{id=" + getId() + ", name=" + name + ", url=" + url + ", active=" + active
                + ", mode=" + mode + ", auth=" + auth + ", latency=" + latency + ", maxbw=" + maxbw + "}";
    }
}
