/*
 * Request body naming the user to block or unblock, written with the access token under the keys
 * Accesstoken and BlockedUserId.
 */
package com.welvovan.fortuapp.models.requests;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BlockUserRequest {
    @SerializedName("Accesstoken")
    @Expose
    public String accessToken;
    @SerializedName("BlockedUserId")
    @Expose
    public String userId;
    /**
     * An int sent under the key Block; it is 0 when the empty constructor is used.
     */
    @SerializedName("Block")
    @Expose
    public int blockStatus;

    public BlockUserRequest(String accessToken, String userId, int blockStatus) {
        this.accessToken = accessToken;
        this.userId = userId;
        this.blockStatus = blockStatus;
    }

    public BlockUserRequest() {
    }
}
