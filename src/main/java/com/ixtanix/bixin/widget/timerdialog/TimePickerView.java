/*
 * Opens the platform DatePickerDialog on today's date and turns the picked year, month and day
 * into a Date for the listener.
 */
package com.ixtanix.bixin.widget.timerdialog;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

import java.util.Calendar;
import java.util.Date;

/**
 * Date picker dialog. Type YEAR_MONTH_DAY picks year, month and day; the chosen day is reported
 * as a Date at 00:00 local time.
 */
public class TimePickerView {

    public enum Type {
        YEAR_MONTH_DAY
    }

    private Context mContext;
    private Type mType;
    private OnTimeSelectListener mListener;

    public TimePickerView(Context context, Type type) {
        mContext = context;
        mType = type;
    }

    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        mListener = listener;
    }

    public void show() {
        // Read anew on each show, so the dialog opens on today rather than on the last pick.
        Calendar now = Calendar.getInstance();
        new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Calendar chosen = Calendar.getInstance();
                // clear() drops the time of day that getInstance() filled in from the current
                // moment, leaving only the date set below.
                chosen.clear();
                // month is zero-based in both DatePicker and Calendar, so it passes through
                // unchanged.
                chosen.set(year, month, dayOfMonth);
                if (mListener != null) {
                    mListener.onTimeSelect(chosen.getTime());
                }
            }
        }, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH)).show();
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }
}
