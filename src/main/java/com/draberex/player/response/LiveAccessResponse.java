package com.draberex.player.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * getLiveAccess's answer. On success the message carries the stored live key; on refusal wa and
 * text name the chat number and the text that asks for access.
 */
public class LiveAccessResponse extends BaseResponse {
    @SerializedName("wa")
    @Expose
    String wa;
    @SerializedName("text")
    @Expose
    String text;

    public String getWa() {
        return wa;
    }

    public String getText() {
        return text;
    }
}
