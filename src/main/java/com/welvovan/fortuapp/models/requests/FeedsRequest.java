/*
 * Request body for a paged, filtered feed, built with the empty constructor and then setters. It
 * covers the token, page number, category, coordinates, filter, interest, radius, age bounds, sort
 * order and date range. Every value is a String, so numeric inputs reach the server as JSON
 * strings. Fields left unset stay null and, under Gson's default settings, are omitted from the
 * JSON.
 */
package com.welvovan.fortuapp.models.requests;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FeedsRequest {

    @SerializedName("Accesstoken")
    @Expose
    private String accesstoken;
    /**
     * The page number is kept as a String, for example "2", unlike the int page numbers in the
     * other request classes.
     */
    @SerializedName("PageNo")
    @Expose
    private String pageNo;
    @SerializedName("CategoryId")
    @Expose
    private String categoryId;
    /**
     * The JSON key is spelt exactly Logitude, and both the getter and the setter use the same
     * spelling.
     */
    @SerializedName("Logitude")
    @Expose
    private String logitude;

    @SerializedName("Filter")
    @Expose
    private String filter;

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    /**
     * Latitude is kept as a String. A caller that formats a double, for example
     * String.valueOf(48.1), sends "48.1" as text.
     */
    @SerializedName("Latitude")
    @Expose
    private String latitude;

    public String getIntrestedin() {
        return intrestedin;
    }

    public void setIntrestedin(String intrestedin) {
        this.intrestedin = intrestedin;
    }

    public String getRadius() {
        return radius;
    }

    public void setRadius(String radius) {
        this.radius = radius;
    }

    public String getMaxAge() {
        return maxAge;
    }

    public void setMaxAge(String maxAge) {
        this.maxAge = maxAge;
    }

    public String getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(String sortOrder) {
        this.sortOrder = sortOrder;
    }

    public String getStartDateTime() {
        return startDateTime;
    }

    public void setStartDateTime(String startDateTime) {
        this.startDateTime = startDateTime;
    }

    /**
     * Sent under the key Intrestedin as a String; the field name follows the same spelling.
     */
    @SerializedName("Intrestedin")
    @Expose
    private String intrestedin;
    @SerializedName("Radius")
    @Expose
    private String radius;
    @SerializedName("MaxAge")
    @Expose
    private String maxAge;
    @SerializedName("SortOrder")
    @Expose
    private String sortOrder;
    @SerializedName("StartDateTime")
    @Expose
    private String startDateTime;

    public String getFilter() {
        return filter;
    }

    public void setFilter(String filter) {
        this.filter = filter;
    }


    public String getLogitude() {
        return logitude;
    }

    public void setLogitude(String logitude) {
        this.logitude = logitude;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public FeedsRequest() {
    }

    public String getPageNo() {
        return pageNo;
    }

    public void setPageNo(String pageNo) {
        this.pageNo = pageNo;
    }

    public String getAccesstoken() {
        return accesstoken;
    }

    public void setAccesstoken(String accesstoken) {
        this.accesstoken = accesstoken;
    }

    public String getMinAge() {
        return minAge;
    }

    public void setMinAge(String minAge) {
        this.minAge = minAge;
    }

    /**
     * Declared apart from maxAge but paired with it as the lower age bound; both travel as
     * strings, for example "18" and "30".
     */
    @SerializedName("MinAge")
    @Expose
    private String minAge;

    public String getEndDateTime() {
        return endDateTime;
    }

    public void setEndDateTime(String endDateTime) {
        this.endDateTime = endDateTime;
    }

    /**
     * Together with startDateTime this bounds the date range; either can be left null, which omits
     * it.
     */
    @SerializedName("EndDateTime")
    @Expose
    private String endDateTime;

}
