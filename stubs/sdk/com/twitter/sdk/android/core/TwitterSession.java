package com.twitter.sdk.android.core;

/**
 * Stand-in for Twitter Kit's TwitterSession: the signed-in Twitter user.
 */
public class TwitterSession {

    private final long userId;

    public TwitterSession(long userId) {
        this.userId = userId;
    }

    public long getUserId() {
        return userId;
    }
}
