/*
 * Request body for reporting a user, sending the token, the reported user's id, a chosen option
 * code and a free-text message.
 */
package com.welvovan.fortuapp.models.requests;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReportUserRequest {

    @SerializedName("Accesstoken")
    @Expose
    public String accessToken;

    /**
     * Java name userId, JSON key "ReportUserId".
     */
    @SerializedName("ReportUserId")
    @Expose
    public String userId;

    /**
     * Plain int, so the no-argument constructor leaves it 0 rather than absent.
     */
    @SerializedName("OptionId")
    @Expose
    public int optionId;

    @SerializedName("Message")
    @Expose
    public String message;

    public ReportUserRequest(String accessToken, String userId, int optionId, String msg) {
        this.accessToken = accessToken;
        this.userId = userId;
        this.optionId = optionId;
        this.message = msg;
    }

    public ReportUserRequest() {
    }
}
