package com.draberex.player.response;

import com.draberex.player.model.Notification;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The status and the notifications of a keycode, narrowed by the keyword.
 */
public class NotificationResponse extends BaseResponse {
    @SerializedName("data")
    @Expose
    List<Notification> notificationList;

    public List<Notification> getNotificationList() {
        return notificationList;
    }
}
