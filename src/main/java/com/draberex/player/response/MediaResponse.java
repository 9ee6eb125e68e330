/*
 * Adds the media list, read from the data key, to the success flag and message; each entry is a
 * nested Media object with its own snake_case keys.
 */
package com.draberex.player.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The status and the media of a keycode.
 */
public class MediaResponse extends BaseResponse {
    @SerializedName("data")
    @Expose
    List<Media> mediaList;

    /**
     * Null when the answer has no data key.
     */
    public List<Media> getMediaList() {
        return mediaList;
    }

    /**
     * One media item: a video or picture with its URL, type, date and description.
     */
    public static class Media {
        /**
         * Media is static, so Gson can create each item without an enclosing MediaResponse.
         */
        @SerializedName("media_id")
        @Expose
        String mediaId;
        @SerializedName("title")
        @Expose
        String title;
        @SerializedName("description")
        @Expose
        String description;
        @SerializedName("media_type")
        @Expose
        String mediaType;
        @SerializedName("media_url")
        @Expose
        String mediaUrl;
        @SerializedName("created_at")
        @Expose
        String createdAt;

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        /**
         * media_type is a free string here; nothing limits it to video or picture.
         */
        public String getMediaType() {
            return mediaType;
        }

        public String getMediaUrl() {
            return mediaUrl;
        }

        public String getCreatedAt() {
            return createdAt;
        }
    }
}
