/*
 * Carries another user's profile as read by Gson: names, ids, employer, university, birth date,
 * gender, about text, distance, view, pass and select counts, and the user's images. Each field is
 * filled from the JSON key on its annotation, and the Images entries become UserFBImages objects.
 */
package com.welvovan.fortuapp.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ProfilePlay {
    @SerializedName("UserId")
    @Expose
    public String userId;
    @SerializedName("Fbid")
    @Expose
    public String fbId;
    @SerializedName("Firstname")
    @Expose
    public String fName;
    @SerializedName("Lastname")
    @Expose
    public String lName;
    @SerializedName("Employer")
    @Expose
    public String employer;
    @SerializedName("University")
    @Expose
    public String university;
    @SerializedName("DOB")
    @Expose
    public String dob;
    @SerializedName("Gender")
    @Expose
    public String gender;
    @SerializedName("Aboutme")
    @Expose
    public String aboutMe;
    @SerializedName("ImageBaseUrl")
    @Expose
    public String imageBaseUrl;
    /**
     * Starts as an empty list, so a missing Images key leaves an empty list rather than null; an
     * explicit JSON null still replaces it with null.
     */
    @SerializedName("Images")
    @Expose
    public ArrayList<UserFBImages> imageArray = new ArrayList<>();

    /**
     * Distance is parsed as a float, but the three counts below stay strings, so callers must
     * parse them before doing any arithmetic.
     */
    @SerializedName("Distance")
    @Expose
    public float distance;
    @SerializedName("ViewCount")
    @Expose
    public String viewCount;
    @SerializedName("PassCount")
    @Expose
    public String passCount;
    @SerializedName("SelectCount")
    @Expose
    public String selectCount;
}
