/*
 * Holds a user's profile as parsed by Gson from a JSON response. Annotated fields take snake_case
 * JSON keys such as "user_id", and the rest match the JSON by their own field names. Every value
 * is a string and stays null when its key is absent.
 */
package com.draberex.player.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class YoutvUser {
    @SerializedName("nama_lengkap")
    @Expose
    String namaLengkap;
    @SerializedName("no_hp")
    @Expose
    String noHp;
    String email, streamid, keycode;
    @SerializedName("user_id")
    @Expose
    String userId;
    @SerializedName("secret_key")
    @Expose
    String secretKey;
    /**
     * Only filled from JSON, since it has a getter but no setter.
     */
    @SerializedName("tahun_lahir")
    @Expose
    String tahunLahir;

    public String getNoHp() {
        return noHp;
    }

    public void setNoHp(String noHp) {
        this.noHp = noHp;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getKeycode() {
        return keycode;
    }

    public void setKeycode(String keycode) {
        this.keycode = keycode;
    }

    public String getNamaLengkap() {
        return namaLengkap;
    }

    public void setNamaLengkap(String nama_lengkap) {
        this.namaLengkap = nama_lengkap;
    }

    public String getTahunLahir() {
        return tahunLahir;
    }

    public String getStreamid() {
        return streamid;
    }

    public void setStreamid(String streamid) {
        this.streamid = streamid;
    }

}
