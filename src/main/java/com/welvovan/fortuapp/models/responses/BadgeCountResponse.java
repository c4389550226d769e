/*
 * Gson target for a response whose "data" object is parsed into BadgeCount, beside the fields
 * inherited from BaseResponse.
 */
package com.welvovan.fortuapp.models.responses;

import com.welvovan.fortuapp.framework.BaseResponse;
import com.welvovan.fortuapp.models.BadgeCount;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BadgeCountResponse extends BaseResponse {

    @SerializedName("data")
    @Expose
    public BadgeCount data;
}
