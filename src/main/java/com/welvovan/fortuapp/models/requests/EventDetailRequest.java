/*
 * Request body asking for one event's details by id, sent with the access token under the keys
 * Accesstoken and EventId.
 */
package com.welvovan.fortuapp.models.requests;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EventDetailRequest {
    @SerializedName("Accesstoken")
    @Expose
    public String accessToken;
    @SerializedName("EventId")
    @Expose
    public String eventId;

    public EventDetailRequest() {
    }

    public EventDetailRequest(String accessToken, String eventId) {
        this.accessToken = accessToken;
        this.eventId = eventId;
    }
}
