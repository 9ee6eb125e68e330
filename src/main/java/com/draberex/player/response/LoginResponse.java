package com.draberex.player.response;

import com.draberex.player.model.YoutvUser;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * getDataUser's answer: the status and the user's record.
 */
public class LoginResponse extends BaseResponse {
    @SerializedName("user")
    @Expose
    YoutvUser user;

    public YoutvUser getUser() {
        return user;
    }
}
