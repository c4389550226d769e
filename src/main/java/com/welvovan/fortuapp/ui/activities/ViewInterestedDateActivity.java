/*
 * Shows the users interested in one event, which arrives in the intent extra "events", as a list
 * that loads page by page from the network. getUserList appends each page to mDateList, which the
 * adapter shares, and advances pageNo; the endless scroll listener calls it again until
 * isAllDataDownloaded is set, with isLoading preventing overlapping requests. A row click of type
 * 1 opens a chat with that user, and any other type approves the user through approveDate; on
 * success MatchDateDialog offers either the chat or the date details. The Try again button resets
 * all paging state and reloads from page 0.
 */
package com.welvovan.fortuapp.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welvovan.fortuapp.R;
import com.welvovan.fortuapp.framework.BaseActivity;
import com.welvovan.fortuapp.framework.BaseResponse;
import com.welvovan.fortuapp.framework.EndlessRecyclerOnScrollListener;
import com.welvovan.fortuapp.interfaces.APIResponse;
import com.welvovan.fortuapp.interfaces.OnItemClickListener;
import com.welvovan.fortuapp.models.EventsData;
import com.welvovan.fortuapp.models.InterestedDateData;
import com.welvovan.fortuapp.models.requests.ApproveDateRequest;
import com.welvovan.fortuapp.models.requests.InterestedUserRequest;
import com.welvovan.fortuapp.models.responses.InterestedUserListResponse;
import com.welvovan.fortuapp.services.NetworkCall;
import com.welvovan.fortuapp.ui.adapters.InterestedUserAdapter;
import com.welvovan.fortuapp.ui.fragments.MatchDateDialog;
import com.welvovan.fortuapp.ui.views.SimpleDividerItemDecoration;
import com.welvovan.fortuapp.utils.InternetConnection;
import com.welvovan.fortuapp.utils.Utils;

import java.util.ArrayList;

