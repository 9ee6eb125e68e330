package com.draberex.player.response;

import com.draberex.player.model.YoutvUser;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The streaming server's getDataUser answer: the status and the stream user.
 */
public class YoutvLoginResponse extends BaseResponse {
    @SerializedName("user")
    @Expose
    YoutvUser user;

    public YoutvUser getUser() {
        return user;
    }
}
