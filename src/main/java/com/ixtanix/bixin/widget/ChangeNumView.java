/*
 * Horizontal stepper of three text cells whose value never drops below mMinTime. Both buttons go
 * through setNum, which clamps, refreshes the cells and notifies the listener; setMinTime only
 * clamps and refreshes. updateViews keeps the minus button disabled and gray whenever the value
 * sits at the minimum.
 */
package com.ixtanix.bixin.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 数量步进器（"-  n  +"），用于选择服务小时数。数量不低于 setMinTime 设的最小值，
 * 每次数量改变（包括 setNum）都回调 {@link OnNumChangeListener#onNumChange(int)}。
 */
public class ChangeNumView extends LinearLayout {

    /**
     * Starts at 1, equal to the default minimum.
     */
    private int mNum = 1;
    private int mMinTime = 1;
    private TextView mMinus;
    private TextView mNumView;
    private TextView mPlus;
    private OnNumChangeListener mListener;

    public ChangeNumView(Context context) {
        this(context, null);
    }

    public ChangeNumView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Cells are built in code; nothing is read from attrs beyond the LinearLayout defaults.
        mMinus = cell(context, "-");
        mNumView = cell(context, String.valueOf(mNum));
        mPlus = cell(context, "+");
        addView(mMinus);
        addView(mNumView);
        addView(mPlus);
        mMinus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // At the minimum a tap does nothing, so no callback fires.
                if (mNum > mMinTime) {
                    setNum(mNum - 1);
                }
            }
        });
        mPlus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // No upper limit; each tap adds one and notifies.
                setNum(mNum + 1);
            }
        });
        // Sets the initial text and disables minus, since mNum equals mMinTime at start.
        updateViews();
    }

    public void setChangeListener(OnNumChangeListener listener) {
        mListener = listener;
    }

    /**
     * 设最小值；当前数量低于它时抬到最小值（不回调，调用方随后 setNum）。
     */
    public void setMinTime(int minTime) {
        mMinTime = minTime;
        if (mNum < minTime) {
            mNum = minTime;
        }
        updateViews();
    }

    public void setNum(int num) {
        // Clamps to the minimum and still notifies: with minimum 2, setNum(0) stores 2 and reports
        // 2.
        mNum = Math.max(num, mMinTime);
        updateViews();
        if (mListener != null) {
            mListener.onNumChange(mNum);
        }
    }

    public int getNum() {
        return mNum;
    }

    private void updateViews() {
        mNumView.setText(String.valueOf(mNum));
        // Minus is enabled only above the minimum; the color mirrors that state.
        mMinus.setEnabled(mNum > mMinTime);
        mMinus.setTextColor(mNum > mMinTime ? Color.parseColor("#333333") : Color.parseColor("#CCCCCC"));
    }

    private TextView cell(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        view.setTextColor(Color.parseColor("#333333"));
        view.setGravity(Gravity.CENTER);
        // 32dp rounded to pixels, so each cell is a square.
        int size = (int) (32 * context.getResources().getDisplayMetrics().density + 0.5f);
        view.setLayoutParams(new LayoutParams(size, size));
        return view;
    }

    public interface OnNumChangeListener {
        void onNumChange(int num);
    }
}
