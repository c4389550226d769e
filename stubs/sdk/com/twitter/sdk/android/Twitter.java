package com.twitter.sdk.android;

import com.twitter.sdk.android.core.TwitterAuthConfig;

import io.fabric.sdk.android.Kit;

/**
 * Stand-in for Twitter Kit's Twitter kit, made with the app's key and secret.
 */
public class Twitter extends Kit {

    public Twitter(TwitterAuthConfig authConfig) {
    }
}
