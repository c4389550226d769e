/*
 * Holds the two counters read from the JSON keys MessageCount and NotificationCount; a key that is
 * absent leaves its int at 0.
 */
package com.welvovan.fortuapp.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BadgeCount {
    @SerializedName("MessageCount")
    @Expose
    public int messageCount;
    @SerializedName("NotificationCount")
    @Expose
    public int notificationCount;
}
