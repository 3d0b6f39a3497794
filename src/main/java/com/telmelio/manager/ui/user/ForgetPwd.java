/*
 * Resets a password by phone. One button asks for an SMS code for a valid mobile number and turns
 * that button into a 60-second countdown. The next button checks the phone, the code and the two
 * password fields, then sends the change. The checks run in a fixed order and stop at the first
 * failure with a toast. On success the screen closes; on failure the server message is shown.
 */
package com.telmelio.manager.ui.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telmelio.app.R;
import com.telmelio.app.ui.user.RegisterStep1;
import com.telmelio.manager.utils.M;

import belvelia.library.ui.base.BaseAct;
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
        addContentView(R.layout.manager_forget_pwd);
    }


    @OnClick(R.id.do_get_code)
    public void onMDoGetCodeClicked() {
        // The number must pass RegisterStep1.isMobile before any request is made; otherwise only a
        // toast appears.
        String phone = mEtPhone.getText().toString();

        if (!RegisterStep1.isMobile(phone)) {
            toast("请输入您的手机号");
        } else {

            M.salesFind_password_sms(phone, this, new CCallBack<BaseEntity>() {
                @Override
                public void onSuccess(BaseEntity baseEntity) throws Exception {
                    // The countdown runs for 60 * 1000 ms in 1000 ms steps, that is 60 ticks, on
                    // mDoGetCode. It is passed a retry label and an "s" suffix.
                    TimeCount.timerStart(60 * 1000, 1000, mDoGetCode, "重新获取", "s");
                }

                @Override
                public void onFailure(int code, String msg) {
                    // A failure with code 500 starts the same countdown as a success, so the
                    // button is held for 60 seconds either way. Any other code only shows the
                    // message.
                    if (code == 500) {
                        TimeCount.timerStart(60 * 1000, 1000, mDoGetCode, "重新获取", "s");
                    } else {
                        toast(msg);
                    }
                }
            });
        }

    }


    @OnClick(R.id.do_next)
    public void onMDoNextClicked() {
        String phone = mEtPhone.getText().toString();
        if (!RegisterStep1.isMobile(phone)) {
            toast("请输入您的手机号");
            return;
        }

        // The code is only checked for emptiness here; whether it is correct is left to the
        // server.
        String code = getText(mEtCode);

        if (code.isEmpty()) {
            toast("请输入验证码");
            return;
        }

        String pwd = getText(mEtPwd);

        String repwd = getText(mEtRePwd);

        // The length check comes before the match check: "12345" is rejected here, while "123456"
        // passes and goes on to be compared.
        if (pwd.length() < 6) {
            toast("密码太简单");
            return;
        }

        // Mismatched entries, such as "123456" and "123465", stop here before any request.
        if (!pwd.equals(repwd)) {
            toast("两次输入的密码不一致");
            return;
        }

        // pwd is passed twice, as both the password and its confirmation, because repwd has
        // already been shown equal to it.
        M.salesFind_password(phone, code, pwd, pwd, this, new CCallBack<BaseEntity>() {
            @Override
            public void onSuccess(BaseEntity baseEntity) throws Exception {
                toast("修改密码成功");
                finish();
            }

            @Override
            public void onFailure(int code, String msg) {
                toast(msg);
            }
        });


    }
}
