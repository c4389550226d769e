/*
 * Builds the body for saving profile edits. Callers fill it through setters, and Gson turns it
 * into JSON under the keys shown. Any string field left unset stays null, and Gson leaves nulls
 * out of its output unless serializeNulls is turned on. The two int fields are always sent.
 */
package com.welvovan.fortuapp.models.requests;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body for saving the user's profile fields.
 */
public class EditProfileRequest {
    @SerializedName("Accesstoken")
    @Expose
    private String accessToken;
    @SerializedName("Aboutme")
    @Expose
    private String aboutMe;
    @SerializedName("Employer")
    @Expose
    private String employer;
    @SerializedName("EmployerId")
    @Expose
    private String employerId;
    @SerializedName("University")
    @Expose
    private String university;
    @SerializedName("UniversityId")
    @Expose
    private String universityId;
    /**
     * UniversityYear can be set here, although Profile only offers a getter for it.
     */
    @SerializedName("UniversityYear")
    @Expose
    private String universityYear;
    /**
     * Sent under the same DOB key as in Profile; the format is whatever string the caller passes
     * in.
     */
    @SerializedName("DOB")
    @Expose
    private String dob;
    @SerializedName("Email")
    @Expose
    private String email;
    @SerializedName("Firstname")
    @Expose
    private String firstName;
    @SerializedName("Lastname")
    @Expose
    private String lastName;
    /**
     * Location has no matching field in Profile.
     */
    @SerializedName("Location")
    @Expose
    private String location;
    @SerializedName("Position")
    @Expose
    private String position;
    /**
     * An int, unlike the string in Profile, so gender must be converted before setGender. Left
     * unset, it goes out as 0 rather than being left out, and the same holds for Intrestedin
     * below.
     */
    @SerializedName("Gender")
    @Expose
    private int gender;
    @SerializedName("Intrestedin")
    @Expose
    private int interestedIn;

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setAboutMe(String aboutMe) {
        this.aboutMe = aboutMe;
    }

    public void setEmployer(String employer) {
        this.employer = employer;
    }

    public void setEmployerId(String employerId) {
        this.employerId = employerId;
    }

    public void setUniversity(String university) {
        this.university = university;
    }

    public void setUniversityId(String universityId) {
        this.universityId = universityId;
    }

    public void setUniversityYear(String universityYear) {
        this.universityYear = universityYear;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setInterestedIn(int interestedIn) {
        this.interestedIn = interestedIn;
    }
}
