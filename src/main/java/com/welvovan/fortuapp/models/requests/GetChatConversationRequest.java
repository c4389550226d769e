package com.welvovan.fortuapp.models.requests;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Conversation request in which the "UserId" JSON key holds the value passed in as eventId.
 */
public class GetChatConversationRequest {
    @SerializedName("Accesstoken")
    @Expose
    public String accessToken;
    @SerializedName("PageNo")
    @Expose
    public int pageNo;
    @SerializedName("UserId")
    @Expose
    public String eventId;

    /**
     * The second argument ends up serialized as "UserId".
     */
    public GetChatConversationRequest(String accessToken, String eventId, int pageNo) {
        this.accessToken = accessToken;
        this.pageNo = pageNo;
        this.eventId = eventId;
    }

    public GetChatConversationRequest() {
    }
}
