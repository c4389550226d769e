package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the Facebook SDK's GraphRequest: answers, on the main looper, the Graph paths the
 * app asks for from the signed-in account, shaped as the Graph API shapes them: "me" (or the
 * user's id) with the "fields" asked for ("albums" as {"data":[{id, name, count}]}), and
 * "&lt;album id&gt;/photos" as {"data":[the album's photos]}. The placeholder ${fortu.base_url} in
 * the account is replaced by the property's value.
 */
public class GraphRequest {

    private static final String BASE_URL = "${fortu.base_url}";

    private final AccessToken accessToken;
    private final String graphPath;
    private Bundle parameters;
    private final Callback callback;

    public interface Callback {
        void onCompleted(GraphResponse response);
    }

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    /**
     * The httpMethod argument is dropped, so every request is answered as a read, where the SDK
     * sends the request with the method it is given.
     */
    public GraphRequest(AccessToken accessToken, String graphPath, Bundle parameters, HttpMethod httpMethod, Callback callback) {
        this.accessToken = accessToken;
        this.graphPath = graphPath;
        this.parameters = parameters;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, final GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, "me", null, HttpMethod.GET, new Callback() {
            @Override
            public void onCompleted(GraphResponse response) {
                callback.onCompleted(response.getJSONObject(), response);
            }
        });
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    /**
     * Nothing goes over the network and nothing is returned, unlike the SDK, whose executeAsync
     * returns a GraphRequestAsyncTask; the answer comes back on the main looper.
     */
    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                GraphResponse response;
                // A request fails whenever no token is current, even if it carries its own, where
                // the SDK uses the request's own token.
                if (accessToken == null || AccessToken.getCurrentAccessToken() == null) {
                    response = new GraphResponse(null, new FacebookRequestError("No one is signed in"));
                } else {
                    try {
                        JSONObject answer = answer(accessToken.account);
                        response = answer == null
                                ? new GraphResponse(null, new FacebookRequestError("Unknown path " + graphPath))
                                : new GraphResponse(new JSONObject(answer.toString().replace(BASE_URL,
                                System.getProperty("fortu.base_url", "https://dev.app-backend.example/v7/"))), null);
                    } catch (JSONException e) {
                        response = new GraphResponse(null, new FacebookRequestError(e.toString()));
                    }
                }
                if (callback != null) {
                    callback.onCompleted(response);
                }
            }
        });
    }

    private JSONObject answer(JSONObject account) throws JSONException {
        String[] path = graphPath.replaceFirst("^/", "").split("/");
        if (path.length == 1 && (path[0].equals("me") || path[0].equals(account.getString("id")))) {
            JSONObject answer = new JSONObject();
            String fields = parameters == null ? null : parameters.getString("fields");
            // Top-level field names; a field's own selection in braces is left out.
            for (String field : (fields == null ? "id" : fields.replaceAll("\\{[^}]*\\}", "")).split(",")) {
                field = field.trim();
                if (field.equals("albums")) {
                    JSONArray albums = account.optJSONArray("albums");
                    JSONArray data = new JSONArray();
                    for (int i = 0; albums != null && i < albums.length(); i++) {
                        JSONObject album = albums.getJSONObject(i);
                        data.put(new JSONObject().put("id", album.getString("id")).put("name", album.getString("name"))
                                .put("count", album.getJSONArray("photos").length()));
                    }
                    answer.put("albums", new JSONObject().put("data", data));
                } else if (account.has(field) && !field.equals("permissions")) {
                    answer.put(field, account.get(field));
                }
            }
            return answer;
        }
        JSONArray albums = account.optJSONArray("albums");
        for (int i = 0; path.length == 2 && path[1].equals("photos") && albums != null && i < albums.length(); i++) {
            if (albums.getJSONObject(i).getString("id").equals(path[0])) {
                return new JSONObject().put("data", albums.getJSONObject(i).getJSONArray("photos"));
            }
        }
        return null;
    }
}
