/*
 * Builds one service row in code: a name that takes the spare width, a start-duration text and a
 * checkbox. The whole row is the click target and hands its info to the listener. The row never
 * marks itself; only updateChoice, given the chosen id, sets the checkbox and the name colour.
 */
package com.ixtanix.bixin.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtanix.bixin.bean.ServiceBean;

/**
 * 服务列表的一行：服务名、起始时长和选中标记。点击时把本行的服务交给监听器；
 * {@link #updateChoice(int)} 按选中的服务 id 显示本行是否选中。
 */
public class ServiceItemView extends LinearLayout {

    private final ServiceBean.BeanData.Info mInfo;
    private final TextView mName;
    private final CheckBox mCheck;
    private ServiceSelectListener mListener;

    public ServiceItemView(Context context, ServiceBean.BeanData.Info info) {
        super(context);
        mInfo = info;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = (int) (14 * context.getResources().getDisplayMetrics().density + 0.5f);
        setPadding(padding, padding, padding, padding);
        setBackgroundColor(Color.WHITE);

        mName = new TextView(context);
        mName.setText(info.getServer_name());
        mName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mName.setTextColor(Color.parseColor("#333333"));
        // Zero width with weight 1 lets the name take all the space left after the time text and
        // the checkbox.
        addView(mName, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        TextView time = new TextView(context);
        time.setText(info.getLtime() + "小时起");
        time.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        time.setTextColor(Color.parseColor("#9E9E9E"));
        addView(time);

        mCheck = new CheckBox(context);
        // The checkbox takes neither clicks nor focus, so taps reach the row's listener and its
        // state changes only through updateChoice.
        mCheck.setClickable(false);
        mCheck.setFocusable(false);
        addView(mCheck);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onClick(mInfo);
                }
            }
        });
    }

    public void setServiceSelectListener(ServiceSelectListener listener) {
        mListener = listener;
    }

    public void updateChoice(int selectedId) {
        // Each row compares against its own id, so every row must receive the new id; a row left
        // out keeps its old mark.
        boolean selected = mInfo.getId() == selectedId;
        mCheck.setChecked(selected);
        // The selected name turns orange, and any other row returns to the dark default.
        mName.setTextColor(selected ? Color.parseColor("#FF8A00") : Color.parseColor("#333333"));
    }

    public interface ServiceSelectListener {
        void onClick(ServiceBean.BeanData.Info info);
    }
}
