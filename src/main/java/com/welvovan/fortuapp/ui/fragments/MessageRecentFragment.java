/*
 * Shows a paged list of chat users in a RecyclerView, filled from NetworkCall.getChatUsersList.
 * Every request goes through getUserList. It is started by the first load in onCreateView, by
 * scroll-to-end through onLoadMore, by swipe-to-refresh, by Try Again, and by returning from a
 * ChatActivity opened with request code 50. The shared fields pageNo, prevPageNo, isLoading,
 * isAllDataDownloaded and isClear connect these paths. The refresh paths reset pageNo to 0 and set
 * isClear, so the next successful response replaces the rows instead of appending to them. Both
 * response callbacks check isAdded before touching views.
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
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welvovan.fortuapp.R;
import com.welvovan.fortuapp.framework.EndlessRecyclerOnScrollListener;
import com.welvovan.fortuapp.interfaces.APIResponse;
import com.welvovan.fortuapp.interfaces.OnItemClickListener;
import com.welvovan.fortuapp.models.ChatUsers;
import com.welvovan.fortuapp.models.EventsData;
import com.welvovan.fortuapp.models.requests.GetChatUserListRequest;
import com.welvovan.fortuapp.models.responses.GetChatUserListResponse;
import com.welvovan.fortuapp.services.NetworkCall;
import com.welvovan.fortuapp.ui.activities.ChatActivity;
import com.welvovan.fortuapp.ui.activities.HomeActivity;
import com.welvovan.fortuapp.ui.adapters.ChatUserAdapter;
import com.welvovan.fortuapp.utils.InternetConnection;
import com.welvovan.fortuapp.utils.Utils;

import java.util.ArrayList;

 public class MessageRecentFragment extends BaseFragment{

    @Bind(R.id.rcView)
    RecyclerView rcUser;

    @Bind(R.id.pBar)
    ProgressBar  pbar;

    @Bind(R.id.rlNoMessages)
    RelativeLayout rlNoMessages;

    @Bind(R.id.tvSettings)
    TextView tvSettings;

    @Bind(R.id.llViewNoInterNet)
    LinearLayout llNoInternet;

    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Copy of pageNo taken before a request, so onFailure can put the page counter back.
     */
    int prevPageNo = 0;

     //-------------------------------------------------------
     //                  Attributes
     //-------------------------------------------------------
     boolean isLoading = false;
     /**
      * Also set on any error response and on any failure. That stops load-more until a refresh, a
      * return from chat, or Try Again resets it.
      */
     boolean isAllDataDownloaded = false; //set according to the trans count received from server > to stop loading more data
     /**
      * When true, the next successful response empties mDateList before adding its rows. Both
      * callbacks reset it to false.
      */
     boolean isClear=false;
     /**
      * Zero-based page sent with each request. It is only advanced on a successful response that
      * carries a data object.
      */
     int pageNo = 0;
     boolean isRefreshing = false;

     /**
      * The rows shown by ChatUserAdapter. Item clicks index into this same list by position.
      */
     ArrayList<ChatUsers> mDateList = new ArrayList<>();

     LinearLayoutManager mGridManager;
     ChatUserAdapter adapter;
     EndlessRecyclerOnScrollListener rcScrollListener;
     EventsData mEventData;

     //-------------------------------------------------------
     //                  Life Cycle
     //-------------------------------------------------------

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater,  @Nullable ViewGroup container, @Nullable Bundle savedInstanceState){
        super.onCreateView(inflater,container,savedInstanceState);
        View rootView = inflater.inflate(R.layout.fragment_recent_message, container, false);
        ButterKnife.bind(this, rootView);

        // The scroll listener below is given this same layout manager.
        mGridManager = new LinearLayoutManager(mActivity);
        rcUser.setLayoutManager(mGridManager);
        rcUser.setHasFixedSize(true);

        adapter = new ChatUserAdapter(mActivity, mDateList , new OnItemClickListener(){

            @Override
            public void onViewClicked (int position, View view, int actionChat) {
            }

            @Override
            public void onItemClicked(int position, int type) {
                // position is used directly as an index into mDateList.
                ChatUsers chatUser = mDateList.get(position);
                Intent intent = new Intent(mActivity, ChatActivity.class);
                intent.putExtra("userName", chatUser.firstName);
                intent.putExtra("userId", chatUser.userId);
                intent.putExtra("eventId", "");
                intent.putExtra("isBlocked", chatUser.isBlocked);
                intent.putExtra("profileImage", chatUser.profileImage);
                // Request code 50 is what onActivityResult checks for, so returning from the chat
                // reloads the list from page 0.
                startActivityForResult(intent,50);
            }
        });

        rcUser.setAdapter(adapter);

        rcScrollListener = new EndlessRecyclerOnScrollListener(mGridManager) {

            @Override
            public void onScrollStateChanged(int direction, int newState) {
            }

            @Override
            public void onLoadMore() {
                // Stops overlapping requests and requests past the last page. With no network
                // nothing is sent and isLoading stays false.
                if(!isLoading && !isAllDataDownloaded) {
                    if(InternetConnection.isNetworkAvailable(mActivity)) {
                        isLoading = true;
                        // With no refresh in between, prevPageNo equals the page being requested,
                        // so a failure leaves pageNo unchanged.
                        prevPageNo=pageNo;
                        getUserList();
                    }
                }
            }
        };

        // First page is requested before the scroll listener is added, so onLoadMore cannot fire a
        // duplicate request for page 0.
        getUserList();
        rcUser.addOnScrollListener(rcScrollListener);


        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.green, R.color.red);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Rows are not cleared here. isClear makes the success handler replace them, so
                // the old list stays on screen until page 0 arrives. With no network only a toast
                // is shown.
                if(InternetConnection.isNetworkAvailable(mActivity)) {
                    isLoading = true;
                    // Saves the page count from before the refresh, so a failed refresh restores
                    // it instead of leaving pageNo at 0.
                    prevPageNo=pageNo;
                    pageNo = 0;
                    isAllDataDownloaded = false;
                    isClear = true;
                    isRefreshing=true;
                    getUserList();
                }else{
                    Utils.showToast(mActivity,getString(R.string.network_error));
                }
            }
        });

        return rootView;
    }


    /**
     * Requests page pageNo with the stored access token. On success it appends the rows (or
     * replaces them when isClear is set), advances pageNo and decides whether more pages remain.
     * On failure it restores pageNo and stops paging.
     */
    void getUserList(){

        pbar.setVisibility(View.VISIBLE);

        NetworkCall webService =  NetworkCall.getInstance();

        // Disables swipe-to-refresh during a plain load so a pull cannot start a second request.
        // It is left enabled when the load is itself a refresh. Both callbacks enable it again.
        if(mSwipeRefreshLayout!=null && !mSwipeRefreshLayout.isRefreshing()){
            mSwipeRefreshLayout.setEnabled(false);
        }

        GetChatUserListRequest request = new GetChatUserListRequest(mActivity.mPreferences.getAccessToken(),pageNo);

        webService.getChatUsersList(mActivity, request, new APIResponse<GetChatUserListResponse>() {
            @Override
            public void onSuccess(GetChatUserListResponse data, boolean isSuccess) {
                // Views are only touched while the fragment is added. The paging flags at the end
                // are reset either way.
                if(isAdded()) {
                    if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing())
                        mSwipeRefreshLayout.setRefreshing(false);
                    mSwipeRefreshLayout.setEnabled(true);
                    pbar.setVisibility(View.GONE);

                    // An error code of 0 means success. Any other code marks all data downloaded,
                    // which stops load-more.
                    if (data.getErrorCode() == 0) {
                        // Clearing happens here, after a good response, so a failed refresh keeps
                        // the old rows.
                        if(isClear){
                            mDateList.clear();
                            adapter.notifyDataSetChanged();
                        }
                        isClear = false;

                        if(data.data!=null) {

                            if (data.data.data != null) {
                                mDateList.addAll(data.data.data);
                                adapter.notifyDataSetChanged();
                            }

                            // Advances even when the page had no rows. Such a page also ends
                            // paging just below.
                            pageNo++;
                            // Example: totalCount 25 with pages of 10, 10 and 5 gives list sizes
                            // 10, 20, 25, and paging stops after the third page. A null or empty
                            // page also stops paging, whatever totalCount says.
                            if(mDateList.size() >= data.data.totalCount || data.data.data == null || data.data.data.size() == 0){
                                isAllDataDownloaded = true;
                            }
                        }else{
                            isAllDataDownloaded = true;
                        }
                    } else {
                        isAllDataDownloaded = true;
                    }

                    // The empty-state layout follows the list size after this response, so an
                    // error on the first page also shows it.
                    if (mDateList != null && mDateList.size() > 0){
                        rlNoMessages.setVisibility(View.GONE);
                    }else{
                        rlNoMessages.setVisibility(View.VISIBLE);
                    }
                }

                // These run even when the fragment is detached, so the listener and isLoading are
                // never left in the loading state.
                rcScrollListener.setLoaded();
                isLoading = false;
            }

            @Override
            public void onFailure(String errorText, int errorCode) {
                isLoading = false;
                // Restores the page from before a refresh; for a plain load-more it is the page
                // that was asked for.
                pageNo=prevPageNo;
                isClear = false;
                pbar.setVisibility(View.GONE);
                // Any failure stops further load-more until Try Again or a refresh resets this
                // flag.
                isAllDataDownloaded = true;

                rcScrollListener.setLoaded();
                if(isAdded()) {

                    if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing())
                        mSwipeRefreshLayout.setRefreshing(false);

                    mSwipeRefreshLayout.setEnabled(true);

                    pbar.setVisibility(View.GONE);

                    // Error code -1 shows nothing. Otherwise the choice depends on the restored
                    // pageNo. Example: a failed first load restores 0 and shows the no-internet
                    // panel. A failed refresh after two pages restores 2 and shows a toast
                    // instead.
                    if (errorCode != -1) {

                        if (pageNo == 0) {

                            llNoInternet.setVisibility(View.VISIBLE);
                        } else {
                            Utils.showToast(mActivity, errorText);
                        }
                    }
                }
            }
        });
    }

    /**
     * Resets everything to page 0 and empties the rows straight away, unlike refresh, which clears
     * only on success. It sends the request without checking the network first.
     */
    @OnClick(R.id.tvTryAgain)
    void onTryAgainClick(){
        llNoInternet.setVisibility(View.GONE);
        isAllDataDownloaded = false;
        pageNo = 0;
        prevPageNo = 0;
        mDateList.clear();
        isLoading = false;
        adapter.notifyDataSetChanged();
        getUserList();
    }


     @Override
     public void onActivityResult(int requestCode, int resultCode, Intent data){
         super.onActivityResult(requestCode,resultCode,data);
         // Any return from the chat opened with code 50 reloads page 0, whatever resultCode is. It
         // uses the same state as a swipe refresh but skips the network check.
         if(requestCode == 50){
             isLoading = true;
             prevPageNo = pageNo;
             pageNo = 0;
             isAllDataDownloaded = false;
             isClear = true;
             isRefreshing=true;
             getUserList();
         }

     }

     @OnClick(R.id.tvSettings)
     void onSettingsClick(){
         // Does nothing when the host activity is not a HomeActivity.
         if(mActivity instanceof HomeActivity){
             ((HomeActivity) mActivity).openProfilePlayFragment();
         }
     }

 }
