package com.twitter.sdk.android.core;

import okhttp3.HttpUrl;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Stand-in for Twitter Kit's TwitterApiClient: makes Retrofit services on the host of the
 * property fortu.base_url (scheme, host and port), where the web service's replacement answers
 * the Twitter API calls; without it, on api.twitter.com.
 */
public class TwitterApiClient {

    private final Retrofit retrofit;

    /**
     * Session unused; Twitter Kit signs requests with it.
     */
    public TwitterApiClient(TwitterSession session) {
        retrofit = new Retrofit.Builder()
                .baseUrl(HttpUrl.parse(System.getProperty("fortu.base_url", "https://api.twitter.com/")).resolve("/"))
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    protected <T> T getService(Class<T> cls) {
        return retrofit.create(cls);
    }
}
