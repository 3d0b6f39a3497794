/*
 * Signs a user in, or skips the form when a login is already stored. In both cases Api.TOKEN is
 * set from SalesLoginInfo.getToken, Main is started and this screen finishes. A login tap sends
 * the phone and password to salesLogin and saves the returned SalesLoginInfo before the token is
 * read. Debug builds prefill both fields, and the go_pwd button opens ForgetPwd.
 */
package com.telmelio.manager.ui.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.telmelio.app.App;
import com.telmelio.app.R;
import com.telmelio.app.utils.Api;
import com.telmelio.manager.entity.SalesLoginInfo;
import com.telmelio.manager.ui.Main;
import com.telmelio.manager.utils.M;

import belvelia.library.ui.base.BaseAct;
import belvelia.library.utils.CCallBack;

public class Login extends BaseAct {

    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.et_pwd)
    EditText mEtPwd;

    public static void start(Context context) {
        Intent starter = new Intent(context, Login.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addContentView(R.layout.manager_login);
        initTitle("登录");

        // When App.DEBUG is set, both fields are filled in so the form can be sent without typing.
        if (App.DEBUG) {
            mEtPhone.setText("13800000000");
            mEtPwd.setText("YOUR_PASSWORD");
        }

        // With a stored login, the token goes into Api.TOKEN before Main starts. This activity
        // then finishes, so Back does not return to the form.
        boolean isLogin = SalesLoginInfo.isLogined(getActivity());
        if (isLogin) {
            Api.TOKEN = SalesLoginInfo.getToken(getActivity());
            Main.start(getActivity());
            finish();
        }
    }

    @OnClick({R.id.do_login, R.id.go_pwd})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.do_login:
                // Phone and password are sent as entered; any rejection comes back as the failure
                // message.
                String phone = getText(mEtPhone);
                String pwd = getText(mEtPwd);

                M.salesLogin(phone, pwd, this, new CCallBack<SalesLoginInfo>() {
                    @Override
                    public void onSuccess(SalesLoginInfo salesLoginInfo) throws Exception {
                        // The reply is saved first, and Api.TOKEN is then read through
                        // SalesLoginInfo.getToken, the same source the stored-login path in
                        // onCreate uses.
                        SalesLoginInfo.saveSalesLoginInfo(getActivity(), salesLoginInfo);

                        Main.start(getActivity());
                        Api.TOKEN = SalesLoginInfo.getToken(getActivity());
                        finish();
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        toast(msg);
                    }
                });


                break;
            case R.id.go_pwd:

                ForgetPwd.start(getActivity());
                break;
        }
    }
}
