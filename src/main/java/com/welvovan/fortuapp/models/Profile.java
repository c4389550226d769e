/*
 * Holds the signed-in user's profile. Gson reads and writes every field under its SerializedName
 * key, both for the sign-in reply and for the copy kept in the preferences. Changing a key would
 * therefore stop profiles already stored from being read back. Setters exist only for editable
 * fields; userId, accesstoken, image, email, universityYear and intrestedin can only be read.
 */
package com.welvovan.fortuapp.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the signed-in user, as SignIn returns it. It is kept in the preferences as JSON;
 * dobInMillis is filled on the device only.
 */
public class Profile {
    @SerializedName("UserId")
    @Expose
    private String userId;
    @SerializedName("Accesstoken")
    @Expose
    private String accesstoken;
    @SerializedName("Image")
    @Expose
    private String image;
    @SerializedName("Firstname")
    @Expose
    private String firstname;
    @SerializedName("Lastname")
    @Expose
    private String lastname;
    @SerializedName("Email")
    @Expose
    private String email;
    /**
     * Gender is a string here, while EditProfileRequest sends it as an int, so it has to be
     * converted when that request is built.
     */
    @SerializedName("Gender")
    @Expose
    private String gender;
    /**
     * The date of birth is kept as the server's string. dobInMillis is a separate string, and
     * nothing in this class keeps the two in step.
     */
    @SerializedName("DOB")
    @Expose
    private String dOB;
    /**
     * Because it has its own key, this field is written into the stored JSON and read back with
     * the rest, even though only the device fills it.
     */
    @SerializedName("DobInMillis")
    @Expose
    private String dobInMillis;
    @SerializedName("Aboutme")
    @Expose
    private String aboutme;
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
    @SerializedName("UniversityYear")
    @Expose
    private String universityYear;
    @SerializedName("Position")
    @Expose
    private String position;
    /**
     * A primitive int, so a stored or received profile without Intrestedin reads as 0.
     */
    @SerializedName("Intrestedin")
    @Expose
    private int intrestedin;

    public String getUserId() {
        return userId;
    }

    public String getAccesstoken() {
        return accesstoken;
    }

    public String getImage() {
        return image;
    }

    public String getFirstname() {
        return firstname;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public String getLastname() {
        return lastname;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    public String getEmail() {
        return email;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getDOB() {
        return dOB;
    }

    public void setDOB(String dOB) {
        this.dOB = dOB;
    }

    public String getDobInMillis() {
        return dobInMillis;
    }

    public void setDobInMillis(String dobInMillis) {
        this.dobInMillis = dobInMillis;
    }

    public String getAboutme() {
        return aboutme;
    }

    public void setAboutme(String aboutme) {
        this.aboutme = aboutme;
    }

    public String getEmployer() {
        return employer;
    }

    public void setEmployer(String employer) {
        this.employer = employer;
    }

    public String getEmployerId() {
        return employerId;
    }

    public void setEmployerId(String employerId) {
        this.employerId = employerId;
    }

    public String getUniversity() {
        return university;
    }

    public void setUniversity(String university) {
        this.university = university;
    }

    public String getUniversityId() {
        return universityId;
    }

    public void setUniversityId(String universityId) {
        this.universityId = universityId;
    }

    public String getUniversityYear() {
        return universityYear;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public int getIntrestedin() {
        return intrestedin;
    }
}
