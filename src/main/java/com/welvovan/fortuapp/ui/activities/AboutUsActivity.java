/*
 * Shows the about-us screen with an Up-enabled toolbar and a deactivate-account link. Tapping the
 * link opens a confirmation dialog that cannot be cancelled by tapping outside it. Confirming
 * calls deactivateAccount, which sends the request through NetworkCall with the stored access
 * token. On success it clears the stored preferences and restarts at SplashActivity; on failure it
 * shows the returned text as a toast.
 */
package com.welvovan.fortuapp.ui.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welvovan.fortuapp.R;
import com.welvovan.fortuapp.framework.BaseActivity;
import com.welvovan.fortuapp.framework.BaseResponse;
import com.welvovan.fortuapp.interfaces.APIResponse;
import com.welvovan.fortuapp.models.requests.GetBadgeCount;
import com.welvovan.fortuapp.services.NetworkCall;
import com.welvovan.fortuapp.utils.Utils;

public class AboutUsActivity extends BaseActivity
{
    /**
     * Filled by ButterKnife.bind in onCreate; these fields are null before that call and after
     * unbind.
     */
    @Bind(R.id.toolbar)
    Toolbar toolbar;

    @Bind(R.id.tvToolbarTitle)
    TextView tvTitle;

    @Bind(R.id.ivDone)
    ImageView ivDone;

    @Bind(R.id.tvDeactivate)
    TextView tvDeactivate;


    
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        ButterKnife.bind(this);
        // The toolbar's done icon is hidden because this screen has no action for it.
        ivDone.setVisibility(View.GONE);

        // setSupportActionBar must run before getSupportActionBar, which may otherwise return
        // null.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        tvTitle.setText(R.string.about_us);

        tvDeactivate.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                deactivateConfirmDialog();
            }
        });



    }

    private void deactivateConfirmDialog()
    {
        // setCancelable(false) means the dialog closes only through its buttons; the Cancel
        // listener is empty, so that button just dismisses the dialog.
        new AlertDialog.Builder(this).setCancelable(false).setMessage(getString(R.string.deactivate_confirm)).setPositiveButton(getString(R.string.deactivate), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
               deactivateAccount();
            }
        }).setNegativeButton(getString(R.string.cancel),
                new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog,
                                        int which) {

                    }
                }).show();

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // The base class sees every item, but its result is discarded. Up (android.R.id.home) acts
        // like Back and returns true; all other items return false.
        super.onOptionsItemSelected(item);
        boolean toReturn = false;
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            toReturn = true;
        }
        return toReturn;
    }


    private void deactivateAccount()
    {

        NetworkCall webService = NetworkCall.getInstance();
        showProgressDialog("");
        // Reuses the GetBadgeCount request type to carry the access token, with status set to "0".
        GetBadgeCount req =new GetBadgeCount(mPreferences.getAccessToken());
        req.status ="0";
        webService.deactivateAccount(this,req,new APIResponse<BaseResponse>()
        {
            @Override
            public void onSuccess(BaseResponse data,boolean isSuccess)
            {
                // On success all stored data is cleared. CLEAR_TOP and NEW_TASK together with
                // finish then leave the splash screen as the entry point.
                dismissProgressDialog();
                Utils.showToast(AboutUsActivity.this,getString(R.string.deactivate_acc_message));
                mPreferences.clearData();
                Intent intent = new Intent(AboutUsActivity.this, SplashActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();

            }

            @Override
            public void onFailure(String text,int code)
            {
                // The failure text is shown as it arrives, and the user stays on this screen.
                dismissProgressDialog();
                Utils.showToast(AboutUsActivity.this,text);
            }
        });
    }







}
