/*
 * Request body carrying an access token, an event id, a user id and an int approval value, written
 * under the keys Accesstoken, EventId, UserId and Approved.
 */
package com.welvovan.fortuapp.models.requests;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ApproveDateRequest {
    @SerializedName("Accesstoken")
    @Expose
    public String accessToken;
    @SerializedName("EventId")
    @Expose
    public String dateId;
    @SerializedName("UserId")
    @Expose
    public String userId;
    /**
     * Sent as a JSON number; the no-argument constructor leaves it at 0.
     */
    @SerializedName("Approved")
    @Expose
    public int approved;

    public ApproveDateRequest(String accessToken, String dateId, String userId, int approved) {
        this.accessToken = accessToken;
        this.dateId = dateId;
        this.userId = userId;
        this.approved = approved;
    }

    public ApproveDateRequest() {
    }
}
