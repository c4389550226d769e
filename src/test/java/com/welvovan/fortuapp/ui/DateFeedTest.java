/*
 * Exercises the home screen's date feed under Robolectric. Each test first seeds users, dates and
 * their favourites, interests and matches through the inherited signUp, postDate and op helpers,
 * and signs one user in with keepSignedIn. Only then does it call openHome, because the DATES tab
 * loads on start. The static helpers openHome, tab, row, titles and network are shared with
 * DatesTest through static imports. Pages, clicks and reloads finish on the main looper, so views
 * are read only after idle or idleUntil. row scrolls a position into view before reading it, and
 * titles walks every row that way.
 */
package com.welvovan.fortuapp.ui;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.JsonObject;
import com.welvovan.fortuapp.FortuCase;
import com.welvovan.fortuapp.R;
import com.welvovan.fortuapp.models.Profile;
import com.welvovan.fortuapp.ui.activities.ChatActivity;
import com.welvovan.fortuapp.ui.activities.DateDetailActivity;
import com.welvovan.fortuapp.ui.activities.HomeActivity;
import com.welvovan.fortuapp.ui.activities.PostDateActivity;
import com.welvovan.fortuapp.ui.activities.ViewInterestedDateActivity;
import com.welvovan.fortuapp.ui.activities.WelcomeActivity;
import com.welvovan.fortuapp.ui.adapters.FeedsPagerAdapter;
import com.welvovan.fortuapp.ui.fragments.DateFeedFragment;
import com.welvovan.fortuapp.ui.fragments.ProfilePlayFragment;
import com.welvovan.fortuapp.utils.SPreferences;

import java.time.Duration;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The date feed (issue 7): the DATES tab with its categories and paging, the other tabs, a date's
 * detail, favourite and interest, the feed's rules and the expired session. The viewer is at
 * (40.7, -74.0); dates are posted through the web service's replacement.
 */
public class DateFeedTest extends FortuCase {

    /** Starts the app, signed in, at the viewer's place; gives the home once the DATES tab loaded. */
    static HomeActivity openHome() {
        // The viewer's place is stored before startApp, so the very first DATES request is already
        // made from (40.7, -74.0).
        SPreferences preferences = SPreferences.getInstance(RuntimeEnvironment.getApplication());
        preferences.setValue("latitude", "40.7");
        preferences.setValue("londitude", "-74.0");
        HomeActivity home = (HomeActivity) startApp();
        // The progress bar is reached through the root view because it sits outside the tab's
        // list. The method returns only once the first page has arrived and hidden the bar.
        View bar = tab(home, 0).getRootView().findViewById(R.id.pBar);
        idleUntil(() -> bar.getVisibility() == View.GONE);
        return home;
    }

    /** Selects a feed tab as a tap on it does; gives its list. */
    static RecyclerView tab(HomeActivity home, int position) {
        // The feed fragment is the one held in flContainer. Selecting a TabLayout tab, rather than
        // setting the pager directly, takes the same path as a user's tap.
        DateFeedFragment feed = (DateFeedFragment) home.getSupportFragmentManager().findFragmentById(R.id.flContainer);
        ((TabLayout) feed.getView().findViewById(R.id.htab_tabs)).getTabAt(position).select();
        // Idling lets the selection reach the pager, and lets the page fragment create its view,
        // before its list is read.
        idle();
        // Each tab's page fragment is registered by the pager adapter at its position and owns its
        // own rcDateFeed list, so the lists of different tabs are distinct objects.
        return ((FeedsPagerAdapter) feed.mViewPager.getAdapter()).getRegisterFragment(position).getView().findViewById(R.id.rcDateFeed);
    }

