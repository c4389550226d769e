/*
 * Shows the user's notifications as a paged list with date section headers, fetched from the
 * server one page at a time through NetworkCall. onCreateView sets up the list, its adapter, an
 * endless-scroll listener and pull-to-refresh, then starts the first load; getUserList requests
 * page pageNo, and its reply appends rows, inserts headers and advances pageNo. The fields pageNo,
 * prevPageNo, isLoading, isAllDataDownloaded and isClear are shared by the scroll, refresh and
 * reply handlers and decide whether another page may load and whether the list is replaced.
 * Tapping a row marks it read and, by its notification type, opens a screen or a match dialog.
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
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welvovan.fortuapp.R;
import com.welvovan.fortuapp.framework.EndlessRecyclerOnScrollListener;
import com.welvovan.fortuapp.interfaces.APIResponse;
import com.welvovan.fortuapp.interfaces.OnItemClickListener;
import com.welvovan.fortuapp.models.EventsData;
import com.welvovan.fortuapp.models.InterestedDateData;
import com.welvovan.fortuapp.models.NotificationData;
import com.welvovan.fortuapp.models.requests.GetNotificationListRequest;
import com.welvovan.fortuapp.models.requests.MarkMessageReadRequest;
import com.welvovan.fortuapp.models.responses.NotificationListResponse;
import com.welvovan.fortuapp.services.NetworkCall;
import com.welvovan.fortuapp.ui.activities.ChatActivity;
import com.welvovan.fortuapp.ui.activities.DateDetailActivity;
import com.welvovan.fortuapp.ui.activities.PostDateActivity;
import com.welvovan.fortuapp.ui.adapters.NotificationAdapter;
import com.welvovan.fortuapp.ui.views.SimpleDividerItemDecoration;
import com.welvovan.fortuapp.utils.InternetConnection;
import com.welvovan.fortuapp.utils.LogM;
import com.welvovan.fortuapp.utils.Utils;

import java.util.ArrayList;

import org.json.JSONObject;

public class NotificationFragment extends BaseFragment {

    EventsData mEventData;

    /**
     * Holds the page number from before a load (a refresh resets pageNo to 0). onFailure restores
     * it so that a failed load does not lose the paging position.
     */
    int prevPageNo = 0;

    @Bind(R.id.rcView)
    RecyclerView rcUser;
    @Bind(R.id.rlNoMessages)
    RelativeLayout rlNoMessages;

    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * The section headers added so far, so that a page starting on the last header's date adds no
     * second header for it.
     */
    ArrayList<NotificationData> sectionList = new ArrayList<>();

    @Bind(R.id.pBar)
    ProgressBar pbar;
    /**
     * Its onLoadMore requests the next page; each reply handled in onSuccess calls setLoaded on it
     * so it can fire again.
     */
    EndlessRecyclerOnScrollListener rcScrollListener;
    /**
     * True while a scroll or refresh load is in flight, so onLoadMore starts no second request;
     * both reply paths reset it.
     */
    boolean isLoading = false;
    /**
     * Set when a reply shows there is nothing more to fetch, on a nonzero error code, or on any
     * failure; only onRefresh clears it.
     */
    boolean isAllDataDownloaded = false;
    /**
     * Set by onRefresh so the next successful reply clears the rows and headers before appending;
     * the old rows stay visible until then.
     */
    boolean isClear = false;


    /**
     * Page to request next, starting at 0; onSuccess increments it whenever the reply carries a
     * data block.
     */
    int pageNo = 0;

    LinearLayoutManager mGridManager;

    boolean isRefreshing = false;

    NotificationAdapter adapter;

    /**
     * Backing list of the adapter, mixing section header entries and notification rows; click
     * positions index it directly.
     */
    ArrayList<NotificationData> mDateList = new ArrayList<>();


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // ButterKnife.bind fills the four @Bind fields, so all four ids must exist in this layout.
        final View view = inflater.inflate(R.layout.fragment_recent_message, container, false);
        ButterKnife.bind(this, view);

        mGridManager = new LinearLayoutManager(mActivity);
        rcUser.setLayoutManager(mGridManager);
        rcUser.setHasFixedSize(true);
        rcUser.addItemDecoration(new SimpleDividerItemDecoration(mActivity, 0));

        // The click position is used as an index into mDateList.
        adapter = new NotificationAdapter(mActivity, mDateList, new OnItemClickListener() {
            @Override
            public void onItemClicked(int position, int type) {
                try {
                    // Marking read is best effort: any exception here is swallowed so the
                    // navigation below still runs.
                    if (mDateList.size() > 0 && mDateList.get(position).getId() != null) {
                        final String notificationId = mDateList.get(position).getId() + "";
                        NetworkCall webService = NetworkCall.getInstance();
                        LogM.i("data.data.data s is:" + notificationId);
                        if (InternetConnection.isNetworkAvailable(mActivity)) {
                            // Status 1 is set locally and the row redrawn before the server call,
                            // whose result is ignored (null callback); without a network nothing
                            // is marked.
                            mDateList.get(position).setStatus(1);
                            adapter.notifyItemChanged(position);
                            MarkMessageReadRequest request = new MarkMessageReadRequest(mActivity.mPreferences.getAccessToken(), notificationId, "");
                            webService.markNotificationRead(mActivity, request, null);
                        }
                    }
                } catch (Exception ex) {

                }
                NotificationData data = mDateList.get(position);
                // Entries with a null or 0 notification type open nothing.
                if (data != null && data.getNotificationType() != null && data.getNotificationType() != 0) {
                    String notificationType = String.valueOf(data.getNotificationType());
                    String userId = "", eventId = "";
                    LogM.i("json is:::" + data.getJson());
                    try {
                        // EventId is read before UserId, so if the payload lacks UserId, eventId
                        // keeps its value and userId stays empty; an unparsable payload leaves
                        // both empty.
                        JSONObject obj = new JSONObject(data.getJson());
                        eventId = obj.getString("EventId");
                        userId = obj.getString("UserId");
                    } catch (Exception ex) {
                    }
                    // The integer type is compared as a string: 6 opens PostDateActivity; 1, 5, 11
                    // and 12 open DateDetailActivity with the same extras; 2 shows the match
                    // dialog; any other type does nothing.
                    if (notificationType.equals("6")) {
                        Intent intent = new Intent(mActivity, PostDateActivity.class);
                        intent.putExtra("type", type);
                        intent.putExtra("isFromNotification", true);
                        intent.putExtra("isFromNotificationView", true);
                        intent.putExtra("userId", userId);
                        intent.putExtra("eventId", eventId);
                        startActivity(intent);
                        mActivity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    } else if (notificationType.equals("2")) {
                        try {
                            // The payload is parsed again for the dialog's extra fields; if any of
                            // them is missing, the exception is swallowed and no dialog appears.
                            JSONObject obj = new JSONObject(data.getJson());

                            matchDateDialog(eventId, obj.getString("EventTitle"), obj.getString("ProfileImage"), userId, obj.getString("Firstname"), obj.getString("Lastname"), data.getDescription());
                        } catch (Exception ex) {
                        }
                    } else if (notificationType.equals("1")) {
                        Intent intent = new Intent(mActivity, DateDetailActivity.class);
                        intent.putExtra("type", type);
                        intent.putExtra("isFromNotification", true);
                        intent.putExtra("isFromNotificationView", true);
                        intent.putExtra("userId", userId);
                        intent.putExtra("eventId", eventId);
                        startActivity(intent);
                        mActivity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    } else if (notificationType.equals("11")) {
                        Intent intent = new Intent(mActivity, DateDetailActivity.class);
                        intent.putExtra("type", type);
                        intent.putExtra("isFromNotification", true);
                        intent.putExtra("isFromNotificationView", true);
                        intent.putExtra("userId", userId);
                        intent.putExtra("eventId", eventId);
                        startActivity(intent);
                        mActivity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    } else if (notificationType.equals("12")) {
                        Intent intent = new Intent(mActivity, DateDetailActivity.class);
                        intent.putExtra("type", type);
                        intent.putExtra("isFromNotification", true);
                        intent.putExtra("isFromNotificationView", true);
                        intent.putExtra("userId", userId);
                        intent.putExtra("eventId", eventId);
                        startActivity(intent);
                        mActivity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    } else if (notificationType.equals("5")) {
                        Intent intent = new Intent(mActivity, DateDetailActivity.class);
                        intent.putExtra("type", type);
                        intent.putExtra("isFromNotification", true);
                        intent.putExtra("isFromNotificationView", true);
                        intent.putExtra("userId", userId);
                        intent.putExtra("eventId", eventId);
                        startActivity(intent);
                        mActivity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    }

                }
            }

            @Override
            public void onViewClicked(int position, View view, int type) {
            }
        });
        rcUser.setAdapter(adapter);
        // Starts loading page 0 as soon as the view is built.
        getUserList();
        rcScrollListener = new EndlessRecyclerOnScrollListener(mGridManager) {
            @Override
            public void onLoadMore() {
                // Skips when a load is running or the end was reached, and does nothing offline;
                // prevPageNo keeps the current page so onFailure can restore it.
                if (!isLoading && !isAllDataDownloaded) {
                    if (InternetConnection.isNetworkAvailable(mActivity)) {
                        isLoading = true;
                        prevPageNo = pageNo;
                        getUserList();
                    }
                }
            }

            @Override
            public void onScrollStateChanged(int direction, int newState) {
            }
        };
        rcUser.addOnScrollListener(rcScrollListener);

        // The swipe-to-refresh gesture stays disabled while the first page loads; the load's
        // reply turns it back on.
        mSwipeRefreshLayout.setEnabled(false);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.green, R.color.red);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (InternetConnection.isNetworkAvailable(mActivity)) {

                    // A refresh reloads from page 0: paging is reset, the end flag cleared and
                    // isClear set so the reply replaces the list instead of appending to it.
                    isLoading = true;
                    prevPageNo = pageNo;
                    pageNo = 0;
                    isAllDataDownloaded = false;
                    isClear = true;
                    isRefreshing = true;
                    getUserList();
                } else {
                    // Offline, no request is made and only a toast is shown.
                    Utils.showToast(mActivity, getString(R.string.network_error));

                }
            }
        });
        return view;
    }

    /**
     * Requests page pageNo and shows the progress bar; the callback updates the list, pageNo and
     * the paging flags.
     */
    void getUserList() {
        pbar.setVisibility(View.VISIBLE);
        final NetworkCall webService = NetworkCall.getInstance();
        // Swipe is disabled during a load unless a pull-to-refresh is already showing its spinner,
        // which the reply then turns off.
        if (mSwipeRefreshLayout != null && !mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setEnabled(false);
        }
        GetNotificationListRequest request = new GetNotificationListRequest(mActivity.mPreferences.getAccessToken(), pageNo);
        webService.getNotificationList(mActivity, request, new APIResponse<NotificationListResponse>() {
            @Override
            public void onSuccess(NotificationListResponse data, boolean isSuccess) {
                // The UI is touched only while the fragment is attached; isLoading and setLoaded
                // after this block run either way so paging does not stay blocked.
                if (isAdded()) {
                    if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                    mSwipeRefreshLayout.setEnabled(true);
                    pbar.setVisibility(View.GONE);

                    // A nonzero errorCode ends paging and leaves the list as it is.
                    if (data.getErrorCode() == 0) {
                        // Clearing happens here, on success, so a refresh whose reply fails keeps
                        // the old rows.
                        if (isClear) {
                            mDateList.clear();
                            sectionList.clear();
                            adapter.notifyDataSetChanged();
                        }
                        isClear = false;
                        if (data.data != null) {
                            if (data.data.data != null) {
                                String sectionDate = "";
                                // Starting from the last header's text lets a new page continue
                                // that section; header times already hold the formatted string, so
                                // they compare directly. For example, page 0 ends under header D
                                // and page 1 starts with an item formatting to D: no header is
                                // added, and a later item formatting to E adds header E.
                                if (sectionList.size() > 0)
                                    sectionDate = sectionList.get(sectionList.size() - 1).getTime();

                                // Insert a section header whenever the formatted date changes
                                for (NotificationData nData : data.data.data) {
                                    String sDate = Utils.formatNotificationSection(nData.getTime());

                                    if (!sectionDate.equals(sDate)) {
                                        NotificationData sectionData = new NotificationData();
                                        sectionData.setSection(true);
                                        sectionData.setTime(sDate);
                                        sectionDate = sDate;
                                        mDateList.add(sectionData);
                                        sectionList.add(sectionData);
                                    }

                                    mDateList.add(nData);
                                }
                                adapter.notifyDataSetChanged();
                            }

                            // Only the first page, from the initial load or a refresh, scrolls the
                            // list to the top.
                            if (pageNo == 0) {
                                rcUser.scrollToPosition(0);
                            }
                            // Example of the stop check below: 23 entries with 3 headers are 20
                            // rows, so with totalCount 20 paging stops.
                            pageNo++;
                            // Paging stops once the rows without their headers reach the server's
                            // totalCount, or when a page is empty.
                            if (mDateList.size() - sectionList.size() >= data.data.totalCount || data.data.data == null || data.data.data.size() == 0) {
                                isAllDataDownloaded = true;
                            }
                        } else {
                            // A reply without a data block ends paging and leaves pageNo
                            // unchanged.
                            isAllDataDownloaded = true;
                        }
                    } else {
                        isAllDataDownloaded = true;
                    }

                }
                // Runs whether or not the fragment is attached.
                isLoading = false;
                rcScrollListener.setLoaded();

            }

            @Override
            public void onFailure(String text, int code) {
                // Failure rolls paging back: pageNo returns to its value before the load, isClear
                // is dropped so the old list stays, and isAllDataDownloaded stops further scroll
                // loads until a refresh clears it.
                isLoading = false;
                pageNo = prevPageNo;
                isClear = false;
                pbar.setVisibility(View.GONE);
                isAllDataDownloaded = true;
                if (isAdded()) {
                    if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                    mSwipeRefreshLayout.setEnabled(true);
                    pbar.setVisibility(View.GONE);

                    // Code -1 shows no toast; any other failure shows the text it carries.
                    if (code != -1) {
                        Utils.showToast(mActivity, text);
                    }
                }
            }
        });
    }


    /**
     * Shows the match dialog for a type 2 notification with the other user's name and image;
     * choosing type 0 in it opens ChatActivity for that user and event, and any other type opens
     * DateDetailActivity with the event id only.
     */
    public void matchDateDialog(final String eventId, final String eventName, final String pic, final String userId, final String fName, final String lName, String message) {

        InterestedDateData mInterestedData = new InterestedDateData();
        mInterestedData.setFirstname(fName);
        mInterestedData.setLastname(lName);
        mInterestedData.setImageUrl(pic);

        MatchDateDialog dialog = new MatchDateDialog(
                mActivity,
                mInterestedData,
                message,
                eventName,
                eventId,

                new OnItemClickListener() {
                    @Override
                    public void onItemClicked(int position, int type) {
                        if (type == 0) {
                            Intent intent = new Intent(mActivity, ChatActivity.class);
                            // userName carries only the first name.
                            intent.putExtra("userName", fName);
                            intent.putExtra("userId", userId);
                            intent.putExtra("eventId", eventId);
                            intent.putExtra("eventName", eventName);
                            intent.putExtra("profileImage", pic);
                            startActivity(intent);
                            mActivity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        } else {
                            Intent i = new Intent(mActivity, DateDetailActivity.class);
                            i.putExtra("eventId", eventId);
                            startActivity(i);
                            mActivity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        }
                    }

                    @Override
                    public void onViewClicked(int position, View view, int type) {

                    }
                });

        // The dialog has no title bar and closes on a touch outside it.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }


}
