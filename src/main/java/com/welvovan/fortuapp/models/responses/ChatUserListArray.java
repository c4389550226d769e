/*
 * Parsed "data" payload of a chat-user list: one page of ChatUsers, the totalCount and an
 * IsBlocked flag.
 */
package com.welvovan.fortuapp.models.responses;

import com.welvovan.fortuapp.framework.BaseResponse;
import com.welvovan.fortuapp.models.ChatUsers;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Extends BaseResponse, unlike the other list payloads here, so inherited fields are also read
 * from this nested object.
 */
public class ChatUserListArray  extends BaseResponse{
    @SerializedName("totalCount")
    @Expose
    public int totalCount;
    @SerializedName("data")
    @Expose
    public ArrayList<ChatUsers> data;
    @SerializedName("IsBlocked")
    @Expose
    public boolean isBlocked;
}
