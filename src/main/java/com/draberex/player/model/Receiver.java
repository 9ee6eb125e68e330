/*
 * Holds one channel receiver record as parsed by Gson, with a getter and setter for each of its
 * seven string fields. Each @SerializedName maps a snake_case JSON key, such as "play_url", onto a
 * camelCase field. @Expose has an effect only when the Gson instance is built to exclude
 * unannotated fields, and every field here carries it, so all seven are kept either way. Fields
 * missing from the JSON stay null.
 */
package com.draberex.player.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Receiver {
    @SerializedName("channel_receiver_id")
    @Expose
    String channelReceiverId;
    @SerializedName("receiver_code")
    @Expose
    String receiverCode;
    @SerializedName("channel_id")
    @Expose
    String channelId;
    /**
     * The publish and play sides each pair a URL with its own passphrase, and the two sides are
     * set independently.
     */
    @SerializedName("publish_url")
    @Expose
    String publishUrl;
    @SerializedName("publish_passphrase")
    @Expose
    String publishPassphrase;
    @SerializedName("play_url")
    @Expose
    String playUrl;
    @SerializedName("play_passphrase")
    @Expose
    String playPassphrase;

    public String getChannelReceiverId() {
        return channelReceiverId;
    }

    public void setChannelReceiverId(String channelReceiverId) {
        this.channelReceiverId = channelReceiverId;
    }

    public String getReceiverCode() {
        return receiverCode;
    }

    public void setReceiverCode(String receiverCode) {
        this.receiverCode = receiverCode;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getPublishUrl() {
        return publishUrl;
    }

    public void setPublishUrl(String publishUrl) {
        this.publishUrl = publishUrl;
    }

    public String getPublishPassphrase() {
        return publishPassphrase;
    }

    public void setPublishPassphrase(String publishPassphrase) {
        this.publishPassphrase = publishPassphrase;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public String getPlayPassphrase() {
        return playPassphrase;
    }

    public void setPlayPassphrase(String playPassphrase) {
        this.playPassphrase = playPassphrase;
    }

    @Override
    public String toString() {
        // Lists all seven fields in declaration order, including both passphrases, and prints null
        // for any field that is unset.
        return "Receiver{" +
                "channelReceiverId='" + channelReceiverId + '\'' +
                ", receiverCode='" + receiverCode + '\'' +
                ", channelId='" + channelId + '\'' +
                ", publishUrl='" + publishUrl + '\'' +
                ", publishPassphrase='" + publishPassphrase + '\'' +
                ", playUrl='" + playUrl + '\'' +
                ", playPassphrase='" + playPassphrase + '\'' +
                '}';
    }
}
