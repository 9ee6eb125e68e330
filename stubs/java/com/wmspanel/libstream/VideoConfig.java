package com.wmspanel.libstream;

/**
 * Stand-in for the libstream capture and encoding engine (not served by any registry): the video
 * a streamer is built for.
 */
public class VideoConfig {
    /** MIME type of the codec, e.g. "video/avc". */
    public String type;
    public Streamer.Size videoSize;
    public int fps;
    /** Seconds. */
    public int keyFrameInterval;
    /** Bits per second. */
    public int bitRate;
}
