package com.wmspanel.libstream;

/**
 * Stand-in for the libstream capture and encoding engine (not served by any registry): what one
 * connection is made with. The stand-in connects to the URI's host and port and sends what the
 * mode carries; the rest is taken and logged.
 */
public class ConnectionConfig {
    public String uri;
    public Streamer.MODE mode = Streamer.MODE.AUDIO_VIDEO;
    public Streamer.AUTH auth = Streamer.AUTH.DEFAULT;
    public String username;
    public String password;
    /** SRT: the passphrase, its key length in bytes, latency in ms, bandwidth limit, stream id. */
    public String passphrase;
    public int pbkeylen;
    public int latency;
    public int maxbw;
    public String streamid;
    /** RIST: 0 simple, 1 main, 2 advanced. */
    public int ristProfile;

    /** The secrets show only as set or not. */
    @Override
    public String toString() {
        return uri + " mode=" + mode + " auth=" + auth + " username=" + username + " password=" + isSet(password)
                + " passphrase=" + isSet(passphrase) + " pbkeylen=" + pbkeylen + " latency=" + latency
                + " maxbw=" + maxbw + " streamid=" + streamid + " ristProfile=" + ristProfile;
    }

    private static String isSet(String secret) {
        return secret == null || secret.isEmpty() ? "none" : "set";
    }
}
