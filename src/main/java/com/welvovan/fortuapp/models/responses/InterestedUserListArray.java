package com.welvovan.fortuapp.models.responses;

import com.welvovan.fortuapp.models.InterestedDateData;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Nested "data" payload for interested users: totalCount plus one list of InterestedDateData.
 */
public class InterestedUserListArray {
    @SerializedName("totalCount")
    @Expose
    public int totalCount;

    @SerializedName("data")
    @Expose
    public ArrayList<InterestedDateData> data;

}
