/*
 * Nested "data" payload for notifications: a list of NotificationData and the integer totalCount.
 */
package com.welvovan.fortuapp.models.responses;

import com.welvovan.fortuapp.models.NotificationData;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class NotificationListArray {

    @SerializedName("data")
    @Expose
    public ArrayList<NotificationData> data;

    @SerializedName("totalCount")
    @Expose
    public int totalCount;
}
