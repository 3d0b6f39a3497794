/*
 * Lets the user pay an order by Alipay, WeChat or the cash option, and closes the checkout flow
 * when payment succeeds. Each button stores its method in mPayMethod and calls pay() or
 * payWechat(), which pass the static mOrderId and that method to A.payIndex. Alipay results come
 * back from a worker thread through mHandler, while a WeChat success arrives as a Payer event
 * posted by doPaySuccess. Every success path finishes OrderCheck, sets the same status string on
 * OederDetail and closes this screen, and closing it always asks Order.SubFragment to refresh.
 */
package com.telmelio.app.ui.cart;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.pay.demo.AuthResult;
import com.alipay.sdk.pay.demo.PayResult;
import com.telmelio.app.R;
import com.telmelio.app.entity.PayIndexInfo;
import com.telmelio.app.entity.WeChatPay;
import com.telmelio.app.ui.BaseAct;
import com.telmelio.app.ui.index.OederDetail;
import com.telmelio.app.ui.index.Order;
import com.telmelio.app.utils.A;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

import belvelia.library.utils.CCallBack;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class Pay extends BaseAct {
    /**
     * Static, so start, onCreate and the callbacks all share one id; starting another Pay screen
     * overwrites it for every instance.
     */
    static String         mOrderId;
    /**
     * Set by each button before the request and read again inside pay()'s success callback to
     * choose between the cash and Alipay branches.
     */
    String                mPayMethod;
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;
    /**
     * Created on the main thread with no Looper argument, so messages sent from the Alipay worker
     * thread are handled on the main thread, where toast and finish may be called.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        toast("支付成功");
                        // Success closes the order confirmation screen and updates the order
                        // detail before this screen finishes, the same three steps as the cash and
                        // event paths.
                        OrderCheck.doFinish();
                        OederDetail.doUpdateStatus("待收货");
                        finish();
                    } else {
                        toast("支付失败");
                    }
                    break;
                }
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();

                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        toast("授权成功\n" + String.format("authCode:%s", authResult.getAuthCode()));
                    } else {
                        // 其他状态值则为授权失败
                        toast("授权失败" + String.format("authCode:%s", authResult.getAuthCode()));

                    }
                    break;
                }

                default:
                    break;
            }
        }
    };

    private IWXAPI api;

    /**
     * The order id travels through the static field and the intent, so a screen that Android
     * recreates after the process was killed reads it back.
     */
    public static void start(Context context, String orderId) {
        mOrderId = orderId;
        Intent starter = new Intent(context, Pay.class);
        starter.putExtra("order_id", orderId);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate so the static id matches the intent this instance was
        // launched with, even if another start call changed it meanwhile.
        mOrderId = getIntent().getStringExtra("order_id");
        super.onCreate(savedInstanceState);
        initTitle("选择支付方式");
        addContentView(R.layout.pay);
        // The same app id string creates the API and registers the app; sendReq in payWechat goes
        // through this api object.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.registerApp("YOUR_WECHAT_APP_ID");
    }

    @OnClick(R.id.go_alipay)
    public void onMGoAlipayClicked() {
        mPayMethod = "alipay";
        pay();
    }

    @OnClick(R.id.go_wechat)
    public void onMGoWechatClicked() {
        mPayMethod = "weixin";
        payWechat();
    }

    @OnClick(R.id.go_cash)
    public void onMGoCashClicked() {
        mPayMethod = "linepay";
        pay();
    }

    /**
     * Only the WeChat button reaches this; the callback is typed to WeChatPay, whose data fields
     * are copied one by one into the PayReq.
     */
    private void payWechat() {
        onLoading();
        A.payIndex(mOrderId, mPayMethod, new CCallBack<WeChatPay>() {
            @Override
            public void onSuccess(WeChatPay o) throws Exception {
                // onLoaded runs first in both callbacks, so the loading state started by onLoading
                // ends whether the request succeeds or fails.
                Pay.this.onLoaded();
                WeChatPay.Data resp = o.getData();

                PayReq req = new PayReq();
                req.appId = resp.getAppid();
                req.partnerId = resp.getPartnerid();
                req.prepayId = resp.getPrepayid();
                req.nonceStr = resp.getNoncestr();
                req.timeStamp = resp.getTimestamp();
                req.packageValue = resp.getPackageX();
                req.sign = resp.getSign();
                req.extData = "商品";
                Pay.this.toast("正在发起微信支付");
                // sendReq only hands the request to WeChat and returns no outcome here; this
                // screen learns of success only when doPaySuccess posts a Payer event.
                api.sendReq(req);
            }

            @Override
            public void onFailure(int code, String msg) {
                Pay.this.onLoaded();
                Pay.this.toast(msg);
            }
        });
    }


    /**
     * Shared by the cash and Alipay buttons. On success, cash needs no further step and finishes
     * at once, while Alipay takes the order info string from the reply and hands it to the Alipay
     * SDK.
     */
    private void pay() {
        onLoading();
        A.payIndex(mOrderId, mPayMethod, new CCallBack<PayIndexInfo>() {
            @Override
            public void onSuccess(PayIndexInfo o) throws Exception {
                Pay.this.onLoaded();
                if (mPayMethod.equals("linepay")) {
                    Pay.this.toast("购买成功");
                    OrderCheck.doFinish();
                    OederDetail.doUpdateStatus("待收货");
                    Pay.this.finish();
                } else if (mPayMethod.equals("alipay")) {
                    final String orderInfo = o.getData();   // 订单信息
                    // payV2 blocks until the Alipay flow ends, so it runs on a new thread and
                    // hands its result map back through mHandler tagged with SDK_PAY_FLAG.
                    Runnable payRunnable = new Runnable() {

                        @Override
                        public void run() {
                            PayTask alipay = new PayTask(Pay.this.getActivity());
                            Map<String, String> result = alipay.payV2(orderInfo, true);
                            Log.i("msp", result.toString());

                            Message msg = new Message();
                            msg.what = SDK_PAY_FLAG;
                            msg.obj = result;
                            mHandler.sendMessage(msg);
                        }
                    };
                    Thread payThread = new Thread(payRunnable);
                    payThread.start();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                Pay.this.onLoaded();
                Pay.this.toast(msg);
            }
        });

    }

    @Override
    protected void onDestroy() {
        // Runs however the screen closes, paid or not, so the order list is refreshed after every
        // visit.
        super.onDestroy();
        Order.SubFragment.doRefresh();
    }

    /**
     * Event carried on EventBus from doPaySuccess to revievePay; success decides the toast and
     * whether the flow closes.
     */
    public static class Payer {
        public boolean success;

        public Payer(boolean success) {
            this.success = success;
        }
    }

    /**
     * Static so code outside this activity can report a WeChat success; it always posts a
     * successful Payer.
     */
    public static void doPaySuccess() {
        EventBus.getDefault().post(new Payer(true));
    }

    /**
     * MAIN thread mode makes EventBus deliver on the main thread whichever thread posted, so toast
     * and finish run there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void revievePay(Payer payer) {
        if (payer.success) {
            toast("支付成功");
            OrderCheck.doFinish();
            OederDetail.doUpdateStatus("待收货");
            finish();
        } else {
            toast("支付失败");
        }
    }
}
