/*
 * Response wrapper whose "data" key holds a NotificationListArray.
 */
package com.welvovan.fortuapp.models.responses;

import com.welvovan.fortuapp.framework.BaseResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NotificationListResponse extends BaseResponse {

    @SerializedName("data")
    @Expose
    public NotificationListArray data;
}
