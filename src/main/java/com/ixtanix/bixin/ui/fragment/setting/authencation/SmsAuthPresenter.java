/*
 * Drives SMS code checks through SMSSDK using country code 86. init registers an EventHandler that
 * repackages each SDK result as a Message on the screen's Handler; requestCode sends a code and
 * starts a 60 second countdown whose ticks go to the TimeCountView; submitCode sends the typed
 * code; destroy unregisters and cancels. Results reach the handler only through the EventHandler
 * that init registers.
 */
package com.ixtanix.bixin.ui.fragment.setting.authencation;

import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.TextView;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.ixtanix.bixin.interfaces.TimeCountView;
import com.ixtanix.bixin.utils.PasswordUtils;

/**
 * desc : 验证码验证
 */

public class SmsAuthPresenter extends AuthPresenter {

    private SmsCountDownTimer countTimer;

    private Handler handler;

    private TimeCountView callback;

    private EventHandler eventHandler;

    public SmsAuthPresenter(TimeCountView callback, Handler handler) {
        this.callback = callback;
        this.handler = handler;
    }

    @Override
    protected void requestCode(TextView view, String phone) {
        // A fresh timer is built on every tap, before the label check: 60000 ms in 1000 ms steps,
        // tied to the tapped view.
        countTimer = new SmsCountDownTimer(60000, 1000, view);
        // The button label is the gate: only the idle and resend labels allow a request, so during
        // a countdown the tap only shows a toast.
        if (view.getText().equals("获取验证码") | view.getText().equals("重新发送")) {
            // Requires exactly 11 characters and PasswordUtils' phone format check.
            if (PasswordUtils.isPhoneNumber(phone.trim()) && phone.length() == 11) {
                SMSSDK.getVerificationCode("86", phone);
                countTimer.start();
                callback.timeCountStart(view);
            } else {
                callback.showToast("请输入正确的手机号码");
            }
        } else {
            callback.showToast("短信已发送");
        }
    }

    @Override
    protected void init() {
        registerHandler();
    }

    private void registerHandler() {

        eventHandler = new EventHandler(){

            @Override
            public void afterEvent(int event, int result, Object data) {
                // Copies event, result and payload into a Message for the screen's handler, which
                // reads them as arg1, arg2 and obj.
                Message msg = new Message();
                msg.arg1 = event;
                msg.arg2 = result;
                msg.obj = data;
                handler.sendMessage(msg);
            }
        };
        // 注册回调监听接口
        SMSSDK.registerEventHandler(eventHandler);
    }


    @Override
    protected void destroy() {
        // 注销回调监听接口
        SMSSDK.unregisterEventHandler(eventHandler);
        if (countTimer != null) {
            countTimer.cancel();
        }
    }

    @Override
    protected void submitCode(String phone, String code) {
        // Phone is checked first, so with both empty the user sees the format toast rather than
        // the empty-code one.
        if (!TextUtils.isEmpty(phone)) {
            if (!TextUtils.isEmpty(code)) {
                SMSSDK.submitVerificationCode("86", phone, code);
            } else {
                callback.showToast("验证码不能为空");
            }
        } else {
            callback.showToast("请检查手机号和验证码格式");
        }
    }

    public class SmsCountDownTimer extends CountDownTimer {
        private TextView codeView;

        public SmsCountDownTimer(long millisInFuture, long countDownInterval, TextView codeView) {
            super(millisInFuture, countDownInterval);
            this.codeView = codeView;
        }

        @Override
        public void onFinish() {
            callback.timeCountFinish(codeView);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            callback.onTimeCount(millisUntilFinished, codeView);
        }
    }

}
