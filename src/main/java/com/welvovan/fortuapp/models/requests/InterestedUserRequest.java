/*
 * Request body for a paged list of users linked to one event, sending the access token, event id
 * and page number.
 */
package com.welvovan.fortuapp.models.requests;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class InterestedUserRequest {

    @SerializedName("Accesstoken")
    @Expose
    public String accessToken;

    /**
     * Named dateId in Java but written to JSON as "EventId".
     */
    @SerializedName("EventId")
    @Expose
    public String dateId;

    @SerializedName("PageNo")
    @Expose
    public int pageNo;

    public InterestedUserRequest(String accessToken, String dateId, int pageNo) {
        this.accessToken = accessToken;
        this.dateId = dateId;
        this.pageNo = pageNo;
    }

    public InterestedUserRequest() {

    }
}
