/*
 * Turns app request objects into asynchronous backend calls and turns each reply into a typed
 * response object for an APIResponse listener. The constructor builds one OkHttpClient and one
 * Retrofit service, held in fServices. That client has an interceptor that forces a JSON
 * Content-Type, then a logger that only writes in debug builds. getInstance hands out a lazily
 * created shared instance. The request methods share one path: check connectivity, log the
 * request, get a Call<String> from fServices, enqueue it, then in the callback pass the body
 * through parseResponse and let Gson map the unwrapped JSON onto the method's response class,
 * whose errorCode and errorMessage pick which listener method runs. Apart from fServices the
 * methods keep no state, so no call here depends on an earlier one.
 */
package com.welvovan.fortuapp.services;

import android.content.Context;
import android.text.TextUtils;

import com.welvovan.fortuapp.BuildConfig;
import com.welvovan.fortuapp.R;
import com.welvovan.fortuapp.framework.BaseResponse;
import com.welvovan.fortuapp.framework.FortuServices;
import com.welvovan.fortuapp.interfaces.APIResponse;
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
import com.welvovan.fortuapp.models.responses.BadgeCountResponse;
import com.welvovan.fortuapp.models.responses.CreatePostResponse;
import com.welvovan.fortuapp.models.responses.DateListResponse;
import com.welvovan.fortuapp.models.responses.EditPhotoResponse;
import com.welvovan.fortuapp.models.responses.EventDetailResponse;
import com.welvovan.fortuapp.models.responses.GetChatUserListResponse;
import com.welvovan.fortuapp.models.responses.GetPhotosResponse;
import com.welvovan.fortuapp.models.responses.GetProfileResponse;
import com.welvovan.fortuapp.models.responses.InterestedUserListResponse;
import com.welvovan.fortuapp.models.responses.NotificationListResponse;
import com.welvovan.fortuapp.models.responses.ProfilePlayResponse;
import com.welvovan.fortuapp.models.responses.SendMessageResponse;
import com.welvovan.fortuapp.models.responses.UserDataResponse;
import com.welvovan.fortuapp.utils.InternetConnection;
import com.welvovan.fortuapp.utils.LogM;
import com.welvovan.fortuapp.utils.ToStringConverterFactory;
import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

/**
 * Wraps every backend call behind one Retrofit service. Each public method follows the same
 * contract. When no network is available, it calls onFailure with the network_error string and
 * code 0, without sending anything. Otherwise it enqueues the request asynchronously and reports
 * back through the listener. The failure codes are: 0 for no network or a transport error
 * (carrying the Throwable text), 1 when the server returned a non-zero errorCode with a message,
 * and -1 when it returned a non-zero errorCode without one, or no envelope at all (an HTTP error
 * status or an empty body). onSuccess always receives true as its
 * second argument, because it is only called when errorCode is 0.
 */
public class NetworkCall {

    /**
     * Shared instance, created by getInstance on first use and returned unchanged afterwards. It
     * is public and non-final, so outside code can overwrite or clear it. If it is set to null,
     * the next getInstance call builds a new NetworkCall with a new client and service.
     */
    public static NetworkCall network;
    /**
     * Retrofit-generated implementation of FortuServices, assigned once in the constructor. Each
     * request method calls exactly one of its methods to obtain the Call<String> it enqueues, so
     * adding an endpoint means adding a method there and a wrapper here.
     */
    FortuServices fServices;

    /**
     * Lazy creation: the first caller pays for building the OkHttpClient and Retrofit service, and
     * later callers reuse them. Callers that use the public constructor directly get a separate
     * instance with its own OkHttpClient, and so their own connection pool, instead of the shared
     * one.
     */
    public static NetworkCall getInstance() {
        if (network == null) {
            network = new NetworkCall();
        }
        return network;
    }

