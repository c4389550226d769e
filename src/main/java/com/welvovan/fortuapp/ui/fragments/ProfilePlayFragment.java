/*
 * Runs a swipeable deck of user profiles, loaded in pages into profilePlayList and shown through
 * SwipeDeckAdapter, whose item ids are list positions. A left swipe passes a profile and counts
 * toward a stored limit of five, unless a block or report caused it. A right swipe invites the
 * profile to one of the user's active dates, or is undone when that fails. Swipes near the end
 * prefetch the next page, and isClear decides whether a response replaces the list and rebuilds
 * the deck. pagerMap lets vertical drags reach the top card's photo pager, and activeDateCount,
 * refreshed on resume, lifts the limit when nonzero.
 */
package com.welvovan.fortuapp.ui.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daprlabs.aaron.swipedeck.SwipeDeck;
import com.welvovan.fortuapp.R;
import com.welvovan.fortuapp.framework.BaseResponse;
import com.welvovan.fortuapp.interfaces.APIResponse;
import com.welvovan.fortuapp.interfaces.OnCardTouchListener;
import com.welvovan.fortuapp.interfaces.OnItemClickListener;
import com.welvovan.fortuapp.models.EventsData;
import com.welvovan.fortuapp.models.ProfilePlay;
import com.welvovan.fortuapp.models.UserFBImages;
import com.welvovan.fortuapp.models.requests.BlockUserRequest;
import com.welvovan.fortuapp.models.requests.GetActiveEventRequest;
import com.welvovan.fortuapp.models.requests.InviteForEventRequest;
import com.welvovan.fortuapp.models.requests.ProfilePlayRequest;
import com.welvovan.fortuapp.models.requests.UpdateProfilePlayRequest;
import com.welvovan.fortuapp.models.responses.DateListResponse;
import com.welvovan.fortuapp.models.responses.ProfilePlayResponse;
import com.welvovan.fortuapp.services.NetworkCall;
import com.welvovan.fortuapp.ui.activities.DateDetailActivity;
import com.welvovan.fortuapp.ui.activities.PostDateActivity;
import com.welvovan.fortuapp.ui.activities.SettingsActivity;
import com.welvovan.fortuapp.ui.adapters.ProfilePlayUserAdapter;
import com.welvovan.fortuapp.ui.dialog.ProfilePlayDateSelectDialog;
import com.welvovan.fortuapp.ui.dialog.ProfilePlayLimitMaxDialog;
import com.welvovan.fortuapp.ui.dialog.ProfilePlayReportDialog;
import com.welvovan.fortuapp.ui.dialog.ProfilePlayViewDateDialog;
import com.welvovan.fortuapp.ui.views.VerticalViewPagerView;
import com.welvovan.fortuapp.utils.CommonDialog;
import com.welvovan.fortuapp.utils.LogM;
import com.welvovan.fortuapp.utils.SPreferences;
import com.welvovan.fortuapp.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;

public class ProfilePlayFragment extends HomeBaseFragment {
    @Bind(R.id.swipeDeck)
    SwipeDeck cardStack;

    @Bind(R.id.rlNoProfilePlay)
    RelativeLayout rlNoProfilePlay;

    @Bind(R.id.rlNoInternet)
    RelativeLayout rlNoInternet;

    /**
     * Replaced on every call to initView; getProfilePlay notifies whichever instance is current
     * after adding a page.
     */
    SwipeDeckAdapter adapter;

    @Bind(R.id.llViewNoInterNet)
    LinearLayout llNoInternet;

    /**
     * Number of the signed-in user's active dates from the last getUserDateRequestCount answer. 0,
     * which is also set on an error code or a failure, keeps the pass limit in force; any other
     * value lifts it.
     */
    int activeDateCount = 0;

    /**
     * Position of the card on top, the one verticalMove forwards drags to. Each swipe sets it to
     * the swiped id plus one, and undoing a right swipe steps it back by one.
     */
    int mCurrentCard = 0;

