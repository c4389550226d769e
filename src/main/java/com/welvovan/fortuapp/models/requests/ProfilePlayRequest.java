/*
 * Request body for fetching profiles near a location, with latitude and longitude carried as
 * strings rather than numbers.
 */
package com.welvovan.fortuapp.models.requests;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProfilePlayRequest {

    @SerializedName("Accesstoken")
    @Expose
    public String accessToken;

    @SerializedName("Latitude")
    @Expose
    public String latitude;

    /**
     * The JSON key is "Logitude", matching the field's own spelling.
     */
    @SerializedName("Logitude")
    @Expose
    public String logitude;

    /**
     * 0 starts the feed over; a later page gives the profiles after those already given.
     */
    @SerializedName("PageNo")
    @Expose
    public int pageNo;

    public ProfilePlayRequest() {
    }

    /**
     * Takes no page argument, so pageNo stays at its default 0 unless it is assigned afterwards.
     */
    public ProfilePlayRequest(String accessToken, String lat, String longi) {

        this.accessToken = accessToken;
        this.latitude = lat;
        this.logitude = longi;
    }
}
