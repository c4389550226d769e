/*
 * Carries the access token, an int page number and the other user's id under the keys Accesstoken,
 * PageNo and UserId.
 */
package com.welvovan.fortuapp.models.requests;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request for a page of the chat conversation with a user.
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
    public String userId;

    /**
     * Takes userId before pageNo, although the fields declare pageNo first.
     */
    public GetChatConversationRequest(String accessToken, String userId, int pageNo) {
        this.accessToken = accessToken;
        this.pageNo = pageNo;
        this.userId = userId;
    }

    public GetChatConversationRequest() {
    }
}
