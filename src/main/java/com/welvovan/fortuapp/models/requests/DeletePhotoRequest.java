/*
 * Request body naming one photo by id, sent with the access token under the keys Accesstoken and
 * Photoid.
 */
package com.welvovan.fortuapp.models.requests;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DeletePhotoRequest {
    @SerializedName("Accesstoken")
    @Expose
    private String accessToken;

    @SerializedName("Photoid")
    @Expose
    private String photoId;
    /**
     * The only constructor, so both values must be supplied up front. With private fields and no
     * setters, they cannot change afterwards.
     */
    public DeletePhotoRequest(String accessToken, String photoId) {
        this.accessToken = accessToken;
        this.photoId = photoId;
    }
    public String getPhotoId(){return this.photoId;}
    public String getAccessToken(){return this.accessToken;}
}
