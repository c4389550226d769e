/*
 * Shows a two-column grid that starts with category tiles built from resources and continues with
 * a paged list of events fetched from the server. onCreateView builds the tiles, builds a filter
 * request from saved preferences and loads page 0. Scrolling near the end loads further pages
 * through the endless-scroll listener, gated by isLoading and isAllDataDownloaded. Tapping a tile
 * toggles the category filter held on the host activity, rebuilds the request and reloads from
 * page 0. Other click types flip favourite or interest flags locally and send the new value to the
 * server.
 */
package com.welvovan.fortuapp.ui.fragments;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.res.TypedArray;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welvovan.fortuapp.R;
import com.welvovan.fortuapp.databinding.FragmentDateFeedDateBinding;
import com.welvovan.fortuapp.framework.BaseResponse;
import com.welvovan.fortuapp.framework.EndlessGridRecyclerOnScrollListener;
import com.welvovan.fortuapp.interfaces.APIResponse;
import com.welvovan.fortuapp.interfaces.OnItemClickListener;
import com.welvovan.fortuapp.models.DateFeedCategory;
import com.welvovan.fortuapp.models.EventsData;
import com.welvovan.fortuapp.models.requests.GetFilteredEventRequest;
import com.welvovan.fortuapp.models.requests.UpdateFavoriteRequest;
import com.welvovan.fortuapp.models.requests.UpdateInterestEventRequest;
import com.welvovan.fortuapp.models.responses.DateListResponse;
import com.welvovan.fortuapp.services.NetworkCall;
import com.welvovan.fortuapp.ui.activities.DateDetailActivity;
import com.welvovan.fortuapp.ui.activities.SettingsActivity;
import com.welvovan.fortuapp.ui.activities.WelcomeActivity;
import com.welvovan.fortuapp.ui.adapters.DateFeedAdapter;
import com.welvovan.fortuapp.ui.views.SpacingGridItemDecoration;
import com.welvovan.fortuapp.utils.InternetConnection;
import com.welvovan.fortuapp.utils.LogM;
import com.welvovan.fortuapp.utils.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

public class DateFeedDateFragment extends HomeBaseFragment implements OnItemClickListener {

