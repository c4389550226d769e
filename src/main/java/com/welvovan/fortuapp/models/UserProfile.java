/*
 * Holds a single image URL read from the JSON key Image.
 */
package com.welvovan.fortuapp.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserProfile {
    @SerializedName("Image")
    @Expose
    public String imageUrl;
}
