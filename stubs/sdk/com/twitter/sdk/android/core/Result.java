package com.twitter.sdk.android.core;

import retrofit2.Response;

/**
 * Stand-in for Twitter Kit's Result: the data of a call, with its HTTP response (null for a
 * sign-in).
 */
public class Result<T> {

    public final T data;
    public final Response response;

    public Result(T data, Response response) {
        this.data = data;
        this.response = response;
    }
}
