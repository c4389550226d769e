/*
 * Carries the access token and the id of the user whose photos are wanted, which Gson writes under
 * the Accesstoken and UserId keys. Both values are fixed once the constructor sets them.
 */
package com.welvovan.fortuapp.models.requests;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body for fetching a user's photos.
 */
public class GetAllPhotosRequest {
    @SerializedName("Accesstoken")
    @Expose
    private String accessToken;
    @SerializedName("UserId")
    @Expose
    private String userId;

    public GetAllPhotosRequest(String accessToken, String userId) {
        this.accessToken = accessToken;
        this.userId = userId;
    }
}
