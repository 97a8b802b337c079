/*
 * Wraps the platform's 24-hour TimePickerDialog. The wrapped dialog is built once and reused, so
 * its start time comes from whatever setHour and setMinute held when it was built.
 */
package com.ixtanix.bixin.widget.timerdialog;

import android.content.Context;
import android.widget.TimePicker;

/**
 * 时:分选择对话框。先 setHour/setMinute 设初值，init() 建对话框，show() 显示；
 * 选定后以 "H:M"（不补零，如 "9:5"）回调 {@link OnTimeSelectListener#onTimeSelect(String)}。
 */
public class TimePickerDialog {

    private final Context mContext;
    private int mHour;
    private int mMinute;
    private android.app.TimePickerDialog mDialog;
    private OnTimeSelectListener mListener;

    public TimePickerDialog(Context context) {
        mContext = context;
    }

    public void setHour(int hour) {
        mHour = hour;
    }

    public void setMinute(int minute) {
        mMinute = minute;
    }

    /**
     * The start time is read here, so setter calls after init() do not reach the dialog until
     * init() runs again.
     */
    public void init() {
        mDialog = new android.app.TimePickerDialog(mContext, new android.app.TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                if (mListener != null) {
                    // Neither part is padded, so 14:05 arrives as "14:5" and midnight as "0:0".
                    mListener.onTimeSelect(hourOfDay + ":" + minute);
                }
            }
        }, mHour, mMinute, true);
        mDialog.setTitle("选择时间");
    }

    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        mListener = listener;
    }

    public void show() {
        // Built on first show when init() was not called; later shows reuse it.
        if (mDialog == null) {
            init();
        }
        mDialog.show();
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(String time);
    }
}
