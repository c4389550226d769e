/*
 * Response wrapper whose "data" key holds a ChatUserListArray with the chat users.
 */
package com.welvovan.fortuapp.models.responses;

import com.welvovan.fortuapp.framework.BaseResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetChatUserListResponse extends BaseResponse {

    @SerializedName("data")
    @Expose
    public ChatUserListArray data;
}
