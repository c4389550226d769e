/*
 * Represents one image by id, URL and a profile-image flag. Gson fills it from JSON, and it moves
 * between Android components as a Parcelable. writeToParcel and the Parcel constructor must agree
 * on field order, and CREATOR rebuilds instances through that constructor.
 */
package com.welvovan.fortuapp.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserFBImages implements Parcelable{

    /**
     * Android reads this static CREATOR when unparcelling; newArray only allocates, so every slot
     * starts null.
     */
    public static final Creator<UserFBImages> CREATOR = new Creator<UserFBImages>() {
        @Override
        public UserFBImages createFromParcel(Parcel in) {
            return new UserFBImages(in);
        }

        @Override
        public UserFBImages[] newArray(int size) {
            return new UserFBImages[size];
        }
    };
    @SerializedName("ImageId")
    @Expose
    public String imageId;
    @SerializedName("Url")
    @Expose
    public String imageUrl;
    @SerializedName("ProfileImage")
    @Expose
    public boolean isProfileImage;

    /**
     * A client-side flag with no Gson annotations; it starts false.
     */
    public boolean isLoading = false;







    /**
     * Leaves every field at its default so the fields can be filled afterwards.
     */
    public UserFBImages() {

    }

    /**
     * Reads fields in the same order writeToParcel writes them. isProfileImage and isLoading are not
     * parcelled, so they come back false.
     */
    protected UserFBImages(Parcel in) {
        imageId = in.readString();
        imageUrl = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Writes imageId first, then imageUrl; the Parcel constructor must read them in this same
        // order or the two values swap.
        parcel.writeString(imageId);
        parcel.writeString(imageUrl);
    }

    /**
     * Sets only the URL; imageId stays null and both flags stay false.
     */
    public UserFBImages( String imgUrl) {
        this.imageUrl = imgUrl;

    }
}