    /** The row at an adapter position, scrolled into view. */
    static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition gives null for a position with no bound holder, so the
        // row is first scrolled into view and laid out.
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The titles of the date rows of a list, in order. */
    static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        // The item count is read again on every pass, so rows added by a page that lands while
        // scrolling are walked too.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i);
            // Only date rows carry tvDistance. The leading category rows and an empty tab's
            // placeholder lack it and are skipped.
            if (row.findViewById(R.id.tvDistance) != null) {
                titles.add(text(row, R.id.tvTitle));
            }
        }
        return titles;
    }

    /** Sets the active network (null: offline); gives the one before. */
    static NetworkInfo network(NetworkInfo info) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The previous network is returned so a caller can restore it, as DatesTest does after an
        // offline attempt.
        NetworkInfo before = manager.getActiveNetworkInfo();
        shadowOf(manager).setActiveNetworkInfo(info);
        return before;
    }

    @Test
    public void datesTabPagesFiltersByCategoryAndOpensADate() {
        // Twelve dates alternate between categories 1 and 2 (i % 2 + 1): even-numbered dates fall
        // in 1 and odd-numbered in 2. All of them sit at (40.71, -74.01).
        Profile bob = signUp("200", "Bob", "1", born(30), 40.7, -74.0);
        for (int i = 0; i < 12; i++) {
            postDate(bob, "Date " + i, i % 2 + 1, i + 1, 40.71, -74.01);
        }
        keepSignedIn(signUp("100", "Ann", "2", born(28), 40.7, -74.0), "100");
        HomeActivity home = openHome();
        RecyclerView list = tab(home, 0);
        View bar = list.getRootView().findViewById(R.id.pBar);

        // Eight rows come before the dates (row 0 is titled "Coffee"), and the first page holds 10
        // of the 12 dates, so the list starts at 18 rows.
        assertEquals(8 + 10, list.getAdapter().getItemCount());
        assertEquals("Coffee", text(row(list, 0), R.id.tvTitle));
        View first = row(list, 8);
        // From (40.7, -74.0) to (40.71, -74.01) is about 1.11 km north and 0.84 km east, roughly
        // 1.39 km or 0.87 miles. It is shown rounded as 0.9, with the unit on a second line.
        assertEquals(Arrays.asList("Date 0", "Bob, 30", "0.9\nMiles", "Coffee"), Arrays.asList(text(first, R.id.tvTitle),
                text(first, R.id.tvName), text(first, R.id.tvDistance), text(first, R.id.tvCategory)));
        // Scrolling to the end asks for the next page. That page brings the last 2 dates, so the
        // list reaches 8 + 12 and the bar hides again.
        list.scrollBy(0, 100000);
        idleUntil(() -> list.getAdapter().getItemCount() == 8 + 12 && bar.getVisibility() == View.GONE);
        // A small scroll up and back to the end would ask once more. With all 12 of totalCount
        // loaded no request starts, so the bar is still hidden right afterwards, without idling.
        list.scrollBy(0, -100);
        list.scrollBy(0, 100000);
        assertEquals("paging stopped at totalCount", View.GONE, bar.getVisibility());

        // Row 1's category icon selects category "2". Tapping the same icon again clears the
        // choice back to "0" and reloads every date from the first page.
        row(list, 1).findViewById(R.id.ivCategory).performClick();
        assertEquals("2", home.selectedCategoryId);
        idleUntil(() -> bar.getVisibility() == View.GONE);
        // The six odd-numbered dates are exactly those of category 2, and they fit in one page.
        assertEquals(Arrays.asList("Date 1", "Date 3", "Date 5", "Date 7", "Date 9", "Date 11"), titles(list));
        row(list, 1).findViewById(R.id.ivCategory).performClick();
        assertEquals("0", home.selectedCategoryId);
        idleUntil(() -> bar.getVisibility() == View.GONE);
        assertEquals(8 + 10, list.getAdapter().getItemCount());
        list.scrollBy(0, 100000);
        idleUntil(() -> list.getAdapter().getItemCount() == 8 + 12);

        // Row 9 is the second date row, Date 1, so the detail shows that title.
        row(list, 9).performClick();
        Activity detail = follow(home);
        assertTrue(detail instanceof DateDetailActivity);
        assertEquals("Date 1", text(detail, R.id.tvDatePlace));
    }

    @Test
    public void reloadsTappedFasterThanTheyComeBackShowEveryPageOnce() {
        Profile bob = signUp("200", "Bob", "1", born(30), 40.7, -74.0);
        Profile ann = signUp("100", "Ann", "2", born(28), 40.7, -74.0);
        for (int i = 0; i < 25; i++) {
            // Ann favourites each of Bob's 25 category-2 dates. The coffee date, in category 1, is
            // not favourited.
            op(ann, "FavoriteDate", "\"DateId\":\"" + postDate(bob, "Date " + i, 2, i + 1, 40.71, -74.01) + "\",\"Favorite\":\"1\"");
        }
        postDate(bob, "Coffee date", 1, 1, 40.71, -74.01);
        keepSignedIn(ann, "100");
        HomeActivity home = openHome();
        RecyclerView list = tab(home, 0);

        // A category, then the tabs flicked back to DATES before its page came.
        row(list, 1).findViewById(R.id.ivCategory).performClick();
        // Selecting INVITES and then DATES at once leaves the category page and the tab reloads
        // all in flight. The next check expects a single first page, not pages from those earlier
        // requests piled together.
        flick(home, 1, 0);
        // The category chosen on row 1 ("2", as in the first test) stays chosen, so only Bob's 25
        // category-2 dates list. Pages of 10, 10 and 5 give 8 + 25 with no page repeated.
        idleUntil(() -> list.getAdapter().getItemCount() == 8 + 10);
        scrollUntil(list, 8 + 25);
        // Back from a date's detail with a change: page 0 again, then every page.
        row(list, 8).performClick();
        Activity detail = follow(home);
        // The favourite tap on Date 0 unfavourites it. The detail therefore returns a changed
        // result, and Ann keeps 24 favourites.
        detail.findViewById(R.id.ivFavorite).performClick();
        detail.onBackPressed();
        // Robolectric does not pass results between activities by itself, so the detail's result
        // code is handed to the home. The home then reloads DATES from the first page.
        shadowOf(home).receiveResult(detail.getIntent(), shadowOf(detail).getResultCode(), null);
        idleUntil(() -> list.getAdapter().getItemCount() == 8 + 10);
        scrollUntil(list, 8 + 25);

        // The favourites reload each time they are shown: flicked there twice, they page through again.
        RecyclerView favourites = tab(home, 3);
        // The 24 favourites arrive in pages of 10, 10 and 4.
        scrollUntil(favourites, 24);
        // Flicking between MY POSTS and FAVOURITES twice starts reloads faster than they come
        // back. The favourites list must reset to one first page of 10, then page up to 24 again.
        flick(home, 2, 3, 2, 3);
        idleUntil(() -> favourites.getAdapter().getItemCount() == 10);
        scrollUntil(favourites, 24);
    }

    /** Selects the tabs in turn, faster than a page comes back. */
    private static void flick(HomeActivity home, int... positions) {
        DateFeedFragment feed = (DateFeedFragment) home.getSupportFragmentManager().findFragmentById(R.id.flContainer);
        // There is no idle between selections, so each tab's load is still outstanding when the
        // next tab is selected.
        for (int position : positions) {
            ((TabLayout) feed.getView().findViewById(R.id.htab_tabs)).getTabAt(position).select();
        }
    }

    /** Scrolls a little up and then down, as the pages come, until the list holds that many rows. */
    private static void scrollUntil(RecyclerView list, int rows) {
        // The up-and-down scroll is repeated on each poll, so the list reaches its end again after
        // every page lands and asks for the next. The loop stops at exactly that count.
        idleUntil(() -> {
            list.scrollBy(0, -100);
            list.scrollBy(0, 100000);
            return list.getAdapter().getItemCount() == rows;
        });
    }

    @Test
    public void theOtherTabsListInvitesMyPostsFavouritesInterestsAndMatches() {
        Profile bob = signUp("200", "Bob", "1", born(30), 40.7, -74.0);
        Profile ann = signUp("100", "Ann", "2", born(28), 40.7, -74.0);
        // Bob invites Ann to the picnic and Ann favourites it. Bob shows interest in Ann's dinner,
        // and Ann's interest in the concert is approved. That gives one title in each of tabs 1 to
        // 5, with the concert in both 4 and 5.
        String picnic = postDate(bob, "Picnic", 5, 2, 40.71, -74.01);
        String concert = postDate(bob, "Concert", 7, 3, 40.71, -74.01);
        String dinner = postDate(ann, "Dinner", 2, 4, 40.71, -74.01);
        op(bob, "InviteForEvent", "\"EventId\":\"" + picnic + "\",\"UserId\":\"" + ann.getUserId() + "\"");
        op(bob, "InterestDate", "\"EventId\":\"" + dinner + "\",\"Dabble\":\"1\"");
        op(ann, "FavoriteDate", "\"DateId\":\"" + picnic + "\",\"Favorite\":\"1\"");
        op(ann, "InterestDate", "\"EventId\":\"" + concert + "\",\"Dabble\":\"1\"");
        op(bob, "ApproveDate", "\"EventId\":\"" + concert + "\",\"UserId\":\"" + ann.getUserId() + "\",\"Approved\":1");
        keepSignedIn(ann, "100");
        HomeActivity home = openHome();

        // Tabs 1 to 5 are, in order, the invites, my posts, favourites, interests and matches
        // lists.
        assertEquals(Arrays.asList("Picnic"), titles(tab(home, 1)));
        assertEquals("0.9\nMiles", text(row(tab(home, 1), 0), R.id.tvDistance));
        assertEquals(Arrays.asList("Dinner"), titles(tab(home, 2)));
        assertEquals(Arrays.asList("Picnic"), titles(tab(home, 3)));
        assertEquals(Arrays.asList("Concert"), titles(tab(home, 4)));
        assertEquals(Arrays.asList("Concert"), titles(tab(home, 5)));
        View myPost = row(tab(home, 2), 0);
        // The count on Ann's own post is 1, from Bob's interest in Dinner.
        assertEquals("1", text(myPost, R.id.tvUserCount));
        myPost.findViewById(R.id.ivViewInterested).performClick();
        Intent interested = shadowOf(home).getNextStartedActivity();
        assertEquals(ViewInterestedDateActivity.class.getName(), interested.getComponent().getClassName());
        // On a matched date the interested button starts a chat with the date's poster, Bob,
        // rather than sending interest.
        row(tab(home, 5), 0).findViewById(R.id.ivInterested).performClick();
        Intent chat = shadowOf(home).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(bob.getUserId(), chat.getStringExtra("userId"));
    }

    @Test
    public void emptyTabsShowTheirPlaceholderAndItsButtons() {
        keepSignedIn(signUp("100", "Ann", "2", born(28), 40.7, -74.0), "100");
        HomeActivity home = openHome();
        // The messages follow tab order 1 to 5, so tab i's text is messages[i - 1].
        int[] messages = {R.string.date_empty_invite, R.string.date_empty_my_post, R.string.date_empty_favorite,
                R.string.date_empty_intrests, R.string.date_empty_matches};
        for (int i = 1; i <= 5; i++) {
            View placeholder = row(tab(home, i), 0);
            assertEquals(context.getString(messages[i - 1]), text(placeholder, R.id.tvMessage));
            // The profile-play link is hidden only on MY POSTS and FAVOURITES (tabs 2 and 3) and
            // shown on the other three.
            assertEquals(i == 2 || i == 3, placeholder.findViewById(R.id.tvProfilePlay).getVisibility() == View.GONE);
        }
        // The MY POSTS placeholder offers a post button that opens PostDateActivity. The MATCHES
        // profile-play link swaps the container's fragment for ProfilePlayFragment.
        row(tab(home, 2), 0).findViewById(R.id.tvPostDate).performClick();
        assertEquals(PostDateActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        row(tab(home, 5), 0).findViewById(R.id.tvProfilePlay).performClick();
        idle();
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.flContainer) instanceof ProfilePlayFragment);
    }

    @Test
    public void aDateShowsItsDetailAndMapFromARowAndItsExpiryById() {
        Profile bob = signUp("200", "Bob", "1", born(30), 40.7, -74.0);
        postDate(bob, "Park walk", 5, 3, 40.71, -74.01);
        // A fourth argument of -1 gives a date that the detail below shows as expired. It does not
        // take row 8, which is Park walk.
        String old = postDate(bob, "Old walk", 5, -1, 40.71, -74.01);
        keepSignedIn(signUp("100", "Ann", "2", born(28), 40.7, -74.0), "100");
        HomeActivity home = openHome();
        row(tab(home, 0), 8).performClick();
        DateDetailActivity detail = (DateDetailActivity) follow(home);

        assertEquals(Arrays.asList("Park walk", "Bob, 30", "0.9\nMiles", "New York, NY", "Let us meet there", "Outdoors"),
                Arrays.asList(text(detail, R.id.tvDatePlace), text(detail, R.id.tvUserName), text(detail, R.id.tvDistance),
                        text(detail, R.id.tvLocation), text(detail, R.id.tvDescription), text(detail, R.id.tvCategory)));
        assertFalse(text(detail, R.id.tvTime).isEmpty());
        // For another user's open date, the interest button shows and the expiry label is hidden.
        // ivDone, which the owner uses to edit in DatesTest, is hidden too.
        assertEquals(View.GONE, detail.findViewById(R.id.tvDateExpired).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ivInterested).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.ivDone).getVisibility());
        // the map is looked up 100 ms after the start
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        // A one-element array lets the lambda hand the map out. The callback runs on the following
        // idle.
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) detail.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map[0] = m);
        idle();
        // The marker carries the date's title and the date's own position, not the viewer's.
        MarkerOptions marker = map[0].getMarkers().get(0);
        assertEquals("Park walk", marker.getTitle());
        assertEquals(40.71, marker.getPosition().latitude, 1e-9);

        // Opened by eventId with isFromNotification, as a notification would open it, the detail
        // has no row data and fetches the date itself, hence the wait for its title.
        Activity expired = Robolectric.buildActivity(DateDetailActivity.class, new Intent(context, DateDetailActivity.class)
                .putExtra("eventId", old).putExtra("isFromNotification", true)).setup().get();
        idleUntil(() -> text(expired, R.id.tvDatePlace).equals("Old walk"));
        assertEquals(View.VISIBLE, expired.findViewById(R.id.tvDateExpired).getVisibility());
        assertEquals(View.GONE, expired.findViewById(R.id.ivInterested).getVisibility());
    }

    /** Favourites and interests of the user on the replacement, and the dates' interested counts. */
    private static String state(Profile user, String event) {
        // GetEventDetails is asked as the given user, so IsFavorite and IsInterested are that
        // user's. "111" means favourite, interested and one interested user; "000" means none of
        // them.
        JsonObject date = op(user, "GetEventDetails", "\"EventId\":\"" + event + "\"");
        return date.get("IsFavorite").getAsString() + date.get("IsInterested").getAsString() + date.get("InterestedCount").getAsString();
    }

    @Test
    public void favouriteAndInterestFromARowAndFromTheDetailButNotOffline() {
        Profile bob = signUp("200", "Bob", "1", born(30), 40.7, -74.0);
        String park = postDate(bob, "Park walk", 5, 3, 40.71, -74.01);
        Profile ann = signUp("100", "Ann", "2", born(28), 40.7, -74.0);
        keepSignedIn(ann, "100");
        HomeActivity home = openHome();
        RecyclerView list = tab(home, 0);

        // The two row taps are sent without waiting for the first to finish. The poll confirms
        // that both reached the service.
        row(list, 8).findViewById(R.id.ivFavorite).performClick();
        row(list, 8).findViewById(R.id.ivInterested).performClick();
        idleUntil(() -> state(ann, park).equals("111"));
        // Ann's interest lists her under the date for Bob and makes his latest notification type
        // 1.
        assertEquals(ann.getUserId(), op(bob, "GetUsersForDate", "\"EventId\":\"" + park + "\"")
                .getAsJsonArray("data").get(0).getAsJsonObject().get("UserId").getAsString());
        assertEquals(1, op(bob, "GetUserNotification", "").getAsJsonArray("data").get(0).getAsJsonObject().get("NotificationType").getAsInt());

        row(list, 8).performClick();
        Activity detail = follow(home);
        // The detail opened after the row taps shows the favourite and interest set from the row.
        assertTrue(detail.findViewById(R.id.ivFavorite).isSelected() && detail.findViewById(R.id.ivInterested).isSelected());
        detail.findViewById(R.id.ivFavorite).performClick();
        idle();
        // The idle between the taps lets the second one be taken as a separate tap.
        detail.findViewById(R.id.ivInterested).performClick();
        idleUntil(() -> state(ann, park).equals("000"));

        // The idle before going offline lets the last online request finish first.
        idle();
        network(null);
        detail.findViewById(R.id.ivFavorite).performClick();
        // Offline, the favourite tap only toasts network_error and leaves the button unselected.
        assertEquals(context.getString(R.string.network_error), ShadowToast.getTextOfLatestToast());
        assertFalse(detail.findViewById(R.id.ivFavorite).isSelected());
        boolean interested = row(list, 8).findViewById(R.id.ivInterested).isSelected();
        row(list, 8).findViewById(R.id.ivInterested).performClick();
        // Both offline taps, on the detail and on the row, show the toast. The row's button keeps
        // its earlier state.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(interested, row(list, 8).findViewById(R.id.ivInterested).isSelected());
        idle();
        // The service still holds "000", so neither offline tap was sent.
        assertEquals("000", state(ann, park));
    }

    @Test
    public void interestShownOnADatesRowIsInTheInterestsTabWhenItIsNextShown() {
        postDate(signUp("200", "Bob", "1", born(30), 40.7, -74.0), "Park walk", 5, 3, 40.71, -74.01);
        keepSignedIn(signUp("100", "Ann", "2", born(28), 40.7, -74.0), "100");
        HomeActivity home = openHome();
        // Ann has no interests yet, so tab 4 lists no titles; its placeholder row has no
        // tvDistance.
        assertEquals(List.of(), titles(tab(home, 4)));

        row(tab(home, 0), 8).findViewById(R.id.ivInterested).performClick();
        // The row's interest marks tab 4 for update, and showing the tab afterwards loads the new
        // interest.
        idleUntil(() -> home.isTabUpdate(4));
        RecyclerView interests = tab(home, 4);
        idleUntil(() -> titles(interests).equals(List.of("Park walk")));
    }

    @Test
    public void aRowShownAgainShowsItsOwnDatesPictureAndButtonAndTapsWhileTheListChangesAreDropped() {
        Profile bob = signUp("200", "Bob", "1", born(30), 40.7, -74.0);
        String picture = photo(bob);
        Profile cal = signUp("300", "Cal", "1", born(30), 40.7, -74.0);
        Profile ann = signUp("100", "Ann", "2", born(28), 40.7, -74.0);
        for (int i = 0; i < 10; i++) {
            // Dates 0, 3, 6 and 9 (i % 3 == 0) are Cal's and stay plain interests. Bob approves
            // Ann on the other six, which become matches.
            String date = postDate(i % 3 == 0 ? cal : bob, "Date " + i, 1, i + 1, 40.71, -74.01);
            op(ann, "InterestDate", "\"EventId\":\"" + date + "\",\"Dabble\":\"1\"");
            if (i % 3 != 0) {
                op(bob, "ApproveDate", "\"EventId\":\"" + date + "\",\"UserId\":\"" + ann.getUserId() + "\",\"Approved\":1");
            }
        }
        keepSignedIn(ann, "100");
        HomeActivity home = openHome();
        // Bob's dates, with his picture, are matches with Ann; Cal's, without one, are not.
        RecyclerView interests = tab(home, 4);
        for (int i = 0; i < 10; i++) {
            View row = row(interests, i);
            boolean bobs = text(row, R.id.tvName).startsWith("Bob");
            // Only Bob's rows show his picture, and only they show the message icon instead of the
            // interested one. A reused row that kept another date's picture or icon fails here.
            assertEquals(bobs, shows(row.findViewById(R.id.ivUser), picture));
            assertEquals(bobs ? R.drawable.ic_message_btn : R.drawable.ic_interested,
                    shadowOf(((ImageView) row.findViewById(R.id.ivInterested)).getDrawable()).getCreatedFromResId());
        }

        RecyclerView dates = tab(home, 0);
        // The views of rows 8 and 7 are held from before the category change, so their later taps
        // land on rows the new list has replaced.
        View interest = row(dates, 8).findViewById(R.id.ivInterested);
        View category = row(dates, 7).findViewById(R.id.ivCategory);
        row(dates, 6).findViewById(R.id.ivCategory).performClick();
        String chosen = home.selectedCategoryId;
        // These taps come while the category's page is loading and must be dropped: the chosen
        // category is unchanged.
        interest.performClick();
        category.performClick();
        assertEquals(chosen, home.selectedCategoryId);
        idleUntil(() -> dates.getRootView().findViewById(R.id.pBar).getVisibility() == View.GONE);
        // All 10 of Ann's interests remain, so the stale interest tap sent nothing.
        assertEquals(10, op(ann, "GetFilteredEvents", "\"Filter\":3").get("totalCount").getAsInt());
    }

    @Test
    public void theDatesTabKeepsOpenDatesWithinTheRadiusAgesAndGenderOfTheSettings() {
        postDate(signUp("201", "Bob", "1", born(30), 40.7, -74.0), "Bob date", 1, 1, 40.71, -74.01);
        postDate(signUp("202", "Dan", "1", born(30), 40.7, -74.0), "Dan date", 1, 2, 41.3, -74.01);
        postDate(signUp("203", "Gus", "1", born(30), 40.7, -74.0), "Gus date", 1, 3, 41.5, -74.01);
        postDate(signUp("204", "Carl", "1", born(60), 40.7, -74.0), "Carl date", 1, 4, 40.71, -74.01);
        postDate(signUp("205", "Ian", "1", born(22), 40.7, -74.0), "Ian date", 1, 5, 40.71, -74.01);
        Profile eve = signUp("206", "Eve", "2", born(30), 40.7, -74.0);
        postDate(eve, "Eve date", 1, 6, 40.71, -74.01);
        Profile fred = signUp("207", "Fred", "1", born(30), 40.7, -74.0);
        String match = postDate(fred, "Fred match", 1, 7, 40.71, -74.01);
        postDate(fred, "Fred old date", 1, -1, 40.71, -74.01);
        op(eve, "InterestDate", "\"EventId\":\"" + match + "\",\"Dabble\":\"1\"");
        op(fred, "ApproveDate", "\"EventId\":\"" + match + "\",\"UserId\":\"" + eve.getUserId() + "\",\"Approved\":1");
        Profile hal = signUp("208", "Hal", "1", born(30), 40.7, -74.0);
        postDate(hal, "Hal date", 1, 8, 40.71, -74.01);
        Profile ann = signUp("100", "Ann", "2", born(28), 40.7, -74.0);
        op(ann, "BlockUnblockUser", "\"BlockedUserId\":\"" + hal.getUserId() + "\",\"Block\":1");
        keepSignedIn(ann, "100");
        // The expected list fits the settings 50, 25, 40 and 1 read as a 50-mile radius, ages 25
        // to 40 and gender 1. Dan at 41.3 is about 41 miles away and stays; Gus at 41.5 is about
        // 55 miles away and drops. Carl (60), Ian (22) and Eve (gender 2) drop as well.
        SPreferences.getInstance(context).updateSettings(50, 25, 40, 1, true);

        // Fred's matched date and his expired one are also left out, as is blocked Hal's date,
        // leaving only Bob's and Dan's.
        assertEquals(Arrays.asList("Bob date", "Dan date"), titles(tab(openHome(), 0)));
    }

    @Test
    public void aTokenTheServiceDoesNotKnowSignsOutFromTheDatesTab() {
        Profile ann = signUp("100", "Ann", "2", born(28), 40.7, -74.0);
        // Logging out ends the token on the service before Ann is kept signed in with it locally,
        // so the first DATES request is refused.
        op(ann, "Logout", "");
        keepSignedIn(ann, "100");
        HomeActivity home = openHome();

        assertEquals("Your session has expired. Please sign in again.", ShadowToast.getTextOfLatestToast());
        assertEquals(WelcomeActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // The refusal signs the user out locally: the login flag is cleared, the access token
        // emptied, and WelcomeActivity started.
        assertFalse(SPreferences.getInstance(context).getBooleanValue(SPreferences.isLogin, false));
        assertTrue(SPreferences.getInstance(context).getAccessToken().isEmpty());
    }
}
