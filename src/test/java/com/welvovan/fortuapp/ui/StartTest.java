/*
 * Checks where a start from the launcher leads. Signed out, it must open WelcomeActivity on page 0
 * showing welcome_label[0]. Signed in through signUp and keepSignedIn, it must open HomeActivity
 * with a DateFeedFragment in flContainer.
 */
package com.welvovan.fortuapp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.welvovan.fortuapp.FortuCase;
import com.welvovan.fortuapp.R;
import com.welvovan.fortuapp.models.Profile;
import com.welvovan.fortuapp.ui.activities.HomeActivity;
import com.welvovan.fortuapp.ui.activities.WelcomeActivity;
import com.welvovan.fortuapp.ui.fragments.DateFeedFragment;

import org.junit.Test;

/**
 * The start from the launcher: signed out to the welcome screen, signed in to the date feed.
 */
public class StartTest extends FortuCase {

    @Test
    public void signedOutTheSplashOpensTheWelcomeScreenOnItsFirstPage() {
        Activity welcome = startApp();

        assertTrue(welcome instanceof WelcomeActivity);
        assertEquals(0, ((ViewPager) welcome.findViewById(R.id.pager)).getCurrentItem());
        assertEquals(welcome.getResources().getStringArray(R.array.welcome_label)[0],
                ((TextView) welcome.findViewById(R.id.tvLabel)).getText().toString());
    }

    @Test
    public void signedInTheSplashOpensTheHomeWithTheDateFeed() {
        // Ann is seeded with the same birth date that SignInAndHomeTest uses as BIRTHDAY_1990.
        Profile me = signUp("100", "Ann", "2", 631152000000L, 40.7, -74.0);
        keepSignedIn(me, "100");

        Activity home = startApp();

        assertTrue(home instanceof HomeActivity);
        // The home must open on the date feed, not on another section.
        assertTrue(((HomeActivity) home).getSupportFragmentManager().findFragmentById(R.id.flContainer) instanceof DateFeedFragment);
    }
}
