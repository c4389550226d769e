/*
 * Response for a profile lookup; JSON "data" is stored in the field named userProfile.
 */
package com.welvovan.fortuapp.models.responses;

import com.welvovan.fortuapp.framework.BaseResponse;
import com.welvovan.fortuapp.models.UserProfile;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetProfileResponse extends BaseResponse {

    @SerializedName("data")
    @Expose
    public UserProfile userProfile;
}
