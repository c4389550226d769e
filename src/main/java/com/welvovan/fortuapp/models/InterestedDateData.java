/*
 * Holds one user who showed interest in a date, filled by Gson from the UserId, Firstname,
 * Lastname and ImageUrl keys.
 */
package com.welvovan.fortuapp.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of a user who showed interest in a date.
 */
public class InterestedDateData {
    /**
     * Gson writes these private fields directly, without calling the setters, so the keys alone
     * decide what gets filled.
     */
    @SerializedName("UserId")
    @Expose
    private String userId;
    @SerializedName("Firstname")
    @Expose
    private String firstname;
    @SerializedName("Lastname")
    @Expose
    private String lastname;
    @SerializedName("ImageUrl")
    @Expose
    private String imageUrl;

    public String getUserId() {
        return userId;
    }

    public String getFirstname() {
        return firstname;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
