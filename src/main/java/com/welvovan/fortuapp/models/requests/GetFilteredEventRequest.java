/*
 * Request body for a filtered event search, built with the empty constructor and then setters.
 * Interest, age bounds, radius, filter type, page and sort order are ints, the coordinates are
 * doubles, and the dates and category id are Strings. Because primitives cannot be null, an unset
 * numeric field is always sent as 0, while unset strings are left out under Gson's default
 * settings.
 */
package com.welvovan.fortuapp.models.requests;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetFilteredEventRequest {
    @SerializedName("Accesstoken")
    @Expose
    private String accessToken;
    public String getAccessToken() {
        return accessToken;
    }
    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }
    /**
     * Sent under the key Intrestedin while the field and its accessors use interestedIn, so
     * renaming the field leaves the wire key unchanged.
     */
    @SerializedName("Intrestedin")
    @Expose
    private int interestedIn;
    public int getInterestedIn() {
        return interestedIn;
    }
    public void setInterestedIn(int interestedIn) {
        this.interestedIn = interestedIn;
    }
    /**
     * An upper bound sent as a plain int. If it is never set it goes out as 0, so a request
     * holding only minAge 18 sends MinAge 18 and MaxAge 0.
     */
    @SerializedName("MaxAge")
    @Expose
    private int maxAge;
    public int getMaxAge() {
        return maxAge;
    }
    public void setMaxAge(int maxAge) {
        this.maxAge = maxAge;
    }
    @SerializedName("MinAge")
    @Expose
    private int minAge;
    public int getMinAge() {
        return minAge;
    }
    public void setMinAge(int minAge) {
        this.minAge = minAge;
    }
    /**
     * An int radius that is sent as 0 when unset; any unit is not stated here.
     */
    @SerializedName("Radius")
    @Expose
    private int radius;
    public int getRadius() {
        return radius;
    }
    public void setRadius(int radius) {
        this.radius = radius;
    }
    /**
     * The field is filterType but the JSON key is Filter.
     */
    @SerializedName("Filter")
    @Expose
    private int filterType;
    public int getFilterType() {
        return filterType;
    }
    public void setFilterType(int filterType) {
        this.filterType = filterType;
    }
    @SerializedName("Latitude")
    @Expose
    private double latitude;
    public double getLatitude() {
        return latitude;
    }
    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }
    /**
     * The JSON key is spelt exactly Logitude, matching FeedsRequest and CreatePostRequest.
     */
    @SerializedName("Logitude")
    @Expose
    private double longitude;
    public double getLongitude() {
        return longitude;
    }
    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
    /**
     * Sent under StartDateTime; the field and its accessors are named startDate.
     */
    @SerializedName("StartDateTime")
    @Expose
    private String startDate;
    public String getStartDate() {
        return startDate;
    }
    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }
    @SerializedName("EndDateTime")
    @Expose
    private String endDate;
    public String getEndDate() {
        return endDate;
    }
    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }
    /**
     * Declared here but paired with the accessors at the end of the class. Left unset, it sends
     * PageNo 0.
     */
    @SerializedName("PageNo")
    @Expose
    private int pageNo;
    @SerializedName("SortOrder")
    @Expose
    private int sortOrder;
    public int getSortOrder() {
        return sortOrder;
    }
    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }
    /**
     * The field and its accessors say catId, but the JSON key is CategoryId; a null value is
     * omitted.
     */
    @SerializedName("CategoryId")
    @Expose
    private String catId;
    public String getCatId() {
        return catId;
    }
    public void setCatId(String catId) {
        this.catId = catId;
    }
    public int getPageNo() {
        return pageNo;
    }
    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

}
