package com.welvovan.fortuapp.models.requests;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body for marking a message read. The eventId field goes out under the key "MsgId".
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
    public String eventId;

    /**
     * Sets only the token and "MsgId", so notificationId stays null.
     */
    public MarkMessageReadRequest(String accessToken, String eventId) {
        this.accessToken = accessToken;
        this.eventId = eventId;
    }

    /**
     * Sets the token and notificationId. The eventId parameter is not stored.
     */
    public MarkMessageReadRequest(String accessToken, String notificationId, String eventId) {
        this.accessToken = accessToken;
        this.notificationId = notificationId;
    }

    public MarkMessageReadRequest() {
    }
}
