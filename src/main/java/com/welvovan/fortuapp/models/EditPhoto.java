/*
 * Holds a photo's id and URL, read from the JSON keys Photoid and PhotoURL; each stays null when
 * its key is absent.
 */
package com.welvovan.fortuapp.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EditPhoto {
    @SerializedName("Photoid")
    @Expose
    public String photoId;
    @SerializedName("PhotoURL")
    @Expose
    public String photoUrl;

}
