/*
 * Request body for inviting one user to an event, sending the access token, the event id and the
 * user id.
 */
package com.welvovan.fortuapp.models.requests;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class InviteForEventRequest {

    @SerializedName("Accesstoken")
    @Expose
    public String accessToken;

    /**
     * Named dateId in Java but serialized as "EventId", so the JSON key and the field name differ.
     */
    @SerializedName("EventId")
    @Expose
    public String dateId;

    @SerializedName("UserId")
    @Expose
    public String userId;

    public InviteForEventRequest(String accessToken, String dateId, String userId) {

        this.accessToken = accessToken;
        this.dateId = dateId;
        this.userId = userId;
    }

    public InviteForEventRequest() {

    }
}
