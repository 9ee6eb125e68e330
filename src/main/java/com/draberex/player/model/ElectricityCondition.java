/*
 * Holds one monitored value with its first and second normal bounds, read from JSON by Gson or
 * built for an update. The bounds are strings throughout, so the setters store whatever text the
 * screen passes.
 */
package com.draberex.player.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of a monitored electricity value with its two normal bounds. The list screen edits
 * the bounds in place; updateElectricityCondition sends the id and both bounds back.
 */
public class ElectricityCondition {
    @SerializedName("electricity_condition_id")
    @Expose
    String electricityConditionId;
    @SerializedName("monitoring_name")
    @Expose
    String monitoringName;
    @SerializedName("normal_first_condition")
    @Expose
    String normalFirstCondition;
    @SerializedName("normal_second_condition")
    @Expose
    String normalSecondCondition;
    @SerializedName("remark")
    @Expose
    String remark;

    /**
     * Sets only the id and the two bounds, which is what an update sends; monitoringName and
     * remark stay null in an object built this way.
     */
    public ElectricityCondition(String electricityConditionId, String normalFirstCondition, String normalSecondCondition) {
        this.electricityConditionId = electricityConditionId;
        this.normalFirstCondition = normalFirstCondition;
        this.normalSecondCondition = normalSecondCondition;
    }

    public String getElectricityConditionId() {
        return electricityConditionId;
    }

    public String getMonitoringName() {
        return monitoringName;
    }

    public String getNormalFirstCondition() {
        return normalFirstCondition;
    }

    /**
     * No check that the text is a number or that the first bound is not above the second; the
     * value goes back to the server as given.
     */
    public void setNormalFirstCondition(String normalFirstCondition) {
        this.normalFirstCondition = normalFirstCondition;
    }

    public String getNormalSecondCondition() {
        return normalSecondCondition;
    }

    public void setNormalSecondCondition(String normalSecondCondition) {
        this.normalSecondCondition = normalSecondCondition;
    }

    public String getRemark() {
        return remark;
    }
}
