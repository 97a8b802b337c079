/*
 * Base for the app's activities: it calls the subclass's initEvent once after creation and offers
 * shared UI helpers. One Toast is reused, so a new message replaces the text of the old one
 * instead of queuing behind it. showProgressDialog keeps its dialog in a public field that
 * dismissProgressDialog closes, and showDialog builds a confirm/cancel dialog whose buttons report
 * to a DialogCallback.
 */
package com.ixtanix.bixin.ui.activity.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.widget.Toast;

import com.ixtanix.bixin.widget.InsufficientBalanceDialog;

/**
 * Activity 基类：子类 onCreate 完成后调用一次 initEvent()；提供 Toast、进度框和确认对话框。
 */
public abstract class BaseActivity extends AppCompatActivity {

    private Toast mToast;
    public ProgressDialog progressDialog;
    /**
     * Set on the first onPostCreate and never cleared, so initEvent runs at most once for this
     * instance.
     */
    private boolean eventInitialized;

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // onPostCreate comes after the subclass's onCreate and onRestoreInstanceState, so the
        // views set up there already exist when initEvent attaches listeners.
        if (!eventInitialized) {
            eventInitialized = true;
            initEvent();
        }
    }

    /**
     * 设置事件监听，在子类 onCreate 之后调用一次。
     */
    public abstract void initEvent();

    public int getScreenWidth() {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    public void showProgressDialog() {
        // Each call makes a new dialog and overwrites the field, so dismissProgressDialog reaches
        // only the most recent one.
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // The back key can cancel the dialog, but a tap outside it cannot.
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage("正在加载...");
        progressDialog.show();
    }

    public void dismissProgressDialog() {
        // Does nothing when no dialog was ever shown or the last one is already closed.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void showToast(Context context, String content) {
        // The first call fixes the toast's Context; after that only the text changes and the
        // context argument is not used.
        if (mToast == null) {
            mToast = Toast.makeText(context, content, Toast.LENGTH_SHORT);
        } else {
            mToast.setText(content);
        }
        mToast.show();
    }

    public InsufficientBalanceDialog showDialog(Context context, String title, String message, String detail,
                                                final DialogCallback listener) {
        InsufficientBalanceDialog.InsufficientBalanceBuilder builder = new InsufficientBalanceDialog.InsufficientBalanceBuilder(context);
        builder.setMessage(message);
        builder.setDetail(detail);
        builder.setTitle(title);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // With a null listener the buttons neither dismiss the dialog nor report anything,
                // so the dialog stays open.
                if (listener != null) {
                    // Dismisses first, so the callback always sees a dialog that is already
                    // closed.
                    dialog.dismiss();
                    listener.onPositiveClick(dialog, which);
                }
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) {
                    dialog.dismiss();
                    listener.onNegativeClick(dialog, which);
                }
            }
        });
        InsufficientBalanceDialog dialog = builder.create();
        dialog.show();
        return dialog;
    }

    public interface DialogCallback {
        void onPositiveClick(DialogInterface dialog, int which);

        void onNegativeClick(DialogInterface dialog, int which);
    }
}
