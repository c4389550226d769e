/*
 * Response whose "data" object becomes a Profile, private and exposed only through getData.
 */
package com.welvovan.fortuapp.models.responses;

import com.welvovan.fortuapp.framework.BaseResponse;
import com.welvovan.fortuapp.models.Profile;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserDataResponse extends BaseResponse {
    @SerializedName("data")
    @Expose
    private Profile data;

    /**
     * @return The data
     */
    public Profile getData() {
        // Returns the parsed Profile, or null when "data" was missing from the JSON.
        return data;
    }
}
