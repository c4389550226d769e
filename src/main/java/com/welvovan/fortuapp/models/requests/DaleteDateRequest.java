/*
 * Request body naming an event by id, sent with the access token under the keys Accesstoken and
 * EventId.
 */
package com.welvovan.fortuapp.models.requests;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DaleteDateRequest {
    @SerializedName("Accesstoken")
    @Expose
    public String accessToken;
    @SerializedName("EventId")
    @Expose
    public String eventId;

    public DaleteDateRequest(){}
    public DaleteDateRequest(String accessToken, String eventId){
        this.accessToken = accessToken;
        this.eventId = eventId;
    }
}
