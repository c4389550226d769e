/*
 * Shows the signed-in Facebook user's employers or schools as a single-choice list and saves the
 * picked entry into the stored profile. The "isOccupation" extra selects the mode. onCreate sets
 * up the list and starts one Graph request. Its callback refills the shared entryList, marks the
 * row that matches the incoming "id" or "name" extra, and refreshes the adapter. A row tap sets
 * selectedItemPosition. onDone then reads that row, copies its name and id into the Profile held
 * by SPreferences, saves it back, returns RESULT_OK and finishes.
 */
package com.welvovan.fortuapp.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.welvovan.fortuapp.R;
import com.welvovan.fortuapp.framework.BaseActivity;
import com.welvovan.fortuapp.interfaces.OnItemClickListener;
import com.welvovan.fortuapp.models.FBEducation;
import com.welvovan.fortuapp.models.Profile;
import com.welvovan.fortuapp.ui.adapters.EditProfileEmployeDetailAdapter;
import com.welvovan.fortuapp.ui.views.SimpleDividerItemDecoration;
import com.welvovan.fortuapp.utils.LogM;
import com.welvovan.fortuapp.utils.SPreferences;
import com.welvovan.fortuapp.utils.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class EditProfileInfoActivity extends BaseActivity {
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.tvToolbarTitle)
    TextView tvTitle;
    @Bind(R.id.rcView)
    RecyclerView rcList;
    @Bind(R.id.ivDone)
    ImageView ivDone;
    @Bind(R.id.pBar)
    ProgressBar pbar;

    /**
     * Both come from the intent and are used only to preselect a row when the list arrives. Either
     * can be null if the caller did not pass it.
     */
    String selectedId, selectedName;
    /**
     * -1 means nothing is selected. onDone does nothing until this holds a real index into
     * entryList.
     */
    int selectedItemPosition = -1;
    boolean isOccupation = false;
    /**
     * Holds FBEducation objects even though it is typed as Object. onDone casts each selected
     * entry to FBEducation.
     */
    ArrayList<Object> entryList = new ArrayList<>();
    EditProfileEmployeDetailAdapter adapter;
    LinearLayoutManager mGridManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile_occupation);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // A missing extra defaults to true, so the screen lists occupations unless the caller
        // passes false.
        isOccupation = getIntent().getBooleanExtra("isOccupation", true);
        if (isOccupation) {
            tvTitle.setText(R.string.occupation);
        } else {
            tvTitle.setText(R.string.education);
        }
        selectedId = getIntent().getStringExtra("id");
        selectedName = getIntent().getStringExtra("name");

        mGridManager = new LinearLayoutManager(this);
        rcList.setLayoutManager(mGridManager);
        rcList.setHasFixedSize(true);
        rcList.addItemDecoration(new SimpleDividerItemDecoration(this, 0));

        // The adapter keeps a reference to entryList. The callbacks refill this same list instead
        // of replacing it, so the adapter keeps seeing the current data.
        adapter = new EditProfileEmployeDetailAdapter(this, entryList, new OnItemClickListener() {
            @Override
            public void onItemClicked(int position, int type) {
                // Remembers the tapped row for onDone. The full notifyDataSetChanged redraws every
                // row, so the old highlight clears and the new one shows.
                selectedItemPosition = position;
                adapter.setSelection(position);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onViewClicked(int position, View v, int type) {

            }
        });
        rcList.setAdapter(adapter);

        // The occupation screen lists work entries, the education screen lists schools
        if (isOccupation) {
            getOccupationList();
        } else {
            getEducationList();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        // The toolbar Up arrow acts like Back and consumes the event. Every other item returns
        // false.
        if (item.getItemId() == android.R.id.home) {
            super.onBackPressed();
            return true;
        }
        return false;
    }

    /**
     * A tap with nothing selected is ignored, and the screen stays open. For example, with
     * selection 2 on the education screen, entryList.get(2)'s name and id become the university
     * fields. The result Intent carries no extras, so the caller gets only RESULT_OK and has to
     * read the changed profile from SPreferences.
     */
    @OnClick(R.id.ivDone)
    void onDone() {
        Intent intent = new Intent();
        if (selectedItemPosition != -1) {
            FBEducation obj = (FBEducation) entryList.get(selectedItemPosition);
            // Read-modify-write: only the two fields for the current mode change, and every other
            // profile field is stored back as it was read.
            Profile profile = SPreferences.getInstance(this).getProfileData();
            if (isOccupation) {
                profile.setEmployer(obj.name);
                profile.setEmployerId(obj.id);
            } else {
                profile.setUniversity(obj.name);
                profile.setUniversityId(obj.id);
            }
            SPreferences.getInstance(this).setProfileData(profile);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Asks the Graph API for the current user's "education" field using the current access token.
     * Each entry's "school" object becomes one row of id and name. The request runs
     * asynchronously, and the progress bar shows until the callback runs.
     */
    void getEducationList() {
        pbar.setVisibility(View.VISIBLE);
        Bundle params = new Bundle();
        params.putString("fields", "education");
        GraphRequest request = GraphRequest.newMeRequest(
                AccessToken.getCurrentAccessToken(),
                new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(
                            JSONObject object,
                            GraphResponse response) {
                        // A reply that arrives while the activity is finishing is dropped without
                        // touching any views.
                        if (!isFinishing()) {
                            pbar.setVisibility(View.GONE);
                            /* handle the result */
                            if (response.getError() != null) {
                                System.out.println("ERROR");
                                Utils.showToast(EditProfileInfoActivity.this, response.getError().getErrorMessage());
                            } else {
                                try {
                                    // Clearing first means the rows are rebuilt from this reply
                                    // alone.
                                    entryList.clear();
                                    // If there is no "education" key, or the reply object is null,
                                    // the catch below runs and the list stays empty. If a later
                                    // entry has no "school", the rows already added stay and the
                                    // rest are dropped.
                                    JSONArray array = object.getJSONArray("education");
                                    if (array != null && array.length() > 0) {
                                        for (int j = 0; j < array.length(); j++) {
                                            JSONObject centreObject = array.getJSONObject(j).getJSONObject("school");
                                            entryList.add(new FBEducation(centreObject.getString("id"), centreObject.getString("name")));

                                            // Each pass adds exactly one row before this check, so
                                            // j is that row's index in entryList. A later match
                                            // overwrites an earlier one. Example: with extras id
                                            // "5" and name "x", a row 0 named "X" and a row 3 with
                                            // id "5" give selection 3. A null extra never matches.
                                            if (centreObject.getString("id").equals(selectedId) || centreObject.getString("name").equalsIgnoreCase(selectedName)) {
                                                selectedItemPosition = j;
                                            }
                                        }
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // This runs even after a parse failure, so any rows added before
                                // the exception are shown with the current selection.
                                adapter.setSelection(selectedItemPosition);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                });
        request.setParameters(params);
        request.executeAsync();
    }

    /**
     * Requests the "work" field of the current user. Each entry's "employer" object becomes one
     * list row.
     */
    void getOccupationList() {
        pbar.setVisibility(View.VISIBLE);
        Bundle params = new Bundle();
        params.putString("fields", "work");
        GraphRequest request = GraphRequest.newMeRequest(
                AccessToken.getCurrentAccessToken(),
                new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(
                            JSONObject object,
                            GraphResponse response) {
                        // Same guard as the education reply: a finishing activity ignores the
                        // result.
                        if (!isFinishing()) {
                        pbar.setVisibility(View.GONE);
                        /* handle the result */
                            if (response.getError() != null) {
                                System.out.println("ERROR");
                                Utils.showToast(EditProfileInfoActivity.this, response.getError().getErrorMessage());
                            } else {
                                try {
                                    entryList.clear();
                                    // A user with no work entries has no "work" key. getJSONArray
                                    // then throws, and the list is left empty.
                                    JSONArray array = object.getJSONArray("work");
                                    if (array != null && array.length() > 0) {
                                        LogM.i("array size::" + array.length());
                                        for (int j = 0; j < array.length(); j++) {
                                            JSONObject centreObject = array.getJSONObject(j).getJSONObject("employer");
                                            LogM.i("added size::" + array.length());
                                            entryList.add(new FBEducation(centreObject.getString("id"), centreObject.getString("name")));

                                            // Same rule as the education list: a match on id, or
                                            // on the name ignoring case, selects the row, and the
                                            // last match wins.
                                            if (centreObject.getString("id").equals(selectedId) || centreObject.getString("name").equalsIgnoreCase(selectedName)) {
                                                selectedItemPosition = j;
                                            }
                                        }
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                adapter.setSelection(selectedItemPosition);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                });
        request.setParameters(params);
        request.executeAsync();
    }
}
