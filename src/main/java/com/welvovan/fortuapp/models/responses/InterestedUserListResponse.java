/*
 * Response wrapper whose "data" key holds an InterestedUserListArray.
 */
package com.welvovan.fortuapp.models.responses;

import com.welvovan.fortuapp.framework.BaseResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class InterestedUserListResponse extends BaseResponse {

    @SerializedName("data")
    @Expose
    public InterestedUserListArray data;
}
