/*
 * Holds the users array of a followers-list response, which Gson fills through the @SerializedName
 * mapping.
 */
package com.welvovan.fortuapp.models.twitter;

import com.google.gson.annotations.SerializedName;
import com.twitter.sdk.android.core.models.User;

import java.util.List;

public  class Follower {

    @SerializedName("users")
    public final List< User > users;

    public Follower(List<User> users) {
        this.users = users;
    }



}
