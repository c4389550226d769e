/*
 * Shows a paged list of chat users for one event and opens a chat with whichever user is tapped.
 * getUserList sends the current pageNo and merges the reply into mDateList. It is called once when
 * the view is created, again by the endless-scroll listener near the end of the list, and as a
 * full reload by pull-to-refresh or getConversation. These paths share isLoading,
 * isAllDataDownloaded and isClear: a refresh sets isClear so the next good reply replaces the list
 * instead of appending, and a failure rolls pageNo back to prevPageNo.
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
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welvovan.fortuapp.R;
import com.welvovan.fortuapp.framework.EndlessRecyclerOnScrollListener;
import com.welvovan.fortuapp.interfaces.APIResponse;
import com.welvovan.fortuapp.interfaces.OnItemClickListener;
import com.welvovan.fortuapp.models.ChatUsers;
import com.welvovan.fortuapp.models.requests.GetChatMessageRequest;
import com.welvovan.fortuapp.models.responses.GetChatUserListResponse;
import com.welvovan.fortuapp.services.NetworkCall;
import com.welvovan.fortuapp.ui.activities.ChatActivity;
import com.welvovan.fortuapp.ui.activities.EventConversationActivity;
import com.welvovan.fortuapp.ui.adapters.ChatUserAdapter;
import com.welvovan.fortuapp.utils.InternetConnection;
import com.welvovan.fortuapp.utils.Utils;

import java.util.ArrayList;

public class EventConversationFragment extends BaseFragment {

	@Bind(R.id.rcView)
	RecyclerView rcUser;

	@Bind(R.id.rlNoMessages)
	RelativeLayout rlNoMessages;

	@Bind(R.id.swipeRefreshLayout)
	SwipeRefreshLayout mSwipeRefreshLayout;

	@Bind(R.id.pBar)
	ProgressBar pbar;

	LinearLayoutManager mGridManager;

	EndlessRecyclerOnScrollListener rcScrollListener;
	ChatUserAdapter adapter;
	/**
	 * Page to restore when a load fails, since a refresh first resets pageNo to 0.
	 */
	int prevPageNo = 0;
	/**
	 * True from the start of a load until its reply. While set, load-more and getConversation
	 * start nothing.
	 */
	boolean isLoading = false;
    /**
     * Set when the server returns an error, the reply has no data, the list reaches totalCount, a
     * page comes back empty, or the call fails. It stops load-more until a refresh clears it.
     */
    boolean isAllDataDownloaded = false;
	/**
	 * Makes the next successful reply empty mDateList before adding rows; any reply resets it.
	 */
	boolean isClear = false;
	/**
	 * Next page to request, starting at 0. It goes up by one for each successful reply that
	 * carries a data object.
	 */
	int pageNo = 0;
	boolean isRefreshing = false;

	String eventId = "";

	ArrayList<ChatUsers> mDateList = new ArrayList<>();

	public static EventConversationFragment newInstance(String eventId) {
		EventConversationFragment f = new EventConversationFragment();

		Bundle args = new Bundle();
		args.putString("eventId", eventId);
		f.setArguments(args);

		return f;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// onCreate reads the argument without checking it, so the fragment has to be built through
		// newInstance.
		eventId = getArguments().getString("eventId");
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.fragment_recent_message, container, false);
		ButterKnife.bind(this, view);

		mGridManager = new LinearLayoutManager(mActivity);
		rcUser.setLayoutManager(mGridManager);
		rcUser.setHasFixedSize(true);

			adapter = new ChatUserAdapter(mActivity, mDateList, new OnItemClickListener() {
				@Override
				public void onItemClicked(int position, int type) {

					// The position indexes mDateList, which is the same list handed to the
					// adapter, so the row and the user match.
					ChatUsers user = mDateList.get(position);

					Intent intent = new Intent(mActivity, ChatActivity.class);
					intent.putExtra("userName", user.firstName);
					intent.putExtra("userId", user.userId);
					intent.putExtra("profileImage", user.profileImage);
					startActivity(intent);

				}

				@Override
				public void onViewClicked(int position, View view, int type) {

				}
			});
			rcUser.setAdapter(adapter);

			// Requests the first page, with pageNo still 0.
			getUserList();

			rcScrollListener = new EndlessRecyclerOnScrollListener(mGridManager) {
				@Override
				public void onLoadMore() {

					// Load-more runs only when no load is running and more pages remain. pageNo is
					// saved so a failure restores it.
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

		mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.green, R.color.red);

		mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh() {


				if (InternetConnection.isNetworkAvailable(mActivity)) {

					// A refresh restarts at page 0 and reopens paging. prevPageNo keeps the old
					// page: after three pages it holds 3, and a failed refresh puts pageNo back to
					// 3.
					isLoading = true;
					prevPageNo = pageNo;
					pageNo = 0;
					isAllDataDownloaded = false;
					isClear = true;
					isRefreshing = true;
					getUserList();
				} else {

					Utils.showToast(mActivity, getString(R.string.network_error));
				}
			}
		});
		return view;
	}

	void getUserList() {

		// Disables the swipe layout unless it is the one driving this load, so a second pull
		// cannot start an overlapping load.
		pbar.setVisibility(View.VISIBLE);
		final NetworkCall webService = NetworkCall.getInstance();
		// blocks pull-to-refresh while a load is running
		if (mSwipeRefreshLayout != null && !mSwipeRefreshLayout.isRefreshing()) {
			mSwipeRefreshLayout.setEnabled(false);
		}

		GetChatMessageRequest request = new GetChatMessageRequest(mActivity.mPreferences.getAccessToken(),eventId, pageNo);

		webService.getChatMessages(mActivity, request, new APIResponse<GetChatUserListResponse>() {
			@Override
			public void onSuccess(GetChatUserListResponse data, boolean isSuccess) {

				// UI updates are skipped once the fragment is detached. The listener reset and
				// isLoading still run below, so paging state is restored either way.
				if(isAdded()) {
					// hides the refresh view
					if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
						mSwipeRefreshLayout.setRefreshing(false);
					}
					mSwipeRefreshLayout.setEnabled(true);
					pbar.setVisibility(View.GONE);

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
							pageNo++;
							// If totalCount is 25 and pages hold 10 rows, the third reply brings
							// the size to 25 and paging stops. An empty page also stops it.
							if (mDateList.size() >= data.data.totalCount || (data.data.data == null || data.data.data.size() == 0)) {
								isAllDataDownloaded = true;
							}
						} else {
							isAllDataDownloaded = true;
						}
					} else {
						isAllDataDownloaded = true;
					}
				}
				rcScrollListener.setLoaded();
				isLoading = false;
			}

			@Override
			public void onFailure(String text, int code) {
				// Restores the page, drops isClear so the existing rows stay on screen, and halts
				// further paging.
				isLoading = false;
				pageNo = prevPageNo;
				isClear = false;
				pbar.setVisibility(View.GONE);
				isAllDataDownloaded = true;
				rcScrollListener.setLoaded();

				if(isAdded()) {
					if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
						mSwipeRefreshLayout.setRefreshing(false);
					}
					mSwipeRefreshLayout.setEnabled(true);
					pbar.setVisibility(View.GONE);
					// The activity's no-connection view appears only when no rows are listed and
					// code is not -1. The cast requires the host to be an
					// EventConversationActivity.
					if (code != -1 && (mDateList == null || mDateList.size() == 0)) {
						((EventConversationActivity) mActivity).visibleNoInternetConnection(true);
					}
				}
			}
		});
	}

	/**
	 * Same reset as a pull-to-refresh, but without the network check or toast. Like a
	 * pull-to-refresh it starts no load while one is in flight.
	 */
	public void getConversation() {
		if (isLoading) {
			return;
		}

		isLoading = true;
		prevPageNo = pageNo;
		pageNo = 0;
		isAllDataDownloaded = false;
		isClear = true;
		isRefreshing = true;
		getUserList();
	}
}
