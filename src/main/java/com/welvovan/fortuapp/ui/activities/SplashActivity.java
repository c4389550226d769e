package com.welvovan.fortuapp.ui.activities;

import android.content.Intent;
import android.os.Bundle;

import com.welvovan.fortuapp.framework.BaseActivity;
import com.welvovan.fortuapp.utils.SPreferences;

/**
 * The launcher: opens the home when the user is signed in, else the welcome screen.
 */
public class SplashActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing flag counts as signed out.
        boolean isLogin = mPreferences.getBooleanValue(SPreferences.isLogin, false);
        startActivity(new Intent(this, isLogin ? HomeActivity.class : WelcomeActivity.class));
        // Finished at once, so back from the next screen does not return here. No layout is set;
        // this screen only routes.
        finish();
    }
}
