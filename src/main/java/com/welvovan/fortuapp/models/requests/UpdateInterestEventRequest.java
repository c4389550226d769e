package com.welvovan.fortuapp.models.requests;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body for updating interest in an event. The interested field is sent under the key "Dabble".
 */
public class UpdateInterestEventRequest {

    @SerializedName("Accesstoken")
    @Expose
    public String accessToken;

    @SerializedName("EventId")
    @Expose
    public String dateId;

    @SerializedName("Dabble")
    @Expose
    public String interested;

    public UpdateInterestEventRequest(String accessToken, String dateId, String interested) {

        this.accessToken = accessToken;
        this.dateId = dateId;
        this.interested = interested;
    }

    public UpdateInterestEventRequest() {

    }
}
