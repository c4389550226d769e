/*
 * Screen that adds nothing to the navigation base activity beyond calling its onCreate.
 */
package com.welvovan.fortuapp.ui.activities;

import android.os.Bundle;

import com.welvovan.fortuapp.framework.BaseNavigationActivity;

public class UserProfileActivity extends BaseNavigationActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
