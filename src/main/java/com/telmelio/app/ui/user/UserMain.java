/*
 * Fragment for the user tab. It stays registered with the default EventBus from onCreate to
 * onDestroy and binds its views between onCreateView and onDestroyView. Each time its view is
 * created it loads the profile through A.my, keeps it in mMyInfo and draws it with updateUI. The
 * profile row reuses that data or loads it first. doRefresh posts a Refresh event, which the
 * subscriber handles on the main thread by loading again.
 */
package com.telmelio.app.ui.user;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.telmelio.app.R;
import com.telmelio.app.entity.MyInfo;
import com.telmelio.app.ui.cart.CartMain;
import com.telmelio.app.ui.index.MsgList;
import com.telmelio.app.ui.index.Order;
import com.telmelio.app.utils.A;

import belvelia.library.ui.base.BaseAct;
import belvelia.library.ui.base.BaseFrag;
import belvelia.library.utils.CCallBack;
import belvelia.library.utils.ImgLoader;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserMain extends BaseFrag {


    @BindView(R.id.tv_shop_name)
    TextView mTvShopName;
    @BindView(R.id.tv_invite_code)
    TextView mTvInviteCode;
    @BindView(R.id.iv_avatar)
    ImageView mIvAvatar;

    /**
     * Last profile loaded. It is null until the first A.my call succeeds, after which the profile
     * row uses it without another request.
     */
    MyInfo mMyInfo;
    Unbinder unbinder;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Because registration lasts until onDestroy, events also arrive while the view is gone;
        // updateUI checks for that case.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.user_main, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound view fields are cleared, which is why updateUI checks getView
        // before touching them.
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs each time the view is rebuilt, so returning from the back stack loads fresh data.
        refresh();

    }

    private void refresh() {
        // On failure the old mMyInfo and the current screen stay as they are, and only the message
        // is shown.
        A.my(new CCallBack<MyInfo>() {
            @Override
            public void onSuccess(MyInfo myInfo) throws Exception {
                mMyInfo = myInfo;
                updateUI();

            }

            @Override
            public void onFailure(int code, String msg) {
                toast(msg);
            }
        });
    }


    @OnClick({R.id.go_cart, R.id.go_order, R.id.go_msg, R.id.go_userinfo})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.go_cart:
                CartMain.start(getActivity());
                break;
            case R.id.go_order:
                Order.start(getActivity());
                break;
            case R.id.go_msg:
                MsgList.start(getActivity());
                break;
            case R.id.go_userinfo:
                // When the profile is already loaded, the profile page opens at once with the
                // cached object.
                if (mMyInfo != null) {
                    UserInfo.start(getActivity(), mMyInfo);

                } else {
                    // Profile not loaded yet: fetch it first, then open the profile page
                    A.my(new CCallBack<MyInfo>() {
                        @Override
                        public void onSuccess(MyInfo myInfo) throws Exception {
                            mMyInfo = myInfo;
                            updateUI();
                            UserInfo.start(getActivity(), mMyInfo);
                        }

                        @Override
                        public void onFailure(int code, String msg) {
                            toast(msg);
                            toast("获取资料失败");
                        }
                    });
                }

                break;
        }
    }

    @OnClick(R.id.go_setting)
    public void onViewClicked() {
        SystemSetting.start(getActivity());

    }

    private void updateUI() {
        // Requires mMyInfo and its data to be non-null. A reply that arrives after the view was
        // destroyed and unbound has nothing to show.
        if (getView() == null) {
            return;
        }
        MyInfo.Data data = mMyInfo.getData();
        ImgLoader.displayRound(mIvAvatar, data.getAvatar(), R.drawable.img47);
        mTvShopName.setText(data.getCompany());
        String invitation_code = data.getInviterCode();
        // A null or empty code hides the label with GONE, which also frees its space. Otherwise
        // the label is shown with the prefix, so code "X7" becomes "邀请码：X7".
        if (invitation_code != null && !invitation_code.isEmpty()) {
            mTvInviteCode.setVisibility(View.VISIBLE);
            BaseAct.setText(mTvInviteCode, "邀请码：" + invitation_code);
        } else {
            mTvInviteCode.setVisibility(View.GONE);

        }
    }

    public static void doRefresh() {
        // Static, so other screens can trigger a reload without a reference to the fragment. If no
        // UserMain is registered, the event has no receiver.
        EventBus.getDefault().post(new Refresh());
    }

    /**
     * Carries no data; its type alone routes the event to receiceRefresh.
     */
    public static class Refresh {
        public Refresh() {
        }
    }

    /**
     * ThreadMode.MAIN runs the handler on the UI thread, even when the event is posted from a
     * background callback.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiceRefresh(Refresh refresh) {
        refresh();
    }
}
