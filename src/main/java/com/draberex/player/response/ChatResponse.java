package com.draberex.player.response;

import com.draberex.player.model.Comment;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The status and the chat messages of a keycode.
 */
public class ChatResponse extends BaseResponse {
    @SerializedName("data")
    @Expose
    List<Comment> chatList;

    public List<Comment> getChatList() {
        return chatList;
    }
}
