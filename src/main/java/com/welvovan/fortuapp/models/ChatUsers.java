/*
 * Describes one chat-list entry: the other user's image, names, block flag and id, plus the latest
 * message's id, text, type, times, sender, status and unread count. Gson maps each field from the
 * capitalised JSON key on its annotation.
 */
package com.welvovan.fortuapp.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ChatUsers {
    @SerializedName("ProfileImage")
    @Expose
    public String profileImage;
    @SerializedName("Firstname")
    @Expose
    public String firstName;
    @SerializedName("Lastname")
    @Expose
    public String lastName;
    @SerializedName("Msg")
    @Expose
    public String message;
    @SerializedName("IsBlocked")
    @Expose
    public boolean isBlocked;
    @SerializedName("UserId")
    @Expose
    public String userId;
    @SerializedName("MsgDatetime")
    @Expose
    public String messageDatetime;
    @SerializedName("MsgType")
    @Expose
    public String messageType;
    @SerializedName("MsgTime")
    @Expose
    public String messageTime;
    @SerializedName("MsgId")
    @Expose
    public String messageId;
    @SerializedName("SenderInfoUserId")
    @Expose
    public String senderUserId;
    @SerializedName("UnreadMsgCount")
    @Expose
    public int unreadCount;
    @SerializedName("MsgStatus")
    @Expose
    public int status;
    public String localURL;
   /**
    * Starts false on every new instance and has no annotations, in the same way as localURL.
    */
   public boolean isUploading = false;
}
