/*
 * Holds one image's URL and id, read from the JSON keys Url and ImageId.
 */
package com.welvovan.fortuapp.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProfileImages {
    @SerializedName("Url")
    @Expose
    public String url;
    @SerializedName("ImageId")
    @Expose
    public String id;
}
