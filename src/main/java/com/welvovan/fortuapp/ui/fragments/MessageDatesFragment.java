/*
 * Shows a paged list of event conversations and opens a conversation screen when a row is tapped.
 * onCreateView binds the views, sets up a vertical RecyclerView whose adapter reads mDateList,
 * requests the first page, then adds an endless-scroll listener that requests the following pages.
 * getUserList sends pageNo with the access token. On success it appends the returned items, moves
 * pageNo forward and marks the end once the list reaches the total count or a page comes back
 * empty. Any failure stops paging, and a failed first page shows the no-internet view, which
 * onTryAgainClick clears before it reloads from page zero.
 */
package com.welvovan.fortuapp.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welvovan.fortuapp.R;
import com.welvovan.fortuapp.framework.EndlessRecyclerOnScrollListener;
import com.welvovan.fortuapp.interfaces.APIResponse;
import com.welvovan.fortuapp.interfaces.OnItemClickListener;
import com.welvovan.fortuapp.models.EventsData;
import com.welvovan.fortuapp.models.requests.GetMessageEventsListRequest;
import com.welvovan.fortuapp.models.responses.DateListResponse;
import com.welvovan.fortuapp.services.NetworkCall;
import com.welvovan.fortuapp.ui.activities.EventConversationActivity;
import com.welvovan.fortuapp.ui.adapters.MessageDateAdapter;
import com.welvovan.fortuapp.utils.InternetConnection;
import com.welvovan.fortuapp.utils.Utils;

import java.util.ArrayList;

public class MessageDatesFragment extends BaseFragment {


    @Bind(R.id.rcView)
    RecyclerView rcUser;

    @Bind(R.id.rlNoMessages)
    RelativeLayout rlNoMessages;

    @Bind(R.id.llViewNoInterNet)
    LinearLayout llNoInternet;


    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @Bind(R.id.pBar)
    ProgressBar pbar;
    LinearLayoutManager mGridManager;
    MessageDateAdapter adapter;
    EndlessRecyclerOnScrollListener rcScrollListener;
    /**
     * pageNo is the next page to request, starting at 0 and incremented after each successful
     * response; prevPageNo keeps the page a load asked for so that onFailure can restore it.
     */
    int prevPageNo = 0, pageNo = 0;
    /**
     * isLoading blocks overlapping requests, isAllDataDownloaded stops further paging, and
     * isClear, when true, makes the next successful load empty the list before adding the new
     * items.
     */
    boolean isLoading = false, isAllDataDownloaded = false, isClear = false, isRefreshing = false;
    /**
     * The adapter is given this same list, so row positions index into it, and every change here
     * must be followed by notifyDataSetChanged.
     */
    ArrayList<EventsData> mDateList = new ArrayList<EventsData>();

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View rootView = inflater.inflate(R.layout.fragment_recent_message, container, false);
        ButterKnife.bind(this, rootView);
        this.mGridManager = new LinearLayoutManager(this.mActivity);
        rcUser.setLayoutManager(mGridManager);
        rcUser.setHasFixedSize(true);
        adapter = new MessageDateAdapter(this.mActivity, this.mDateList, new OnItemClickListener() {
            @Override
            public void onItemClicked(int position, int action) {
                // position indexes mDateList and action is ignored; the row's title, id and image
                // URL are passed to the conversation screen under the keys it reads.
                EventsData data = mDateList.get(position);
                Intent intent = new Intent(mActivity, EventConversationActivity.class);
                intent.putExtra("eventName", data.getEventTitle());
                intent.putExtra("eventId", data.getEventId());
                intent.putExtra("profileImage", data.getImageUrl());
                startActivity(intent);
            }

            @Override
            public void onViewClicked(int position, View view, int type) {

            }
        });

