package com.draberex.player.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the visitor count.
 */
public class Visitor {
    @SerializedName("total")
    @Expose
    String total;

    public String getTotal() {
        return total;
    }
}
