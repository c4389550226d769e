/*
 * Response for the message-events list, parsing the "data" object into a SendMessage.
 */
package com.welvovan.fortuapp.models.responses;

import com.welvovan.fortuapp.framework.BaseResponse;
import com.welvovan.fortuapp.models.SendMessage;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetMessageEventListResponse extends BaseResponse {

    @SerializedName("data")
    @Expose
    public SendMessage data;
}
