package com.twitter.sdk.android.core.identity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * Stand-in for Twitter Kit's TwitterAuthClient: signs in the account the run or test gives with
 * {@link #setAccount(JSONObject)} (stubs/accounts/twitter.json: "id", "screen_name", ...), makes
 * its session the active one and calls back on the main looper.
 */
public class TwitterAuthClient {

    private static JSONObject account;

    /**
     * The account the next sign-in signs in; null leaves none, so a sign-in fails.
     */
    public static void setAccount(JSONObject twitterAccount) {
        account = twitterAccount;
    }

    /**
     * The sample account: twitter.json of the folder named by the property fortu.accounts.
     */
    public static JSONObject sampleAccount() throws IOException, JSONException {
        File file = new File(System.getProperty("fortu.accounts"), "twitter.json");
        return new JSONObject(new String(Files.readAllBytes(file.toPath()), "UTF-8"));
    }

    public void authorize(Activity activity, final Callback<TwitterSession> callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (account == null) {
                    callback.failure(new TwitterException("No account to sign in"));
                    return;
                }
                // A missing id gives user id 0; real sessions also hold token and name.
                TwitterSession session = new TwitterSession(account.optLong("id"));
                TwitterCore.getInstance().getSessionManager().setActiveSession(session);
                callback.success(new Result<>(session, null));
            }
        });
    }

    /**
     * The stand-in's sign-in has no activity result to take.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
