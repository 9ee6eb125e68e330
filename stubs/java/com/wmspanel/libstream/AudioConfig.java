package com.wmspanel.libstream;

/**
 * Stand-in for the libstream capture and encoding engine (not served by any registry): the sound
 * a streamer is built for.
 */
public class AudioConfig {
    /** A MediaRecorder.AudioSource value. */
    public int audioSource;
    public int sampleRate;
    public int channelCount;
    /** Bits per second. */
    public int bitRate;
}