        rcUser.setAdapter(adapter);
        rcScrollListener = new EndlessRecyclerOnScrollListener(this.mGridManager) {
            @Override
            public void onScrollStateChanged(int direction, int newState) {
            }

            @Override
            public void onLoadMore() {
                // A page is requested only when no load is running, the end has not been reached
                // and the network is available. prevPageNo records the page about to be requested
                // before the call.
                if (!isLoading && !isAllDataDownloaded && InternetConnection.isNetworkAvailable(mActivity)) {
                    isLoading = true;
                    prevPageNo = pageNo;
                    getUserList();
                }
            }

        };
        // The first page is requested before the scroll listener is added. A scroll cannot trigger a
        // second request before then.
        getUserList();
        rcUser.addOnScrollListener(rcScrollListener);
        // The refresh listener does nothing and the layout is disabled right after, so pulling
        // down does not reload the list.
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.green, R.color.red);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

            }
        });
        mSwipeRefreshLayout.setEnabled(false);
        return rootView;
    }


    void getUserList() {
        // The progress bar and isLoading are set before the request, so a scroll during the
        // request cannot start a second one.
        pbar.setVisibility(View.VISIBLE);
        isLoading = true;
        final NetworkCall webService = NetworkCall.getInstance();
        GetMessageEventsListRequest request = new GetMessageEventsListRequest(mActivity.mPreferences.getAccessToken(), this.pageNo);
        webService.getMessageEventList(this.mActivity, request, new APIResponse<DateListResponse>() {
            @Override
            public void onSuccess(DateListResponse data, boolean isSuccess) {
                // The response can arrive after the fragment is detached; view and list updates
                // are then skipped, but setLoaded and isLoading still reset below.
                if (isAdded()) {
                    pbar.setVisibility(View.GONE);
                    // A nonzero error code in an otherwise successful response ends paging without
                    // showing an error.
                    if (data.getErrorCode() == 0) {
                        if (isClear) {
                            mDateList.clear();
                            adapter.notifyDataSetChanged();
                        }
                        isClear = false;
                        if (data.data != null) {
                            if (data.data.data != null) {
                                mDateList.addAll(data.data.data);
                                adapter.notifyDataSetChanged();
                            }
                            // pageNo moves forward even when the page holds no items. For example,
                            // with totalCount 25 and pages of 10, the list grows to 10, 20 and
                            // then 25 over three calls; 25 >= 25 ends paging and pageNo becomes 3.
                            pageNo++;
                            // Paging also ends on a missing or empty page, so a total count larger
                            // than what the server returns cannot cause endless requests.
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
                // setLoaded lets the endless-scroll listener call onLoadMore again on a later
                // scroll.
                rcScrollListener.setLoaded();
                isLoading = false;
            }

            @Override
            public void onFailure(String error, int errorCode) {
                isLoading = false;
                // pageNo is restored to prevPageNo, the page this load asked for, so the check
                // below treats only a failed first page as a first-page error.
                pageNo = prevPageNo;
                isClear = false;
                pbar.setVisibility(View.GONE);
                // Every failure stops paging until onTryAgainClick resets the flag.
                isAllDataDownloaded = true;
                rcScrollListener.setLoaded();
                if (isAdded()) {
                    pbar.setVisibility(View.GONE);
                    // An error code of -1 shows nothing. Any other code shows the no-internet view
                    // for the first page and a toast with the error for later pages.
                    if (errorCode != -1) {
                        if (pageNo == 0) {
                            showNoInternetView(true);
                        } else {
                            Utils.showToast(mActivity, error);
                        }
                    }
                }
            }
        });
    }

    @OnClick(R.id.tvTryAgain)
    void onTryAgainClick() {
        // Returns to a clean first-page state: the error view is hidden, the flags and page
        // counters are reset and the list is emptied before page 0 is requested again.
        showNoInternetView(false);
        isAllDataDownloaded = false;
        pageNo = prevPageNo = 0;
        mDateList.clear();
        isLoading = false;
        adapter.notifyDataSetChanged();
        getUserList();
    }

    /**
     * Only the no-internet view is toggled; the list and the empty-messages view keep their
     * current visibility.
     */
    public void showNoInternetView(boolean isVisible) {
        llNoInternet.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

}
