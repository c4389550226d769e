/*
 * Request body for creating or updating an event post: title, description, website, start and end
 * times, address parts, category id and coordinates, all in private fields. The long constructor
 * sets everything except eventId, which only setEventId supplies, and the access token is the only
 * value exposed for reading.
 */
package com.welvovan.fortuapp.models.requests;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CreatePostRequest {
    @SerializedName("Accesstoken")
    @Expose
    private String accessToken;
    /**
     * Not set by either constructor. Under Gson's default settings a null field is left out of the
     * JSON, so EventId appears only after setEventId is called.
     */
    @SerializedName("EventId")
    @Expose
    private String eventId;
    @SerializedName("EventTitle")
    @Expose
    private String eventTitle;
    @SerializedName("EventDesc")
    @Expose
    private String eventDesc;
    @SerializedName("EventWebsite")
    @Expose
    private String eventWebsite;
    @SerializedName("StartDatetime")
    @Expose
    private String startDatetime;
    @SerializedName("EndDatetime")
    @Expose
    private String endDatetime;
    @SerializedName("Street")
    @Expose
    private String street;
    @SerializedName("State")
    @Expose
    private String state;
    @SerializedName("City")
    @Expose
    private String city;
    @SerializedName("Country")
    @Expose
    private String country;
    /**
     * Sent under the key CategoryCategoryId; the JSON key, not the field name, decides what the
     * server receives.
     */
    @SerializedName("CategoryCategoryId")
    @Expose
    private String catId;
    /**
     * The JSON key is spelt exactly Logitude, so renaming the field leaves the wire key unchanged.
     */
    @SerializedName("Logitude")
    @Expose
    private double longitude;
    @SerializedName("Latitude")
    @Expose
    private double latitude;


    /**
     * The constructor takes longitude before latitude. For example, passing (…, 12.5, 48.1) stores
     * longitude 12.5 and latitude 48.1, so a caller who swaps the two puts the point in the wrong
     * place.
     */
    public CreatePostRequest(String accessToken, String eventTitle, String eventDesc, String eventWebsite, String startDatetime, String endDatetime, String street, String state, String city, String country, String catId, double longitude, double latitude) {
        this.accessToken = accessToken;
        this.eventTitle = eventTitle;
        this.eventDesc = eventDesc;
        this.eventWebsite = eventWebsite;
        this.startDatetime = startDatetime;
        this.endDatetime = endDatetime;
        this.street = street;
        this.state = state;
        this.city = city;
        this.country = country;
        this.catId = catId;
        this.longitude = longitude;
        this.latitude = latitude;
    }

    public CreatePostRequest() {
    }
    public void setEventId(String eventId){
        this.eventId = eventId;
    }
    /**
     * The only read accessor; the other fields can be read only through serialisation.
     */
    public String getAccessToken(){
        return this.accessToken;
    }
}
