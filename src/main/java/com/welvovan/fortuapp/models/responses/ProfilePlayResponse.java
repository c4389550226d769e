/*
 * Response for the profile feed; the JSON "data" array fills profilePlayList, one ProfilePlay per
 * entry.
 */
package com.welvovan.fortuapp.models.responses;

import com.welvovan.fortuapp.framework.BaseResponse;
import com.welvovan.fortuapp.models.ProfilePlay;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ProfilePlayResponse extends BaseResponse {

    @SerializedName("data")
    @Expose
    public ArrayList<ProfilePlay> profilePlayList;
}