public class ViewInterestedDateActivity extends BaseActivity {


    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.tvToolbarTitle)
    TextView tvTitle;
    @Bind(R.id.llViewNoInterNet)
    LinearLayout llNoInternet;
    @Bind(R.id.rcView)
    RecyclerView rcUser;
    @Bind(R.id.ivDone)
    ImageView ivDone;
    @Bind(R.id.pBar)
    ProgressBar pbar;
    @Bind(R.id.rlNoInterests)
    RelativeLayout rlNoInterests;
    InterestedUserAdapter adapter;
    LinearLayoutManager mGridManager;
    EndlessRecyclerOnScrollListener rcScrollListener;
    /**
     * Paging state shared by the scroll listener, getUserList's callbacks and onTryAgainClick:
     * isLoading guards against a second request in flight, isAllDataDownloaded stops further
     * pages, and pageNo is the next page to request.
     */
    boolean isLoading = false;
    boolean isAllDataDownloaded = false;
    int pageNo = 0;
    /**
     * The same list object is given to the adapter, so rows are added or cleared here and followed
     * by notifyDataSetChanged rather than by replacing the list.
     */
    ArrayList<InterestedDateData> mDateList = new ArrayList<>();
    EventsData mEventData;
    boolean isDateAccepted = false;
    /**
     * Holds the row chosen for approval so the approve callback and the match dialog can still
     * reach that user after the request returns.
     */
    InterestedDateData mInterestedData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interested_date_users);
        ButterKnife.bind(this);
        // Every later use of mEventData assumes this extra is present; without it the title line
        // below throws.
        mEventData = getIntent().getParcelableExtra("events");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        tvTitle.setText(mEventData.getEventTitle());
        ivDone.setVisibility(View.GONE);
        mGridManager = new LinearLayoutManager(this);
        rcUser.setLayoutManager(mGridManager);
        rcUser.setHasFixedSize(true);
        // The date counts as already accepted when the event has a partner id that is neither
        // empty nor "0"; for example a partner id of "42" sets the flag and "0" leaves it false.
        if (!TextUtils.isEmpty(mEventData.getPartnerUserId()) && !mEventData.getPartnerUserId().equals("0")) {
            isDateAccepted = true;
        }
        rcUser.addItemDecoration(new SimpleDividerItemDecoration(this, 0));
        adapter = new InterestedUserAdapter(this, mDateList, isDateAccepted, new OnItemClickListener() {
            @Override
            public void onItemClicked(int position, int type) {
                // Type 1 opens a chat with the clicked row's user for this event; any other type
                // approves that user, after storing the row for the approval callback.
                if (type == 1) {
                    Intent intent = new Intent(ViewInterestedDateActivity.this, ChatActivity.class);
                    intent.putExtra("userName", mDateList.get(position).getFirstname());
                    intent.putExtra("userId", mDateList.get(position).getUserId());
                    intent.putExtra("eventId", mEventData.getEventId());
                    intent.putExtra("eventName", mEventData.getEventTitle());
                    intent.putExtra("profileImage", mDateList.get(position).getImageUrl());
                    startActivity(intent);
                } else {
                    mInterestedData = mDateList.get(position);
                    approveDate(mDateList.get(position).getUserId());
                }
            }

            @Override
            public void onViewClicked(int position, View view, int type) {

            }
        });
        rcUser.setAdapter(adapter);

        rcScrollListener = new EndlessRecyclerOnScrollListener(mGridManager) {
            @Override
            public void onLoadMore() {

                // Both checks keep scrolling from stacking requests or asking past the last page;
                // when the network is unavailable nothing is requested and isLoading stays false,
                // so a later scroll can try again.
                if (!isLoading && !isAllDataDownloaded) {
                    if (InternetConnection.isNetworkAvailable(ViewInterestedDateActivity.this)) {
                        isLoading = true;
                        getUserList();
                    }
                }
            }

            @Override
            public void onScrollStateChanged(int direction, int newState) {

            }
        };
        // The first page is requested before the scroll listener is attached; this call does not
        // set isLoading.
        getUserList();
        rcUser.addOnScrollListener(rcScrollListener);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The superclass handler runs first, but its result is ignored: only the toolbar's up
        // arrow is handled here and acts as back; every other item returns false.
        super.onOptionsItemSelected(item);
        switch (item.getItemId()) {
            case android.R.id.home:
                super.onBackPressed();
                return true;
        }

        return false;
    }


    /**
     * Requests page pageNo for the current event and folds the reply into the list and paging
     * flags; a failure also ends paging until Try again resets it.
     */
    void getUserList() {
        pbar.setVisibility(View.VISIBLE);
        NetworkCall webService = NetworkCall.getInstance();
        InterestedUserRequest request = new InterestedUserRequest(mPreferences.getAccessToken(), mEventData.getEventId(), pageNo);
        webService.getInterestedUserList(this, request, new APIResponse<InterestedUserListResponse>() {
            @Override
            public void onSuccess(InterestedUserListResponse data, boolean isSuccess) {
                // List and paging changes are applied only while the activity is not finishing;
                // the empty view and the flags below are updated either way.
                if (!isFinishing()) {
                    pbar.setVisibility(View.GONE);
                    if (data.getErrorCode() == 0) {
                        if (data.data != null) {
                            if (data.data.data != null) {
                                mDateList.addAll(data.data.data);
                                adapter.notifyDataSetChanged();
                            }
                            // pageNo advances whenever the reply carries a data block, even an
                            // empty one, so the next request asks for the following page.
                            pageNo++;
                            // Paging stops when the list has reached the server's total or the
                            // page was missing or empty; for example, with totalCount 25 and pages
                            // of 10, 10 and 5, the size reaches 25 after the third reply.
                            if (mDateList.size() >= data.data.totalCount || data.data.data == null || data.data.data.size() == 0) {
                                isAllDataDownloaded = true;
                            }
                        } else {
                            isAllDataDownloaded = true;

                        }

                    } else {
                        isAllDataDownloaded = true;
                    }
                }
                // The scroll listener is told the load has finished so it can fire onLoadMore
                // again on further scrolling.
                rcScrollListener.setLoaded();
                // The no-interests panel is shown only while the accumulated list is still empty,
                // so a later empty page does not hide rows already shown.
                if (mDateList != null && !mDateList.isEmpty()) {
                    rlNoInterests.setVisibility(View.GONE);
                } else {
                    rlNoInterests.setVisibility(View.VISIBLE);
                }
                isLoading = false;

            }

            @Override
            public void onFailure(String text, int code) {
                // Any failure ends paging, so only Try again can load more after this.
                isLoading = false;
                pbar.setVisibility(View.GONE);
                isAllDataDownloaded = true;
                rcScrollListener.setLoaded();
                if (!isFinishing()) {
                    pbar.setVisibility(View.GONE);
                    // A code of -1 shows nothing; any other code while pageNo is still 0, meaning
                    // no page has loaded, shows the no-internet panel whose Try again button
                    // restarts from page 0.
                    if (code != -1) {
                        if (pageNo == 0) {
                            llNoInternet.setVisibility(View.VISIBLE);
                        }
                    }
                }

            }
        });

    }

    /**
     * Sends the approval for userId on this event while a progress dialog blocks the screen; the
     * dialog is dismissed in both callbacks.
     */
    void approveDate(String userId) {
        showProgressDialog("");
        NetworkCall webService = NetworkCall.getInstance();
        ApproveDateRequest request = new ApproveDateRequest(mPreferences.getAccessToken(), mEventData.getEventId(),
                userId, 1);
        webService.approveDateRequest(this, request, new APIResponse<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse data, boolean isSuccess) {
                if (!isFinishing()) {
                    dismissProgressDialog();
                    // Only an error code of 0 marks the date as accepted and opens the match
                    // dialog; other codes just close the progress dialog without a message.
                    if (data.getErrorCode() == 0) {
                        isDateAccepted = true;
                        // The adapter got the accepted flag when it was constructed, so the new
                        // value is passed to it here.
                        adapter.setIsAccepted(isDateAccepted);
                        // The dialog's own click reports type 0 to open a chat with the approved
                        // user and any other type to open the event's date details, both with a
                        // slide-in transition.
                        MatchDateDialog dialog = new MatchDateDialog(ViewInterestedDateActivity.this, mInterestedData, "", mEventData.getEventTitle(), mEventData.getEventId(), new OnItemClickListener() {
                            @Override
                            public void onItemClicked(int position, int type) {
                                if (type == 0) {
                                    Intent intent = new Intent(ViewInterestedDateActivity.this, ChatActivity.class);
                                    // The chat is with the user just approved.
                                    intent.putExtra("userName", mInterestedData.getFirstname());
                                    intent.putExtra("userId", mInterestedData.getUserId());
                                    intent.putExtra("eventId", mEventData.getEventId());
                                    intent.putExtra("eventName", mEventData.getEventTitle());
                                    intent.putExtra("profileImage", mInterestedData.getImageUrl());
                                    startActivity(intent);
                                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

                                } else {
                                    // The date details screen receives the whole event under the
                                    // key "event", unlike the "events" key this screen reads.
                                    Intent i = new Intent(ViewInterestedDateActivity.this, DateDetailActivity.class);
                                    i.putExtra("event", mEventData);
                                    startActivity(i);
                                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                                }
                            }

                            @Override
                            public void onViewClicked(int position, View view, int type) {

                            }
                        });
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setCanceledOnTouchOutside(true);
                        dialog.show();

                    }
                }
            }

            @Override
            public void onFailure(String text, int code) {
                if (!isFinishing()) {
                    dismissProgressDialog();
                    // Failures with code -1 are silent; any other code shows the server's text as
                    // a toast.
                    if (code != -1) {
                        Utils.showToast(ViewInterestedDateActivity.this, text);
                    }
                }

            }
        });
    }

    @OnClick(R.id.tvTryAgain)
    void onTryAgainClick() {
        isAllDataDownloaded = false;
        isLoading = false;
        pageNo = 0;
        mDateList.clear();
        adapter.notifyDataSetChanged();
        llNoInternet.setVisibility(View.GONE);
        getUserList();
    }


    /**
     * The Discover button behaves like back and leaves this screen.
     */
    @OnClick(R.id.cvDiscover)
    void onDiscover() {
        onBackPressed();
    }
}