    /**
     * When true, the next successful response with entries empties profilePlayList and rebuilds
     * the deck through initView. Only the retry and settings paths set it true; onCreateView and
     * every prefetch set it false first, so their pages are appended.
     */
    boolean isClear = true;

    /**
     * Set just before a block or a report triggers a left swipe, so that swipe skips the pass
     * limit and the pass counter; cardSwipedLeft resets it.
     */
    boolean isBlock = false;

    /**
     * Passes counted toward the limit, loaded from preferences in onCreateView and written back
     * after each counted left swipe, so the count carries over to later fragment instances.
     * Nothing in this class lowers it.
     */
    int removedCount;

    /**
     * Page of the last feed request: 0 for a load with the progress dialog, one more for each
     * prefetch.
     */
    int pageNo = 0;


    /**
     * Every profile loaded so far, in feed order. A card's stable id is its index here; swiped
     * entries stay in the list, so the indexes stay valid until a rebuild clears it.
     */
    ArrayList<ProfilePlay> profilePlayList = new ArrayList<>();

    /**
     * Maps a card position to that card's vertical photo pager. getView fills a position when it
     * binds it, and a swipe sets the entry to null so verticalMove finds no pager for a card that
     * is gone.
     */
    HashMap<Integer, VerticalViewPagerView> pagerMap = new HashMap<>();

