/*
 * Holds one chat message as Gson builds it from JSON; the two getters give the sender's full name
 * and the message text for display.
 */
package com.draberex.player.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of a chat or live-chat message.
 */
public class Comment {
    @SerializedName("comment_id")
    @Expose
    String commentId;
    @SerializedName("channel_id")
    @Expose
    String channelId;
    @SerializedName("fullname")
    @Expose
    String fullname;
    @SerializedName("comment")
    @Expose
    String comment;
    /**
     * Kept as the server's string; nothing here parses it as a date.
     */
    @SerializedName("created_at")
    @Expose
    String createdAt;

    public String getFullname() {
        return fullname;
    }

    public String getComment() {
        return comment;
    }
}
