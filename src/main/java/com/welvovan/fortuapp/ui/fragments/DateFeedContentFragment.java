/*
 * Shows a scrolling list of date events in a RecyclerView, loaded page by page from the server,
 * and handles taps on its items. When mPosition is 1 the list comes from the invitation call; for
 * any other value it comes from the filtered-event call built by prepareEventRequest. onCreateView
 * reads the arguments, builds the request, sets up the list and fetches page 0; the scroll
 * listener then asks for later pages. mDateList, pageNo, isLoading and isAllDataDownloaded are
 * shared by all loaders, and prepareEventRequest must run before a fresh load because replacing
 * eventRequest also makes replies to the older request be ignored.
 */
package com.welvovan.fortuapp.ui.fragments;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welvovan.fortuapp.R;
import com.welvovan.fortuapp.databinding.FragmentDateFeedDateBinding;
import com.welvovan.fortuapp.framework.BaseResponse;
import com.welvovan.fortuapp.framework.EndlessRecyclerOnScrollListener;
import com.welvovan.fortuapp.interfaces.APIResponse;
import com.welvovan.fortuapp.interfaces.OnItemClickListener;
import com.welvovan.fortuapp.models.EventsData;
import com.welvovan.fortuapp.models.requests.GetFilteredEventRequest;
import com.welvovan.fortuapp.models.requests.GetInvitationRequest;
import com.welvovan.fortuapp.models.requests.UpdateFavoriteRequest;
import com.welvovan.fortuapp.models.requests.UpdateInterestEventRequest;
import com.welvovan.fortuapp.models.responses.DateListResponse;
import com.welvovan.fortuapp.services.NetworkCall;
import com.welvovan.fortuapp.ui.activities.ChatActivity;
import com.welvovan.fortuapp.ui.activities.DateDetailActivity;
import com.welvovan.fortuapp.ui.activities.PostDateActivity;
import com.welvovan.fortuapp.ui.activities.ViewInterestedDateActivity;
import com.welvovan.fortuapp.ui.adapters.DateFeedAdapter;
import com.welvovan.fortuapp.ui.views.SimpleDividerItemDecoration;
import com.welvovan.fortuapp.utils.InternetConnection;
import com.welvovan.fortuapp.utils.LogM;
import com.welvovan.fortuapp.utils.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

public class DateFeedContentFragment extends HomeBaseFragment implements OnItemClickListener {

	FragmentDateFeedDateBinding mBinding;
	DateFeedAdapter adapter;
	/**
	 * Backing list handed to the adapter, so clearing or adding here changes what is shown after a
	 * notify call; it holds EventsData items, or a single empty-string entry when a load leaves it
	 * empty.
	 */
	ArrayList<Object> mDateList=new ArrayList<>();
	LinearLayoutManager mLayoutManager;
	EndlessRecyclerOnScrollListener rcScrollListener;
	/**
	 * pageNo is the next page to ask for; it starts at 0 and grows by one after each successful
	 * response that carries a data block.
	 */
	int mPosition,pageNo=0,filterType;
	GetFilteredEventRequest  eventRequest;
	/**
	 * isLoading keeps load requests from overlapping; isAllDataDownloaded stops onLoadMore after
	 * the last page or after any error, until prepareEventRequest clears it.
	 */
	boolean isLoading=false,isAllDataDownloaded=false;


	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

