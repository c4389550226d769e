/*
 * Response to sending a message, with "data" parsed into a SendMessage.
 */
package com.welvovan.fortuapp.models.responses;

import com.welvovan.fortuapp.framework.BaseResponse;
import com.welvovan.fortuapp.models.SendMessage;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SendMessageResponse extends BaseResponse {

    @SerializedName("data")
    @Expose
    public SendMessage data;
}
