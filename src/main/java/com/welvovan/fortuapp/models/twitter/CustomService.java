/*
 * Declares Retrofit calls for a followers-list GET and a direct-message POST; every argument is
 * sent as a URL query parameter, and Retrofit leaves out any argument passed as null.
 */
package com.welvovan.fortuapp.models.twitter;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface CustomService
{
    // expects parameters after ? in url
    @GET("/1.1/followers/list.json")
    Call<Follower> show(@Query("user_id") Long userId, @Query("screen_name") String screenName, @Query("skip_status") Boolean skipStatus, @Query("include_user_entities") Boolean includeUserEntities,  @Query("count") Integer count);

    @POST("/1.1/direct_messages/new.json")
    Call<TwitterSendMessageResponse> sendMessage(@Query("user_id") Long userId, @Query("screen_name") String screenName, @Query("text") String text);


}