		super.onCreateView(inflater, container, savedInstanceState);
		// Both keys are read with Bundle.getInt, so a missing key gives 0; getArguments itself
		// must not be null here.
		filterType=getArguments().getInt("option");
		mPosition=getArguments().getInt("position");
		mBinding= DataBindingUtil.inflate(inflater, R.layout.fragment_date_feed_date, container, false);
		// Must come before the first load: getAllDates dereferences eventRequest, and both loaders
		// capture it to detect stale replies.
		prepareEventRequest();
		initRecyclerView();
		if(!isLoading) {
			isLoading=true;
			if (mPosition == 1) {
				getInviteList(pageNo);
			} else {
				getAllDates(pageNo);
			}
		}
	    return  mBinding.getRoot();
	}

	void initRecyclerView(){

		mLayoutManager = new LinearLayoutManager(mActivity);
		mBinding.rcDateFeed.setLayoutManager(mLayoutManager);
		adapter=new DateFeedAdapter(mActivity,mDateList,this,mPosition);
		int spacing=getResources().getDimensionPixelSize(R.dimen.scale_8);
		mBinding.rcDateFeed.setHasFixedSize(true);
		mBinding.rcDateFeed.addItemDecoration(new SimpleDividerItemDecoration(mActivity,spacing));
		mBinding.rcDateFeed.setAdapter(adapter);
		// The listener calls onLoadMore when scrolling nears the end; each loader calls setLoaded
		// when its request finishes, so the next page can be asked for.
		rcScrollListener =new EndlessRecyclerOnScrollListener(mLayoutManager){

			@Override
			public void onScrollStateChanged(int direction, int newState) {

			}

			@Override
			public void onLoadMore() {
				// The network check means no request, and no failure, is made while offline.
				if(!isLoading && !isAllDataDownloaded && InternetConnection.isNetworkAvailable(mActivity)) {
					isLoading = true;
					if (mPosition == 1) {
						getInviteList(pageNo);
					} else {
						getAllDates(pageNo);
					}
				}
			}
		};
		mBinding.rcDateFeed.addOnScrollListener(rcScrollListener);
	}

	/**
	 * Sets the page on the shared request, shows the progress bar and posts it. Page 0 replaces
	 * the list and later pages append to it.
	 */
	private void getAllDates(final int page){

		// A response to a request that prepareEventRequest has since replaced is dropped.
		final GetFilteredEventRequest request=eventRequest;
		isLoading=true;
		eventRequest.setPageNo(page);
		mBinding.pBar.setVisibility(View.VISIBLE);
		LogM.i("getAllDates::"+page+"::"+eventRequest.getFilterType());
		NetworkCall webService = NetworkCall.getInstance();
		webService.getFilteredEvents(mActivity, eventRequest, new APIResponse<DateListResponse>() {

			@Override
			public void onSuccess(DateListResponse data,boolean isSuccess) {

					if (request!=eventRequest) {
						return;
					}
					// View work happens only while the fragment is attached, but the flags below
					// are reset either way so loading is never left blocked.
					if (isAdded()) {
					mBinding.pBar.setVisibility(View.GONE);
						if (data.getErrorCode() == 0) {
							if (data.data != null ) {
								if (data.data.data != null) {
									// Clearing on page 0 keeps a refresh from duplicating items
									// and also drops an earlier empty-string placeholder.
									if (page == 0) {
										mDateList.clear();
									}
									mDateList.addAll(data.data.data);
									adapter.notifyDataSetChanged();
								}
								pageNo++;
								// Paging ends when the list has reached the server total or a page
								// came back empty. For example, with totalCount 25 and pages of
								// 10, 10 and 5 items, the size reaches 25 after the third reply.
								if (mDateList.size() >= data.data.totalCount || data.data.data==null || data.data.data.size()==0) {
									// When nothing was ever loaded, one empty-string entry is
									// added so the adapter has a row for the empty state.
									if(mDateList.size()==0){
										mDateList.add("");
										adapter.notifyDataSetChanged();
									}
									isAllDataDownloaded = true;
								}
							}else{
								if (mDateList.size() == 0){
									mDateList.add("");
									adapter.notifyDataSetChanged();
								}
								isAllDataDownloaded=true;
							}
						} else {
							if(mDateList.size()==0){
								mDateList.add("");
								adapter.notifyDataSetChanged();
							}
							isAllDataDownloaded=true;
						}
					}
						rcScrollListener.setLoaded();
						isLoading = false;
			}

			@Override
			public void onFailure(String text,int errorCode) {

				if (request!=eventRequest) {
					return;
				}
				// Any failure stops further paging until the next prepareEventRequest; errorCode
				// -1 gets no toast.
				isLoading=false;
				rcScrollListener.setLoaded();
				isAllDataDownloaded=true;
				if(isAdded()) {
					mBinding.pBar.setVisibility(View.GONE);
					if(errorCode!=-1)
					Utils.showToast(mActivity,text);
				}
			}
		});
	}

	/*get invitation list*/
	void getInviteList(final int page) {
		// As in getAllDates, a response overtaken by a new prepareEventRequest is dropped.
		final GetFilteredEventRequest filter=eventRequest;
		isLoading=true;
		NetworkCall webService = NetworkCall.getInstance();
		// Only the access token and page are sent here, so the filter settings from
		// prepareEventRequest do not affect invitations; the progress bar is not shown for this
		// call.
		GetInvitationRequest request = new GetInvitationRequest(mActivity.mPreferences.getAccessToken(),page);
		webService.getInvitationList(mActivity, request, new APIResponse<DateListResponse>() {
			@Override
			public void onSuccess(DateListResponse data,boolean isSuccess) {

				if (filter!=eventRequest) {
					return;
				}
				if (isAdded()) {
					if (data.getErrorCode() == 0) {
						if (data.data != null ) {
							if (data.data.data != null) {
								if (page == 0) {
									mDateList.clear();
								}
								mDateList.addAll(data.data.data);
								adapter.notifyDataSetChanged();
							}
							pageNo++;
							if (mDateList.size() >= data.data.totalCount || data.data.data==null || data.data.data.size()==0) {
								if(mDateList.size()==0){
									mDateList.add("");
									adapter.notifyDataSetChanged();
								}
								isAllDataDownloaded = true;
							}
						}else{
							if (mDateList.size() == 0){
								mDateList.add("");
								adapter.notifyDataSetChanged();
							}
							isAllDataDownloaded=true;
						}
					} else {
						if(mDateList.size()==0){
							mDateList.add("");
							adapter.notifyDataSetChanged();
						}
						isAllDataDownloaded=true;
					}
				}
					rcScrollListener.setLoaded();
					isLoading = false;
			}

			@Override
			public void onFailure(String text,int errorCode) {

				if (filter!=eventRequest) {
					return;
				}
				isLoading=false;
				rcScrollListener.setLoaded();
				isAllDataDownloaded=true;
				if(isAdded() && errorCode!=-1)
				Utils.showToast(mActivity,text);
			}
		});
	}


	private void prepareEventRequest(){

		// Resets paging so the next load starts again from page 0 with a fresh request object.
		pageNo=0;
		isAllDataDownloaded=false;
		eventRequest=new GetFilteredEventRequest();
		eventRequest.setAccessToken(mActivity.mPreferences.getAccessToken());
		// The second arguments, 10, 80, 300 and later 3, are used when the preference is not
		// stored.
		eventRequest.setMinAge(mActivity.mPreferences.getIntValue("min_age", 10));
		eventRequest.setMaxAge(mActivity.mPreferences.getIntValue("max_age",80));
		eventRequest.setRadius(mActivity.mPreferences.getIntValue("distance",300));
		eventRequest.setFilterType(filterType);
		if(mPosition==2){
			eventRequest.setSortOrder(0);
		}else{
			eventRequest.setSortOrder(0);
		}
		eventRequest.setPageNo(pageNo);
		eventRequest.setInterestedIn(mActivity.mPreferences.getIntValue("interested_in",3));
		// Coordinates are stored as strings; a stored value that is not numeric makes parseDouble
		// throw NumberFormatException.
		eventRequest.setLatitude(Double.parseDouble(mActivity.mPreferences.getValue("latitude","0")));
		eventRequest.setLongitude(Double.parseDouble(mActivity.mPreferences.getValue("londitude","0")));
		// The category is read from the activity each time, so a refresh picks up a newly chosen
		// category.
		eventRequest.setCatId(mActivity.selectedCategoryId);

		// The window runs from now to one year later, each end written as "/Date(milliseconds)/".
		// The time zone does not change the millisecond value, only how the year is added.
		Calendar c=Calendar.getInstance();
		c.setTimeZone(TimeZone.getTimeZone("UTC"));
		eventRequest.setStartDate("/Date("+c.getTimeInMillis()+")/");
		c.add(Calendar.YEAR,1);
		eventRequest.setEndDate("/Date("+c.getTimeInMillis()+")/");
	}

	@Override
	public void onItemClicked(final int position, int itemId) {
		// itemId selects the action: 2 toggles favorite, 1 toggles interest, 10 opens posting, 11
		// shows the profile, 15 lists interested users and 20 opens chat.
		if(itemId== 2) {
			if (!InternetConnection.isNetworkAvailable(mActivity)) {
				Utils.showToast(mActivity, mActivity.getString(R.string.network_error));
				return;
			}
			EventsData data = (EventsData) mDateList.get(position);
			// The flag is flipped locally and redrawn before the server call, and it is not
			// reverted if that call fails.
			if (data.getIsFavorite() != null && data.getIsFavorite().equals("1")) {
				data.setIsFavorite("0");
				adapter.notifyItemChanged(position);
			} else {
				data.setIsFavorite("1");
				adapter.notifyItemChanged(position);
			}
			NetworkCall webService = NetworkCall.getInstance();
			UpdateFavoriteRequest req = new UpdateFavoriteRequest(mActivity.mPreferences.getAccessToken(), data.getEventId(), data.getIsFavorite());
			// Only on position 3 does a successful change clear the list, mark all tabs for update
			// and reload from page 0; other positions send the change with no callback.
			if (mPosition==3){
				webService.updateFavoriteEvent(mActivity, req, new APIResponse(){

					@Override
					public void onSuccess(Object result,boolean isSuccess) {

						if(isSuccess) {
							mActivity.updateAllTabs(true);
							mDateList.clear();
							adapter.notifyDataSetChanged();
							prepareEventRequest();
							getAllDates(0);
						}
					}

					@Override
					public void onFailure(String text,int errorCode) {

					}
				});
			}else {
				webService.updateFavoriteEvent(mActivity, req, null);
			}
		}else if(itemId==1){

			if(!InternetConnection.isNetworkAvailable(mActivity)){
				Utils.showToast(mActivity,mActivity.getString(R.string.network_error));
				return;
			}
			EventsData data=(EventsData)mDateList.get(position);
			if(data.getIsInterested()!=null && data.getIsInterested().equals("1")){
				data.setIsInterested("0");
				adapter.notifyItemChanged(position);
			}else{
				data.setIsInterested("1");
				adapter.notifyItemChanged(position);
			}
			NetworkCall webService=NetworkCall.getInstance();
			final UpdateInterestEventRequest req=new UpdateInterestEventRequest(mActivity.mPreferences.getAccessToken(),data.getEventId(),data.getIsInterested());
			webService.updateInterestDate(mActivity, req, new APIResponse<BaseResponse>() {
				@Override
				public void onSuccess(BaseResponse response, boolean isSuccess) {
					// Positions 3 and 4 reload themselves after the change; other positions mark
					// tab 4 for update instead. isSuccess is not checked here.
					if (mPosition == 3 || mPosition == 4) {
						prepareEventRequest();
						getAllDates(0);
					} else {
						mActivity.updateTab(4, true);
					}

				}

				@Override
				public void onFailure(String text, int errorCode) {
				}
			});

		}
		else if(itemId==10){
			Intent intent=new Intent(mActivity, PostDateActivity.class);
			startActivity(intent);
		}
		else if(itemId==11){
			mActivity.switchFragment(new ProfilePlayFragment(),true,false,"");
			mActivity.showToolbar();
		}
		else if(itemId==15){
			EventsData data=(EventsData)mDateList.get(position);
			// The viewer opens only when the interested count is present and not "0".
			if( !TextUtils.isEmpty(data.getInterestedCount()) && !data.getInterestedCount().equals("0")) {
				Intent intent = new Intent(mActivity, ViewInterestedDateActivity.class);
				intent.putExtra("events", (EventsData) mDateList.get(position));
				startActivity(intent);
			}
		}else if(itemId==20){
			Intent intent=new Intent(mActivity, ChatActivity.class);
			EventsData data=(EventsData) mDateList.get(position);
			// When the current user owns the event, the chat is with the partner; otherwise it is
			// with the owner, and only then is the profile image passed.
			if(mActivity.mPreferences.getUserId().equals(data.getUserId())){
				intent.putExtra("userName",data.getPartnerFirstname());
				intent.putExtra("userId", data.getPartnerUserId());
				intent.putExtra("eventId",data.getEventId());
				intent.putExtra("eventName",data.getEventTitle());
			}else {
				intent.putExtra("userName",data.getFirstname());
				intent.putExtra("userId", data.getUserId());
				intent.putExtra("eventId",data.getEventId());
				intent.putExtra("eventName",data.getEventTitle());
				intent.putExtra("profileImage",data.getImageUrl());
			}
			mActivity.startActivity(intent);
			mActivity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// setUserVisibleHint can run before onCreateView, so adapter and mActivity being non-null
		// is taken as a sign the list is ready.
		if(isVisibleToUser && adapter!=null && mActivity!=null){
			LogM.i("user visible hint called::");
			// Reloads when the activity has flagged this tab, or always on position 3, and then
			// clears the flag.
			if(mActivity.isTabUpdate(mPosition) || mPosition==3) {
				prepareEventRequest();
				if (mPosition == 1) {
					getInviteList(pageNo);
				} else {
					getAllDates(pageNo);
				}
			mActivity.updateTab(mPosition,false);}
		}
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	@Override
	public void onViewClicked(int position,View view,int tag) {
		// Request code 336 is matched in onActivityResult to know the detail screen has returned.
		Intent i = new Intent(mActivity, DateDetailActivity.class);
		i.putExtra("event", (EventsData) mDateList.get(position));
		getString(R.string.user_image);
		startActivityForResult(i,336);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		LogM.i("result called:::");
		// RESULT_OK from the detail screen triggers a reload of this list and marks every tab for
		// update.
		if(requestCode==336 && resultCode==Activity.RESULT_OK){
			prepareEventRequest();
			if (mPosition == 1) {
				getInviteList(pageNo);
			} else {
				getAllDates(pageNo);
			}
			mActivity.updateAllTabs(true);
		}
	}

	/**
	 * Lets the host reload this tab from page 0 and clear its update flag.
	 */
	public void refreshData(){
	   prepareEventRequest();
       mActivity.updateTab(mPosition,false);
		if (mPosition == 1) {
			getInviteList(pageNo);
		} else {
			getAllDates(pageNo);
		}
   }
}
