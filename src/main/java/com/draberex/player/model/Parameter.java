package com.draberex.player.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of a server parameter. Parameter 3 holds the UDP settings as "ip:port:timeout".
 */
public class Parameter {
    @SerializedName("parameter_id")
    @Expose
    String parameterId;
    @SerializedName("parameter_name")
    @Expose
    String parameterName;
    @SerializedName("parameter_value")
    @Expose
    String parameterValue;

    public String getParameterValue() {
        return parameterValue;
    }
}
