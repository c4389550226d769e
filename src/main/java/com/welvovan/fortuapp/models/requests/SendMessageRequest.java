/*
 * Request body for sending a chat message: token, message text and user id.
 */
package com.welvovan.fortuapp.models.requests;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SendMessageRequest {

    @SerializedName("Accesstoken")
    @Expose
    public String accessToken;

    @SerializedName("Message")
    @Expose
    public String message;

    @SerializedName("UserId")
    @Expose
    public String userId;

    /**
     * Both trailing parameters are Strings; swapping message and userId compiles but sends the
     * text as the id.
     */
    public SendMessageRequest(String accessToken, String message, String userId) {
        this.accessToken = accessToken;
        this.message = message;
        this.userId = userId;
    }

    public SendMessageRequest() {
    }
}
