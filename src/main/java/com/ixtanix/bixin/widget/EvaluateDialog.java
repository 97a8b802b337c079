/*
 * Builds a rating dialog. The builder stores the text, the avatar url and the listeners. create
 * inflates dialog_evaluate, fills its views and wires the rating bar and two button views back to
 * the builder. The listeners are read from the builder's fields when events fire, so setting them
 * after create still takes effect, but text set afterwards is not applied. Button clicks never
 * dismiss the dialog. The listener receives the dialog and BUTTON_POSITIVE or BUTTON_NEGATIVE and
 * decides whether to close it.
 */
package com.ixtanix.bixin.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixtanix.bixin.R;

/**
 * 订单结束后给司机评分的对话框：头像、名字、说明、星级（默认 5 星）和两个按钮。
 */
public class EvaluateDialog extends Dialog {

    /**
     * Holds no state of its own; all content comes from the builder's create.
     */
    public EvaluateDialog(Activity activity) {
        super(activity);
    }

    /**
     * Passes on RatingBar's callback unchanged: the bar, the new rating and whether the user made
     * the change.
     */
    public interface RatingChangeListener {
        void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser);
    }

    public static class EvaluateDialogBuilder {
        private final Activity activity;
        private String comment;
        private String avatarUrl;
        private String userName;
        private RatingChangeListener ratingListener;
        private String positiveText;
        private String negativeText;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;

        public EvaluateDialogBuilder(Activity activity) {
            this.activity = activity;
        }

        public EvaluateDialogBuilder setComment(String comment) {
            this.comment = comment;
            return this;
        }

        public EvaluateDialogBuilder setAvatarUrl(String avatarUrl) {
            this.avatarUrl = avatarUrl;
            return this;
        }

        public EvaluateDialogBuilder setUserName(String userName) {
            this.userName = userName;
            return this;
        }

        public EvaluateDialogBuilder setRatingListener(RatingChangeListener ratingListener) {
            this.ratingListener = ratingListener;
            return this;
        }

        public EvaluateDialogBuilder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public EvaluateDialogBuilder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        public EvaluateDialog create() {
            final EvaluateDialog dialog = new EvaluateDialog(activity);
            // Inflated with no parent, so the root's layout_ attributes from the XML are not
            // applied.
            View layout = LayoutInflater.from(activity).inflate(R.layout.dialog_evaluate, null);
            dialog.setContentView(layout);
            // Outside touches do not close the dialog. The back key still cancels it, because
            // cancelable is left unchanged.
            dialog.setCanceledOnTouchOutside(false);

            ((TextView) layout.findViewById(R.id.tv_name)).setText(userName);
            ((TextView) layout.findViewById(R.id.tv_comment)).setText(comment);
            // A null or empty url skips loading and leaves the avatar view as the layout defines
            // it.
            if (!TextUtils.isEmpty(avatarUrl)) {
                // The cast requires iv_avatar in the layout to be a CircleImageView, so the
                // picture shows clipped to a circle.
                Glide.with(activity).load(avatarUrl).into((CircleImageView) layout.findViewById(R.id.iv_avatar));
            }
            RatingBar ratingBar = layout.findViewById(R.id.rating_bar);
            ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                @Override
                public void onRatingChanged(RatingBar bar, float rating, boolean fromUser) {
                    // A listener that was never set is null, and rating changes are then ignored.
                    if (ratingListener != null) {
                        ratingListener.onRatingChanged(bar, rating, fromUser);
                    }
                }
            });

            TextView positive = layout.findViewById(R.id.tv_positive);
            // Without setPositiveButton the text is null and the label shows empty; the same holds
            // for the negative button.
            positive.setText(positiveText);
            positive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (positiveListener != null) {
                        positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                    }
                }
            });
            TextView negative = layout.findViewById(R.id.tv_negative);
            negative.setText(negativeText);
            negative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (negativeListener != null) {
                        negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                    }
                }
            });
            return dialog;
        }
    }
}
