package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

/**
 * Stand-in for the Crashlytics kit: no crash reports are sent anywhere.
 */
public class Crashlytics extends Kit {
}
