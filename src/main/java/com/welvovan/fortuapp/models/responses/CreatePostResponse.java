/*
 * Response for creating a post, mapping the "data" key to a private org.json JSONObject field.
 */
package com.welvovan.fortuapp.models.responses;

import com.welvovan.fortuapp.framework.BaseResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

public class CreatePostResponse extends BaseResponse {

    @SerializedName("data")
    @Expose
    private JSONObject data;

}
