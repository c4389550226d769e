/*
 * Plugs into Retrofit as a converter factory. Responses with a String return type come through
 * unparsed, and any other return type is left to the factories after this one. Every request body
 * is serialized by the Gson given.
 */
package com.welvovan.fortuapp.utils;

import com.google.gson.Gson;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Sends request bodies as JSON made by the given Gson, and hands back response bodies as the raw
 * String, which NetworkCall unwraps itself.
 */
public class ToStringConverterFactory extends Converter.Factory {
    /**
     * Sent as the Content-Type of each request body.
     */
    private static final MediaType MEDIA_TYPE = MediaType.parse("application/json");

    private final Gson gson;

    public ToStringConverterFactory(Gson gson) {
        this.gson = gson;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        if (String.class.equals(type)) {
            return new Converter<ResponseBody, String>() {
                @Override
                public String convert(ResponseBody value) throws java.io.IOException {
                    // string() reads the whole body into memory and closes it.
                    return value.string();
                }
            };
        }
        // null tells Retrofit that this factory does not handle the type, so Retrofit tries the
        // next factory.
        return null;
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        // Accepts every body type, so factories registered after this one never convert request
        // bodies.
        return new Converter<Object, RequestBody>() {
            @Override
            public RequestBody convert(Object value) {
                return RequestBody.create(MEDIA_TYPE, gson.toJson(value));
            }
        };
    }
}
