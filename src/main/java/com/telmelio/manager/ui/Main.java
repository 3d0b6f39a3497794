/*
 * Home screen of the sales side. It shows the user's avatar, company, invitation code and monthly
 * figures, and links to the team, message, customer, results and settings screens. In onCreate,
 * the account type stored in SalesLoginInfo decides whether the team screens are offered. onResume
 * fetches the user on every return, caches it in mSalesUserInfo and draws it with updateUI; a 401
 * failure clears the saved login and opens Login. Other code can close this screen with doFinish,
 * which posts a Finish event that the registered instance handles.
 */
package com.telmelio.manager.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telmelio.app.R;
import com.telmelio.manager.entity.SalesLoginInfo;
import com.telmelio.manager.entity.SalesUserInfo;
import com.telmelio.manager.ui.biz.Achievement;
import com.telmelio.manager.ui.biz.Customer;
import com.telmelio.manager.ui.biz.Team;
import com.telmelio.manager.ui.biz.TeamAchievement;
import com.telmelio.manager.ui.user.Login;
import com.telmelio.manager.ui.user.MsgList;
import com.telmelio.manager.ui.user.SystemSetting;
import com.telmelio.manager.ui.user.UserInfo;
import com.telmelio.manager.utils.M;

import belvelia.library.ui.base.BaseAct;
import belvelia.library.utils.CCallBack;
import belvelia.library.utils.ImgLoader;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class Main extends BaseAct {

    @BindView(R.id.iv_avatar)
    ImageView mIvAvatar;
    @BindView(R.id.tv_shop_name)
    TextView mTvShopName;
    @BindView(R.id.tv_invite_code)
    TextView mTvInviteCode;
    @BindView(R.id.tv_expand_customer)
    TextView mTvExpandCustomer;
    @BindView(R.id.tv_order_customer)
    TextView mTvOrderCustomer;
    @BindView(R.id.tv_total_hard)
    TextView mTvTotalHard;
    @BindView(R.id.go_team_mana)
    TextView mGoTeamMana;
    @BindView(R.id.go_msg)
    TextView mGoMsg;
    @BindView(R.id.go_team_result)
    TextView mGoTeamResult;
    @BindView(R.id.go_cus)
    TextView mGoCus;
    @BindView(R.id.go_result)
    TextView mGoResult;
    @BindView(R.id.go_sys)
    TextView mGoSys;

    public static void start(Context context) {
        Intent starter = new Intent(context, Main.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so only live instances receive the Finish
        // event.
        EventBus.getDefault().register(this);
        addContentView(R.layout.manager_main);
        hideTitle();

        // isManagerOrSalesMan never returns null and defaults to "2", so the team entries are also
        // hidden when no login data is stored.
        if (SalesLoginInfo.isManagerOrSalesMan(getActivity()).equals("2")) {//销售人
            mGoTeamMana.setVisibility(View.GONE);
            mGoTeamResult.setVisibility(View.GONE);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Fetching again on every resume keeps the figures current after the user comes back from
        // the other screens.
        M.salesUser(this, new CCallBack<SalesUserInfo>() {
            @Override
            public void onSuccess(SalesUserInfo salesUserInfo) throws Exception {
                mSalesUserInfo = salesUserInfo;
                updateUI();
            }

            @Override
            public void onFailure(int code, String msg) {
                toast(msg);
                // A 401 means the saved token is no longer accepted, so the token is cleared
                // before Login opens and this screen closes.
                if (code == 401) {
                    SalesLoginInfo.clearSalesLoginInfo(getActivity());
                    Login.start(getActivity());
                    finish();
                }
            }
        });
    }

    /**
     * Null until the first successful salesUser response; updateUI and goUserInfo both depend on
     * it.
     */
    SalesUserInfo mSalesUserInfo;

    /**
     * Must run only after mSalesUserInfo is set, since it reads the data without a null check.
     */
    public void updateUI() {
        SalesUserInfo.Data data = mSalesUserInfo.getData();
        String avatar = data.getAvatar();
        ImgLoader.displayRound(mIvAvatar, avatar);
        setText(mTvShopName, data.getCompany());

        String invitation_code = data.getInvitation_code();
        // The invitation line is hidden unless a non-empty code came back.
        if (invitation_code != null && !invitation_code.isEmpty()) {
            mTvInviteCode.setVisibility(View.VISIBLE);
            setText(mTvInviteCode, "邀请码：" + invitation_code);
        } else {
            mTvInviteCode.setVisibility(View.GONE);
        }
        setText(mTvExpandCustomer, data.getMonth_member_sum());
        setText(mTvOrderCustomer, data.getMonth_order_sum());
        setText(mTvTotalHard, data.getMonth_total());
    }

    private void goUserInfo() {
        // If the resume request has not returned yet or has failed, fetch the user now and open
        // the profile only after that fetch succeeds.
        if (mSalesUserInfo == null) {
            M.salesUser(this, new CCallBack<SalesUserInfo>() {
                @Override
                public void onSuccess(SalesUserInfo salesUserInfo) throws Exception {
                    mSalesUserInfo = salesUserInfo;
                    updateUI();
                    UserInfo.start(getActivity(), mSalesUserInfo);
                }

                @Override
                public void onFailure(int code, String msg) {
                    toast("获取资料失败");
                }
            });
        } else {
            UserInfo.start(getActivity(), mSalesUserInfo);
        }
    }

    @OnClick({R.id.go_team_mana, R.id.go_msg, R.id.go_team_result, R.id.go_cus, R.id.go_result, R.id.go_sys, R.id.iv_avatar, R.id.tv_shop_name})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_avatar:
            case R.id.tv_shop_name:
                goUserInfo();
                break;

            case R.id.go_team_mana:
                Team.start(getActivity());
                break;
            case R.id.go_msg:
                MsgList.start(getActivity());
                break;
            case R.id.go_team_result:
                TeamAchievement.start(getActivity());
                break;
            case R.id.go_cus:
                Customer.start(getActivity());
                break;
            case R.id.go_result:
                Achievement.start(getActivity());
                break;
            case R.id.go_sys:
                SystemSetting.start(getActivity());
                break;
        }
    }

    /**
     * Static, so any screen can close Main without holding a reference to it; every registered
     * instance receives the event.
     */
    public static void doFinish() {
        EventBus.getDefault().post(new Finish());
    }

    /**
     * Delivered on the main thread, so finish runs there even when the event is posted from
     * another thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveFinish(Finish finish) {
        finish();
    }

    /**
     * Empty marker type whose only role is to route the event to receiveFinish.
     */
    public static class Finish {

    }
}
