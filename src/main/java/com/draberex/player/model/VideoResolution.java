/*
 * Describes one video format and its resolution, with optional bandwidth limits attached later
 * through setters.
 */
package com.draberex.player.model;

public class VideoResolution {
    String format, resolution;
    /**
     * Boxed Integers, so both bandwidth fields stay null until set. The constructor leaves them
     * unset.
     */
    Integer bandwidth, maxbandwidth;

    public VideoResolution(String format, String resolution) {
        this.format = format;
        this.resolution = resolution;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public String getResolution() {
        return resolution;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public Integer getBandwidth() {
        return bandwidth;
    }

    public void setBandwidth(Integer bandwidth) {
        this.bandwidth = bandwidth;
    }

    public Integer getMaxbandwidth() {
        return maxbandwidth;
    }

    public void setMaxbandwidth(Integer maxbandwidth) {
        this.maxbandwidth = maxbandwidth;
    }

    @Override
    public String toString() {
        // Includes format, resolution and bandwidth, but leaves out maxbandwidth.
        return "VideoResolution{" +
                "format='" + format + '\'' +
                ", resolution='" + resolution + '\'' +
                ", bandwidth=" + bandwidth +
                '}';
    }

}
