/*
 * Builds a small single-line label entirely in its constructor. The index picks a text colour and
 * a matching background colour from two parallel arrays, and a rounded GradientDrawable carries
 * the background. The view also sets LinearLayout params with a right margin equal to its
 * horizontal padding; these take effect when it is added to a LinearLayout without other params.
 */
package com.ixtanix.bixin.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtanix.bixin.R;

/**
 * 标签小块：圆角底色加文字，颜色按序号在 label1..8 / labelText1..8 中循环。
 */
public class LabelTextView extends TextView {

    private static final int[] BACKGROUNDS = {
            R.color.label1, R.color.label2, R.color.label3, R.color.label4,
            R.color.label5, R.color.label6, R.color.label7, R.color.label8
    };
    private static final int[] TEXT_COLORS = {
            R.color.labelText1, R.color.labelText2, R.color.labelText3, R.color.labelText4,
            R.color.labelText5, R.color.labelText6, R.color.labelText7, R.color.labelText8
    };

    public LabelTextView(Context context, String text) {
        this(context, text, 0);
    }

    public LabelTextView(Context context, String text, int index) {
        super(context);
        // Wraps any index into 0..7 for both arrays: 10 picks slot 2 and −3 picks slot 3. The two
        // arrays must therefore stay the same length.
        int colorIndex = Math.abs(index) % BACKGROUNDS.length;
        float density = context.getResources().getDisplayMetrics().density;
        setText(text);
        setSingleLine(true);
        setGravity(Gravity.CENTER);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        setTextColor(ContextCompat.getColor(context, TEXT_COLORS[colorIndex]));
        GradientDrawable background = new GradientDrawable();
        background.setColor(ContextCompat.getColor(context, BACKGROUNDS[colorIndex]));
        // The corner radius is 3dp in pixels, so 9px at density 3.
        background.setCornerRadius(3 * density);
        setBackgroundDrawable(background);
        // At density 2 this gives 12px horizontally and 4px vertically, and the same 12px serves
        // as the right margin.
        int horizontal = (int) (6 * density + 0.5f);
        int vertical = (int) (2 * density + 0.5f);
        setPadding(horizontal, vertical, horizontal, vertical);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.rightMargin = horizontal;
        setLayoutParams(params);
    }
}
