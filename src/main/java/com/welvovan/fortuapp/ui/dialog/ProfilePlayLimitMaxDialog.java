/*
 * A dialog fragment that shows one of two messages and a single action. getInstance puts name and
 * type into the arguments, and onCreateDialog reads them, builds a title-less Dialog from the
 * inflated layout, binds the views and picks the text. Tapping cvPostDate notifies the listener,
 * if any, with item 0 and then closes.
 */
package com.welvovan.fortuapp.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welvovan.fortuapp.R;
import com.welvovan.fortuapp.interfaces.OnItemClickListener;

public class ProfilePlayLimitMaxDialog extends DialogFragment {

    @Bind(R.id.tvMessage)
    TextView tvMessage;

    OnItemClickListener onItemClickListener;

    String name;

    /**
     * Build this fragment through this method, since onCreateDialog reads both keys from the
     * arguments.
     */
    public static ProfilePlayLimitMaxDialog getInstance(String name, int type) {
        Bundle bundle = new Bundle();
        bundle.putString("name", name);
        bundle.putInt("type", type);
        ProfilePlayLimitMaxDialog fragment = new ProfilePlayLimitMaxDialog();
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        super.onCreateDialog(savedInstanceState);
        // A throwaway LinearLayout parent with attachToRoot false lets the layout's root params
        // resolve without attaching the view to anything.
        View view = getActivity().getLayoutInflater()
                .inflate(R.layout.dialog_profileplay_pass_limit, new LinearLayout(getActivity()), false);

        name = getArguments().getString("name");
        int type = getArguments().getInt("type");
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);

        ButterKnife.bind(this, view);

        // type 0 fills the pass-limit text with name; any other value, such as 1, shows the
        // no-date message and ignores name.
        if (type == 0) {
            tvMessage.setText(getString(R.string.pass_limit_body, name));
        } else {
            tvMessage.setText(getString(R.string.no_date_message));
        }
        return dialog;
    }

    @OnClick(R.id.cvPostDate)
    void onPostDate(View view) {
        if (onItemClickListener != null) {
            onItemClickListener.onItemClicked(0, 0);
        }
        dismiss();
    }
}
