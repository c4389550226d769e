/*
 * Declares the backend's HTTP endpoints for Retrofit, which generates an implementation that turns
 * each call into a POST to a path relative to the base URL it was built with. Every method returns
 * Call<String>, so the response body arrives as a raw string that callers parse themselves, and
 * the converter set on Retrofit must handle String results as well as serialize the request
 * objects. Apart from signIn and the upload, each method fixes the Content-Type header to
 * application/json. The JSON endpoints live under Fortuapi.svc, while the single multipart image
 * upload goes to FileUpload.svc.
 */
package com.welvovan.fortuapp.framework;

import com.welvovan.fortuapp.models.requests.ApproveDateRequest;
import com.welvovan.fortuapp.models.requests.BlockUserRequest;
import com.welvovan.fortuapp.models.requests.CreatePostRequest;
import com.welvovan.fortuapp.models.requests.DaleteDateRequest;
import com.welvovan.fortuapp.models.requests.DeletePhotoRequest;
import com.welvovan.fortuapp.models.requests.EditPhotoRequest;
import com.welvovan.fortuapp.models.requests.EditProfileRequest;
import com.welvovan.fortuapp.models.requests.EventDetailRequest;
import com.welvovan.fortuapp.models.requests.GetActiveEventRequest;
import com.welvovan.fortuapp.models.requests.GetAllPhotosRequest;
import com.welvovan.fortuapp.models.requests.GetBadgeCount;
import com.welvovan.fortuapp.models.requests.GetChatConversationRequest;
import com.welvovan.fortuapp.models.requests.GetChatMessageRequest;
import com.welvovan.fortuapp.models.requests.GetChatUserListRequest;
import com.welvovan.fortuapp.models.requests.GetFilteredEventRequest;
import com.welvovan.fortuapp.models.requests.GetInvitationRequest;
import com.welvovan.fortuapp.models.requests.GetMessageEventsListRequest;
import com.welvovan.fortuapp.models.requests.GetNotificationListRequest;
import com.welvovan.fortuapp.models.requests.GetProfileRequest;
import com.welvovan.fortuapp.models.requests.InterestedUserRequest;
import com.welvovan.fortuapp.models.requests.InviteForEventRequest;
import com.welvovan.fortuapp.models.requests.MarkMessageReadRequest;
import com.welvovan.fortuapp.models.requests.ProfilePlayRequest;
import com.welvovan.fortuapp.models.requests.ReportUserRequest;
import com.welvovan.fortuapp.models.requests.SendMessageRequest;
import com.welvovan.fortuapp.models.requests.SettingsRequest;
import com.welvovan.fortuapp.models.requests.SignInRequest;
import com.welvovan.fortuapp.models.requests.SignUpRequest;
import com.welvovan.fortuapp.models.requests.UpdateFavoriteRequest;
import com.welvovan.fortuapp.models.requests.UpdateInterestEventRequest;
import com.welvovan.fortuapp.models.requests.UpdateProfilePlayRequest;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;

/**
 * Each method pairs one server path with one request class; callers execute or enqueue the
 * returned Call, and a Call can run only once, so sending the same request again needs clone().
 */
public interface FortuServices {

    /**
     * With no Content-Type header declared, the request carries whatever media type the configured
     * converter gives the serialized SignInRequest.
     */
    @POST("Fortuapi.svc/SignIn")
    Call<String> signIn(@Body SignInRequest request);

    /**
     * The fixed header replaces the converter's media type for the body; the GetBadgeCount request
     * type is also sent by getBadgeCount and deactivateAccount, so changing that class affects all
     * three endpoints.
     */
    @Headers("Content-Type: application/json")
    @POST("Fortuapi.svc/Logout")
    Call<String> logoutRequest(@Body GetBadgeCount request);

    @Headers("Content-Type: application/json")
    @POST("Fortuapi.svc/SignUp")
    Call<String> signUp(@Body SignUpRequest request);

    @Headers("Content-Type: application/json")
    @POST("Fortuapi.svc/GetFilteredEvents")
    Call<String> getFilteredEvents(@Body GetFilteredEventRequest request);

    @Headers("Content-Type: application/json")
    @POST("Fortuapi.svc/GetUsersForDate")
    Call<String> getInterestedUserForDate(@Body InterestedUserRequest request);

    @Headers("Content-Type: application/json")
    @POST("Fortuapi.svc/InterestDate")
    Call<String> updateInterestedDate(@Body UpdateInterestEventRequest request);

    @Headers("Content-Type: application/json")
    @POST("Fortuapi.svc/FavoriteDate")
    Call<String> updateFavorite(@Body UpdateFavoriteRequest request);

    /**
     * CreatePostRequest is also the body of editEvent, so fields added for one endpoint are sent
     * to the other as well.
     */
    @Headers("Content-Type: application/json")
    @POST("Fortuapi.svc/PostEvent")
    Call<String> createPost(@Body CreatePostRequest request);

    @Headers("Content-Type: application/json")
    @POST("Fortuapi.svc/GetEventDetails")
    Call<String> getEventDetail(@Body EventDetailRequest request);

    @Headers("Content-Type: application/json")
    @POST("Fortuapi.svc/GetUserActiveEvent")
    Call<String> getActiveDates(@Body GetActiveEventRequest request);

