package com.draberex.player.response;

import com.draberex.player.model.NotificationCondition;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The status and the notification conditions of a customer.
 */
public class NotificationConditionResponse extends BaseResponse {
    @SerializedName("data")
    @Expose
    List<NotificationCondition> notificationConditionList;
}
