/*
 * newInstance stores the label, the button texts and the start time in the fragment arguments,
 * which the framework keeps across recreation. onCreateDialog inflates the layout, sets both
 * pickers from the start time and builds an AlertDialog. Each button reads the pickers back into a
 * Date through getPickedDate and passes it to mListener. setOnButtonClickListener must be called
 * before a button is tapped, since both buttons call the listener directly.
 */
package com.welvovan.fortuapp.ui.fragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.welvovan.fortuapp.R;

import java.util.Calendar;
import java.util.Date;

/**
 * Dialog that picks a date and a time. It opens on the given time (0 = now) and hands the picked
 * moment to the listener's positive or negative button callback.
 */
public class SwitchDateTimeDialogFragment extends DialogFragment {
    private static final String ARG_LABEL = "label";
    private static final String ARG_POSITIVE = "positive";
    private static final String ARG_NEGATIVE = "negative";
    private static final String ARG_TIME = "time";

    private OnButtonClickListener mListener;
    private DatePicker datePicker;
    private TimePicker timePicker;

    public static SwitchDateTimeDialogFragment newInstance(String label, String positiveButton, String negativeButton, long timeMillis) {
        Bundle args = new Bundle();
        args.putString(ARG_LABEL, label);
        args.putString(ARG_POSITIVE, positiveButton);
        args.putString(ARG_NEGATIVE, negativeButton);
        // 0 stands for "open on the current time". Any other value is taken as epoch milliseconds.
        args.putLong(ARG_TIME, timeMillis);
        SwitchDateTimeDialogFragment fragment = new SwitchDateTimeDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setOnButtonClickListener(OnButtonClickListener listener) {
        mListener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A null root is enough here, because the view is handed to the dialog through setView.
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_switch_date_time, null);
        ((TextView) view.findViewById(R.id.tvLabel)).setText(getArguments().getString(ARG_LABEL));
        datePicker = (DatePicker) view.findViewById(R.id.datePicker);
        timePicker = (TimePicker) view.findViewById(R.id.timePicker);
        Calendar c = Calendar.getInstance();
        // With 0 the calendar keeps getInstance's current time. Otherwise it jumps to the given
        // instant in the device's time zone.
        if (getArguments().getLong(ARG_TIME) != 0) {
            c.setTimeInMillis(getArguments().getLong(ARG_TIME));
        }
        // Calendar.MONTH counts from 0, like DatePicker, so it is passed on unchanged. For
        // example, the third month is 2 in both.
        datePicker.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        // HOUR_OF_DAY is the 24-hour value, for example 14 for 2 pm.
        timePicker.setCurrentHour(c.get(Calendar.HOUR_OF_DAY));
        timePicker.setCurrentMinute(c.get(Calendar.MINUTE));

        return new AlertDialog.Builder(getActivity())
                .setView(view)
                .setPositiveButton(getArguments().getString(ARG_POSITIVE), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Both buttons deliver the picked moment. Only the callback tells the
                        // caller which button was pressed.
                        mListener.onPositiveButtonClick(getPickedDate());
                    }
                })
                .setNegativeButton(getArguments().getString(ARG_NEGATIVE), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mListener.onNegativeButtonClick(getPickedDate());
                    }
                })
                .create();
    }

    private Date getPickedDate() {
        Calendar c = Calendar.getInstance();
        // set leaves MILLISECOND untouched, so the result keeps the current millisecond from
        // getInstance, while the seconds become 0.
        c.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                timePicker.getCurrentHour(), timePicker.getCurrentMinute(), 0);
        return c.getTime();
    }

    /**
     * Receives the picked date and time when a button is tapped.
     */
    public interface OnButtonClickListener {
        void onPositiveButtonClick(Date date);

        void onNegativeButtonClick(Date date);
    }
}
