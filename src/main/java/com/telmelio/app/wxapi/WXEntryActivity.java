/*
 * Receives callbacks from the WeChat SDK. On each launch or new intent, IWXAPI.handleIntent is
 * called, and it calls back onReq or onResp on this activity. onResp finishes the activity on
 * every path. Before that, a successful authorization response hands its code to
 * Login.doWeixinCode, and a failed one shows a toast.
 */
package com.telmelio.app.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.Toast;

import com.telmelio.app.ui.user.Login;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import belvelia.library.utils.Logger;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
    public static final String APP_SEC = "YOUR_WECHAT_APP_SECRET";
    private static final int TIMELINE_SUPPORTED_VERSION =0x21020001;
    private IWXAPI api;
    private Button gotoBtn, regBtn, launchBtn, checkBtn;
    private Button payBtn;
    private Button favButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The API object must exist before onNewIntent runs, since both lifecycle methods route
        // their intents through it.
        api = WXAPIFactory.createWXAPI(this, APP_ID, false);
        api.registerApp(APP_ID);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls see the newest one, then dispatches
        // it the same way onCreate does.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        switch (req.getType()) {
            case ConstantsAPI.COMMAND_GETMESSAGE_FROM_WX:
                goToGetMsg();
                break;
            case ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX:
                // The cast holds because this case is chosen by the request's own type.
                goToShowMsg((ShowMessageFromWX.Req) req);
                break;
            default:
                break;
        }
    }

    @Override
    public void onResp(BaseResp resp) {
        Logger.getLogger().d("onResp() called with: resp = [" + resp + "]");
        if(resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            switch (resp.errCode){
                case BaseResp.ErrCode.ERR_OK:
                    Logger.getLogger().e("openId:"+resp.openId);
                    // The cast relies on the COMMAND_SENDAUTH check above; the return skips the
                    // second finish below.
                    Login.doWeixinCode(((SendAuth.Resp) resp).code);
                    finish();
                    return;
                default:
                    Toast.makeText(this, "授权失败", Toast.LENGTH_LONG).show();
                    break;
            }
        }
        finish();
    }

    private void goToGetMsg() {
    }

    private void goToShowMsg(ShowMessageFromWX.Req showReq) {
    }

}
