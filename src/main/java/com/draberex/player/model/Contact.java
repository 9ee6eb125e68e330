package com.draberex.player.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of a phone contact attached to a channel.
 */
public class Contact {
    @SerializedName("contact_id")
    @Expose
    String contactId;
    @SerializedName("channel_id")
    @Expose
    String channelId;
    @SerializedName("phone_number")
    @Expose
    String phoneNumber;
}
