package com.draberex.player.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * getStreamInfo's answer: the URL the stream is published to.
 */
public class StreamInfoResponse extends BaseResponse {
    @SerializedName("streamurl")
    @Expose
    String streamurl;

    public String getStreamurl() {
        return streamurl;
    }
}
