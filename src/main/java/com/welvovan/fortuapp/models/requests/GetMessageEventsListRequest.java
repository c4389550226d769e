/*
 * Request body that Gson turns into JSON for a paged message-events query, sending the token under
 * "Accesstoken" and the page under "PageNo".
 */
package com.welvovan.fortuapp.models.requests;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetMessageEventsListRequest {

    @SerializedName("Accesstoken")
    @Expose
    public String accessToken;

    @SerializedName("PageNo")
    @Expose
    public int pageNo;

    public GetMessageEventsListRequest(String accessToken, int pageNo) {
        this.accessToken = accessToken;
        this.pageNo = pageNo;
    }

    /**
     * Leaves accessToken null and pageNo 0 until the public fields are assigned directly.
     */
    public GetMessageEventsListRequest() {
    }
}
