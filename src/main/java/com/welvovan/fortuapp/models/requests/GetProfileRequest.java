/*
 * Request body asking for one user's profile, sending the access token and the target user id.
 */
package com.welvovan.fortuapp.models.requests;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetProfileRequest {

    @SerializedName("Accesstoken")
    @Expose
    public String accessToken;

    @SerializedName("UserId")
    @Expose
    public String userId;

    /**
     * The id argument is stored in userId and goes out under the "UserId" key.
     */
    public GetProfileRequest(String accessToken, String id) {
        this.accessToken = accessToken;
        this.userId = id;
    }

    public GetProfileRequest() {
    }
}
