/*
 * Runs the sign-in screen. It pre-fills phone and password from LoginInfo, and if a saved token
 * exists it sets Api.TOKEN, opens Main and closes at once. Otherwise it creates a WeChat API
 * handle. A password login goes through A.login. A WeChat login sends a SendAuth request; the
 * returned code is posted on EventBus through doWeixinCode and handled in receiveWeixinCode. That
 * handler trades the code for an openid at the WeChat token endpoint, then passes the openid to
 * A.openid: a non-empty token signs the user in, and anything else opens RegisterStep1, carrying
 * the openid only when data came back without a token.
 */
package com.telmelio.app.ui.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.telmelio.app.App;
import com.telmelio.app.R;
import com.telmelio.app.entity.LoginInfo;
import com.telmelio.app.event.FINISH;
import com.telmelio.app.ui.BaseAct;
import com.telmelio.app.ui.Main;
import com.telmelio.app.utils.A;
import com.telmelio.app.utils.Api;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import belvelia.library.http.okhttputils.OkHttpUtils;
import belvelia.library.http.okhttputils.callback.StringCallback;
import belvelia.library.utils.CCallBack;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class Login extends BaseAct {
    /**
     * Event object that carries a WeChat authorization code from doWeixinCode to receiveWeixinCode
     * over EventBus.
     */
    public static class WeixinCode {
        public WeixinCode(String code) {
            this.code = code;
        }

        public String code;
    }

    public static void start(Context context) {
        Intent starter = new Intent(context, Login.class);
        context.startActivity(starter);
    }

    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.et_pwd)
    EditText mEtPwd;
    /**
     * Created only in the no-token branch of onCreate; when a saved token sends the user straight
     * to Main it stays null, and the screen is finished anyway.
     */
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.user_login);
        initTitle("登录");
        // In debug builds fixed sample values go into the fields first; a stored phone and
        // password below overwrite them.
        if (App.DEBUG) {
            mEtPhone.setText("13000000000");
            mEtPwd.setText("PASSWORD_PLACEHOLDER");
        }
        String phone = LoginInfo.getPhone(getActivity());
        String pwd = LoginInfo.getPwd(getActivity());
        // Only a non-empty saved phone triggers the fill, and the saved password is set along with
        // it whatever its value.
        if (phone != null && phone.length() > 0) {
            mEtPhone.setText(phone);
            mEtPwd.setText(pwd);
        }
        // A stored token skips the form: Api.TOKEN is set before Main starts, and finish removes
        // this screen from the back stack.
        if (LoginInfo.hasToken(getActivity())) {
            Api.TOKEN = LoginInfo.getToken(getActivity());
            Main.start(getActivity());
            finish();
        } else {
            api = WXAPIFactory.createWXAPI(this, "WECHAT_APP_ID");
            api.registerApp("WECHAT_APP_ID");
        }


    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick(R.id.do_login)
    public void onMDoLoginClicked() {
        final String phone = getText(mEtPhone);
        final String pwd = getText(mEtPwd);
        // On success the token is saved and put in Api.TOKEN before Main starts. Phone and
        // password are stored only after success, so a failed attempt never replaces the saved
        // credentials. A failure just shows the message.
        A.login(phone, pwd, this, new CCallBack<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo o) {
                LoginInfo.saveToken(getActivity(), o.getData().getToken());
                Api.TOKEN = o.getData().getToken();
                Main.start(getActivity());
                LoginInfo.savePhone(getActivity(), phone);
                LoginInfo.savePwd(getActivity(), pwd);
                finish();

            }

            @Override
            public void onFailure(int code, String msg) {
                toast(msg);
            }
        });
    }

    @OnClick(R.id.do_login_with_wechat)
    public void onMDoLoginWithWechatClicked() {
        // Asks WeChat for user-info authorization. The resulting code reaches this screen only
        // when doWeixinCode is called with it.
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";
        api.sendReq(req);
    }

    @OnClick(R.id.go_register)
    public void onMGoRegisterClicked() {
        // A null openid starts a plain phone registration with no WeChat link.
        RegisterStep1.start(getActivity(), null);
    }

    @OnClick(R.id.go_pwd)
    public void onMGoPwdClicked() {
        ForgetPwd.start(getActivity());
    }

    /**
     * Static, so it can be called without a Login instance. The event only reaches a Login whose
     * receiveWeixinCode is registered with EventBus.
     */
    public static void doWeixinCode(String s) {
        EventBus.getDefault().post(new WeixinCode(s));
    }

    /**
     * Runs on the main thread because it toggles the loading state, shows toasts and starts
     * activities.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveWeixinCode(WeixinCode weixinCode) {
        String url = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=WECHAT_APP_ID&secret=WECHAT_APP_SECRET&code=" +
                weixinCode.code +
                "&grant_type=authorization_code";
        // onLoading is matched by onLoaded in both onError and onResponse, so the loading state
        // ends however the request completes.
        onLoading();
        OkHttpUtils.get()
                .url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(String s, Call call, Exception e, int i) {
                        toast("微信通讯异常");
                        onLoaded();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        onLoaded();
                        logger.d("onResponse() called with: id = [" + id + "]");
                        String openid = null;
                        // If the JSON fails to parse or either key is missing, an exception is
                        // thrown and openid stays null, which leads to the registration fallback
                        // below.
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // fails the parse when no access token came back
                            jsonObject.getString("access_token");
                            openid = jsonObject.getString("openid");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (openid != null) {
                            final String finalOpenId = openid;
                            // finalOpenId exists so the inner callback can use the openid when it
                            // sends the user to registration.
                            A.openid(openid, Login.this, new CCallBack<LoginInfo>() {
                                @Override
                                public void onSuccess(LoginInfo o) throws Exception {
                                    LoginInfo.Data data = o.getData();
                                    if (data != null) {
                                        String token = data.getToken();
                                        // Data with a null or empty token opens RegisterStep1 with
                                        // the openid, which RegisterStep2 later passes to
                                        // A.register. This screen is not finished in that case.
                                        if (token == null || token.isEmpty()) {
                                            RegisterStep1.start(getActivity(), finalOpenId);
                                        } else {
                                            // Same token handling as the password login, except
                                            // that no phone or password is saved.
                                            LoginInfo.saveToken(getActivity(), o.getData().getToken());
                                            Api.TOKEN = o.getData().getToken();
                                            Main.start(getActivity());
                                            finish();
                                        }
                                    } else {
                                        toast("获取微信授权失败");
                                        RegisterStep1.start(getActivity(), null);
                                    }
                                }

                                @Override
                                public void onFailure(int code, String msg) {
                                    toast("获取微信授权失败");
                                    RegisterStep1.start(getActivity(), null);
                                }
                            });

                        } else {
                            toast("获取微信授权失败");
                            RegisterStep1.start(getActivity(), null);
                        }

                    }
                });
    }
    /**
     * Overrides the base FINISH handler with an empty body, so this screen does nothing on that
     * event.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void do401(FINISH f) {

    }

}
