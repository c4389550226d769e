package com.facebook;

import android.content.Intent;

/**
 * Stand-in for the Facebook SDK's CallbackManager. The stand-in's sign-in reports to the callback
 * registered with LoginManager without an activity result, so there is nothing here to forward.
 */
public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return new CallbackManager() {
                @Override
                public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
                    // Always false; the SDK forwards results.
                    return false;
                }
            };
        }
    }
}
