/*
 * Adds the list of electricity conditions, read from the data key, to the success flag and message
 * every answer carries.
 */
package com.draberex.player.response;

import com.draberex.player.model.ElectricityCondition;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The status and the electricity conditions of a phone number.
 */
public class ElectricityConditionResponse extends BaseResponse {
    @SerializedName("data")
    @Expose
    List<ElectricityCondition> electricityConditionList;

    /**
     * Null when the answer has no data key.
     */
    public List<ElectricityCondition> getElectricityConditionList() {
        return electricityConditionList;
    }
}
