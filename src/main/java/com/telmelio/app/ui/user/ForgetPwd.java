/*
 * Password reset screen. The user enters a phone number and asks for an SMS code, then sends the
 * code with a new password typed twice. Each button checks its inputs locally before calling the
 * server through A. A successful code request starts a countdown on the code button, and a
 * successful reset closes the screen.
 */
package com.telmelio.app.ui.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telmelio.app.App;
import com.telmelio.app.R;
import com.telmelio.app.ui.BaseAct;
import com.telmelio.app.utils.A;

import belvelia.library.utils.BaseEntity;
import belvelia.library.utils.CCallBack;
import belvelia.library.utils.TimeCount;

public class ForgetPwd extends BaseAct {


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

    public static void start(Context context) {
        Intent starter = new Intent(context, ForgetPwd.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initTitle("修改密码");
        addContentView(R.layout.forget_pwd);
        // Debug builds fill in a phone number for testing.
        if (App.DEBUG) {
            mEtPhone.setText("13000000000");
        }
    }

    @OnClick(R.id.do_get_code)
    public void onMDoGetCodeClicked() {
        String phone = mEtPhone.getText().toString();
        if (!RegisterStep1.isMobile(phone)) {
            toast("请输入您的手机号");
        } else {
            // This runs only if RegisterStep1.isMobile accepts the number; otherwise a prompt is
            // shown.
            A.authFind_password_sms(phone, this, new CCallBack<BaseEntity>() {
                @Override
                public void onSuccess(BaseEntity o) throws Exception {
                    // The countdown lasts 60000 ms and ticks every 1000 ms on the code button. It
                    // starts only after the server accepts the request, so a failed request leaves
                    // the button as it was.
                    TimeCount.timerStart(60 * 1000L, 1000L, mDoGetCode, "重新获取", "s");
                    toast("已发送验证码");
                }


                @Override
                public void onFailure(int code, String msg) {
                    logger.e("onFailure() called with: code = [" + code + "], msg = [" + msg + "]");
                    toast(msg);
                }
            });
        }
    }

    @OnClick(R.id.do_next)
    public void onMDoNextClicked() {
        String phone = mEtPhone.getText().toString();
        if (!RegisterStep1.isMobile(phone)) {
            toast("请输入您的手机号");
        } else {
            // The checks run in order: phone, then a non-empty code, then a password of at least 6
            // characters ("12345" fails), then a matching confirmation. The first check that fails
            // shows its message and stops.
            String code = getText(mEtCode);
            if (code.isEmpty()) {
                toast("请输入验证码");
            } else {
                String pwd = getText(mEtPwd);
                String repwd = getText(mEtRePwd);
                if (pwd.length() < 6)
                    toast("密码太简单");
                else if (!pwd.equals(repwd))
                    toast("两次输入的密码不一致");
                else {
                    A.authFind_password(phone, code, pwd, this, new CCallBack<BaseEntity>() {
                        @Override
                        public void onSuccess(BaseEntity o) throws Exception {
                            toast("修改密码成功");
                            // Closing the screen returns the user to the previous screen.
                            finish();
                        }

                        @Override
                        public void onFailure(int code, String msg) {
                            toast(msg);
                        }
                    });
                }
            }
        }
    }
}
