/*
 * Shows a full-screen dialog announcing a date match between the signed-in user and another user.
 * onCreate inflates and binds the layout, stretches the window to fill the screen, and chooses the
 * title from the given message or from the profile stored in SPreferences. It then staggers the
 * reveal: the other user's image loads and scales in after 400 ms, and the two action texts appear
 * after 600 ms. Tapping the message or view-date text reports action 0 or 1 to the optional
 * listener and dismisses the dialog; the close icon only dismisses it.
 */
package com.welvovan.fortuapp.ui.fragments;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.welvovan.fortuapp.R;
import com.welvovan.fortuapp.interfaces.OnItemClickListener;
import com.welvovan.fortuapp.models.InterestedDateData;
import com.welvovan.fortuapp.models.Profile;
import com.welvovan.fortuapp.utils.SPreferences;

public class MatchDateDialog extends Dialog {

    @Bind(R.id.ivUser1)
    SimpleDraweeView imageMe;
    @Bind(R.id.ivUser2)
    SimpleDraweeView imageUser;
    @Bind(R.id.tvTitle)
    TextView tvName;
    @Bind(R.id.tvMessage)
    TextView tvMessage;
    @Bind(R.id.tvViewDate)
    TextView tvViewDate;
    InterestedDateData eventData;
    String eventName;
    Context mContext;
    String eventId;
    String userId;
    OnItemClickListener mListener;
    String message;

    /**
     * onCreate reads eventData, eventName and mContext, and only the six-argument constructor sets
     * them.
     */
    public MatchDateDialog(Context context) {
        super(context);
    }

    /**
     * listener may be null, and the click handlers then only dismiss. An empty or null message
     * makes onCreate build the title from data and name.
     */
    public MatchDateDialog(Context context, InterestedDateData data, String message, String name, String eventId, OnItemClickListener listener) {
        super(context);
        eventData = data;
        mContext = context;
        this.eventId = eventId;
        this.eventName = name;
        this.mListener = listener;
        this.message = message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_match_you);
        ButterKnife.bind(this);
        // The current window attributes are copied first so that only width and height change and
        // the dialog keeps its other window settings.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(this.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        this.getWindow().setAttributes(lp);

        Profile profileData = SPreferences.getInstance(mContext).getProfileData();
        userId = profileData.getUserId();
        // With no message, the event's user id is compared with the signed-in user's id. When they
        // are equal the title reads "<first name> has selected you for\n<event name>"; otherwise
        // it reads "You have selected <first name> for\n<event name>".
        if (TextUtils.isEmpty(message)) {
            if (eventData.getUserId().equals(userId)) {
                tvName.setText(eventData.getFirstname() + " has selected you for\n" + eventName);
            } else {
                tvName.setText("You have selected " + eventData.getFirstname() + " for\n" + eventName);
            }
        } else {
            tvName.setText(message);
        }
        // Both actions start hidden and are shown by the 600 ms runnable below, after the other
        // user's image has started animating at 400 ms.
        tvViewDate.setVisibility(View.INVISIBLE);
        tvMessage.setVisibility(View.INVISIBLE);
        // The user's own image is set only when a stored URL exists; otherwise the layout's
        // default image stays in place.
        String profileImage = SPreferences.getInstance(mContext).getValue("profile_image");
        if (!TextUtils.isEmpty(profileImage)) {
            imageMe.setImageURI(Uri.parse(profileImage));
        }
        // This Handler is created in onCreate on the main thread, so both delayed runnables run on
        // the main thread and can touch the views.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                imageUser.setImageURI(Uri.parse(eventData.getImageUrl()));
                Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.anim_scale);
                imageUser.startAnimation(anim);
            }
        }, 400);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                tvViewDate.setVisibility(View.VISIBLE);
                tvMessage.setVisibility(View.VISIBLE);
            }
        }, 600);
    }

    /**
     * Reports position 0 and action 0, which the listener can tell apart from action 1 sent by
     * viewDate.
     */
    @OnClick({R.id.tvMessage})
    void onMessageClick() {
        if (mListener != null) {
            mListener.onItemClicked(0, 0);
        }
        dismiss();
    }

    /**
     * Reports position 0 and action 1, then closes the dialog the same way onMessageClick does.
     */
    @OnClick({R.id.tvViewDate})
    void viewDate() {
        if (mListener != null) {
            mListener.onItemClicked(0, 1);
        }
        dismiss();
    }

    @OnClick(R.id.ivClose)
    void onClose() {
        dismiss();
    }
}
