package com.facebook.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the Facebook SDK's LoginManager: signs in the account the run or test gives with
 * {@link #setAccount(JSONObject)} (profile fields as the Graph API names them, plus "permissions",
 * the granted permissions, and "albums", each with its "photos"; see stubs/accounts/facebook.json)
 * and reports to the registered callback on the main looper, as the real sign-in does.
 */
public class LoginManager {

    private static final LoginManager instance = new LoginManager();

    private static JSONObject account;

    private FacebookCallback<LoginResult> callback;

    public static LoginManager getInstance() {
        return instance;
    }

    /**
     * The account the next sign-in signs in; null leaves none, so a sign-in fails.
     */
    public static void setAccount(JSONObject facebookAccount) {
        account = facebookAccount;
    }

    /**
     * The sample account: facebook.json of the folder named by the property fortu.accounts.
     */
    public static JSONObject sampleAccount() throws IOException, JSONException {
        File file = new File(System.getProperty("fortu.accounts"), "facebook.json");
        return new JSONObject(new String(Files.readAllBytes(file.toPath()), "UTF-8"));
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }

    /**
     * The manager is ignored; the SDK reports through it.
     */
    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    /**
     * The asked permissions are ignored and the account's list is granted; the SDK requests those
     * asked.
     */
    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) {
                    return;
                }
                if (account == null) {
                    callback.onError(new FacebookException("No account to sign in"));
                    return;
                }
                try {
                    Set<String> granted = new HashSet<>();
                    JSONArray list = account.getJSONArray("permissions");
                    for (int i = 0; i < list.length(); i++) {
                        granted.add(list.getString(i));
                    }
                    AccessToken token = new AccessToken(account.getString("id"), granted, account);
                    AccessToken.setCurrentAccessToken(token);
                    callback.onSuccess(new LoginResult(token));
                } catch (JSONException e) {
                    callback.onError(new FacebookException(e.toString()));
                }
            }
        });
    }
}
