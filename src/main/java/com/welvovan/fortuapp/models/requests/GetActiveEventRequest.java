/*
 * Request body for one page of a user's active events, sent under the keys Accesstoken, PageNo and
 * UserId.
 */
package com.welvovan.fortuapp.models.requests;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetActiveEventRequest {
    @SerializedName("Accesstoken")
    @Expose
    public String accessToken;
    @SerializedName("PageNo")
    @Expose
    public int pageNo;
    @SerializedName("UserId")
    @Expose
    public String userId;

    public GetActiveEventRequest() {
    }

    /**
     * The user id comes before the page number in the arguments, so the same call shape as the
     * other paged requests puts different meanings in its slots.
     */
    public GetActiveEventRequest(String accessToken, String userId, int pageNo) {
        this.accessToken = accessToken;
        this.userId = userId;
        this.pageNo = pageNo;
    }
}
