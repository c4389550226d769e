/*
 * Request body for setting a favorite flag on a date, sending the token, date id and favorite
 * value.
 */
package com.welvovan.fortuapp.models.requests;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UpdateFavoriteRequest {

    @SerializedName("Accesstoken")
    @Expose
    public String accessToken;

    @SerializedName("DateId")
    @Expose
    public String dateId;

    /**
     * A String, sent unchanged under "Favorite"; the value format is left to the caller.
     */
    @SerializedName("Favorite")
    @Expose
    public String favorite;

    public UpdateFavoriteRequest(String accessToken, String dateId, String favorite) {
        this.accessToken = accessToken;
        this.dateId = dateId;
        this.favorite = favorite;
    }

    public UpdateFavoriteRequest() {
    }
}
