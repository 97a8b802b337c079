/*
 * A base fragment fixes the order of view setup for its subclasses. onCreateView stores the host
 * activity, asks the subclass for its root view through initView, and binds ButterKnife fields to
 * that view. onViewCreated then runs initData and after it initListener, so both see bound views.
 * onDestroyView releases the bindings. It also offers helpers for a spinner progress dialog, a
 * single reused toast, and a two-button confirmation dialog.
 */
package com.ixtanix.bixin.ui.fragment.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ixtanix.bixin.widget.InsufficientBalanceDialog;

public abstract class BaseFragment extends Fragment
{

    /**
     * Set in onCreateView and released in onDestroyView; it lives only as long as the fragment's
     * view.
     */
    private Unbinder mBind;

    /**
     * Created once and then reused, so quick repeated messages replace the text on screen instead
     * of queuing up more toasts.
     */
    private Toast mToast;
    public ProgressDialog progressDialog;

    /**
     * fragment容器布局
     */
    protected ViewGroup mContainer;
    /**
     * fragment的跟布局
     */
    protected View mView;
    /**
     * The cast in onCreateView requires an AppCompatActivity host; any other host fails with a
     * ClassCastException.
     */
    protected AppCompatActivity mActivity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        mActivity = (AppCompatActivity) getActivity();
        this.mContainer = container;
        mView = initView(inflater, container, savedInstanceState);
        // Binding runs after initView, so the @BindView fields are found in the returned view;
        // initView must not return null here.
        mBind = ButterKnife.bind(this, mView);
        return mView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // Data setup runs before listeners are attached, and both run after binding, so subclasses
        // can use their bound views in either step.
        initData();
        initListener();
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // After unbind the bound view fields are null, so subclasses must not touch them once the
        // view is destroyed.
        mBind.unbind();
    }

    /**
     * 设置一些事件的监听器
     */
    protected void initListener()
    {
    }

    /**
     * 初始化一些数据，包括适配器数据，一些系统服务的初始化等
     */
    public abstract void initData();

    /**
     * 初始化一些View，返回View供onCreateView加载布局使用
     *
     * @param inflater           布局填充器
     * @param container          fragment 容器
     * @param savedInstanceState instance
     * @return 不能返回null
     */
    public abstract View initView(LayoutInflater inflater, ViewGroup container,
                                  Bundle savedInstanceState);

    @Override
    public void onResume()
    {
        super.onResume();
    }

    @Override
    public void onPause()
    {
        super.onPause();
    }


    protected void showProgressDialog()
    {
        // Every call builds a new dialog and replaces the field, and dismissProgressDialog closes
        // only the latest one. The back key can cancel the dialog, but a touch outside it cannot.
        progressDialog = new ProgressDialog(mActivity);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage("正在加载...");
        progressDialog.show();
    }

    protected void showProgressDialog(String title)
    {
        progressDialog = new ProgressDialog(mActivity);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage(title);
        progressDialog.show();
    }

    protected void showWeixinDialog()
    {
        progressDialog = new ProgressDialog(mActivity);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage("正在加载微信...");
        progressDialog.show();
    }

    protected void dismissProgressDialog()
    {
        // Can be called even when no dialog was ever shown or it is already closed.
        if (progressDialog != null && progressDialog.isShowing())
        {
            progressDialog.dismiss();
        }
    }

    /**
     * 显示错误信息
     *
     * @param context
     */
    public void showToast(Context context, String content)
    {

        // The toast is made with the context from the first call; later calls only change its
        // text.
        if (mToast == null)
        {
            mToast = Toast.makeText(context, content, Toast.LENGTH_SHORT);
        } else
        {
            mToast.setText(content);
        }
        mToast.show();
    }

    /**
     * 构建Dialog
     *
     * @param context  activity 环境
     * @param title    标题
     * @param message  消息
     * @param detail   积分数量
     * @param listener 点击事件
     * @return dialog
     */
    public InsufficientBalanceDialog showDialog(Context context, String title, String message,String detail
           , final DialogClickListener listener)
    {
       InsufficientBalanceDialog.InsufficientBalanceBuilder builder = new InsufficientBalanceDialog.InsufficientBalanceBuilder(context);
        builder.setMessage(message);
        builder.setDetail(detail);
        builder.setTitle(title);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                // With a null listener the buttons do nothing, and the dialog is not even
                // dismissed. Otherwise the dialog is closed before the listener runs.
                if (listener != null)
                {
                    dialog.dismiss();
                    listener.onPositiveClick(dialog, which);
                }
            }
        });

        builder.setNegativeButton("取消", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                if (listener != null)
                {
                    dialog.dismiss();
                    listener.onNegativeClick(dialog, which);
                }
            }
        });

        builder.create().show();
        return builder.create();
    }

    /**
     * Callbacks for the showDialog buttons; each runs after the dialog has been dismissed.
     */
    public interface DialogClickListener
    {
        void onPositiveClick(DialogInterface dialog, int which);

        void onNegativeClick(DialogInterface dialog, int which);
    }

}
