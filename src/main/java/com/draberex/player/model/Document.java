/*
 * Holds one archived document as Gson fills it from JSON; any key the server leaves out stays
 * null, and the getters return the fields unchanged.
 */
package com.draberex.player.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of an archived document: its name, description, file URL and picture.
 */
public class Document {
    @SerializedName("document_id")
    @Expose
    String documentId;
    @SerializedName("document_name")
    @Expose
    String documentName;
    @SerializedName("description")
    @Expose
    String description;
    /**
     * Both URLs are plain strings; nothing here checks or resolves them.
     */
    @SerializedName("document_url")
    @Expose
    String documentUrl;
    @SerializedName("image_url")
    @Expose
    String imageUrl;

    public String getDocumentName() {
        return documentName;
    }

    public String getDescription() {
        return description;
    }

    public String getDocumentUrl() {
        return documentUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
