/*
 * Request body recording an action on a shown profile: token, profile id and an integer action
 * code.
 */
package com.welvovan.fortuapp.models.requests;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UpdateProfilePlayRequest {

    @SerializedName("Accesstoken")
    @Expose
    public String accessToken;

    @SerializedName("ProfileId")
    @Expose
    public String profileId;

    /**
     * Passed through as given; the no-argument constructor leaves it 0.
     */
    @SerializedName("Action")
    @Expose
    public int action;

    public UpdateProfilePlayRequest() {
    }

    public UpdateProfilePlayRequest(String accessToken, String id, int action) {
        this.accessToken = accessToken;
        this.profileId = id;
        this.action = action;
    }
}
