package com.draberex.player.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of a monitored value's notification bounds; sent back whole by updateNotificationCondition.
 */
public class NotificationCondition {
    @SerializedName("notification_condition_id")
    @Expose
    String notificationConditionId;
    @SerializedName("monitoring_name")
    @Expose
    String monitoringName;
    @SerializedName("min")
    @Expose
    String min;
    @SerializedName("max")
    @Expose
    String max;
}