    @Override
    public
    @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_profile_play, container, false);
        ButterKnife.bind(this, view);
        // The first load appends into an emptied list without a rebuild, because initView below
        // already attaches a fresh adapter.
        profilePlayList.clear();
        isClear = false;
        initView();
        // true shows the progress dialog and restarts paging at page 0.
        getProfilePlay(true);
        // The stored pass count outlives the fragment, so a user who reached the limit earlier is
        // still limited after the screen is recreated.
        removedCount = mActivity.mPreferences.getIntValue(SPreferences.PASS_PROFILE_COUNT,0);
        return view;
    }

    /**
     * Builds a fresh adapter and callback on the deck; it is called again when a cleared list is
     * reloaded, so pagerMap is reset to drop views from the old deck and card 0 is on top again.
     */
    public void initView() {
        pagerMap.clear();
        mCurrentCard = 0;
        adapter = new SwipeDeckAdapter(mActivity);
        cardStack.setAdapter(adapter);
        cardStack.setCallback(new SwipeDeck.SwipeDeckCallback() {
            @Override
            public void cardSwipedLeft(long stableId) {
                LogM.i("stavble id::" + stableId);
                // Example: with removedCount 5 and activeDateCount 0, a dragged pass is refused. A
                // block swipe with isBlock true still goes through and does not raise the count to
                // 6.
                if(!isBlock && removedCount >=5 && activeDateCount == 0) {
                    passLimitDialog(0);
                    cardStack.unSwipeCard();
                } else {
                    // After passing card 3, card 4 is on top, so later vertical drags go to
                    // pagerMap entry 4.
                    mCurrentCard = (int) stableId + 1;
                    pagerMap.put((int) stableId, null);
                    if(!isBlock){
                        removedCount++;
                        mActivity.mPreferences.setIntValue(SPreferences.PASS_PROFILE_COUNT,removedCount);
                    }
                    // A stableId of size - 1 means the last loaded card has left, so the
                    // no-profile view is shown.
                    if (stableId >= profilePlayList.size() - 1) {
                        rlNoProfilePlay.setVisibility(View.VISIBLE);
                    }
                    // Action 2 reports the pass to the server, also for cards removed by a block
                    // or a report; a successful invite reports action 1 instead.
                    updateProfilePlayCard(profilePlayList.get((int) stableId).userId, 2);
                    // Prefetches once two or fewer cards remain. With 10 loaded, swiping card 8
                    // and then card 9 can each request a page if the first answer has not arrived,
                    // and the second request uses a higher pageNo.
                    if (stableId >= profilePlayList.size() - 2) {
                        isClear = false;
                        getProfilePlay(false);
                    }
                }

                isBlock = false;
            }

            @Override
            public void cardSwipedRight(long stableId) {
                LogM.i("stavble id right::" + stableId);
                pagerMap.put((int) stableId, null);
                mCurrentCard = (int) stableId + 1;
                getUserDateRequest(profilePlayList.get((int) stableId));
                if (stableId >= profilePlayList.size() - 2) {
                    isClear = false;
                    getProfilePlay(false);
                }
                if (stableId >= profilePlayList.size() - 1) {
                    rlNoProfilePlay.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public boolean isDragEnabled(long itemId) {
                // Every card can be dragged; limits are enforced after a swipe by undoing it, or
                // before it by the Pass button.
                return true;
            }

            @Override
            public void verticalMove(int y, int direction, MotionEvent me) {
                LogM.i("Motionevent is:::" + y + "::direction::" + direction + ":" + me.getAction());
                if (pagerMap != null) {
                    VerticalViewPagerView mCurrentPager = pagerMap.get(mCurrentCard);
                    if (mCurrentPager != null)
                        mCurrentPager.move(y, direction, me);

                }
            }
        });

        cardStack.setLeftImage(R.id.rlPass);
        cardStack.setRightImage(R.id.rlInvite);

    }

    /**
     * Requests one feed page using the access token and the stored latitude and longitude.
     * isProgress true shows the progress dialog and restarts at page 0; false asks for the page
     * after the last one. With no card loaded, an empty answer or an error code shows the
     * no-profile view, and a failure shows the no-internet view.
     */
    private void getProfilePlay(boolean isProgress) {
        NetworkCall webService = NetworkCall.getInstance();
        if (isProgress)
            mActivity.showProgressDialog("");
        String token = mActivity.mPreferences.getAccessToken();
        ProfilePlayRequest request = new ProfilePlayRequest(token, mActivity.mPreferences.getValue("latitude"),
                mActivity.mPreferences.getValue("londitude"));
        // Example: the first load asks for page 0, two prefetches ask for 1 and 2, and a retry
        // goes back to 0.
        pageNo = isProgress ? 0 : pageNo + 1;
        request.pageNo = pageNo;
        webService.getProfilePlayFeed(mActivity, request, new APIResponse<ProfilePlayResponse>() {
            @Override
            public void onSuccess(ProfilePlayResponse data, boolean isSuccess) {
                // Answers are ignored once the fragment is no longer added, so the views of a
                // detached fragment are never touched.
                if (isAdded()) {
                    mActivity.dismissProgressDialog();
                    if (data.getErrorCode() == 0) {
                        if (data.profilePlayList != null && data.profilePlayList.size() > 0) {
                            // Order matters: the list is cleared before the new page is added, and
                            // initView runs after that, so the new adapter starts at card 0 over
                            // the new entries. The notify call below then covers both the rebuild
                            // and the append case.
                            if (isClear) {
                                profilePlayList.clear();
                            }
                            profilePlayList.addAll(data.profilePlayList);
                            if (isClear) {
                                isClear = false;
                                initView();
                            }

                            adapter.notifyDataSetChanged();
                            if (data.profilePlayList.size() == 1) {

                            }

                        } else if (profilePlayList.size() == 0) {
                            rlNoProfilePlay.setVisibility(View.VISIBLE);

                        }
                    } else {
                        if (profilePlayList.size() == 0) {
                            rlNoProfilePlay.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            @Override
            public void onFailure(String text, int code) {
                if (isAdded()) {
                    mActivity.dismissProgressDialog();
                    // Failures with code -1 show nothing. Other failures show the no-internet view
                    // only when no card is loaded, so a failed prefetch leaves the deck as it is.
                    if (code != -1) {
                        if (profilePlayList == null || profilePlayList.size() == 0) {
                            llNoInternet.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

        });
    }

    /**
     * Loads the active dates of the card's user, not of the signed-in user, for the feed icon on a
     * card. With at least one date, a dialog lists them and picking one opens its detail screen by
     * event id; otherwise a message says there are none. Nothing here touches the deck.
     */
    private void getOtherUserDateRequest(final ProfilePlay profilePlay) {
        mActivity.showProgressDialog("");
        NetworkCall webService = NetworkCall.getInstance();
        GetActiveEventRequest request = new GetActiveEventRequest(mActivity.mPreferences.getAccessToken(),
                profilePlay.userId,0);
        webService.getUsersActiveDateList(mActivity, request, new APIResponse<DateListResponse>() {
            @Override
            public void onSuccess(DateListResponse data, boolean isSuccess) {
                if (isAdded()) {
                    mActivity.dismissProgressDialog();
                    if (data.getErrorCode() == 0) {
                        if (data.data != null && data.data.data != null && data.data.data.size() != 0) {
                            ProfilePlayViewDateDialog dialog = new ProfilePlayViewDateDialog(mActivity, profilePlay.userId, data.data.data, profilePlay.fName) {
                                @Override
                                public void onDateSelected(EventsData data) {
                                    Intent i = new Intent(mActivity, DateDetailActivity.class);
                                    i.putExtra("eventId", data.getEventId());
                                    startActivity(i);
                                }
                            };
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            dialog.show();
                        } else {
                            new CommonDialog(mActivity).showDialog(getString(R.string.no_date_other_user));
                        }

                    } else {
                        Utils.showToast(mActivity, data.getErrorMessage());
                    }
                }
            }

            @Override
            public void onFailure(String text, int code) {
                if (isAdded()) {
                    mActivity.dismissProgressDialog();
                    if (code != -1) {
                        Utils.showToast(mActivity, text);
                    }
                }
            }

        });
    }

    /**
     * Follows a right swipe on profilePlay and fetches the signed-in user's active dates. With
     * exactly one date it invites at once; with several the user chooses. With none, or with an
     * error code, noDateDialog undoes the swipe. Example: two active dates open
     * ProfilePlayDateSelectDialog, and picking the second one invites with its event id.
     */
    private void getUserDateRequest(final ProfilePlay profilePlay) {
        mActivity.showProgressDialog("");
        NetworkCall webService = NetworkCall.getInstance();
        GetActiveEventRequest request = new GetActiveEventRequest(mActivity.mPreferences.getAccessToken(),
                mActivity.mPreferences.getUserId(),0);
        webService.getUsersActiveDateList(mActivity, request, new APIResponse<DateListResponse>() {
            @Override
            public void onSuccess(DateListResponse data, boolean isSuccess) {
                if (isAdded()) {
                    mActivity.dismissProgressDialog();
                    if (data.getErrorCode() == 0) {
                        if (data.data != null && data.data.data != null && data.data.data.size() != 0) {
                            if (data.data.data.size() == 1) {
                                inviteUserForDate(profilePlay.userId, data.data.data.get(0).getEventId());
                            } else {
                                ProfilePlayDateSelectDialog dialog = new ProfilePlayDateSelectDialog(mActivity, profilePlay.userId, data.data.data) {
                                    @Override
                                    public void onDateSelected(EventsData data) {
                                        // The dialog's own handling runs first, then the invite
                                        // goes out for the chosen event.
                                        super.onDateSelected(data);
                                        inviteUserForDate(profilePlay.userId, data.getEventId());
                                    }
                                };
                                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                dialog.show();
                            }

                        } else {
                            noDateDialog();
                        }
                    } else {
                        noDateDialog();
                    }
                }
            }

            @Override
            public void onFailure(String text, int code) {
                if (isAdded()) {
                    mActivity.dismissProgressDialog();
                    if (code != -1) {
                        Utils.showToast(mActivity, text);
                    }
                    // The right swipe is undone on any failure, even when no toast is shown, and
                    // the card back on top takes the vertical drags again.
                    cardStack.unSwipeCard();
                    mCurrentCard--;
                }
            }

        });
    }

    /**
     * Sends the invite for userId to eventId. On success the card is also reported to the server
     * with action 1 and a toast confirms the invite. An error code from the server goes to
     * noDateDialog, which puts a card back and shows the limit dialog in mode 1.
     */
    private void inviteUserForDate(final String userId, String eventId) {
        mActivity.showProgressDialog("");
        NetworkCall webService = NetworkCall.getInstance();
        InviteForEventRequest request = new InviteForEventRequest(mActivity.mPreferences.getAccessToken(),
                eventId, userId);
        webService.inviteDateRequest(mActivity, request, new APIResponse<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse data, boolean isSuccess) {
                if (isAdded()) {
                    mActivity.dismissProgressDialog();
                    if (data.getErrorCode() == 0) {
                        updateProfilePlayCard(userId, 1);
                        Utils.showToast(mActivity, getString(R.string.invitation_sent));
                    } else {
                        noDateDialog();
                    }
                }
            }

            @Override
            public void onFailure(String text, int code) {
                if (isAdded()) {
                    mActivity.dismissProgressDialog();
                    if (code != -1) {
                        Utils.showToast(mActivity, text);
                    }
                }
            }

        });
    }

    /**
     * Reports a card outcome for userId with a numeric action: 2 after a left swipe, 1 after a
     * successful invite. The deck is not changed by either answer; failures other than code -1
     * only show a toast.
     */
    private void updateProfilePlayCard(String userId, int action) {
        NetworkCall webService = NetworkCall.getInstance();
        UpdateProfilePlayRequest request = new UpdateProfilePlayRequest(mActivity.mPreferences.getAccessToken(),
                userId, action);
        webService.updateProfilePlayCard(mActivity, request, new APIResponse<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse data, boolean isSuccess) {
                if (isAdded()) {
                    if (data.getErrorCode() == 0) {

                    }
                }
            }

            @Override
            public void onFailure(String text, int code) {
                if (isAdded()) {
                    if (code != -1) {
                        Utils.showToast(mActivity, text);
                    }
                }
            }

        });
    }

    @OnClick(R.id.tvChangePref)
    void onChangePref() {
        Intent intent = new Intent(mActivity, SettingsActivity.class);
        startActivity(intent);
        mActivity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * Serves profilePlayList to the deck and uses each card's list position as both its index and
     * its stable id, which the swipe callbacks use to look the entry back up. It also passes card
     * touch events on to the deck.
     */
    public class SwipeDeckAdapter extends BaseAdapter implements OnCardTouchListener {

        private Context context;

        public SwipeDeckAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return profilePlayList.size();
        }

        @Override
        public ProfilePlay getItem(int position) {
            return profilePlayList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Using the position as the id lets the swipe callbacks call
            // profilePlayList.get(stableId). This holds because the list only grows between
            // rebuilds.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            LogM.i("get view called:::" + position);
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            ViewHolder viewHolder;

            if (convertView == null) {
                convertView = inflater.inflate(R.layout.profile_play_viewpager, parent, false);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            final View blockView = viewHolder.ivBlock;

            final ProfilePlay profile = profilePlayList.get(position);
            viewHolder.tvAboutMe.setText(profile.aboutMe);
            // Only the first pager bound for a position is recorded; the entry is nulled when that
            // card is swiped.
            if (pagerMap.get(position) == null) {
                pagerMap.put(position, viewHolder.viewpager);
            }
            // Job text is the employer and the university on two lines when an employer is set,
            // the university alone when only that is set, and blank otherwise.
            if(profile.employer != null && profile.employer.length() > 0) {
                viewHolder.tvJob.setText(TextUtils.concat(profile.employer, "\n", profile.university));
            } else if(profile.university != null && profile.university.length() > 0) {
                viewHolder.tvJob.setText(profile.university);
            } else {
                viewHolder.tvJob.setText("");
            }


            viewHolder.tvName.setText(TextUtils.concat(profile.fName, ", ", Utils.getAge(profile.dob)));
            // One decimal place, so 3.26 shows as 3.3 Miles away; the default locale chooses the
            // decimal separator.
            viewHolder.tvLocationValue.setText(String.format("%.1f", profile.distance) + " Miles away");
            // A profile without photos gets one empty UserFBImages, stored in the list entry
            // itself, so the list given to the photo adapter is never empty.
            if (profilePlayList.get(position).imageArray == null || profilePlayList.get(position).imageArray.size() == 0) {
                profilePlayList.get(position).imageArray = new ArrayList<UserFBImages>() {{
                    add(new UserFBImages());
                }};
            }
            viewHolder.tvPass.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The Pass button checks the limit before animating, and a tap past the limit
                    // only shows the dialog. A drag is checked later in cardSwipedLeft and undone
                    // there. An allowed tap swipes left, and cardSwipedLeft counts it.
                    if(removedCount >= 5 && activeDateCount == 0) {
                        passLimitDialog(0);
                    } else {
                        cardStack.swipeTopCardLeft(180);
                    }

                }
            });
            viewHolder.tvInvite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Animates a right swipe, which reaches cardSwipedRight and starts the invite
                    // flow.
                    cardStack.swipeTopCardRight(180);
                }
            });

            viewHolder.ivBlock.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openBlockMenu(profile, blockView);
                }
            });

            viewHolder.ivUserFeed.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getOtherUserDateRequest(profile);
                }
            });

            final ProfilePlayUserAdapter adapter = new ProfilePlayUserAdapter(mActivity, profilePlayList.get(position).imageArray, profilePlayList.get(position).imageBaseUrl);
            viewHolder.viewpager.setAdapter(adapter);


            // Keeps up to six photo pages on each side of the current one alive in the pager.
            viewHolder.viewpager.setOffscreenPageLimit(6);
            LogM.i("cardswipe view called::" + position);
            final ViewHolder finalViewHolder1 = viewHolder;
            viewHolder.viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    int dotsCount = adapter.getCount();
                    final ImageView[] dots = new ImageView[dotsCount];
                    finalViewHolder1.viewpagerDotsLayout.removeAllViews();
                    for (int i = 0; i < dotsCount; i++) {
                        dots[i] = new ImageView(getActivity());
                        dots[i].setImageDrawable(getResources().getDrawable(R.drawable.process_icon));
                        final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        params.setMargins(0, (int) Utils.pxFromDp(getActivity(), 2), 0, 0);
                        finalViewHolder1.viewpagerDotsLayout.addView(dots[i], params);
                    }

                    dots[position].setImageDrawable(getResources().getDrawable(R.drawable.process_icon_hover));
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

            final ViewHolder finalViewHolder = viewHolder;
            // Tapping the bio area switches the details container between visible and gone.
            viewHolder.rlBio.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (finalViewHolder.rlContent.getVisibility() == View.VISIBLE) {
                        finalViewHolder.rlContent.setVisibility(View.GONE);
                    } else {
                        finalViewHolder.rlContent.setVisibility(View.VISIBLE);
                    }
                }
            });

            // These are the first dots for a fresh binding, with the first one highlighted because
            // a new adapter starts at page 0; the page listener above takes over on later changes.
            int dotsCount = adapter.getCount();
            ImageView[] dots = new ImageView[dotsCount];
            viewHolder.viewpagerDotsLayout.removeAllViews();
            for (int i = 0; i < dotsCount; i++) {
                dots[i] = new ImageView(getActivity());
                dots[i].setImageDrawable(getResources().getDrawable(R.drawable.process_icon));
                final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, (int) Utils.pxFromDp(getActivity(), 2), 0, 0);
                viewHolder.viewpagerDotsLayout.addView(dots[i], params);
            }

            dots[0].setImageDrawable(getResources().getDrawable(R.drawable.process_icon_hover));


            return convertView;
        }

        @Override
        public void onCardTouchMove(MotionEvent e, View view) {
            cardStack.setCardTouchMove(cardStack, e);
        }

        @Override
        public void onCardTouchDown(MotionEvent e, View view) {
            cardStack.setCardTouchDown(cardStack, e);
        }

        @Override
        public void onCardTouchUp(MotionEvent e, View view) {
            cardStack.setCardTouchUp(cardStack, e);
        }
    }

    /**
     * Holds one card's views. They are bound once in the constructor, and the holder is kept in
     * the card view's tag so getView can reuse it without looking the views up again.
     */
    public class ViewHolder {
        @Bind(R.id.tvName)
        TextView tvName;

        @Bind(R.id.tvJob)
        TextView tvJob;

        @Bind(R.id.tvLocationValue)
        TextView tvLocationValue;

        @Bind(R.id.tvAboutMeValue)
        TextView tvAboutMe;

        @Bind(R.id.tvPass)
        TextView tvPass;

        @Bind(R.id.tvInvite)
        TextView tvInvite;

        @Bind(R.id.verticalPager)
        VerticalViewPagerView viewpager;

        @Bind(R.id.viewPagerDots)
        LinearLayout viewpagerDotsLayout;

        @Bind(R.id.ivChat)
        ImageView ivChat;

        @Bind(R.id.ivUserFeed)
        ImageView ivUserFeed;

        @Bind(R.id.ivBlock)
        ImageView ivBlock;

        @Bind(R.id.rlUserBio)
        RelativeLayout rlBio;

        @Bind(R.id.llContainer)
        LinearLayout rlContent;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Adds Report (id 1) and Block (id 2), both in black text, to the inflated menu, anchored on
     * the card's block icon. Report opens the report dialog; Block asks for confirmation first.
     * Returning true marks each click as handled.
     */
    void openBlockMenu(ProfilePlay profile, View view) {
        final ProfilePlay profileLink = profile;
        PopupMenu popup = new PopupMenu(mActivity, view);
        popup.getMenuInflater().inflate(R.menu.menu_qty, popup.getMenu());
        SpannableString reportTitle = new SpannableString(getString(R.string.report));
        reportTitle.setSpan(new ForegroundColorSpan(Color.BLACK), 0, reportTitle.length(), 0);
        popup.getMenu().add(0, 1, 0, reportTitle);
        SpannableString blockTitle = new SpannableString(getString(R.string.block));
        blockTitle.setSpan(new ForegroundColorSpan(Color.BLACK), 0, blockTitle.length(), 0);
        popup.getMenu().add(0, 2, 0, blockTitle);

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == 1) {
                    reportUser(profileLink);
                } else if (item.getItemId() == 2) {
                    blockUserDialog(profileLink);
                }
                return true;
            }
        });
        popup.show();
    }

    /**
     * The dialog is cancelable; closing it without its item callback leaves the card where it is.
     */
    void reportUser(ProfilePlay profile) {
        ProfilePlayReportDialog dialog = new ProfilePlayReportDialog(mActivity, profile, new OnItemClickListener() {
            @Override
            public void onItemClicked(int position, int type) {
                // A sent report takes the card away as a block does.
                isBlock = true;
                cardStack.swipeTopCardLeft(180);
            }

            @Override
            public void onViewClicked(int position, View view, int type) {

            }
        });
        dialog.setCancelable(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }

    /**
     * Blocks the profile on the server and removes the top card only when the answer has error
     * code 0. Other answers leave the card in place, and failures other than code -1 show a toast.
     */
    void blockUser(ProfilePlay profile) {
        NetworkCall webService = NetworkCall.getInstance();
        mActivity.showProgressDialog("");
        BlockUserRequest request = new BlockUserRequest(mActivity.mPreferences.getAccessToken(),
                profile.userId, 1);
        webService.blockUser(mActivity, request, new APIResponse<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse data, boolean isSuccess) {
                if (isAdded()) {
                    mActivity.dismissProgressDialog();
                    if (data.getErrorCode() == 0) {
                        isBlock = true;
                        cardStack.swipeTopCardLeft(180);
                    }
                }
            }

            @Override
            public void onFailure(String text, int code) {
                if (isAdded()) {
                    mActivity.dismissProgressDialog();
                    if (code != -1) {
                        Utils.showToast(mActivity, text);
                    }
                }
            }

        });
    }

    /**
     * Any path without a usable date puts the right-swiped card back, on top for vertical drags
     * again, and shows the limit dialog in mode 1.
     */
    void noDateDialog() {
        cardStack.unSwipeCard();
        mCurrentCard--;
        passLimitDialog(1);
    }

    /**
     * Photo pager adapter over its own copy of a list of strings. Each page is an inflated
     * row_myprofile_image view added at index 0 of the pager and removed again in destroyItem.
     */
    private class ImageAdapter extends PagerAdapter {
        ArrayList<String> userImages = new ArrayList<>();

        ImageAdapter(ArrayList<String> images) {
            userImages.addAll(images);
        }

        @Override
        public int getCount() {
            return userImages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page is keyed by its own view, so a view matches only the object that
            // instantiateItem returned for it.
            return view.equals(object);
        }

        @Override
        public Object instantiateItem(ViewGroup collection, int position) {
            LayoutInflater mInflater = (LayoutInflater) mActivity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mInflater.inflate(R.layout.row_myprofile_image, collection, false);

            View v = mInflater.inflate(R.layout.row_myprofile_image, null);
            ((ViewPager) collection).addView(v, 0);
            return v;
        }

        @Override
        public void destroyItem(ViewGroup collection, int position, Object view) {
            ((ViewPager) collection).removeView((View) view);
        }
    }

    @OnClick(R.id.tvTryAgain)
    void onTryAgainClick() {
        llNoInternet.setVisibility(View.GONE);
        getUserDateRequestCount();
        isClear = true;
        getProfilePlay(true);
    }

    /**
     * Same reload as retry, but the active-date count is not refreshed.
     */
    public void onSettingsChange() {
        llNoInternet.setVisibility(View.GONE);
        isClear = true;
        getProfilePlay(true);
    }

    /**
     * Asks for confirmation before blocking. The dialog cannot be cancelled with back or an
     * outside touch, and No only closes it.
     */
    private void blockUserDialog(final ProfilePlay profile) {
        AlertDialog.Builder alert = new AlertDialog.Builder(mActivity)
                .setCancelable(false)
                .setMessage(getString(R.string.block_user_message))
                .setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        blockUser(profile);
                    }
                })
                .setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        alert.show();
    }

    /**
     * Shows ProfilePlayLimitMaxDialog with the user's first name. Type 0 is used when the pass
     * limit is hit, and 1 comes from noDateDialog. The type checked inside the click callback is
     * the one the dialog reports, not this method's parameter; when it is 0, the post-date screen
     * opens.
     */
    private void passLimitDialog(int type) {
        String name = mActivity.mPreferences.getProfileData().getFirstname();
        ProfilePlayLimitMaxDialog dialog = ProfilePlayLimitMaxDialog.getInstance(name, type);
        dialog.setCancelable(true);
        dialog.show(getFragmentManager(), "");
        dialog.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClicked(int position, int type) {
                if (type == 0) {
                    Intent intent = new Intent(mActivity, PostDateActivity.class);
                    startActivity(intent);
                    mActivity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }
            }

            @Override
            public void onViewClicked(int position, View view, int type) {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        getUserDateRequestCount();
    }

    /**
     * Fetches the signed-in user's active dates only to count them. The list size goes into
     * activeDateCount, and an empty list, an error code or a failure all set it to 0, which turns
     * the pass limit back on. Until the answer arrives, the previous count stays in use.
     */
    private void getUserDateRequestCount() {
        NetworkCall webService = NetworkCall.getInstance();
        GetActiveEventRequest request = new GetActiveEventRequest(mActivity.mPreferences.getAccessToken(),
                mActivity.mPreferences.getUserId(),0);
        webService.getUsersActiveDateList(mActivity, request, new APIResponse<DateListResponse>() {
            @Override
            public void onSuccess(DateListResponse data, boolean isSuccess) {
                if (isAdded()) {
                    // This fetch shows no progress dialog, so it leaves the one of a feed load
                    // still running.
                    if (data.getErrorCode() == 0) {
                        if (data.data != null && data.data.data != null && data.data.data.size() != 0) {
                            LogM.i("active date cout is::"+activeDateCount);
                            activeDateCount = data.data.data.size();
                        } else {
                            activeDateCount = 0;
                        }
                    } else {
                        activeDateCount = 0;
                    }
                }
            }

            @Override
            public void onFailure(String text, int code) {
                if (isAdded()) {

                        activeDateCount = 0;
                }
            }

        });
    }

}
