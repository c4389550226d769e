/*
 * Sets up process-wide libraries once per app process: attachBaseContext enables MultiDex before
 * other code loads, then onCreate starts Fabric with Twitter and Crashlytics, resets the
 * StrictMode VM policy, initializes the Facebook SDK, Fresco and app event logging, and finally
 * calls Constants.fillCategory with the application.
 */
package com.welvovan.fortuapp.framework;

import android.app.Application;
import android.content.Context;
import android.os.StrictMode;
import android.support.multidex.MultiDex;

import com.crashlytics.android.Crashlytics;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.welvovan.fortuapp.utils.Constants;
import com.twitter.sdk.android.Twitter;
import com.twitter.sdk.android.core.TwitterAuthConfig;

import io.fabric.sdk.android.Fabric;

public class FortuApplication extends Application {

    private static final String TWITTER_KEY = "YOUR_TWITTER_KEY";
    private static final String TWITTER_SECRET = "YOUR_TWITTER_SECRET";


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs right after super.attachBaseContext because installing needs the base context, and
        // it must finish before any class held in a secondary dex file is touched.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        TwitterAuthConfig authConfig = new TwitterAuthConfig(TWITTER_KEY, TWITTER_SECRET);
        Fabric.with(this, new Twitter(authConfig), new Crashlytics());
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        FacebookSdk.sdkInitialize(FortuApplication.this);
        Fresco.initialize(this);
        AppEventsLogger.activateApp(this);
        Constants.fillCategory(this);
    }
}
