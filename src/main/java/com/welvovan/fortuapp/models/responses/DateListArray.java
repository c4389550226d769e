/*
 * Nested "data" payload for event lists: an ArrayList of EventsData plus the integer totalCount.
 */
package com.welvovan.fortuapp.models.responses;

import com.welvovan.fortuapp.models.EventsData;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class DateListArray {

    @SerializedName("data")
    @Expose
    public ArrayList<EventsData> data;

    @SerializedName("totalCount")
    @Expose
    public int totalCount;

}
