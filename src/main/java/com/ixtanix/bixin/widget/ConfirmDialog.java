/*
 * Builds a confirmation dialog in code each time showWithBody runs: a white vertical layout with a
 * centred title, an optional body and a row of two equal-width buttons. show is showWithBody
 * without a body. The cancel button dismisses the dialog itself. The confirm button only forwards
 * the click, and the listener field is read at click time. Only the most recently shown dialog is
 * held, so dismiss closes that one.
 */
package com.ixtanix.bixin.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 确认对话框：标题、可选正文、"取消"和确认按钮。点确认时回调 {@link ConfirmListener#onConfirm(View)}，
 * 由调用方决定何时 dismiss；监听器可以在 show 之后再设置。
 */
public class ConfirmDialog {

    /**
     * Replaced on each show call, so dismiss acts only on the most recent dialog.
     */
    private Dialog mDialog;
    private ConfirmListener mListener;

    public ConfirmDialog() {
    }

    public void show(Context context, String title, String okText) {
        showWithBody(context, title, null, okText);
    }

    public void showWithBody(Context context, String title, String body, String okText) {
        mDialog = new Dialog(context);
        // FEATURE_NO_TITLE is requested before setContentView, which the platform requires.
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        int padding = dp(context, 16);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(padding, padding, padding, 0);

        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextColor(Color.parseColor("#333333"));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        titleView.setGravity(Gravity.CENTER);
        root.addView(titleView);

        // A null body leaves the body view out; an empty string still adds a blank line.
        if (body != null) {
            TextView bodyView = new TextView(context);
            bodyView.setText(body);
            bodyView.setTextColor(Color.parseColor("#666666"));
            bodyView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            bodyView.setGravity(Gravity.CENTER);
            bodyView.setPadding(0, padding / 2, 0, 0);
            root.addView(bodyView);
        }

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.setPadding(0, padding, 0, 0);

        TextView cancel = button(context, "取消", Color.parseColor("#666666"));
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        buttons.addView(cancel);

        TextView ok = button(context, okText, Color.parseColor("#FF8A00"));
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, the confirm button does nothing and the dialog stays open.
                if (mListener != null) {
                    mListener.onConfirm(v);
                }
            }
        });
        buttons.addView(ok);
        root.addView(buttons);

        mDialog.setContentView(root);
        mDialog.show();
    }

    public void setListener(ConfirmListener listener) {
        mListener = listener;
    }

    public void dismiss() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    private static TextView button(Context context, String text, int color) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(color);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        button.setGravity(Gravity.CENTER);
        int padding = dp(context, 12);
        button.setPadding(padding, padding, padding, padding);
        // Zero width with weight 1 gives the two buttons equal halves of the row.
        button.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return button;
    }

    private static int dp(Context context, int dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel. For example, 12dp at density
        // 1.125 is 13.5, which becomes 14.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public interface ConfirmListener {
        void onConfirm(View v);
    }
}
