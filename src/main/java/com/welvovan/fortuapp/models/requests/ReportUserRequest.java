package com.welvovan.fortuapp.models.requests;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body for reporting a user. The userId field goes out as "ReportUserId".
 */
public class ReportUserRequest {

    @SerializedName("Accesstoken")
    @Expose
    public String accessToken;

    @SerializedName("ReportUserId")
    @Expose
    public String userId;

    /**
     * The blockStatus field is sent under the key "OptionId".
     */
    @SerializedName("OptionId")
    @Expose
    public int blockStatus;

    @SerializedName("Message")
    @Expose
    public String message;

    public ReportUserRequest(String accessToken, String userId, int blockStatus, String msg) {
        this.accessToken = accessToken;
        this.userId = userId;
        this.blockStatus = blockStatus;
        this.message = msg;
    }

    public ReportUserRequest() {
    }
}