    /**
     * Builds the whole request stack in a fixed order: interceptors are added to the builder, the
     * client is built, Retrofit is configured with that client, and only then is the service
     * created. No request is sent here, so construction works without a network connection.
     */
    public NetworkCall() {
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();

        // OkHttp runs application interceptors in the order they are added. This one is added
        // first, so the Content-Type header is already on the request when the logging interceptor
        // after it records the request.
        httpClient.addInterceptor(new Interceptor() {

            @Override
            public Response intercept(Chain chain) throws IOException {
                // header() replaces any Content-Type the request already carried rather than
                // adding a second value. Passing the original method and body back into method()
                // leaves the verb and payload as they were, so the header is the only change.
                Request original = chain.request();

                // Request customization: add request headers
                Request.Builder requestBuilder = original.newBuilder().header("Content-Type", "application/json")
                        .method(original.method(), original.body());

                Request request = requestBuilder.build();
                // proceed hands the rebuilt request on to the next interceptor, the logger, and
                // from there to the network. The response comes back to the caller untouched.
                return chain.proceed(request);
            }
        });

        // In debug builds Level.BODY logs request and response lines, headers and full bodies. In
        // release builds Level.NONE writes nothing. The LogM calls in the request methods do not
        // depend on this level.
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        loggingInterceptor.setLevel(BuildConfig.DEBUG
                ? HttpLoggingInterceptor.Level.BODY
                : HttpLoggingInterceptor.Level.NONE);
        // Added after the header interceptor so that what it logs is the request exactly as it
        // will be sent, including the forced Content-Type.
        httpClient.addInterceptor(loggingInterceptor);

        // One client per NetworkCall instance. Retrofit reuses it for every call made through
        // fServices, so timeouts and interceptors apply to every endpoint alike.
        OkHttpClient client = httpClient.build();
        // The base URL ends in a slash. Retrofit requires this for relative endpoint paths to
        // resolve under v7 rather than replacing that segment. The setting fortu.base_url, when
        // given, points it at another server.
        Retrofit retrofit = new Retrofit.Builder().baseUrl(System.getProperty("fortu.base_url", "https://dev.app-backend.example/v7/"))
                .addConverterFactory(new ToStringConverterFactory(new Gson())).client(client)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create()).build();
        // The service methods used below return Call<String>. The body therefore reaches each
        // callback as a String through the converter factory registered above. Gson parsing
        // happens by hand in the callbacks, not in Retrofit.
        fServices = retrofit.create(FortuServices.class);
    }

    /**
     * Sends a SignUpRequest through fServices.signUp and reads the reply as a UserDataResponse.
     * That object is what the listener receives in onSuccess. Both request and listener must be
     * non-null when the network is reachable, since request.toString() and the offline branch use
     * them directly.
     */
    public void requestSignUp(Context mActivity, SignUpRequest request, final APIResponse listener) {

        // This check runs on the caller's thread before anything is queued. When it fails,
        // onFailure is called synchronously, before requestSignUp returns. Every other outcome
        // arrives later through Retrofit's callback, so callers must handle both timings.
        if (!(InternetConnection.isNetworkAvailable(mActivity))) {
            // The listener is used here without the null check that the callbacks below make. The
            // network_error text comes from the Context's resources, so mActivity must be a live
            // Context.
            listener.onFailure(mActivity.getString(R.string.network_error), 0);
            return;
        }

        // The request is logged through its toString before sending, so whatever that method
        // prints ends up in the log.
        LogM.i("input::" + request.toString());
        Call<String> response = fServices.signUp(request);
        // enqueue returns at once and runs the request off the calling thread. On Android,
        // Retrofit delivers onResponse and onFailure on the main thread by default, so listener
        // code may touch UI directly.
        response.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, retrofit2.Response<String> response) {
                // An HTTP error status has no body: like an empty body, it ends in onFailure("", -1).
                if (listener != null) {
                    String data = response.body();

                    // Unwraps the JSON-in-a-string body. For example, a body of
                    // "{\"errorCode\":0}" becomes {"errorCode":0}, which Gson then reads as an
                    // envelope with errorCode 0. A null body becomes "".
                    data = parseResponse(data);
                    Gson gson = new Gson();
                    UserDataResponse dataResponse = gson.fromJson(data, UserDataResponse.class);
                    // A single combined test: a null envelope skips this branch, and the null
                    // check repeated below then routes it to the -1 failure. Only an envelope with
                    // errorCode 0 reaches onSuccess.
                    if (dataResponse != null && dataResponse.getErrorCode() == 0) {
                        listener.onSuccess(dataResponse, dataResponse.getErrorCode() == 0);
                    } else {
                        // TextUtils.isEmpty treats both a missing (null) and an empty errorMessage
                        // as absent. For example, errorCode 2 with errorMessage "" gives
                        // onFailure("", -1), while errorCode 2 with "Taken" gives
                        // onFailure("Taken", 1).
                        if (dataResponse != null && !TextUtils.isEmpty(dataResponse.getErrorMessage())) {
                            listener.onFailure(dataResponse.getErrorMessage(), 1);
                        } else {
                            listener.onFailure("", -1);
                        }
                    }
                }
            }

            // Called for transport problems such as no route, a timeout or a cancelled call. No
            // HTTP response exists in these cases. t.toString() gives the exception class name
            // followed by its message.
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (listener != null) {
                    listener.onFailure(t.toString(), 0);
                }
            }
        });

    }

    /**
     * Signs in and delivers a UserDataResponse.
     */
    public void requestSignIn(Context mActivity, SignInRequest request, final APIResponse listener) {

        // Same flow as sign-up, but through fServices.signIn with a SignInRequest. The envelope is
        // parsed as UserDataResponse, which is the object a successful caller receives. Unlike
        // editProfile, nothing of the reply is logged here.
        if (!(InternetConnection.isNetworkAvailable(mActivity))) {
            listener.onFailure(mActivity.getString(R.string.network_error), 0);
            return;
        }

        // The full SignInRequest, whatever its toString includes, goes to LogM before the call is
        // queued.
        LogM.i("input::" + request.toString());
        Call<String> response = fServices.signIn(request);
        response.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, retrofit2.Response<String> response) {
                if (listener != null) {
                    String data = response.body();
                    // parseResponse turns a null or empty body into "". Gson then returns null for
                    // that empty text, which ends in onFailure("", -1).
                    data = parseResponse(data);
                    Gson gson = new Gson();
                    // Parsed with a fresh Gson instance each time. Fields of the JSON that
                    // UserDataResponse does not declare are ignored by Gson's default mapping.
                    UserDataResponse dataResponse = gson.fromJson(data, UserDataResponse.class);
                    if (dataResponse != null && dataResponse.getErrorCode() == 0) {
                        listener.onSuccess(dataResponse, dataResponse.getErrorCode() == 0);
                    } else {
                        if (dataResponse != null && !TextUtils.isEmpty(dataResponse.getErrorMessage())) {
                            listener.onFailure(dataResponse.getErrorMessage(), 1);
                        } else {
                            listener.onFailure("", -1);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Transport errors come back with code 0, the same code the offline branch uses. A
                // caller can only tell the two apart by the message text.
                if (listener != null) {
                    listener.onFailure(t.toString(), 0);
                }
            }
        });
    }

    /**
     * Sends an EditProfileRequest through fServices.editProfile and, like sign-in, reads the reply
     * as UserDataResponse. The listener's onSuccess object is therefore of the same type for both
     * calls.
     */
    public void editProfile(Context mActivity, EditProfileRequest request, final APIResponse listener) {

        if (!(InternetConnection.isNetworkAvailable(mActivity))) {
            listener.onFailure(mActivity.getString(R.string.network_error), 0);
            return;
        }

        LogM.i("input::" + request.toString());
        Call<String> response = fServices.editProfile(request);
        response.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, retrofit2.Response<String> response) {
                // Parsing and logging happen before the listener check here, unlike the other
                // calls. The response text is therefore logged even when no listener was given.
                String data = parseResponse(response.body());
                // The decoded text, not the raw quoted body, is what appears in this log line. An
                // empty or missing body is logged as "response::" followed by nothing.
                LogM.i("response::" + data);
                if (listener != null) {

                    Gson gson = new Gson();
                    // data was decoded above the listener check, so here it is only mapped onto
                    // UserDataResponse. A body that decoded to "" yields a null envelope.
                    UserDataResponse dataResponse = gson.fromJson(data, UserDataResponse.class);
                    if (dataResponse != null && dataResponse.getErrorCode() == 0) {
                        listener.onSuccess(dataResponse, dataResponse.getErrorCode() == 0);
                    } else {
                        if (dataResponse != null && !TextUtils.isEmpty(dataResponse.getErrorMessage())) {
                            listener.onFailure(dataResponse.getErrorMessage(), 1);
                        } else {
                            listener.onFailure("", -1);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (listener != null) {
                    listener.onFailure(t.toString(), 0);
                }
            }
        });
    }

    /**
     * Sends a DeletePhotoRequest through fServices.deletePhoto. The reply is read only as the
     * BaseResponse envelope, so on success the listener gets errorCode and errorMessage but no
     * photo data.
     */
    public void deletePhoto(Context mActivity, DeletePhotoRequest request, final APIResponse listener) {

        if (!(InternetConnection.isNetworkAvailable(mActivity))) {
            listener.onFailure(mActivity.getString(R.string.network_error), 0);
            return;
        }

        LogM.i("input::" + request.toString());
        // The request is logged before the call is built. If toString throws, nothing is sent and
        // the listener is never called.
        Call<String> response = fServices.deletePhoto(request);

        response.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, retrofit2.Response<String> response) {
                if (listener != null) {
                    String data = parseResponse(response.body());
                    Gson gson = new Gson();
                    // When the body was empty, parseResponse returns "" and fromJson gives null.
                    BaseResponse dataResponse = gson.fromJson(data, BaseResponse.class);
                    if (dataResponse != null && dataResponse.getErrorCode() == 0) {
                        listener.onSuccess(dataResponse, dataResponse.getErrorCode() == 0);
                    } else {
                        // Reached for a non-null envelope with a non-zero errorCode. The server's
                        // own code is not passed on: any code with a message becomes 1.
                        if (dataResponse != null && !TextUtils.isEmpty(dataResponse.getErrorMessage())) {
                            listener.onFailure(dataResponse.getErrorMessage(), 1);
                        } else {
                            listener.onFailure("", -1);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (listener != null) {
                    listener.onFailure(t.toString(), 0);
                }
            }
        });
    }

    /**
     * Sends an EditPhotoRequest through fServices.editPhoto and parses the reply as
     * EditPhotoResponse, the type a successful listener receives.
     */
    public void editPhoto(Context mActivity, EditPhotoRequest request, final APIResponse listener) {

        if (!(InternetConnection.isNetworkAvailable(mActivity))) {
            listener.onFailure(mActivity.getString(R.string.network_error), 0);
            return;
        }

        LogM.i("input::" + request.toString());
        Call<String> response = fServices.editPhoto(request);

        response.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, retrofit2.Response<String> response) {
                if (listener != null) {
                    String data = parseResponse(response.body());
                    // The decoded reply is logged only when a listener was given, because this
                    // line sits inside the listener check.
                    LogM.i("response:" + data);
                    Gson gson = new Gson();
                    // EditPhotoResponse is used here instead of BaseResponse so that fields beyond
                    // the error envelope reach the caller. The error checks still read only
                    // errorCode and errorMessage.
                    EditPhotoResponse dataResponse = gson.fromJson(data, EditPhotoResponse.class);
                    if (dataResponse != null && dataResponse.getErrorCode() == 0) {
                        listener.onSuccess(dataResponse, dataResponse.getErrorCode() == 0);
                    } else {
                        if (dataResponse != null && !TextUtils.isEmpty(dataResponse.getErrorMessage())) {
                            listener.onFailure(dataResponse.getErrorMessage(), 1);
                        } else {
                            listener.onFailure("", -1);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (listener != null) {
                    listener.onFailure(t.toString(), 0);
                }
            }
        });
    }

    /**
     * Sends a CreatePostRequest through fServices.createPost and hands back a CreatePostResponse
     * on success.
     */
    public void postEvents(Context mActivity, CreatePostRequest request, final APIResponse listener) {

        if (!(InternetConnection.isNetworkAvailable(mActivity))) {
            listener.onFailure(mActivity.getString(R.string.network_error), 0);
            return;
        }

        LogM.i("input::" + request.toString());
        // Only the Call is created here. Nothing goes over the wire until enqueue is called below.
        Call<String> response = fServices.createPost(request);
        response.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, retrofit2.Response<String> response) {
                if (listener != null) {
                    String data = parseResponse(response.body());
                    Gson gson = new Gson();
                    // If the body was empty, data is "" and this returns null, so the else branch
                    // reports onFailure("", -1).
                    CreatePostResponse dataResponse = gson.fromJson(data, CreatePostResponse.class);
                    if (dataResponse != null && dataResponse.getErrorCode() == 0) {
                        listener.onSuccess(dataResponse, dataResponse.getErrorCode() == 0);
                    } else {
                        if (dataResponse != null && !TextUtils.isEmpty(dataResponse.getErrorMessage())) {
                            listener.onFailure(dataResponse.getErrorMessage(), 1);
                        } else {
                            listener.onFailure("", -1);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (listener != null) {
                    listener.onFailure(t.toString(), 0);
                }
            }
        });
    }

    /**
     * Takes the same CreatePostRequest type as postEvents and parses the same CreatePostResponse,
     * but sends it through fServices.editEvent. One request object can be built for either call;
     * only the endpoint differs.
     */
    public void editEvent(Context mActivity, CreatePostRequest request, final APIResponse listener) {

        if (!(InternetConnection.isNetworkAvailable(mActivity))) {
            listener.onFailure(mActivity.getString(R.string.network_error), 0);
            return;
        }

        LogM.i("input::" + request.toString());
        Call<String> response = fServices.editEvent(request);
        response.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, retrofit2.Response<String> response) {
                if (listener != null) {
                    String data = parseResponse(response.body());
                    Gson gson = new Gson();
                    // Same response type as postEvents, so listeners shared by the two calls can
                    // cast the success object the same way.
                    CreatePostResponse dataResponse = gson.fromJson(data, CreatePostResponse.class);
                    if (dataResponse != null && dataResponse.getErrorCode() == 0) {
                        listener.onSuccess(dataResponse, dataResponse.getErrorCode() == 0);
                    } else {
                        if (dataResponse != null && !TextUtils.isEmpty(dataResponse.getErrorMessage())) {
                            listener.onFailure(dataResponse.getErrorMessage(), 1);
                        } else {
                            listener.onFailure("", -1);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (listener != null) {
                    listener.onFailure(t.toString(), 0);
                }
            }
        });
    }

    /**
     * Sends a SettingsRequest through fServices.saveSettings. The reply carries only the
     * BaseResponse envelope, so success means errorCode 0 and nothing more.
     */
    public void saveSettings(Context mActivity, SettingsRequest request, final APIResponse listener) {

        if (!(InternetConnection.isNetworkAvailable(mActivity))) {
            listener.onFailure(mActivity.getString(R.string.network_error), 0);
            return;
        }

        LogM.i("input::" + request.toString());
        Call<String> response = fServices.saveSettings(request);
        response.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, retrofit2.Response<String> response) {
                if (listener != null) {
                    // The decoded text is not logged in this method; only the input logged above
                    // shows up in LogM.
                    String data = parseResponse(response.body());
                    Gson gson = new Gson();
                    BaseResponse dataResponse = gson.fromJson(data, BaseResponse.class);
                    if (dataResponse != null && dataResponse.getErrorCode() == 0) {
                        listener.onSuccess(dataResponse, dataResponse.getErrorCode() == 0);
                    } else {
                        if (dataResponse != null && !TextUtils.isEmpty(dataResponse.getErrorMessage())) {
                            listener.onFailure(dataResponse.getErrorMessage(), 1);
                        } else {
                            listener.onFailure("", -1);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (listener != null) {
                    listener.onFailure(t.toString(), 0);
                }
            }
        });


    }

    /**
     * Sends an UpdateInterestEventRequest through fServices.updateInterestedDate and reports
     * success or failure from the BaseResponse envelope alone.
     */
    public void updateInterestDate(Context mActivity, UpdateInterestEventRequest request, final APIResponse listener) {

        if (!(InternetConnection.isNetworkAvailable(mActivity))) {
            listener.onFailure(mActivity.getString(R.string.network_error), 0);
            return;
        }

        LogM.i("input::" + request.toString());
        Call<String> response = fServices.updateInterestedDate(request);
        response.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, retrofit2.Response<String> response) {
                if (listener != null) {
                    String data = parseResponse(response.body());
                    Gson gson = new Gson();
                    // A reply with errorCode 0 and any message still counts as success here. The
                    // message is not looked at unless errorCode is non-zero.
                    BaseResponse dataResponse = gson.fromJson(data, BaseResponse.class);
                    if (dataResponse != null && dataResponse.getErrorCode() == 0) {
                        listener.onSuccess(dataResponse, dataResponse.getErrorCode() == 0);
                    } else {
                        if (dataResponse != null && !TextUtils.isEmpty(dataResponse.getErrorMessage())) {
                            listener.onFailure(dataResponse.getErrorMessage(), 1);
                        } else {
                            listener.onFailure("", -1);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (listener != null) {
                    listener.onFailure(t.toString(), 0);
                }
            }
        });
    }

    /**
     * Sends an UpdateFavoriteRequest through fServices.updateFavorite, with a BaseResponse
     * envelope as the only result.
     */
    public void updateFavoriteEvent(Context mActivity, UpdateFavoriteRequest request, final APIResponse listener) {

        if (!(InternetConnection.isNetworkAvailable(mActivity))) {
            listener.onFailure(mActivity.getString(R.string.network_error), 0);
            return;
        }

        LogM.i("input::" + request.toString());
        Call<String> response = fServices.updateFavorite(request);
        response.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, retrofit2.Response<String> response) {
                if (listener != null) {
                    String data = parseResponse(response.body());
                    Gson gson = new Gson();
                    // Parsed the same way as the other envelope-only calls. A JSON null literal in
                    // the decoded text also produces a null envelope and the -1 failure.
                    BaseResponse dataResponse = gson.fromJson(data, BaseResponse.class);
                    if (dataResponse != null && dataResponse.getErrorCode() == 0) {
                        listener.onSuccess(dataResponse, dataResponse.getErrorCode() == 0);
                    } else {
                        if (dataResponse != null && !TextUtils.isEmpty(dataResponse.getErrorMessage())) {
                            listener.onFailure(dataResponse.getErrorMessage(), 1);
                        } else {
                            listener.onFailure("", -1);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (listener != null) {
                    listener.onFailure(t.toString(), 0);
                }
            }
        });
    }

    /**
     * Fetches events matching a filter as a DateListResponse.
     */
    public void getFilteredEvents(Context mActivity, GetFilteredEventRequest request, final APIResponse listener) {
        // Sends a GetFilteredEventRequest through fServices.getFilteredEvents and maps the reply
        // to DateListResponse. Uses a nested null check rather than the combined condition, with
        // the same outcomes apart from the failure code below.
        if (!(InternetConnection.isNetworkAvailable(mActivity))) {
            listener.onFailure(mActivity.getString(R.string.network_error), 0);
            return;
        }
        LogM.i("input::" + request.toString());
        Call<String> response = fServices.getFilteredEvents(request);
        response.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, retrofit2.Response<String> response) {
                if (listener != null) {
                    String data = parseResponse(response.body());
                    // Logs the decoded reply, so list contents from the server appear in LogM
                    // output whenever a listener was given.
                    LogM.i("response is:" + data);
                    Gson gson = new Gson();
                    DateListResponse dataResponse = gson.fromJson(data, DateListResponse.class);
                    // Checking for null first gives the same result as the combined form
                    // elsewhere. A null envelope goes straight to the outer else, and a non-null
                    // one is split by errorCode.
                    if (dataResponse != null) {
                        if (dataResponse.getErrorCode() == 0) {
                            listener.onSuccess(dataResponse, dataResponse.getErrorCode() == 0);
                        } else {
                            if (!TextUtils.isEmpty(dataResponse.getErrorMessage())) {
                                // Unlike the other methods, this passes the server's errorCode as
                                // the failure code. For example, errorCode 3 with message "No
                                // events" arrives as onFailure("No events", 3). A server code of
                                // -1 with a message arrives as -1 too, and only the non-empty
                                // message sets it apart from the no-envelope case.
                                listener.onFailure(dataResponse.getErrorMessage(), dataResponse.getErrorCode());
                            } else {
                                listener.onFailure("", -1);
                            }
                        }
                    } else {
                        // Reached when the body was empty, or when it decoded to something Gson
                        // maps to null. The listener then gets the same ("", -1) pair as for a
                        // missing message.
                        listener.onFailure("", -1);
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (listener != null) {
                    listener.onFailure(t.toString(), 0);
                }
            }
        });
    }

    /**
     * Loads one event's detail.
     */
    public void getEventDetail(Context mActivity, EventDetailRequest request, final APIResponse listener) {
        // Sends an EventDetailRequest through fServices.getEventDetail. A successful listener
        // receives an EventDetailResponse. A non-zero errorCode with a message is reported as code
        // 1, not the server's code as in getFilteredEvents.
        if (!(InternetConnection.isNetworkAvailable(mActivity))) {
            listener.onFailure(mActivity.getString(R.string.network_error), 0);
            return;
        }
        LogM.i("input::" + request.toString());
        Call<String> response = fServices.getEventDetail(request);
        response.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, retrofit2.Response<String> response) {
                if (listener != null) {
                    String data = parseResponse(response.body());
                    // The decoded detail text is logged before parsing. It is therefore visible
                    // even when Gson later produces a null envelope.
                    LogM.i("response is:" + data);
                    Gson gson = new Gson();
                    // EventDetailResponse carries the detail fields. Only its errorCode and
                    // errorMessage are examined here; the rest is passed through untouched.
                    EventDetailResponse dataResponse = gson.fromJson(data, EventDetailResponse.class);
                    if (dataResponse != null) {
                        if (dataResponse.getErrorCode() == 0) {
                            listener.onSuccess(dataResponse, dataResponse.getErrorCode() == 0);
                        } else {
                            if (!TextUtils.isEmpty(dataResponse.getErrorMessage())) {
                                listener.onFailure(dataResponse.getErrorMessage(), 1);
                            } else {
                                listener.onFailure("", -1);
                            }
                        }
                    } else {
                        listener.onFailure("", -1);
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (listener != null) {
                    listener.onFailure(t.toString(), 0);
                }
            }
        });
    }

    /**
     * Sends a ProfilePlayRequest through fServices.getProfilePlayFeed and delivers a
     * ProfilePlayResponse on success.
     */
    public void getProfilePlayFeed(Context mActivity, ProfilePlayRequest request, final APIResponse listener) {
        if (!(InternetConnection.isNetworkAvailable(mActivity))) {
            listener.onFailure(mActivity.getString(R.string.network_error), 0);
            return;
        }
        LogM.i("input::" + request.toString());
        Call<String> response = fServices.getProfilePlayFeed(request);
        response.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, retrofit2.Response<String> response) {
                if (listener != null) {
                    String data = parseResponse(response.body());
                    LogM.i("response is:" + data);
                    Gson gson = new Gson();
                    // Uses the nested form. A null envelope falls to the outer else, which reports
                    // ("", -1) the same way the combined form does.
                    ProfilePlayResponse dataResponse = gson.fromJson(data, ProfilePlayResponse.class);
                    if (dataResponse != null) {
                        if (dataResponse.getErrorCode() == 0) {
                            listener.onSuccess(dataResponse, dataResponse.getErrorCode() == 0);
                        } else {
                            if (!TextUtils.isEmpty(dataResponse.getErrorMessage())) {
                                listener.onFailure(dataResponse.getErrorMessage(), 1);
                            } else {
                                listener.onFailure("", -1);
                            }
                        }
                    } else {
                        listener.onFailure("", -1);
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (listener != null) {
                    listener.onFailure(t.toString(), 0);
                }
            }
        });
    }

    /**
     * Sends a GetActiveEventRequest through fServices.getActiveDates. It shares the
     * DateListResponse result type with getFilteredEvents, getInvitationList and
     * getMessageEventList, so one list handler can take any of them.
     */
    public void getUsersActiveDateList(Context mActivity, GetActiveEventRequest request, final APIResponse listener) {
        if (!(InternetConnection.isNetworkAvailable(mActivity))) {
            listener.onFailure(mActivity.getString(R.string.network_error), 0);
            return;
        }
        LogM.i("input::" + request.toString());
        Call<String> response = fServices.getActiveDates(request);
        response.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, retrofit2.Response<String> response) {
                if (listener != null) {
                    String data = parseResponse(response.body());
                    LogM.i("response is:" + data);
                    Gson gson = new Gson();
                    // Same response class as getFilteredEvents, but failures with a message report
                    // code 1 rather than the server's errorCode.
                    DateListResponse dataResponse = gson.fromJson(data, DateListResponse.class);
                    if (dataResponse != null) {
                        if (dataResponse.getErrorCode() == 0) {
                            listener.onSuccess(dataResponse, dataResponse.getErrorCode() == 0);
                        } else {
                            if (!TextUtils.isEmpty(dataResponse.getErrorMessage())) {
                                listener.onFailure(dataResponse.getErrorMessage(), 1);
                            } else {
                                listener.onFailure("", -1);
                            }
                        }
                    } else {
                        listener.onFailure("", -1);
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (listener != null) {
                    listener.onFailure(t.toString(), 0);
                }
            }
        });
    }

    /**
     * Sends a DaleteDateRequest, named as it stands, through fServices.deleteDate and reads only
     * the BaseResponse envelope.
     */
    public void deleteDate(Context mActivity, DaleteDateRequest request, final APIResponse listener) {
        if (!(InternetConnection.isNetworkAvailable(mActivity))) {
            listener.onFailure(mActivity.getString(R.string.network_error), 0);
            return;
        }
        LogM.i("input::" + request.toString());
        Call<String> response = fServices.deleteDate(request);
        response.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, retrofit2.Response<String> response) {
                if (listener != null) {
                    String data = parseResponse(response.body());
                    LogM.i("response is:" + data);
                    Gson gson = new Gson();
                    // No payload beyond the envelope is read. The listener learns only whether the
                    // server set errorCode to 0.
                    BaseResponse dataResponse = gson.fromJson(data, BaseResponse.class);
                    if (dataResponse != null) {
                        if (dataResponse.getErrorCode() == 0) {
                            listener.onSuccess(dataResponse, dataResponse.getErrorCode() == 0);
                        } else {
                            if (!TextUtils.isEmpty(dataResponse.getErrorMessage())) {
                                listener.onFailure(dataResponse.getErrorMessage(), 1);
                            } else {
                                listener.onFailure("", -1);
                            }
                        }
                    } else {
                        listener.onFailure("", -1);
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (listener != null) {
                    listener.onFailure(t.toString(), 0);
                }
            }
        });
    }

    /**
     * Passes an ApproveDateRequest to fServices.acceptDateRequest. The method and endpoint names
     * differ, so searches for one will not find the other. Only the BaseResponse envelope comes
     * back.
     */
    public void approveDateRequest(Context mActivity, ApproveDateRequest request, final APIResponse listener) {
        if (!(InternetConnection.isNetworkAvailable(mActivity))) {
            listener.onFailure(mActivity.getString(R.string.network_error), 0);
            return;
        }
        LogM.i("input::" + request.toString());
        Call<String> response = fServices.acceptDateRequest(request);
        response.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, retrofit2.Response<String> response) {
                if (listener != null) {
                    String data = parseResponse(response.body());
                    LogM.i("response is:" + data);
                    Gson gson = new Gson();
                    // With an empty body, Gson returns null and the outer else sends ("", -1). The
                    // server's HTTP status is not examined at all.
                    BaseResponse dataResponse = gson.fromJson(data, BaseResponse.class);
                    if (dataResponse != null) {
                        if (dataResponse.getErrorCode() == 0) {
                            listener.onSuccess(dataResponse, dataResponse.getErrorCode() == 0);
                        } else {
                            if (!TextUtils.isEmpty(dataResponse.getErrorMessage())) {
                                listener.onFailure(dataResponse.getErrorMessage(), 1);
                            } else {
                                listener.onFailure("", -1);
                            }
                        }
                    } else {
                        listener.onFailure("", -1);
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (listener != null) {
                    listener.onFailure(t.toString(), 0);
                }
            }
        });
    }

    /**
     * Passes an InviteForEventRequest to fServices.inviteForEvent. Success or failure is read from
     * the BaseResponse envelope only.
     */
    public void inviteDateRequest(Context mActivity, InviteForEventRequest request, final APIResponse listener) {
        if (!(InternetConnection.isNetworkAvailable(mActivity))) {
            listener.onFailure(mActivity.getString(R.string.network_error), 0);
            return;
        }
        LogM.i("input::" + request.toString());
        Call<String> response = fServices.inviteForEvent(request);
        response.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, retrofit2.Response<String> response) {
                if (listener != null) {
                    String data = parseResponse(response.body());
                    LogM.i("response is:" + data);
                    Gson gson = new Gson();
                    // The envelope here decides everything. An HTTP error status gives a null
                    // body, which parseResponse turns into "", and the outcome is ("", -1).
                    BaseResponse dataResponse = gson.fromJson(data, BaseResponse.class);
                    if (dataResponse != null) {
                        if (dataResponse.getErrorCode() == 0) {
                            listener.onSuccess(dataResponse, dataResponse.getErrorCode() == 0);
                        } else {
                            if (!TextUtils.isEmpty(dataResponse.getErrorMessage())) {
                                listener.onFailure(dataResponse.getErrorMessage(), 1);
                            } else {
                                listener.onFailure("", -1);
                            }
                        }
                    } else {
                        listener.onFailure("", -1);
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (listener != null) {
                    listener.onFailure(t.toString(), 0);
                }
            }
        });
    }

    /**
     * Passes an UpdateProfilePlayRequest to fServices.updateProfilePlay, with an envelope-only
     * BaseResponse result.
     */
    public void updateProfilePlayCard(Context mActivity, UpdateProfilePlayRequest request, final APIResponse listener) {
        if (!(InternetConnection.isNetworkAvailable(mActivity))) {
            listener.onFailure(mActivity.getString(R.string.network_error), 0);
            return;
        }
        LogM.i("input::" + request.toString());
        Call<String> response = fServices.updateProfilePlay(request);
        response.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, retrofit2.Response<String> response) {
                if (listener != null) {
                    String data = parseResponse(response.body());
                    // Logs the decoded reply text before mapping it, the same as the other
                    // nested-form methods.
                    LogM.i("response is:" + data);
                    Gson gson = new Gson();
                    BaseResponse dataResponse = gson.fromJson(data, BaseResponse.class);
                    if (dataResponse != null) {
                        if (dataResponse.getErrorCode() == 0) {
                            listener.onSuccess(dataResponse, dataResponse.getErrorCode() == 0);
                        } else {
                            if (!TextUtils.isEmpty(dataResponse.getErrorMessage())) {
                                listener.onFailure(dataResponse.getErrorMessage(), 1);
                            } else {
                                listener.onFailure("", -1);
                            }
                        }
                    } else {
                        listener.onFailure("", -1);
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (listener != null) {
                    listener.onFailure(t.toString(), 0);
                }
            }
        });
    }

    /**
     * Passes an InterestedUserRequest to fServices.getInterestedUserForDate and delivers an
     * InterestedUserListResponse on success.
     */
    public void getInterestedUserList(Context mActivity, InterestedUserRequest request, final APIResponse listener) {
        if (!(InternetConnection.isNetworkAvailable(mActivity))) {
            listener.onFailure(mActivity.getString(R.string.network_error), 0);
            return;
        }
        LogM.i("input::" + request.toString());
        Call<String> response = fServices.getInterestedUserForDate(request);
        response.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, retrofit2.Response<String> response) {
                if (listener != null) {
                    String data = parseResponse(response.body());
                    LogM.i("response is:" + data);
                    Gson gson = new Gson();
                    // The list type is chosen here. A listener shared with other calls must check
                    // which response class it was given before casting.
                    InterestedUserListResponse dataResponse = gson.fromJson(data, InterestedUserListResponse.class);
                    if (dataResponse != null) {
                        if (dataResponse.getErrorCode() == 0) {
                            listener.onSuccess(dataResponse, dataResponse.getErrorCode() == 0);
                        } else {
                            if (!TextUtils.isEmpty(dataResponse.getErrorMessage())) {
                                listener.onFailure(dataResponse.getErrorMessage(), 1);
                            } else {
                                listener.onFailure("", -1);
                            }
                        }
                    } else {
                        listener.onFailure("", -1);
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (listener != null) {
                    listener.onFailure(t.toString(), 0);
                }
            }
        });
    }

    /**
     * Passes a GetNotificationListRequest to fServices.getNotificationList and delivers a
     * NotificationListResponse on success.
     */
    public void getNotificationList(Context mActivity, GetNotificationListRequest request, final APIResponse listener) {
        if (!(InternetConnection.isNetworkAvailable(mActivity))) {
            listener.onFailure(mActivity.getString(R.string.network_error), 0);
            return;
        }
        LogM.i("input::" + request.toString());
        Call<String> response = fServices.getNotificationList(request);
        response.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, retrofit2.Response<String> response) {
                if (listener != null) {
                    String data = parseResponse(response.body());
                    LogM.i("response is:" + data);
                    Gson gson = new Gson();
                    // A server reply that is valid JSON but lacks errorCode leaves the int at its
                    // default of 0 under Gson, so it counts as success.
                    NotificationListResponse dataResponse = gson.fromJson(data, NotificationListResponse.class);
                    if (dataResponse != null) {
                        if (dataResponse.getErrorCode() == 0) {
                            listener.onSuccess(dataResponse, dataResponse.getErrorCode() == 0);
                        } else {
                            if (!TextUtils.isEmpty(dataResponse.getErrorMessage())) {
                                listener.onFailure(dataResponse.getErrorMessage(), 1);
                            } else {
                                listener.onFailure("", -1);
                            }
                        }
                    } else {
                        listener.onFailure("", -1);
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (listener != null) {
                    listener.onFailure(t.toString(), 0);
                }
            }
        });
    }

    /**
     * Passes a GetChatConversationRequest to fServices.getChatMessageConversation. The reply is
     * parsed as GetChatUserListResponse, the same class used by getChatUsersList and
     * getChatMessages.
     */
    public void getChatConversation(Context mActivity, GetChatConversationRequest request, final APIResponse listener) {
        if (!(InternetConnection.isNetworkAvailable(mActivity))) {
            listener.onFailure(mActivity.getString(R.string.network_error), 0);
            return;
        }
        LogM.i("input::" + request.toString());
        Call<String> response = fServices.getChatMessageConversation(request);
        response.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, retrofit2.Response<String> response) {
                if (listener != null) {
                    String data = parseResponse(response.body());
                    LogM.i("response is:" + data);
                    Gson gson = new Gson();
                    // The class chosen here is GetChatUserListResponse. Listeners for this call
                    // cast the success object to that type, not to a message-specific one.
                    GetChatUserListResponse dataResponse = gson.fromJson(data, GetChatUserListResponse.class);
                    if (dataResponse != null) {
                        if (dataResponse.getErrorCode() == 0) {
                            listener.onSuccess(dataResponse, dataResponse.getErrorCode() == 0);
                        } else {
                            if (!TextUtils.isEmpty(dataResponse.getErrorMessage())) {
                                listener.onFailure(dataResponse.getErrorMessage(), 1);
                            } else {
                                listener.onFailure("", -1);
                            }
                        }
                    } else {
                        listener.onFailure("", -1);
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (listener != null) {
                    listener.onFailure(t.toString(), 0);
                }
            }
        });
    }

    /**
     * Passes a GetProfileRequest to fServices.getUserProfile and delivers a GetProfileResponse on
     * success. This is a different type from the UserDataResponse that sign-in and editProfile
     * return.
     */
    public void getUserProfile(Context mActivity, GetProfileRequest request, final APIResponse listener) {
        if (!(InternetConnection.isNetworkAvailable(mActivity))) {
            listener.onFailure(mActivity.getString(R.string.network_error), 0);
            return;
        }
        LogM.i("input::" + request.toString());
        Call<String> response = fServices.getUserProfile(request);
        response.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, retrofit2.Response<String> response) {
                if (listener != null) {
                    String data = parseResponse(response.body());
                    LogM.i("response is:" + data);
                    Gson gson = new Gson();
                    // GetProfileResponse is only checked for errorCode and errorMessage here. Its
                    // profile fields go to the listener as parsed.
                    GetProfileResponse dataResponse = gson.fromJson(data, GetProfileResponse.class);
                    if (dataResponse != null) {
                        if (dataResponse.getErrorCode() == 0) {
                            listener.onSuccess(dataResponse, dataResponse.getErrorCode() == 0);
                        } else {
                            if (!TextUtils.isEmpty(dataResponse.getErrorMessage())) {
                                listener.onFailure(dataResponse.getErrorMessage(), 1);
                            } else {
                                listener.onFailure("", -1);
                            }
                        }
                    } else {
                        listener.onFailure("", -1);
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (listener != null) {
                    listener.onFailure(t.toString(), 0);
                }
            }
        });
    }

    /**
     * Passes a GetInvitationRequest to fServices.getInvitations and maps the reply to
     * DateListResponse, the same type as the other date-list calls.
     */
    public void getInvitationList(Context mActivity, GetInvitationRequest request, final APIResponse listener) {
        if (!(InternetConnection.isNetworkAvailable(mActivity))) {
            listener.onFailure(mActivity.getString(R.string.network_error), 0);
            return;
        }
        // The "get invitation" prefix on this and the response log line marks these entries apart
        // from the generic "input::" lines the other methods write.
        LogM.i("get invitation input::" + request.toString());
        Call<String> response = fServices.getInvitations(request);
        response.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, retrofit2.Response<String> response) {
                if (listener != null) {
                    String data = parseResponse(response.body());
                    LogM.i("get invitation response is:" + data);
                    Gson gson = new Gson();
                    // Same class as the other date-list calls. A failure with a message gives code
                    // 1 here, where getFilteredEvents would pass the server's code.
                    DateListResponse dataResponse = gson.fromJson(data, DateListResponse.class);
                    if (dataResponse != null) {
                        if (dataResponse.getErrorCode() == 0) {
                            listener.onSuccess(dataResponse, dataResponse.getErrorCode() == 0);
                        } else {
                            if (!TextUtils.isEmpty(dataResponse.getErrorMessage())) {
                                listener.onFailure(dataResponse.getErrorMessage(), 1);
                            } else {
                                listener.onFailure("", -1);
                            }
                        }
                    } else {
                        listener.onFailure("", -1);
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (listener != null) {
                    listener.onFailure(t.toString(), 0);
                }
            }
        });
    }

    /**
     * Fetches all photos as a GetPhotosResponse.
     */
    public void getAllPhotos(Context mActivity, GetAllPhotosRequest request, final APIResponse listener) {

        // Sends a GetAllPhotosRequest through fServices.getAllPhotos using the combined
        // null-and-errorCode check. A null envelope ends in ("", -1).
        if (!(InternetConnection.isNetworkAvailable(mActivity))) {
            listener.onFailure(mActivity.getString(R.string.network_error), 0);
            return;
        }

        LogM.i("input::" + request.toString());
        Call<String> response = fServices.getAllPhotos(request);
        response.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, retrofit2.Response<String> response) {
                if (listener != null) {
                    String data = parseResponse(response.body());
                    Gson gson = new Gson();
                    // GetPhotosResponse is the type the listener receives. Its error fields are
                    // the only ones read here.
                    GetPhotosResponse dataResponse = gson.fromJson(data, GetPhotosResponse.class);
                    if (dataResponse != null && dataResponse.getErrorCode() == 0) {
                        listener.onSuccess(dataResponse, dataResponse.getErrorCode() == 0);
                    } else {
                        if (dataResponse != null && !TextUtils.isEmpty(dataResponse.getErrorMessage())) {
                            listener.onFailure(dataResponse.getErrorMessage(), 1);
                        } else {
                            listener.onFailure("", -1);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (listener != null) {
                    listener.onFailure(t.toString(), 0);
                }
            }
        });
    }

    /**
     * Sends a ReportUserRequest through fServices.reportUser. The listener learns only the
     * envelope outcome.
     */
    public void reportUser(Context mActivity, ReportUserRequest request, final APIResponse listener) {

        if (!(InternetConnection.isNetworkAvailable(mActivity))) {
            listener.onFailure(mActivity.getString(R.string.network_error), 0);
            return;
        }

        LogM.i("input::" + request.toString());
        Call<String> response = fServices.reportUser(request);
        response.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, retrofit2.Response<String> response) {
                if (listener != null) {
                    String data = parseResponse(response.body());
                    Gson gson = new Gson();
                    // A body that decodes to "" parses to null here, so an empty server reply
                    // counts as a failure, not as a silent success.
                    BaseResponse dataResponse = gson.fromJson(data, BaseResponse.class);
                    if (dataResponse != null && dataResponse.getErrorCode() == 0) {
                        listener.onSuccess(dataResponse, dataResponse.getErrorCode() == 0);
                    } else {
                        if (dataResponse != null && !TextUtils.isEmpty(dataResponse.getErrorMessage())) {
                            listener.onFailure(dataResponse.getErrorMessage(), 1);
                        } else {
                            listener.onFailure("", -1);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (listener != null) {
                    listener.onFailure(t.toString(), 0);
                }
            }
        });
    }

    /**
     * Sends a BlockUserRequest through fServices.blockUser with an envelope-only result, handled
     * the same way as reportUser.
     */
    public void blockUser(Context mActivity, BlockUserRequest request, final APIResponse listener) {

        if (!(InternetConnection.isNetworkAvailable(mActivity))) {
            listener.onFailure(mActivity.getString(R.string.network_error), 0);
            return;
        }

        LogM.i("input::" + request.toString());
        Call<String> response = fServices.blockUser(request);
        response.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, retrofit2.Response<String> response) {
                if (listener != null) {
                    String data = parseResponse(response.body());
                    Gson gson = new Gson();
                    // Parsed into the bare envelope. Any extra fields the server returns are
                    // dropped by Gson.
                    BaseResponse dataResponse = gson.fromJson(data, BaseResponse.class);
                    if (dataResponse != null && dataResponse.getErrorCode() == 0) {
                        listener.onSuccess(dataResponse, dataResponse.getErrorCode() == 0);
                    } else {
                        if (dataResponse != null && !TextUtils.isEmpty(dataResponse.getErrorMessage())) {
                            listener.onFailure(dataResponse.getErrorMessage(), 1);
                        } else {
                            listener.onFailure("", -1);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (listener != null) {
                    listener.onFailure(t.toString(), 0);
                }
            }
        });
    }

    /**
     * Sends a SendMessageRequest through fServices.sendChatMessage and delivers a
     * SendMessageResponse on success.
     */
    public void sendChatMessage(Context mActivity, SendMessageRequest request, final APIResponse listener) {

        if (!(InternetConnection.isNetworkAvailable(mActivity))) {
            listener.onFailure(mActivity.getString(R.string.network_error), 0);
            return;
        }

        LogM.i("input::" + request.toString());
        Call<String> response = fServices.sendChatMessage(request);
        response.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, retrofit2.Response<String> response) {
                if (listener != null) {
                    String data = parseResponse(response.body());

                    Gson gson = new Gson();
                    // SendMessageResponse is the success type shared with sendChatImageMessage.
                    SendMessageResponse dataResponse = gson.fromJson(data, SendMessageResponse.class);
                    if (dataResponse != null && dataResponse.getErrorCode() == 0) {
                        listener.onSuccess(dataResponse, dataResponse.getErrorCode() == 0);
                    } else {
                        if (dataResponse != null && !TextUtils.isEmpty(dataResponse.getErrorMessage())) {
                            listener.onFailure(dataResponse.getErrorMessage(), 1);
                        } else {
                            listener.onFailure("", -1);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (listener != null) {
                    listener.onFailure(t.toString(), 0);
                }
            }
        });
    }

    /**
     * Takes the same SendMessageRequest type as sendChatMessage but sends it through
     * fServices.sendChatImageMessage, and returns a SendMessageResponse as well. The two differ
     * only in the endpoint they call.
     */
    public void sendChatImageMessage(Context mActivity, SendMessageRequest request, final APIResponse listener) {

        if (!(InternetConnection.isNetworkAvailable(mActivity))) {
            listener.onFailure(mActivity.getString(R.string.network_error), 0);
            return;
        }

        LogM.i("input::" + request.toString());
        Call<String> response = fServices.sendChatImageMessage(request);
        response.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, retrofit2.Response<String> response) {
                if (listener != null) {
                    String data = parseResponse(response.body());
                    Gson gson = new Gson();
                    // Same parsing and error routing as sendChatMessage, so one listener can
                    // handle both replies.
                    SendMessageResponse dataResponse = gson.fromJson(data, SendMessageResponse.class);
                    if (dataResponse != null && dataResponse.getErrorCode() == 0) {
                        listener.onSuccess(dataResponse, dataResponse.getErrorCode() == 0);
                    } else {
                        if (dataResponse != null && !TextUtils.isEmpty(dataResponse.getErrorMessage())) {
                            listener.onFailure(dataResponse.getErrorMessage(), 1);
                        } else {
                            listener.onFailure("", -1);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (listener != null) {
                    listener.onFailure(t.toString(), 0);
                }
            }
        });
    }



    public void uploadChatImage(Context mActivity, String msgId, String fileName, final APIResponse listener) {
    }

    /**
     * Sends a GetChatUserListRequest through fServices.getChatUserList and delivers a
     * GetChatUserListResponse on success.
     */
    public void getChatUsersList(Context mActivity, GetChatUserListRequest request, final APIResponse listener) {
        if (!(InternetConnection.isNetworkAvailable(mActivity))) {
            listener.onFailure(mActivity.getString(R.string.network_error), 0);
            return;
        }

        LogM.i("input::" + request.toString());
        Call<String> response = fServices.getChatUserList(request);
        response.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, retrofit2.Response<String> response) {
                if (listener != null) {
                    String data = parseResponse(response.body());
                    Gson gson = new Gson();
                    // The decoded text is mapped straight onto GetChatUserListResponse without
                    // being logged first.
                    GetChatUserListResponse dataResponse = gson.fromJson(data, GetChatUserListResponse.class);
                    if (dataResponse != null && dataResponse.getErrorCode() == 0) {
                        listener.onSuccess(dataResponse, dataResponse.getErrorCode() == 0);
                    } else {
                        if (dataResponse != null && !TextUtils.isEmpty(dataResponse.getErrorMessage())) {
                            listener.onFailure(dataResponse.getErrorMessage(), 1);
                        } else {
                            listener.onFailure("", -1);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (listener != null) {
                    listener.onFailure(t.toString(), 0);
                }
            }
        });
    }

    /**
     * Sends a GetChatMessageRequest through fServices.getChatMessage. The reply is read as
     * GetChatUserListResponse, the same class used for the user list and the conversation.
     */
    public void getChatMessages(Context mActivity, GetChatMessageRequest request, final APIResponse listener) {
        if (!(InternetConnection.isNetworkAvailable(mActivity))) {
            listener.onFailure(mActivity.getString(R.string.network_error), 0);
            return;
        }

        LogM.i("input::" + request.toString());
        Call<String> response = fServices.getChatMessage(request);
        response.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, retrofit2.Response<String> response) {
                if (listener != null) {
                    String data = parseResponse(response.body());
                    Gson gson = new Gson();
                    // The same response class as getChatUsersList, so the listener needs the call
                    // context, not the type, to tell which reply it has.
                    GetChatUserListResponse dataResponse = gson.fromJson(data, GetChatUserListResponse.class);
                    if (dataResponse != null && dataResponse.getErrorCode() == 0) {
                        listener.onSuccess(dataResponse, dataResponse.getErrorCode() == 0);
                    } else {
                        if (dataResponse != null && !TextUtils.isEmpty(dataResponse.getErrorMessage())) {
                            listener.onFailure(dataResponse.getErrorMessage(), 1);
                        } else {
                            listener.onFailure("", -1);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (listener != null) {
                    listener.onFailure(t.toString(), 0);
                }
            }
        });
    }

    /**
     * Sends a MarkMessageReadRequest through fServices.markMessageRead. Only the BaseResponse
     * envelope is returned.
     */
    public void markMessageRead(Context mActivity, MarkMessageReadRequest request, final APIResponse listener) {
        if (!(InternetConnection.isNetworkAvailable(mActivity))) {
            listener.onFailure(mActivity.getString(R.string.network_error), 0);
            return;
        }

        LogM.i("input::" + request.toString());
        Call<String> response = fServices.markMessageRead(request);
        response.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, retrofit2.Response<String> response) {
                if (listener != null) {
                    String data = parseResponse(response.body());
                    Gson gson = new Gson();
                    // The envelope alone decides success. With errorCode 0 the listener gets the
                    // envelope and nothing else.
                    BaseResponse dataResponse = gson.fromJson(data, BaseResponse.class);
                    if (dataResponse != null && dataResponse.getErrorCode() == 0) {
                        listener.onSuccess(dataResponse, dataResponse.getErrorCode() == 0);
                    } else {
                        if (dataResponse != null && !TextUtils.isEmpty(dataResponse.getErrorMessage())) {
                            listener.onFailure(dataResponse.getErrorMessage(), 1);
                        } else {
                            listener.onFailure("", -1);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (listener != null) {
                    listener.onFailure(t.toString(), 0);
                }
            }
        });
    }

    /**
     * Reuses the MarkMessageReadRequest type but sends it through fServices.markNotificationRead.
     * One request class serves both read-marking endpoints.
     */
    public void markNotificationRead(Context mActivity, MarkMessageReadRequest request, final APIResponse listener) {
        if (!(InternetConnection.isNetworkAvailable(mActivity))) {
            listener.onFailure(mActivity.getString(R.string.network_error), 0);
            return;
        }

        LogM.i("input::" + request.toString());
        Call<String> response = fServices.markNotificationRead(request);
        response.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, retrofit2.Response<String> response) {
                if (listener != null) {
                    String data = parseResponse(response.body());
                    Gson gson = new Gson();
                    // Same envelope-only handling as markMessageRead. Only the endpoint differs.
                    BaseResponse dataResponse = gson.fromJson(data, BaseResponse.class);
                    if (dataResponse != null && dataResponse.getErrorCode() == 0) {
                        listener.onSuccess(dataResponse, dataResponse.getErrorCode() == 0);
                    } else {
                        if (dataResponse != null && !TextUtils.isEmpty(dataResponse.getErrorMessage())) {
                            listener.onFailure(dataResponse.getErrorMessage(), 1);
                        } else {
                            listener.onFailure("", -1);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (listener != null) {
                    listener.onFailure(t.toString(), 0);
                }
            }
        });
    }

    /**
     * Sends a GetMessageEventsListRequest through fServices.getMessageEventsList and delivers a
     * DateListResponse, using the combined check instead of the nested one.
     */
    public void getMessageEventList(Context mActivity, GetMessageEventsListRequest request, final APIResponse listener) {
        if (!(InternetConnection.isNetworkAvailable(mActivity))) {
            listener.onFailure(mActivity.getString(R.string.network_error), 0);
            return;
        }

        LogM.i("input::" + request.toString());
        Call<String> response = fServices.getMessageEventsList(request);
        response.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, retrofit2.Response<String> response) {
                if (listener != null) {
                    String data = parseResponse(response.body());
                    Gson gson = new Gson();
                    // A DateListResponse, like the other date-list calls. A non-zero code with a
                    // message maps to 1.
                    DateListResponse dataResponse = gson.fromJson(data, DateListResponse.class);
                    if (dataResponse != null && dataResponse.getErrorCode() == 0) {
                        listener.onSuccess(dataResponse, dataResponse.getErrorCode() == 0);
                    } else {
                        if (dataResponse != null && !TextUtils.isEmpty(dataResponse.getErrorMessage())) {
                            listener.onFailure(dataResponse.getErrorMessage(), 1);
                        } else {
                            listener.onFailure("", -1);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (listener != null) {
                    listener.onFailure(t.toString(), 0);
                }
            }
        });
    }

    /**
     * Sends a GetBadgeCount request through fServices.getBadgeCount. Unlike the other methods, it
     * tests the decoded text for emptiness before calling Gson.
     */
    public void getBadgeCount(Context mActivity, GetBadgeCount request, final APIResponse listener) {
        if (!(InternetConnection.isNetworkAvailable(mActivity))) {
            listener.onFailure(mActivity.getString(R.string.network_error), 0);
            return;
        }

        LogM.i("input::" + request.toString());
        Call<String> response = fServices.getBadgeCount(request);
        response.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, retrofit2.Response<String> response) {
                if (listener != null) {
                    String data = parseResponse(response.body());
                    // An empty or null decoded string goes straight to onFailure("", -1) without
                    // Gson being called.
                    if (data != null && data.length() != 0) {
                        Gson gson = new Gson();
                        BadgeCountResponse dataResponse = gson.fromJson(data, BadgeCountResponse.class);
                        // This branch reads errorCode directly, relying on the decoded text
                        // holding a JSON object that Gson maps to a BadgeCountResponse.
                        if (dataResponse.getErrorCode() == 0) {
                            listener.onSuccess(dataResponse, dataResponse.getErrorCode() == 0);
                        } else {
                            if (!TextUtils.isEmpty(dataResponse.getErrorMessage())) {
                                listener.onFailure(dataResponse.getErrorMessage(), 1);
                            } else {
                                listener.onFailure("", -1);
                            }
                        }
                    } else {
                        listener.onFailure("", -1);
                    }

                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (listener != null) {
                    listener.onFailure(t.toString(), 0);
                }
            }
        });
    }

    /**
     * Sends the same GetBadgeCount request type through fServices.logoutRequest. That type is
     * shared by getBadgeCount, logout and deactivateAccount. Only the BaseResponse envelope comes
     * back.
     */
    public void logout(Context mActivity, GetBadgeCount request, final APIResponse listener) {
        if (!(InternetConnection.isNetworkAvailable(mActivity))) {
            listener.onFailure(mActivity.getString(R.string.network_error), 0);
            return;
        }

        LogM.i("input::" + request.toString());
        Call<String> response = fServices.logoutRequest(request);
        response.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, retrofit2.Response<String> response) {
                if (listener != null) {
                    String data = parseResponse(response.body());
                    Gson gson = new Gson();
                    // The outcome is read from the envelope. Nothing here clears local session
                    // state; that is left to the listener.
                    BaseResponse dataResponse = gson.fromJson(data, BaseResponse.class);
                    if (dataResponse != null && dataResponse.getErrorCode() == 0) {
                        listener.onSuccess(dataResponse, dataResponse.getErrorCode() == 0);
                    } else {
                        if (dataResponse != null && !TextUtils.isEmpty(dataResponse.getErrorMessage())) {
                            listener.onFailure(dataResponse.getErrorMessage(), 1);
                        } else {
                            listener.onFailure("", -1);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (listener != null) {
                    listener.onFailure(t.toString(), 0);
                }
            }
        });
    }

    /**
     * Sends a GetBadgeCount request through fServices.deactivateAccount and reports the
     * BaseResponse envelope, the same way logout does.
     */
    public void deactivateAccount(Context mActivity, GetBadgeCount request, final APIResponse listener) {
        if (!(InternetConnection.isNetworkAvailable(mActivity))) {
            listener.onFailure(mActivity.getString(R.string.network_error), 0);
            return;
        }

        LogM.i("input::" + request.toString());
        Call<String> response = fServices.deactivateAccount(request);
        response.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, retrofit2.Response<String> response) {
                if (listener != null) {
                    String data = parseResponse(response.body());
                    Gson gson = new Gson();
                    // Parsed and routed exactly like logout: errorCode 0 gives success, a non-zero
                    // code with a message gives 1, anything else gives -1.
                    BaseResponse dataResponse = gson.fromJson(data, BaseResponse.class);
                    if (dataResponse != null && dataResponse.getErrorCode() == 0) {
                        listener.onSuccess(dataResponse, dataResponse.getErrorCode() == 0);
                    } else {
                        if (dataResponse != null && !TextUtils.isEmpty(dataResponse.getErrorMessage())) {
                            listener.onFailure(dataResponse.getErrorMessage(), 1);
                        } else {
                            listener.onFailure("", -1);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (listener != null) {
                    listener.onFailure(t.toString(), 0);
                }
            }
        });
    }

    // Decodes the server's JSON-in-a-string payload (its quotes and escapes) into the JSON it holds
    public String parseResponse(String data) {
        // Each call builds a new Gson and reads the input as a single JSON string value. For
        // example, "\"{\\\"errorCode\\\":1}\"" yields {"errorCode":1}. A body that is the JSON
        // literal null yields null, which the callers' fromJson then also turns into null.
        if (data != null && data.length() != 0) {
            data = new Gson().fromJson(data, String.class);
            return data;
        } else {
            // Null and empty bodies both come out as "", so the callers need only one empty case.
            // Gson maps "" to a null envelope, and getBadgeCount's length test catches it before
            // parsing.
            return "";
        }
    }
}
