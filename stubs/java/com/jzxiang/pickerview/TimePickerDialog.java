// Stand-in for TimePickerDialog of com.jzxiang.pickerview: no registry serves this library, so this is written from
// the project's calls, with only the members the code uses; the picking is handed on to the platform's time picker.
package com.jzxiang.pickerview;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.TimePicker;

import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;

import java.util.Calendar;

/**
 * A dialog fragment that lets the user pick a time (Type.HOURS_MINS: hour and minute, 24 h) starting from the current
 * milliseconds given (else now), and hands the picked time to the callback as milliseconds: the day of the starting
 * time with the picked hour and minute, seconds 0. It can be shown again after it was dismissed.
 */
public class TimePickerDialog extends DialogFragment {

    /**
     * Stored but never read: every type gets the hour-and-minute picker, unlike the library, where
     * the type sets which wheels show.
     */
    private Type mType = Type.HOURS_MINS;
    private String mTitle;
    private int mThemeColor;
    private long mCurrentMillseconds;
    private OnDateSetListener mCallBack;

    public TimePickerDialog() {
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Calendar calendar = Calendar.getInstance();
        if (mCurrentMillseconds != 0) {
            calendar.setTimeInMillis(mCurrentMillseconds);
        }
        // Type.HOURS_MINS is the only type: the platform's time picker in 24 h form
        android.app.TimePickerDialog dialog = new android.app.TimePickerDialog(getActivity(),
                new android.app.TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                        calendar.set(Calendar.MINUTE, minute);
                        calendar.set(Calendar.SECOND, 0);
                        calendar.set(Calendar.MILLISECOND, 0);
                        if (mCallBack != null) {
                            mCallBack.onDateSet(TimePickerDialog.this, calendar.getTimeInMillis());
                        }
                    }
                }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true);
        if (mTitle != null) {
            dialog.setTitle(mTitle);
        }
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        // the theme colour goes on the dialog's buttons
        if (mThemeColor != 0 && getDialog() instanceof AlertDialog) {
            AlertDialog dialog = (AlertDialog) getDialog();
            if (dialog.getButton(AlertDialog.BUTTON_POSITIVE) != null) {
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(mThemeColor);
            }
            if (dialog.getButton(AlertDialog.BUTTON_NEGATIVE) != null) {
                dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(mThemeColor);
            }
        }
    }

    public static class Builder {

        private final TimePickerDialog mDialog = new TimePickerDialog();

        public Builder setType(Type type) {
            mDialog.mType = type;
            return this;
        }

        /** The dialog's title. */
        public Builder setTitleStringId(String title) {
            mDialog.mTitle = title;
            return this;
        }

        public Builder setThemeColor(int color) {
            mDialog.mThemeColor = color;
            return this;
        }

        /** The time the picker starts at. */
        public Builder setCurrentMillseconds(long millseconds) {
            mDialog.mCurrentMillseconds = millseconds;
            return this;
        }

        public Builder setCallBack(OnDateSetListener listener) {
            mDialog.mCallBack = listener;
            return this;
        }

        public TimePickerDialog build() {
            return mDialog;
        }
    }
}
