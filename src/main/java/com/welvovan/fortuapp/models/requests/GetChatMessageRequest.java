/*
 * Request body for one page of an event's chat messages, sent under the keys Accesstoken, PageNo
 * and EventId.
 */
package com.welvovan.fortuapp.models.requests;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetChatMessageRequest {
    @SerializedName("Accesstoken")
    @Expose
    public String accessToken;
    @SerializedName("PageNo")
    @Expose
    public int pageNo;
    @SerializedName("EventId")
    @Expose
    public String eventId;

    /**
     * Takes eventId before pageNo; the no-argument form leaves pageNo at 0.
     */
    public GetChatMessageRequest(String accessToken, String eventId, int pageNo) {
        this.accessToken = accessToken;
        this.pageNo = pageNo;
        this.eventId = eventId;
    }

    public GetChatMessageRequest() {
    }
}
