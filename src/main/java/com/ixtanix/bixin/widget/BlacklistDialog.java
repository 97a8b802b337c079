/*
 * Bottom sheet with three conversation options. show builds a new dialog each time, and each
 * option click dismisses it and then reports its number to whichever listener is set at that
 * moment.
 */
package com.ixtanix.bixin.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.ixtanix.bixin.R;

/**
 * Option sheet of a conversation: 1 = delete the conversation, 2 = cancel, 3 = blacklist. The
 * listener may be set after show; the choice closes the sheet and goes to it.
 */
public class BlacklistDialog {
    public static final int OPTION_DELETE = 1;
    public static final int OPTION_CANCEL = 2;
    public static final int OPTION_BLACKLIST = 3;

    /**
     * Replaced on each show; clicks dismiss the dialog they belong to.
     */
    private Dialog mDialog;
    private BlacklistListener mListener;

    public BlacklistDialog() {
    }

    public void setListener(BlacklistListener listener) {
        mListener = listener;
    }

    public void show(Context context) {
        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_blacklist_layout, null);
        // Each option view passes its own constant to the listener.
        bindOption(view.findViewById(R.id.tv_delete_conversation), OPTION_DELETE);
        bindOption(view.findViewById(R.id.tv_cancel), OPTION_CANCEL);
        bindOption(view.findViewById(R.id.tv_blacklist), OPTION_BLACKLIST);
        mDialog.setContentView(view);
        Window window = mDialog.getWindow();
        // The window can be null, so gravity and size are only set when it exists.
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            // Full screen width and only as tall as its content, anchored at the bottom.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        mDialog.show();
    }

    private void bindOption(View option, final int which) {
        option.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before the listener runs, so the sheet is already closing when the
                // choice is handled.
                mDialog.dismiss();
                // Without a listener a click only closes the sheet.
                if (mListener != null) {
                    mListener.onOptionSelected(v, which);
                }
            }
        });
    }

    public interface BlacklistListener {
        void onOptionSelected(View v, int which);
    }
}
