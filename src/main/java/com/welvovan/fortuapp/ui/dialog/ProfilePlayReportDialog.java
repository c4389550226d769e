/*
 * A dialog for reporting the user behind a ProfilePlay by picking a reason. Tapping tvOption6
 * reveals the free-text field. Tapping any other option reads a reason id from the view's tag and
 * sends it through reportUser, which shows a blocking progress dialog and posts a
 * ReportUserRequest via NetworkCall. A zero error code notifies the listener and closes, and the
 * callbacks touch the UI only while this dialog is still showing.
 */
package com.welvovan.fortuapp.ui.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welvovan.fortuapp.R;
import com.welvovan.fortuapp.framework.BaseResponse;
import com.welvovan.fortuapp.interfaces.APIResponse;
import com.welvovan.fortuapp.interfaces.OnItemClickListener;
import com.welvovan.fortuapp.models.ProfilePlay;
import com.welvovan.fortuapp.models.requests.ReportUserRequest;
import com.welvovan.fortuapp.services.NetworkCall;
import com.welvovan.fortuapp.utils.SPreferences;
import com.welvovan.fortuapp.utils.Utils;

public class ProfilePlayReportDialog extends Dialog {

    @Bind(R.id.tvOption6)
    TextView tvOption6;

    @Bind(R.id.etReport)
    EditText etReport;

    /**
     * Set only by the three-argument constructor; reportUser and the progress dialog both need it,
     * so that constructor is the one to use for reporting.
     */
    Context context;
    ProfilePlay profilePlay;
    OnItemClickListener listener;
    ProgressDialog mProgressDialog;

    public ProfilePlayReportDialog(Context context) {
        super(context);
    }

    public ProfilePlayReportDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public ProfilePlayReportDialog(Context context, ProfilePlay profilePlay, OnItemClickListener listener) {
        super(context);

        this.profilePlay = profilePlay;
        this.context = context;
        this.listener = listener;

    }

    protected ProfilePlayReportDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_profile_play_report);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.tvOption6, R.id.tvOption1, R.id.tvOption2, R.id.tvOption3, R.id.tvOption4, R.id.tvOption5})
    void onOptionClick(View view) {
        switch (view.getId()) {
            case R.id.tvOption6:
                // Shows the text field and hides this option so it cannot be tapped again; no
                // request is sent here.
                etReport.setVisibility(View.VISIBLE);
                view.setVisibility(View.GONE);
                break;

            // The tag must be an integer string. A tag of "3" sends reason 3 with an empty
            // message, while a non-numeric tag throws NumberFormatException.
            default:
                // The option's tag holds its report reason id
                reportUser(Integer.parseInt(view.getTag().toString()), "");
                break;
        }
    }

    void reportUser(int opt, String msg) {
        NetworkCall webService = NetworkCall.getInstance();
        showProgressDialog("");

        ReportUserRequest request = new ReportUserRequest(SPreferences.getInstance(context).getAccessToken(),
                profilePlay.userId, opt, msg);

        webService.reportUser(context, request, new APIResponse<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse data, boolean status) {
                // Skips all UI work if the dialog was closed while the request was running.
                if (ProfilePlayReportDialog.this.isShowing()) {
                    dismissProgressDialog();
                    // A non-zero error code leaves the dialog open with the progress dialog gone,
                    // so the user can pick again.
                    if (data.getErrorCode() == 0) {
                        if (listener != null)
                            listener.onItemClicked(0, 0);
                        dismiss();
                    }
                }
            }

            @Override
            public void onFailure(String str, int code) {
                if (ProfilePlayReportDialog.this.isShowing()) {
                    dismissProgressDialog();
                    // Code -1 hides the toast; any other code shows the message passed to
                    // onFailure.
                    if (code != -1) {
                        Utils.showToast(context, str);
                    }
                }
            }
        });
    }

    public void showProgressDialog(String message) {
        mProgressDialog = new ProgressDialog(context, R.style.Theme_ProgressDialog);
        // An empty message falls back to the loading string; reportUser always passes "".
        mProgressDialog.setMessage(message.equals("") ? context.getString(R.string.loadig) : message);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.show();
    }

    public void dismissProgressDialog() {
        // The null check covers a dismiss before any progress dialog was created.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }
}
