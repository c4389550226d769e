/*
 * Carries a message's text, image URL and id under the JSON keys Msg, ImageUrl and MsgId; each may
 * be null.
 */
package com.welvovan.fortuapp.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SendMessage {
    @SerializedName("Msg")
    @Expose
    public String message;
    @SerializedName("ImageUrl")
    @Expose
    public String imageUrl;
    @SerializedName("MsgId")
    @Expose
    public String messageId;
}
