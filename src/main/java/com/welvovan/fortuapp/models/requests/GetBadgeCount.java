/*
 * Request body for the badge counts. The access token is private and set only through the
 * constructor, while status is public and starts null.
 */
package com.welvovan.fortuapp.models.requests;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetBadgeCount {
    public GetBadgeCount(String accessToken) {
        this.accessToken = accessToken;
    }

    public GetBadgeCount() {
    }

    @SerializedName("Accesstoken")
    @Expose
    private String accessToken;
    @SerializedName("Status")
    @Expose
    public String status;
}
