/*
 * A no-title dialog whose content the builder assembles in code. create stacks a title, an
 * optional message and an optional orange detail line in a white vertical layout. Below them it
 * adds a row holding whichever of the negative and positive buttons were given text. Both buttons
 * come from one helper: it calls the listener with the dialog and the button id, or dismisses the
 * dialog when no listener was given. Texts and listeners are captured when create runs, so later
 * setter calls do not change a dialog already created.
 */
package com.ixtanix.bixin.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 提示对话框：标题、消息、可选的明细（如所需金额）以及确定/取消按钮，由 {@link InsufficientBalanceBuilder} 构建。
 */
public class InsufficientBalanceDialog extends Dialog {

    public InsufficientBalanceDialog(Context context) {
        super(context);
        // Requested in the constructor, ahead of the setContentView that create calls, because the
        // feature must be set before content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public static class InsufficientBalanceBuilder {
        private final Context context;
        private String title;
        private String message;
        private String detail;
        private String positiveText;
        private String negativeText;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;

        public InsufficientBalanceBuilder(Context context) {
            this.context = context;
        }

        public InsufficientBalanceBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public InsufficientBalanceBuilder setMessage(String message) {
            this.message = message;
            return this;
        }

        public InsufficientBalanceBuilder setDetail(String detail) {
            this.detail = detail;
            return this;
        }

        public InsufficientBalanceBuilder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public InsufficientBalanceBuilder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        public InsufficientBalanceDialog create() {
            final InsufficientBalanceDialog dialog = new InsufficientBalanceDialog(context);
            int padding = dp(16);

            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setBackgroundColor(Color.WHITE);
            root.setPadding(padding, padding, padding, 0);

            // The title is always added, even when it is null or empty, unlike the message and the
            // detail.
            root.addView(text(title, 17, "#333333"));
            // TextUtils.isEmpty skips both null and empty text, so no blank line appears.
            if (!TextUtils.isEmpty(message)) {
                TextView messageView = text(message, 14, "#666666");
                messageView.setPadding(0, padding / 2, 0, 0);
                root.addView(messageView);
            }
            if (!TextUtils.isEmpty(detail)) {
                TextView detailView = text(detail, 14, "#FF8A00");
                detailView.setPadding(0, padding / 2, 0, 0);
                root.addView(detailView);
            }

            LinearLayout buttons = new LinearLayout(context);
            buttons.setOrientation(LinearLayout.HORIZONTAL);
            buttons.setPadding(0, padding, 0, 0);
            // The check is against null, not empty, so an empty label still adds a button. The
            // negative button is added first, so it sits on the left.
            if (negativeText != null) {
                buttons.addView(button(dialog, negativeText, "#666666", negativeListener, DialogInterface.BUTTON_NEGATIVE));
            }
            if (positiveText != null) {
                buttons.addView(button(dialog, positiveText, "#FF8A00", positiveListener, DialogInterface.BUTTON_POSITIVE));
            }
            root.addView(buttons);

            dialog.setContentView(root);
            return dialog;
        }

        private TextView text(String content, int sp, String color) {
            TextView view = new TextView(context);
            view.setText(content);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
            view.setTextColor(Color.parseColor(color));
            view.setGravity(Gravity.CENTER);
            return view;
        }

        /**
         * which is fixed for each button so the listener can tell which button was pressed.
         */
        private TextView button(final InsufficientBalanceDialog dialog, String label, String color,
                                final DialogInterface.OnClickListener listener, final int which) {
            TextView view = text(label, 15, color);
            int padding = dp(12);
            view.setPadding(padding, padding, padding, padding);
            // Zero width with weight 1 splits the row equally between the buttons present.
            view.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A listener takes over closing the dialog; without one, the click simply
                    // dismisses it.
                    if (listener != null) {
                        listener.onClick(dialog, which);
                    } else {
                        dialog.dismiss();
                    }
                }
            });
            return view;
        }

        private int dp(int dp) {
            // Rounds to the nearest pixel. 16dp at density 1.5 is 24.0 and stays 24; 12dp at 1.125
            // is 13.5 and becomes 14.
            return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
        }
    }
}
