/*
 * Builds a new NumberPicker dialog on each show() from the options, unit and listener set before
 * it. Every option becomes a label through String.valueOf. The picker's value is the index of the
 * shown label, and the positive button passes that index on as option1.
 */
package com.ixtanix.bixin.widget.timerdialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Single-column picker dialog over a list of options (shown by toString), with an optional unit
 * beside the wheel. "确定" reports the chosen index as option1; option2 and option3 stay 0.
 */
public class NumberPickerDialog<T> {
    private Context mContext;
    /**
     * Starts empty so show() works without setOptions; setOptions keeps the caller's list itself.
     */
    private ArrayList<T> mOptions = new ArrayList<>();
    private String mUnit;
    private OnNumberSelectedListener mListener;

    public NumberPickerDialog(Context context) {
        mContext = context;
    }

    public void setOptions(ArrayList<T> options) {
        mOptions = options;
    }

    public void setUnit(String unit) {
        mUnit = unit;
    }

    public void setOnNumberSelectedListener(OnNumberSelectedListener listener) {
        mListener = listener;
    }

    public void show() {
        final NumberPicker picker = new NumberPicker(mContext);
        String[] values = new String[mOptions.size()];
        for (int i = 0; i < values.length; i++) {
            values[i] = String.valueOf(mOptions.get(i));
        }
        picker.setMinValue(0);
        // With no options the range is 0 to 0 and no labels are set; the size check in the button
        // handler then reports nothing.
        picker.setMaxValue(Math.max(values.length - 1, 0));
        if (values.length > 0) {
            picker.setDisplayedValues(values);
        }
        // Without wrapping, scrolling stops at the first and last option.
        picker.setWrapSelectorWheel(false);
        // Blocking descendant focus stops the picker's inner text field from taking focus and
        // raising the keyboard.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        LinearLayout layout = new LinearLayout(mContext);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER);
        layout.addView(picker);
        // The unit text is shown only when setUnit got a non-null value.
        if (mUnit != null) {
            TextView unit = new TextView(mContext);
            unit.setText(mUnit);
            layout.addView(unit);
        }

        new AlertDialog.Builder(mContext)
                .setView(layout)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mListener != null && mOptions.size() > 0) {
                            mListener.onNumberSelected(picker.getValue(), 0, 0);
                        }
                    }
                })
                .show();
    }

    public interface OnNumberSelectedListener {
        void onNumberSelected(int option1, int option2, int option3);
    }
}
