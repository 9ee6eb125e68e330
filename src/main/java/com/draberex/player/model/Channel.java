/*
 * Holds one channel as Gson reads it from the channel list JSON, keyed by the snake_case names in
 * the annotations; callers use the getters for the id, display name, stream URL and image.
 */
package com.draberex.player.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of a TV or radio channel, as the channel lists return it.
 */
public class Channel {
    /**
     * A key absent from the JSON leaves its field null, so each getter here can return null.
     */
    @SerializedName("channel_id")
    @Expose
    String channelId;
    @SerializedName("channel_name")
    @Expose
    String channelName;
    @SerializedName("channel_type")
    @Expose
    String channelType;
    @SerializedName("channel_group_id")
    @Expose
    String channelGroupId;
    @SerializedName("channel_url")
    @Expose
    String channelUrl;
    @SerializedName("channel_image")
    @Expose
    String channelImage;

    public String getChannelId() {
        return channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getChannelUrl() {
        return channelUrl;
    }

    public String getChannelImage() {
        return channelImage;
    }
}
