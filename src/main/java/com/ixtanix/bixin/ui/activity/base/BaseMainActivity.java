/*
 * Puts an icon on the left or right of a TextView, or removes all of its icons.
 */
package com.ixtanix.bixin.ui.activity.base;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

/**
 * 主界面的基类：在标题栏文字左侧或右侧放置图标。
 */
public abstract class BaseMainActivity extends BaseActivity {

    /**
     * @param side "LEFT" 或 "RIGHT"
     */
    public void setTextViewDrawable(TextView textView, int resId, String side) {
        Drawable drawable = ContextCompat.getDrawable(this, resId);
        // setCompoundDrawables draws nothing without bounds, so the drawable is first sized to its
        // minimum width and height.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        // Any side other than "LEFT", including null, puts the icon on the right; in both cases
        // the other three positions are cleared.
        if ("LEFT".equals(side)) {
            textView.setCompoundDrawables(drawable, null, null, null);
        } else {
            textView.setCompoundDrawables(null, null, drawable, null);
        }
    }

    public void clearTextViewDrawable(TextView textView) {
        textView.setCompoundDrawables(null, null, null, null);
    }
}
