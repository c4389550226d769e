/*
 * Hosts a ChatFragment for one conversation and lets the user block the other person. onCreate
 * copies the partner's id, name, picture and event details from the launching intent into public
 * fields. It then swaps in the fragment and clears the app's notifications. The block icon asks
 * for confirmation and then sends a block request; when the response carries error code zero, the
 * activity leaves through onBackPressed. When the chat was opened from a notification, Back goes
 * to HomeActivity instead of the previous screen.
 */
package com.welvovan.fortuapp.ui.activities;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welvovan.fortuapp.R;
import com.welvovan.fortuapp.framework.BaseActivity;
import com.welvovan.fortuapp.framework.BaseResponse;
import com.welvovan.fortuapp.interfaces.APIResponse;
import com.welvovan.fortuapp.models.requests.BlockUserRequest;
import com.welvovan.fortuapp.services.NetworkCall;
import com.welvovan.fortuapp.ui.fragments.ChatFragment;
import com.welvovan.fortuapp.utils.Utils;

public class ChatActivity extends BaseActivity
{

    @Bind(R.id.toolbar)
    Toolbar toolbar;

    @Bind(R.id.tvToolbarTitle)
    TextView tvTitle;

    @Bind(R.id.ivDone)
    ImageView ivDone;

    public String myId;
    public String userId;
    public String eventId;
    public String eventName;
    public String profilePic;
    public String name;



    /**
     * Created in onCreate; onCameraPermissionGranted forwards the grant to it.
     */
    ChatFragment mFragment;

    /**
     * Set from the extra that MyFirebaseMessagingService adds to every notification intent; it
     * decides what onBackPressed does.
     */
    boolean isFromNotification = false;

    public boolean isBlocked = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        ButterKnife.bind(this);
        isFromNotification=getIntent().getBooleanExtra("isFromNotification",false);
        ivDone.setVisibility(View.VISIBLE);
        ivDone.setImageResource(R.drawable.block_icon);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        tvTitle.setText(R.string.messages);

        // isBlocked defaults to false when the extra is absent, as it is for notification
        // launches, whose intents never carry it.
        isBlocked = getIntent().getBooleanExtra("isBlocked",false);
        userId=getIntent().getStringExtra("userId");
        eventId=getIntent().getStringExtra("eventId");
        eventName = getIntent().getStringExtra("eventName");
        profilePic=getIntent().getStringExtra("profileImage");
        name=getIntent().getStringExtra("userName");
        mFragment = new ChatFragment();
        // The fragment is swapped in without animation and is not added to the back stack, so Back
        // does not simply pop it and leave an empty container.
        switchFragment(mFragment, false, false);

        // Replaces the generic title set above with the partner's name; a missing extra makes the
        // title empty.
        tvTitle.setText(name);



        NotificationManager nMgr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Clears every notification this app has posted, not only the ones for this chat.
        nMgr.cancelAll();

    }


    /**
     * Replaces whatever is in flContainer and tags the fragment with its class's simple name; with
     * isAdd set, the transaction goes on the back stack under that same name.
     */
    public void switchFragment(Fragment fragment, boolean isAnimate, boolean isAdd)
    {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (isAnimate)
            transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right);
        transaction.replace(R.id.flContainer, fragment, fragment.getClass().getSimpleName());
        if (isAdd)
            transaction.addToBackStack(fragment.getClass().getSimpleName());
        // commit is asynchronous, so the fragment is not yet attached when this method returns.
        transaction.commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        super.onOptionsItemSelected(item);
        boolean toReturn = false;
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            toReturn = true;
        }
        return toReturn;
    }



    @Override
    public void onCameraPermissionGranted()
    {
        super.onCameraPermissionGranted();
        // Runs the base handling first, then passes the grant on to the chat fragment.
        mFragment.onCameraPermission();

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onBackPressed()
    {
        // After a notification launch, Back starts HomeActivity and finishes this chat instead of
        // returning to whatever was below it.
        if (isFromNotification)
        {

            Intent i = new Intent(ChatActivity.this, HomeActivity.class);
            startActivity(i);
            finish();

        }
        else {
            super.onBackPressed();
        }

    }


    @OnClick(R.id.ivDone)
    void onBlockClick()
    {
        // Unlike the deactivate dialog, this one can be cancelled by tapping outside it; the empty
        // Cancel listener only dismisses the dialog.
        new AlertDialog.Builder(this).setCancelable(true).setMessage(getString(R.string.block_user_message)).setPositiveButton(getString(R.string.block), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                blockUser();
            }
        }).setNegativeButton(getString(R.string.cancel),
                new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog,
                                        int which) {

                    }
                }).show();
    }


    void blockUser()
    {
        NetworkCall webService = NetworkCall.getInstance();
        showProgressDialog("");

        // Sends the partner's userId with the stored access token; the third argument is fixed at
        // 1.
        BlockUserRequest request = new BlockUserRequest(mPreferences.getAccessToken(),userId,1);
        webService.blockUser(this,request,new APIResponse<BaseResponse>()
        {
            @Override
            public void onSuccess(BaseResponse data,boolean isSuccess)
            {

                // Skips all UI work if the activity is already finishing when the response
                // arrives. Because it calls onBackPressed, a chat opened from a notification goes
                // on to HomeActivity.
                if (!isFinishing())
                {
                    if (data.getErrorCode()==0)
                    {
                        dismissProgressDialog();
                        onBackPressed();
                    }
                }
            }

            @Override
            public void onFailure(String text,int code)
            {

                // On a network or server failure the dialog is dismissed and the text is shown,
                // and the chat stays open.
                dismissProgressDialog();
                Utils.showToast(ChatActivity.this,text);

            }
        });





    }


    /**
     * INVISIBLE rather than GONE, so the icon keeps its layout space while hidden.
     */
    public void hideBlockIcon()
    {

        ivDone.setVisibility(View.INVISIBLE);




    }






}
