/*
 * Request body for a paged notification list, carrying the access token under "Accesstoken" and
 * the page number under "PageNo".
 */
package com.welvovan.fortuapp.models.requests;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetNotificationListRequest {

    @SerializedName("Accesstoken")
    @Expose
    public String accessToken;

    @SerializedName("PageNo")
    @Expose
    public int pageNo;

    public GetNotificationListRequest(String accessToken, int pageNo) {

        this.accessToken = accessToken;
        this.pageNo = pageNo;
    }

    /**
     * Leaves accessToken null and pageNo 0 until the fields are set by hand.
     */
    public GetNotificationListRequest() {
    }
}
