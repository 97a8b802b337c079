/*
 * Runs SMS verification for a TimeCountView. requestCode asks the SMS SDK to send a code to a
 * number under country code 86 and starts a 60-second countdown on the tapped button; submitCode
 * sends the entered code for checking. register installs an SDK EventHandler that copies each
 * event, result and data into a Message for the activity's Handler, so outcomes are handled there.
 * unregister removes that handler and cancels any countdown. register has to run before requests
 * for their outcomes to reach the screen.
 */
package com.ixtanix.bixin.ui.login.authentication;

import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.TextView;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.ixtanix.bixin.interfaces.TimeCountView;
import com.ixtanix.bixin.utils.PasswordUtils;

public class MessageAuthenticationPresenter extends AuthenticationPresenter {

    private CodeCountDownTimer countDownTimer;
    private TimeCountView view;
    private Handler handler;
    private EventHandler eventHandler;


    /**
     * Countdown tied to one TextView; each tick and the finish go to the outer presenter's view
     * along with that TextView.
     */
    public class CodeCountDownTimer extends CountDownTimer {
        private TextView view;

        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public CodeCountDownTimer(long millisInFuture, long countDownInterval, TextView view) {
            super(millisInFuture, countDownInterval);
            this.view = view;
        }

        @Override
        public void onFinish() {
            MessageAuthenticationPresenter.this.view.timeCountFinish(view);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            MessageAuthenticationPresenter.this.view.onTimeCount(millisUntilFinished, view);

        }


    }


    public MessageAuthenticationPresenter(TimeCountView view, Handler handler) {
        this.view = view;
        this.handler = handler;
    }

    @Override
    protected void requestCode(TextView codeView, String phone) {
        // A new timer is built on every call, even when no code ends up being sent: 60000 ms total
        // with a tick every 1000 ms.
        countDownTimer = new CodeCountDownTimer(60000, 1000, codeView);
        // Sending happens only while the label is one of the two idle texts; mid-countdown it
        // reads like "42秒", so the "already sent" toast is shown instead.
        if (codeView.getText().equals("获取验证码") | codeView.getText().equals("重新发送")) {
            // The trimmed phone must pass isPhoneNumber, and the untrimmed string must be exactly
            // 11 characters long.
            if ((PasswordUtils.isPhoneNumber(phone.trim())) && phone.length() == 11) {
                // 调用服务器获取验证码
                SMSSDK.getVerificationCode("86", phone);
                countDownTimer.start(); //开始计时
                view.timeCountStart(codeView);

            } else {
                view.showToast("请输入正确的手机号码");
            }

        } else {

            view.showToast("短信已发送");
        }

    }

    @Override
    protected void register() {
        // Must come before any request so SDK results reach the Handler.
        registerSmsHandler();
    }

    @Override
    protected void unregister() {
        // The handler is removed first; the timer is cancelled only if a code was ever requested,
        // since it is created in requestCode.
        SMSSDK.unregisterEventHandler(eventHandler);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    protected void submitCode(String phone, String code) {
        // Only emptiness is checked here; whether the code matches comes back later as an SDK
        // event through the Handler.
        if (!TextUtils.isEmpty(phone)) {
            if (!TextUtils.isEmpty(code)) {
                SMSSDK.submitVerificationCode("86", phone, code);

            } else {
                view.showToast("验证码不能为空");
            }

        } else {
            view.showToast("请检查手机号和验证码格式");
        }
    }

    private void registerSmsHandler() {
        eventHandler = new EventHandler() {
            @Override
            public void afterEvent(int event, int result, Object data) {
                // Each SDK callback becomes a Message so it is handled on the thread that owns the
                // activity's Handler.
                Message msg = new Message();
                msg.arg1 = event;
                msg.arg2 = result;
                msg.obj = data;
                handler.sendMessage(msg);
            }
        };
        SMSSDK.registerEventHandler(eventHandler);

    }
}
