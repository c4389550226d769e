package com.welvovan.fortuapp.models.requests;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body for marking a message read. The messageId field goes out under the key "MsgId".
 */
public class MarkMessageReadRequest {

    @SerializedName("Accesstoken")
    @Expose
    public String accessToken;

    @SerializedName("NotificationId")
    @Expose
    public String notificationId;

    @SerializedName("MsgId")
    @Expose
    public String messageId;

    /**
     * Sets only the token and "MsgId", so notificationId stays null.
     */
    public MarkMessageReadRequest(String accessToken, String messageId) {
        this.accessToken = accessToken;
        this.messageId = messageId;
    }

    /**
     * Sets the token and notificationId. The messageId parameter is not stored.
     */
    public MarkMessageReadRequest(String accessToken, String notificationId, String messageId) {
        this.accessToken = accessToken;
        this.notificationId = notificationId;
    }

    public MarkMessageReadRequest() {
    }
}
