/*
 * Reads a profile from the JSON keys gender, first_name, last_name, id, birthday and email into
 * private fields. Only getters expose them, so once parsed the values cannot be changed from
 * outside.
 */
package com.welvovan.fortuapp.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FBProfile {
    @SerializedName("gender")
    @Expose
    private String gender;
    @SerializedName("first_name")
    @Expose
    private String firstname;
    @SerializedName("last_name")
    @Expose
    private String lastname;
    @SerializedName("id")
    @Expose
    private String fbid;
    /**
     * The birthday is kept as the raw string received. No date parsing or format check is done
     * here, so callers get null when the key is missing.
     */
    @SerializedName("birthday")
    @Expose
    private String DOB;
    @SerializedName("email")
    @Expose
    private String email;
    public String getDOB() {
        return DOB;
    }

    public String getEmail(){ return email;}

    public String getGender() {
        return gender;
    }

    public String getLastname() {
        return lastname;
    }

    public String getFirstname() {
        return firstname;
    }

    public String getFbid() {
        return fbid;
    }
}
