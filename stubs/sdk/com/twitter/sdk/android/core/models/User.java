/*
 * Keeps five of Twitter Kit's User fields; Twitter's model has many more.
 */
package com.twitter.sdk.android.core.models;

import com.google.gson.annotations.SerializedName;

/**
 * Stand-in for Twitter Kit's User model: the fields the app shows, under Twitter's JSON keys.
 */
public class User {

    @SerializedName("id")
    public final long id;

    @SerializedName("name")
    public final String name;

    @SerializedName("screen_name")
    public final String screenName;

    @SerializedName("description")
    public final String description;

    @SerializedName("profile_image_url")
    public final String profileImageUrl;

    public User(long id, String name, String screenName, String description, String profileImageUrl) {
        this.id = id;
        this.name = name;
        this.screenName = screenName;
        this.description = description;
        this.profileImageUrl = profileImageUrl;
    }
}
