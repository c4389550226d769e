/*
 * A Gson request body for sign-up. Each field's @SerializedName gives its JSON key, and @Expose
 * keeps it in the output even when Gson is built to drop fields without that annotation. Callers
 * fill it through the setters and then hand it to the network layer. Only DOB, Fbid and ImageData
 * can be read back. Gson leaves out String fields that are null unless serializeNulls is on, but
 * it always writes the primitive fields, so an unset age, coordinate or interest goes out as 0.
 */
package com.welvovan.fortuapp.models.requests;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Sign-up body: the profile taken from Facebook, the device, its location and the picture as
 * Base64 JPEG.
 */
public class SignUpRequest {
    @SerializedName("DeviceId")
    @Expose
    private String deviceId;
    @SerializedName("DeviceType")
    @Expose
    private String deviceType;
    @SerializedName("Firstname")
    @Expose
    private String firstname;
    @SerializedName("Lastname")
    @Expose
    private String lastname;
    @SerializedName("Email")
    @Expose
    private String email;
    @SerializedName("DOB")
    @Expose
    private String dOB;
    @SerializedName("Gender")
    @Expose
    private String gender;
    @SerializedName("Fbid")
    @Expose
    private String fbid;
    /**
     * A short, so Gson writes it as a plain JSON number, not a string.
     */
    @SerializedName("Intrestedin")
    @Expose
    private short intrestedin;
    @SerializedName("Aboutme")
    @Expose
    private String aboutme;
    @SerializedName("Location")
    @Expose
    private String location;
    @SerializedName("UniversityId")
    @Expose
    private String universityId;
    @SerializedName("University")
    @Expose
    private String university;
    @SerializedName("EmployerId")
    @Expose
    private String employerId;
    @SerializedName("Employer")
    @Expose
    private String employer;
    /**
     * Unlike the String fields, this and PrefMinAge are sent as 0 when never set, because
     * primitives have no null.
     */
    @SerializedName("PrefMaxAge")
    @Expose
    private int prefMaxAge;
    @SerializedName("PrefMinAge")
    @Expose
    private int prefMinAge;
    /**
     * Latitude and Logitude default to 0.0 and are always present in the JSON.
     */
    @SerializedName("Latitude")
    @Expose
    private double latitude;
    /**
     * The key is spelled "Logitude" here, and the receiver reads it by that exact spelling, so a
     * change would also need the server side to change.
     */
    @SerializedName("Logitude")
    @Expose
    private double logitude;
    /**
     * Carries the whole picture as one Base64 string, which can make this the largest field by
     * far.
     */
    @SerializedName("ImageData")
    @Expose
    private String imageData;

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getDOB() {
        return dOB;
    }

    public void setDOB(String dOB) {
        this.dOB = dOB;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getFbid() {
        return fbid;
    }

    public void setFbid(String fbid) {
        this.fbid = fbid;
    }

    public void setIntrestedin(short intrestedin) {
        this.intrestedin = intrestedin;
    }

    public void setAboutme(String aboutme) {
        this.aboutme = aboutme;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setUniversityId(String universityId) {
        this.universityId = universityId;
    }

    public void setUniversity(String university) {
        this.university = university;
    }

    public void setEmployerId(String employerId) {
        this.employerId = employerId;
    }

    public void setEmployer(String employer) {
        this.employer = employer;
    }

    public void setPrefMaxAge(int prefMaxAge) {
        this.prefMaxAge = prefMaxAge;
    }

    public void setPrefMinAge(int prefMinAge) {
        this.prefMinAge = prefMinAge;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLogitude(double logitude) {
        this.logitude = logitude;
    }

    public String getImageData() {
        return imageData;
    }

    public void setImageData(String imageData) {
        this.imageData = imageData;
    }

    /**
     * Leaves out the picture data, which is long.
     */
    @Override
    public String toString() {
        // The device, university, employer, about-me and age-preference fields are also left out,
        // and a null field prints as "null".
        return "SignUpRequest{fbid=" + fbid + ", firstname=" + firstname + ", lastname=" + lastname + ", email=" + email
                + ", DOB=" + dOB + ", gender=" + gender + ", latitude=" + latitude + ", logitude=" + logitude + "}";
    }
}
