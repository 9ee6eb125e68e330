package com.wmspanel.libstream;

/**
 * Stand-in for the libstream capture and encoding engine (not served by any registry): the
 * legacy camera's focus, white balance, antibanding, stabilization and exposure settings.
 */
public class FocusMode {
    /** A Camera.Parameters focus mode. */
    public String focusMode16;
    public String awbMode16;
    public String antibandingMode16;
    public boolean videoStabilizationMode16;
    public int exposureCompensation;
}
