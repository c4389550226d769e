/*
 * Response whose "data" array is parsed into an ArrayList of UserFBImages, one element per photo.
 */
package com.welvovan.fortuapp.models.responses;

import com.welvovan.fortuapp.framework.BaseResponse;
import com.welvovan.fortuapp.models.UserFBImages;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GetPhotosResponse extends BaseResponse {

    @SerializedName("data")
    @Expose
    public ArrayList<UserFBImages> data;
}
