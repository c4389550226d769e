/*
 * Request body for saving user preferences: an interest setting, an age range, a radius and six
 * notification settings held as strings. Every field is private and filled only by the full
 * constructor, so an instance made with the no-argument constructor carries only zeros and nulls.
 * Gson reads the private fields by reflection, so no getters are needed for serialization;
 * getAccessToken is the only reader.
 */
package com.welvovan.fortuapp.models.requests;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SettingsRequest {

    @SerializedName("Accesstoken")
    @Expose
    private String accessToken;

    /**
     * Serialized under "Intrestedin", which differs from the field name interestedIn.
     */
    @SerializedName("Intrestedin")
    @Expose
    private int interestedIn;

    @SerializedName("PrefMaxAge")
    @Expose
    private int maxAge;

    @SerializedName("PrefMinAge")
    @Expose
    private int minAge;

    /**
     * Sent under "PrefRadious"; no unit or range check is made here.
     */
    @SerializedName("PrefRadious")
    @Expose
    private int radius;

    /**
     * The notification settings are Strings, not booleans, so whatever text the caller passes is
     * sent unchanged.
     */
    @SerializedName("NotificationDateRequest")
    @Expose
    private String notificationDate;

    @SerializedName("NotificationMatches")
    @Expose
    private String notificationMatches;

    @SerializedName("NotificationChat")
    @Expose
    private String notificationChat;

    @SerializedName("NotificationReminder")
    @Expose
    private String notificationReminder;

    @SerializedName("NotificationNewDate")
    @Expose
    private String notificationNewDate;

    @SerializedName("NotificationInvitations")
    @Expose
    private String notificationInvitations;

    public SettingsRequest() {
    }

    /**
     * Parameters follow field order with maxAge before minAge; calling it with 18 then 30 stores
     * maxAge 18 and minAge 30, with no check that the minimum stays below the maximum.
     */
    public SettingsRequest(String accessToken, int interestedIn, int maxAge, int minAge, int radius, String notificationDate, String notificationMatches, String notificationChat, String notificationReminder, String notificationNewDate, String notificationInvitations) {
        this.accessToken = accessToken;
        this.interestedIn = interestedIn;
        this.maxAge = maxAge;
        this.minAge = minAge;
        this.radius = radius;
        this.notificationDate = notificationDate;
        this.notificationMatches = notificationMatches;
        this.notificationChat = notificationChat;
        this.notificationReminder = notificationReminder;
        this.notificationNewDate = notificationNewDate;
        this.notificationInvitations = notificationInvitations;
    }

    /**
     * @return The accessToken
     */
    public String getAccessToken() {
        return accessToken;
    }
}
