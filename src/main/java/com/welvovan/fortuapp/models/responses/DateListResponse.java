/*
 * Response wrapper whose "data" key is parsed into a DateListArray holding the event list.
 */
package com.welvovan.fortuapp.models.responses;

import com.welvovan.fortuapp.framework.BaseResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DateListResponse extends BaseResponse {

    @SerializedName("data")
    @Expose
    public DateListArray data;
}
