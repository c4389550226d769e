/*
 * Request body for replacing a photo. It sends the access token, the photo id, the image content
 * as a string and a profile-image value, under the keys Accesstoken, Photoid, ImageData and
 * ProfileImage.
 */
package com.welvovan.fortuapp.models.requests;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EditPhotoRequest {
    @SerializedName("Accesstoken")
    @Expose
    public String accessToken;
    @SerializedName("ProfileImage")
    @Expose
    public String profileImage;
    @SerializedName("Photoid")
    @Expose
    public String photoId;
    /**
     * Image content travels as one JSON string, so its full length sits in the request body.
     */
    @SerializedName("ImageData")
    @Expose
    public String imageData;

    public EditPhotoRequest() {
    }

    /**
     * The arguments come in a different order from the fields: token, photoId, imageData, then
     * profileImage. Callers must follow this order, because all four are Strings and the compiler
     * cannot catch a swap.
     */
    public EditPhotoRequest(String accessToken, String photoId, String imageData, String profileImage) {
        this.accessToken = accessToken;
        this.photoId = photoId;
        this.imageData = imageData;
        this.profileImage = profileImage;
    }

    public String getProfileImage(){return this.profileImage;}
    public String getImageData(){return this.imageData;}
    public String getPhotoId(){return this.photoId;}
    public String getAccessToken(){return this.accessToken;}
}
