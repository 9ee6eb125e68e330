/*
 * Holds one notification as Gson reads it from JSON; the getters give its title, body and creation
 * time for display, null where a key is missing.
 */
package com.draberex.player.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of a notification shown in the notification tab.
 */
public class Notification {
    @SerializedName("notification_id")
    @Expose
    String notificationId;
    @SerializedName("title")
    @Expose
    String title;
    @SerializedName("body")
    @Expose
    String body;
    @SerializedName("created_at")
    @Expose
    String createdAt;

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    /**
     * The raw created_at string, not parsed into a date.
     */
    public String getCreatedAt() {
        return createdAt;
    }
}