    /**
     * Object-typed list shared with the adapter: the first TOTAL_CATEGORY_COUNT entries are
     * DateFeedCategory tiles and later entries are event rows from the server, so position and
     * instanceof checks tell the kinds apart.
     */
    ArrayList<Object> mDateList = new ArrayList<>();
    DateFeedAdapter adapter;
    FragmentDateFeedDateBinding mBinding;
    GridLayoutManager mLayoutManager;
    /**
     * Next page to request; prepareEventRequest resets it to 0 and each successful response that
     * carries a data block advances it.
     */
    int pageNo = 0;
    /**
     * True while a page request is in flight, so onCreateView and onLoadMore do not start a second
     * one.
     */
    boolean isLoading = false;
    /**
     * Set when the server has no more rows or a request fails; onLoadMore stays idle until
     * prepareEventRequest or onActivityResult clears it.
     */
    boolean isAllDataDownloaded = false;
    /**
     * Filter sent for every page; replacing the object makes callbacks that hold the old one
     * return early, because getAllDates compares by identity.
     */
    GetFilteredEventRequest eventRequest;
    EndlessGridRecyclerOnScrollListener rcScrollListener;
    /**
     * Adapter position of the highlighted category tile, or -1 when none is highlighted.
     */
    int selectedCatPosition = -1;
    /**
     * Server category ids indexed by tile position; onCreateView replaces this 8-slot array with
     * R.array.category_position, so that array must have an entry for every tile.
     */
    int[] categoryIdList = new int[8];
    /**
     * Offset where event rows begin in mDateList; initRecyclerView overwrites it with the length
     * of R.array.feed_category.
     */
    private int TOTAL_CATEGORY_COUNT = 8;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_date_feed_date, container, false);
        categoryIdList = getResources().getIntArray(R.array.category_position);
        // The request and the adapter and scroll listener must all exist before the first
        // getAllDates, because its callback uses each of them.
        prepareEventRequest();
        initRecyclerView();

        // prepareEventRequest has just reset pageNo to 0, so this loads the first page unless a
        // load is already marked as running.
        if (!isLoading) {
            isLoading = true;
            getAllDates(pageNo);
        }
        return mBinding.getRoot();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Acts only once the view is built (adapter set) and a host activity is known; it reloads
        // from page 0 with a fresh request when the activity reports tab 0 as needing an update.
        if (isVisibleToUser && adapter != null && mActivity != null) {
            LogM.i("user visible hint called::");
            if (mActivity.isTabUpdate(0)) {
                prepareEventRequest();
                getAllDates(0);
            }
        }
    }

    void initRecyclerView() {
        // Two spans per row: category tiles take one span each and event rows take both, through
        // the span lookup below.
        mLayoutManager = new GridLayoutManager(mActivity, 2);
        mBinding.rcDateFeed.setLayoutManager(mLayoutManager);

        String[] categories = getResources().getStringArray(R.array.feed_category);
        getResources().getStringArray(R.array.feed_subcategory);
        TypedArray imgs = getResources().obtainTypedArray(R.array.feed_category_images);
        // Pairs each category name with the drawable at the same index in feed_category_images; -1
        // is used when that entry has no resource id.
        for (int i = 0; i < categories.length; i++) {
            mDateList.add(new DateFeedCategory(categories[i], "", imgs.getResourceId(i, -1)));
        }
        // The span lookup, the clear-on-reload and the totalCount check all use this count as the
        // offset of the first event row.
        TOTAL_CATEGORY_COUNT = categories.length;
        // Frees the TypedArray after all resource ids are read, as TypedArray requires.
        imgs.recycle();

        // Passing this fragment as the listener routes adapter clicks to onItemClicked and
        // onViewClicked.
        adapter = new DateFeedAdapter(mActivity, mDateList, this, 0);

        int spacing = getResources().getDimensionPixelSize(R.dimen.scale_5);
        mBinding.rcDateFeed.setHasFixedSize(true);
        mBinding.rcDateFeed.addItemDecoration(new SpacingGridItemDecoration(2, spacing, true));
        mBinding.rcDateFeed.setAdapter(adapter);
        mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Example with 8 tiles: positions 0 to 7 take one span each (four rows of two),
                // and position 8 onward fills the whole row.
                return (position >= TOTAL_CATEGORY_COUNT) ? 2 : 1;
            }
        });

        rcScrollListener = new EndlessGridRecyclerOnScrollListener(mLayoutManager) {
            @Override
            public void onScrollStateChanged(int direction, int newState) {
            }

            @Override
            public void onLoadMore() {
                // Requests the next page only when no request is running, more data is expected
                // and a network is available. The flag is set before the call, so repeated scroll
                // events cannot queue duplicates.
                if (!isLoading && !isAllDataDownloaded && InternetConnection.isNetworkAvailable(mActivity)) {
                    isLoading = true;
                    getAllDates(pageNo);
                }
            }
        };
        mBinding.rcDateFeed.addOnScrollListener(rcScrollListener);
    }

    /**
     * Requests one page with the current eventRequest. For page 0 it replaces all event rows and
     * leaves the category tiles in place. pageNo advances on each successful response that carries
     * data. A response to a request that prepareEventRequest has since replaced is dropped.
     */
    private void getAllDates(final int page) {
        // Captures the request this call belongs to; both callbacks compare it with the current
        // eventRequest.
        final GetFilteredEventRequest request = eventRequest;
        isLoading = true;
        eventRequest.setPageNo(page);
        mBinding.pBar.setVisibility(View.VISIBLE);
        NetworkCall webService = NetworkCall.getInstance();
        webService.getFilteredEvents(mActivity, eventRequest, new APIResponse<DateListResponse>() {
            @Override
            public void onSuccess(DateListResponse data, boolean isSuccess) {
                if (request != eventRequest) {
                    return;
                }
                // The response can arrive after the fragment is detached, so view and activity
                // work is skipped then, while the flags at the end are still reset.
                if (isAdded()) {
                    mBinding.pBar.setVisibility(View.GONE);
                    if (data.getErrorCode() == 0) {
                        if (data.data != null) {
                            if (data.data.data != null) {
                                // For page 0, removes every entry after the tiles before
                                // appending. subList throws when the list is shorter than the tile
                                // count, and the catch ignores that case.
                                if (page == 0) {
                                    try {
                                        mDateList.subList(TOTAL_CATEGORY_COUNT, mDateList.size()).clear();
                                    } catch (Exception e) {

                                    }
                                }
                                mDateList.addAll(data.data.data);
                                adapter.notifyDataSetChanged();
                            }
                            // Advances even when the page list itself is null, as long as the data
                            // block is present.
                            pageNo++;
                            // Paging ends when the list holds every row plus the tiles, or the
                            // page was empty. Example: with 8 tiles and totalCount 25, pages of
                            // 10, 10 and 5 rows bring the size to 33 = 25 + 8.
                            if (mDateList.size() >= (data.data.totalCount + TOTAL_CATEGORY_COUNT) || data.data.data == null || data.data.data.size() == 0) {
                                isAllDataDownloaded = true;
                            }
                        } else {
                            // With no data block the feed counts as finished; an empty-string
                            // placeholder is added only if the list is shorter than the tile
                            // count.
                            if (mDateList.size() < TOTAL_CATEGORY_COUNT) {
                                mDateList.add("");
                                adapter.notifyDataSetChanged();
                            }
                            isAllDataDownloaded = true;
                        }
                    } else {
                        if (mDateList.size() < TOTAL_CATEGORY_COUNT) {
                            mDateList.add("");
                            adapter.notifyDataSetChanged();
                        }
                        isAllDataDownloaded = true;
                        // Error code 100 clears stored preferences, starts WelcomeActivity with
                        // the task cleared, and finishes this activity.
                        if (data.getErrorCode() == 100) {
                            mActivity.mPreferences.clearData();
                            Intent intent = new Intent(mActivity, WelcomeActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                            mActivity.finish();
                        }
                    }
                }
                // Re-arms the scroll listener so it can call onLoadMore again.
                rcScrollListener.setLoaded();
                isLoading = false;
            }

            @Override
            public void onFailure(final String text, final int code) {
                if (request != eventRequest) {
                    return;
                }
                // A failure stops further paging until a later reload from page 0.
                isLoading = false;
                isAllDataDownloaded = true;
                rcScrollListener.setLoaded();
                if (isAdded()) {
                    mBinding.pBar.setVisibility(View.GONE);
                    // Code -1 fails without a message; any other code shows the returned text as a
                    // toast.
                    if (code != -1) {
                        Utils.showToast(mActivity, text);
                    }
                    // Code 100 here follows the same clear-and-restart path as in onSuccess, but
                    // leaves through onBackPressed.
                    if (code == 100) {
                        mActivity.mPreferences.clearData();
                        Intent intent = new Intent(mActivity, WelcomeActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        mActivity.onBackPressed();
                    }
                }
            }
        });
    }

    /**
     * Builds a new request from saved preferences and the activity's selectedCategoryId and resets
     * paging. Any response still pending for the previous object is ignored afterwards.
     */
    private void prepareEventRequest() {
        eventRequest = new GetFilteredEventRequest();
        eventRequest.setAccessToken(mActivity.mPreferences.getAccessToken());
        // Defaults when a preference is absent: ages 10 to 80, radius 300, interested_in 3,
        // coordinates "0".
        eventRequest.setMinAge(mActivity.mPreferences.getIntValue("min_age", 10));
        eventRequest.setMaxAge(mActivity.mPreferences.getIntValue("max_age", 80));
        eventRequest.setRadius(mActivity.mPreferences.getIntValue("distance", 300));
        eventRequest.setFilterType(1);
        eventRequest.setSortOrder(0);
        pageNo = 0;
        isAllDataDownloaded = false;
        eventRequest.setPageNo(pageNo);
        eventRequest.setInterestedIn(mActivity.mPreferences.getIntValue("interested_in", 3));
        // Double.parseDouble throws NumberFormatException if the stored text is not a number.
        eventRequest.setLatitude(Double.parseDouble(mActivity.mPreferences.getValue("latitude", "0")));
        eventRequest.setLongitude(Double.parseDouble(mActivity.mPreferences.getValue("londitude", "0")));
        eventRequest.setCatId(mActivity.selectedCategoryId);

        // The window runs from now to one year ahead, sent as epoch milliseconds in the form
        // /Date(ms)/. Setting UTC does not change the millisecond value; for example, 1000 ms
        // becomes /Date(1000)/.
        Calendar c = Calendar.getInstance();
        c.setTimeZone(TimeZone.getTimeZone("UTC"));
        eventRequest.setStartDate("/Date(" + c.getTimeInMillis() + ")/");
        c.add(Calendar.YEAR, 1);
        eventRequest.setEndDate("/Date(" + c.getTimeInMillis() + ")/");
    }

    @Override
    @TargetApi(21)
    public void onItemClicked(int position, int viewId) {
        if (mDateList.size() == 0) {
            return;
        }
        // viewId names the part of the row that was clicked: 0 a category tile, 2 the favourite
        // toggle, 1 the interest toggle, 10 settings, 11 the profile screen. 5 and other values do
        // nothing.
        if (viewId == 0) {
            if (mDateList.get(position) instanceof DateFeedCategory) {
                //check if already selected deselect
                LogM.i("selected:" + mActivity.selectedCategoryId + ":::" + position);

                // Tapping the tile whose id is already selected clears the filter by setting the
                // id to "0". Otherwise the previously highlighted tile is redrawn plain and the
                // tapped one is highlighted.
                if (mActivity.selectedCategoryId.equals("" + categoryIdList[position])) {
                    adapter.selectedRow(-1);
                    adapter.notifyItemChanged(selectedCatPosition);
                    selectedCatPosition = -1;
                    mActivity.selectedCategoryId = "0";
                }
                else {
                    adapter.selectedRow(position);
                    adapter.notifyItemChanged(selectedCatPosition);
                    mActivity.selectedCategoryId = "" + categoryIdList[position];
                    selectedCatPosition = position;
                    adapter.notifyItemChanged(selectedCatPosition);
                }

                // Drops the old category's event rows at once, so they are not shown while the new
                // page loads.
                try {
                    mDateList.subList(TOTAL_CATEGORY_COUNT, mDateList.size()).clear();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                adapter.notifyDataSetChanged();
                // The request must be rebuilt before loading, so that it carries the new
                // selectedCategoryId.
                prepareEventRequest();
                getAllDates(0);
                mActivity.updateAllTabs(true);
            }
        } else if (viewId == 2) {
            if (!InternetConnection.isNetworkAvailable(mActivity)) {
                Utils.showToast(mActivity, mActivity.getString(R.string.network_error));
                return;
            }
            EventsData data = (EventsData) mDateList.get(position);
            // The local flag flips between "1" and "0" and the row is redrawn before the request
            // is sent; no callback is passed for the result.
            if (data.getIsFavorite() != null && data.getIsFavorite().equals("1")) {
                data.setIsFavorite("0");
                adapter.notifyItemChanged(position);
            }
            else {
                data.setIsFavorite("1");
                adapter.notifyItemChanged(position);
            }
            NetworkCall webService = NetworkCall.getInstance();
            UpdateFavoriteRequest req = new UpdateFavoriteRequest(mActivity.mPreferences.getAccessToken(),data.getEventId(),data.getIsFavorite());
            webService.updateFavoriteEvent(mActivity, req, null);
        } else if (viewId == 1) {
            if (!InternetConnection.isNetworkAvailable(mActivity)) {
                Utils.showToast(mActivity, mActivity.getString(R.string.network_error));
                return;
            }
            EventsData data = (EventsData) mDateList.get(position);
            // Interest uses the same order as the favourite toggle: flip the local value, redraw,
            // then send it.
            if (data.getIsInterested() != null && data.getIsInterested().equals("1")) {
                data.setIsInterested("0");
                adapter.notifyItemChanged(position);
            } else {
                data.setIsInterested("1");
                adapter.notifyItemChanged(position);
            }
            NetworkCall webService = NetworkCall.getInstance();
            UpdateInterestEventRequest req = new UpdateInterestEventRequest(mActivity.mPreferences.getAccessToken(), data.getEventId(), data.getIsInterested());
            webService.updateInterestDate(mActivity, req, new APIResponse<BaseResponse>() {
                @Override
                public void onSuccess(BaseResponse response, boolean isSuccess) {
                    // Marks tab 4 (interests) for a reload when it is next shown.
                    mActivity.updateTab(4, true);
                }

                @Override
                public void onFailure(String text, int errorCode) {
                }
            });
        } else if (viewId == 5) {
            // nothing to do for this type
        } else if (viewId == 10) {
            Intent intent = new Intent(mActivity, SettingsActivity.class);
            startActivity(intent);
        } else if (viewId == 11) {
            mActivity.switchFragment(new ProfilePlayFragment(), true, false, "");
            mActivity.showToolbar();
        }
    }

    @Override
    @TargetApi(21)
    public void onViewClicked(int position, View glowImageView, int viewId) {
        // Opens the detail screen for the clicked event with request code 336; onActivityResult
        // reloads the list when it returns RESULT_OK.
        Intent i = new Intent(mActivity, DateDetailActivity.class);
        getString(R.string.user_image);
        i.putExtra("event", (EventsData) mDateList.get(position));
        startActivityForResult(i, 336);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogM.i("result called:::");
        // Page 0 is reloaded with the existing request, so current filters and dates are kept;
        // paging starts again from it.
        if (requestCode == 336 && resultCode == Activity.RESULT_OK) {
            //reload the first page of dates
            pageNo = 0;
            isAllDataDownloaded = false;
            getAllDates(0);
            mActivity.updateAllTabs(true);
        }
    }

    /**
     * Called by DateFeedFragment.updateCurrentFragment; it rebuilds the request with the current
     * preferences and category, then loads page 0.
     */
    public void refreshData() {
        prepareEventRequest();
        getAllDates(0);
    }

}