    @Headers("Content-Type: application/json")
    @POST("Fortuapi.svc/ApproveDate")
    Call<String> acceptDateRequest(@Body ApproveDateRequest request);

    @Headers("Content-Type: application/json")
    @POST("Fortuapi.svc/RemoveEvent")
    Call<String> deleteDate(@Body DaleteDateRequest request);

    @Headers("Content-Type: application/json")
    @POST("Fortuapi.svc/GetProfile")
    Call<String> getUserProfile(@Body GetProfileRequest request);

    @Headers("Content-Type: application/json")
    @POST("Fortuapi.svc/BlockUnblockUser")
    Call<String> blockUser(@Body BlockUserRequest request);

    @Headers("Content-Type: application/json")
    @POST("Fortuapi.svc/InviteForEvent")
    Call<String> inviteForEvent(@Body InviteForEventRequest request);


    @Headers("Content-Type: application/json")
    @POST("Fortuapi.svc/GetInvitations")
    Call<String> getInvitations(@Body GetInvitationRequest request);

    @Headers("Content-Type: application/json")
    @POST("Fortuapi.svc/EditEvent")
    Call<String> editEvent(@Body CreatePostRequest request);


    @Headers("Content-Type: application/json")
    @POST("Fortuapi.svc/GetEventThreads")
    Call<String> getMessageEventsList(@Body GetMessageEventsListRequest request);

    /**
     * Shares SendMessageRequest with sendChatImageMessage; only the server path differs between
     * the two calls.
     */
    @Headers("Content-Type: application/json")
    @POST("Fortuapi.svc/SendMessage")
    Call<String> sendChatMessage(@Body SendMessageRequest request);

    @Headers("Content-Type: application/json")
    @POST("Fortuapi.svc/SendImageMessage")
    Call<String> sendChatImageMessage(@Body SendMessageRequest request);

    @Headers("Content-Type: application/json")
    @POST("Fortuapi.svc/GetBadgeCount")
    Call<String> getBadgeCount(@Body GetBadgeCount request);

    @Headers("Content-Type: application/json")
    @POST("Fortuapi.svc/GetChatsForEvent")
    Call<String> getChatMessage(@Body GetChatMessageRequest request);

    @Headers("Content-Type: application/json")
    @POST("Fortuapi.svc/GetUserThreads")
    Call<String> getChatUserList(@Body GetChatUserListRequest request);

    @Headers("Content-Type: application/json")
    @POST("Fortuapi.svc/GetChatWithUser")
    Call<String> getChatMessageConversation(@Body GetChatConversationRequest request);

    /**
     * MarkMessageReadRequest is also the body for markNotificationRead, so both read-marking
     * endpoints depend on the same fields.
     */
    @Headers("Content-Type: application/json")
    @POST("Fortuapi.svc/MarkMessageRead")
    Call<String> markMessageRead(@Body MarkMessageReadRequest request);

    @Headers("Content-Type: application/json")
    @POST("Fortuapi.svc/EditProfile")
    Call<String> editProfile(@Body EditProfileRequest request);

    @Headers("Content-Type: application/json")
    @POST("Fortuapi.svc/UpdateUserPref")
    Call<String> saveSettings(@Body SettingsRequest request);

    @Headers("Content-Type: application/json")
    @POST("Fortuapi.svc/MarkNotificationRead")
    Call<String> markNotificationRead(@Body MarkMessageReadRequest request);

    @Headers("Content-Type: application/json")
    @POST("Fortuapi.svc/GetUserNotification")
    Call<String> getNotificationList(@Body GetNotificationListRequest request);

    @Headers("Content-Type: application/json")
    @POST("Fortuapi.svc/GetProfilePlayFeed")
    Call<String> getProfilePlayFeed(@Body ProfilePlayRequest request);

    @Headers("Content-Type: application/json")
    @POST("Fortuapi.svc/UpdateProfilePlayView")
    Call<String> updateProfilePlay(@Body UpdateProfilePlayRequest request);

    @Headers("Content-Type: application/json")
    @POST("Fortuapi.svc/DeletePhoto")
    Call<String> deletePhoto(@Body DeletePhotoRequest request);

    @Headers("Content-Type: application/json")
    @POST("Fortuapi.svc/EditPhoto")
    Call<String> editPhoto(@Body EditPhotoRequest request);

    @Headers("Content-Type: application/json")
    @POST("Fortuapi.svc/GetAllPhotos")
    Call<String> getAllPhotos(@Body GetAllPhotosRequest request);

    @Headers("Content-Type: application/json")
    @POST("Fortuapi.svc/DeactivateAccount")
    Call<String> deactivateAccount(@Body GetBadgeCount request);

    @Headers("Content-Type: application/json")
    @POST("Fortuapi.svc/ReportUser")
    Call<String> reportUser(@Body ReportUserRequest request);

    /**
     * The filename argument is substituted into the {resource} path segment, URL-encoded by
     * Retrofit by default, and the body becomes a single part whose Content-Disposition name is
     * the annotation string, so every upload carries the same embedded file name whatever filename
     * is passed. There is no JSON header here; Retrofit sets the multipart content type itself.
     */
    @Multipart
    @POST("FileUpload.svc/UploadImage/{resource}")
    Call<String> uploadChatImage(@Path("resource") String filename, @Part("Content-Disposition: form-data; name=\"fileUpload\"; filename=\"image457.jpg\" ") RequestBody requestBody);
}
