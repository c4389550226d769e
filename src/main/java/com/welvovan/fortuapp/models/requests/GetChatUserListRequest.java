/*
 * Request body for one page of the chat user list, sent under the keys Accesstoken and PageNo.
 */
package com.welvovan.fortuapp.models.requests;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetChatUserListRequest {
    @SerializedName("Accesstoken")
    @Expose
    public String accessToken;
    @SerializedName("PageNo")
    @Expose
    public int pageNo;

    /**
     * pageNo is an int, so a new empty instance asks for page 0.
     */
    public GetChatUserListRequest(String accessToken, int pageNo) {
        this.accessToken = accessToken;
        this.pageNo = pageNo;
    }

    public GetChatUserListRequest() {
    }
}
