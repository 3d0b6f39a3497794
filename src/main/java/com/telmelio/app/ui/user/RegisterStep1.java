/*
 * First registration screen. It collects a phone number, SMS code and the password twice, checks
 * them locally and hands them to RegisterStep2. The WeChat openid given to start is kept in the
 * static openId field, which RegisterStep2 reads when it submits. Requesting a code calls
 * A.authSend_sms and, on success, starts a countdown on the button. When registration completes,
 * RegisterStep2 calls doFinish, and the Finish event closes this screen through receiveFinish.
 */
package com.telmelio.app.ui.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telmelio.app.R;
import com.telmelio.app.ui.BaseAct;
import com.telmelio.app.utils.A;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import belvelia.library.utils.BaseEntity;
import belvelia.library.utils.CCallBack;
import belvelia.library.utils.TimeCount;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RegisterStep1 extends BaseAct {
    /**
     * Empty marker event; its type alone tells receiveFinish to close the screen.
     */
    public static class Finish {
    }

    /**
     * Writes openId on every call, so a null argument clears any openid left from an earlier
     * WeChat attempt.
     */
    public static void start(Context context, String weixinOpenId) {
        openId = weixinOpenId;
        Intent starter = new Intent(context, RegisterStep1.class);
        context.startActivity(starter);
    }

    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.et_code)
    EditText mEtCode;
    @BindView(R.id.do_get_code)
    TextView mDoGetCode;
    @BindView(R.id.et_pwd)
    EditText mEtPwd;
    @BindView(R.id.et_re_pwd)
    EditText mEtRePwd;
    /**
     * Static so it outlives this activity and RegisterStep2 can read it.
     */
    public static String openId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.user_register_step1);
        initTitle("注册账户");
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick(R.id.do_get_code)
    public void onMDoGetCodeClicked() {
        String phone = mEtPhone.getText().toString();
        if (!isMobile(phone)) {
            toast("请输入您的手机号");
            return;
        }
        A.authSend_sms(phone, this, new CCallBack<BaseEntity>() {
            @Override
            public void onSuccess(BaseEntity baseEntity) throws Exception {
                // The countdown runs 60000 ms in 1000 ms ticks on the code button, and it starts
                // only after the send succeeds.
                TimeCount.timerStart(60000, 1000, mDoGetCode, "重新获取", "s");
                toast("已发送验证码");

            }

            @Override
            public void onFailure(int code, String msg) {
                toast(msg);
            }
        });

    }

    @OnClick(R.id.do_next)
    public void onMDoNextClicked() {
        // Checks run in order: phone, code, password length, then match. The first failure shows
        // its toast and returns, so only one message appears.
        String phone = mEtPhone.getText().toString();
        if (!isMobile(phone)) {
            toast("请输入您的手机号");
            return;
        }
        String code = getText(mEtCode);
        if (code.isEmpty()) {
            toast("请输入验证码");
            return;
        }
        String pwd = getText(mEtPwd);
        String repwd = getText(mEtRePwd);
        // Length is the only strength rule: "abcdef" (6 characters) passes and "abcde" fails.
        if (pwd.length() < 6) {
            toast("密码太简单");
            return;
        }
        if (!pwd.equals(repwd)) {
            toast("两次输入的密码不一致");
            return;
        }
        // Nothing is sent yet; the values reach RegisterStep2 through its static fields.
        RegisterStep2.start(getActivity(), phone, code, pwd);
    }

    public static void doFinish() {
        EventBus.getDefault().post(new Finish());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveFinish(Finish finish) {
        finish();
    }

    /**
     * Accepts exactly 11 digits starting with 1. "13000000000" matches; "1300000000" (10 digits)
     * and "23000000000" do not. A null or empty input returns false before the pattern is
     * compiled.
     */
    public static boolean isMobile(String phoneNumber) {
        boolean flag = false;
        if (phoneNumber != null && !phoneNumber.isEmpty()) {
            Pattern p = Pattern.compile("^[1][0-9]{10}$");
            Matcher m = p.matcher(phoneNumber);
            flag = m.matches();
        }
        return flag;
    }
}
