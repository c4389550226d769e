/*
 * Request body for one page of invitations, sent under the keys Accesstoken and PageNo.
 */
package com.welvovan.fortuapp.models.requests;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetInvitationRequest {
    @SerializedName("Accesstoken")
    @Expose
    public String accessToken;
    @SerializedName("PageNo")
    @Expose
    public int pageNo;

    /**
     * pageNo is an int, so the no-argument form sends PageNo 0.
     */
    public GetInvitationRequest(String accessToken, int pageNo) {
        this.accessToken = accessToken;
        this.pageNo = pageNo;
    }

    public GetInvitationRequest() {
    }
}
