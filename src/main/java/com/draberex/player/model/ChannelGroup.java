package com.draberex.player.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of a channel group; TvFragment shows one tab per group.
 */
public class ChannelGroup {
    @SerializedName("channel_group_id")
    @Expose
    String channelGroupId;
    @SerializedName("channel_group_name")
    @Expose
    String channelGroupName;

    public String getChannelGroupId() {
        return channelGroupId;
    }

    public String getChannelGroupName() {
        return channelGroupName;
    }
}
