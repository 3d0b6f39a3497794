/*
 * Shows a flash-sale commodity list with a countdown in its header. The activity only sets its
 * title and hosts SubFragment. The fragment uses the kill_main layout, and initView binds its
 * hour, minute and second views. Unlike the paged screens, loadMore fetches the whole list in one
 * request and marks loading finished before the request starts. The countdown is driven by SECOND
 * events: the fragment stays registered on the default EventBus from onCreate to onDestroy, and
 * each event redraws IndexMain.mKillRemainTime.
 */
package com.telmelio.app.ui.commonlist;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.telmelio.app.App;
import com.telmelio.app.R;
import com.telmelio.app.entity.CommodityKillInfo;
import com.telmelio.app.event.SECOND;
import com.telmelio.app.ui.BaseAct;
import com.telmelio.app.ui.index.GoodDetail;
import com.telmelio.app.ui.index.IndexMain;
import com.telmelio.app.utils.A;
import com.telmelio.app.widgets.AddAndMinusViewInItem;

import belvelia.library.ui.base.FastListFragment;
import belvelia.library.utils.CCallBack;
import belvelia.library.utils.ImgLoader;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class KillList extends BaseAct {

    public static void start(Context context) {
        Intent starter = new Intent(context, KillList.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitle("秒杀专场");
        addFragment(new SubFragment());
    }

    public static class SubFragment extends FastListFragment {

        /**
         * Countdown fields are bound in initView and written by update, so they are null until
         * initView has run.
         */
        TextView mTvKillH;
        TextView mTvKillM;
        TextView mTvKillS;

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Registration is paired with unregister in onDestroy, so the fragment stops receiving
            // SECOND events once it is destroyed.
            EventBus.getDefault().register(this);
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            EventBus.getDefault().unregister(this);
        }

        @Override
        public void initView(View rootView) {
            super.initView(rootView);
            mTvKillH = rootView.findViewById(R.id.tv_kh);
            mTvKillM = rootView.findViewById(R.id.tv_km);
            mTvKillS = rootView.findViewById(R.id.tv_ks);
        }

        @Override
        protected int getLayoutId() {
            // kill_main replaces the base list layout and has to contain tv_kh, tv_km and tv_ks
            // for initView to find.
            return R.layout.kill_main;
        }

        @Override
        public int getItemLayoutRes() {
            return R.layout.good_item_add_minus;
        }

        @Override
        public void bindItemView(int position, @NonNull View convertView) {
            // Rows are bound by hand because items here are CommodityKillInfo.Data.ListInfo, not
            // the CommodityInfoInfo.Data that App.initGoodList is given elsewhere.
            CommodityKillInfo.Data.ListInfo item = (CommodityKillInfo.Data.ListInfo) getItem(position);

            ImageView iv = findViewById(convertView, R.id.iv_logo);
            ImgLoader.display(iv, item.getImgs());
            fastText(convertView, R.id.tv_1, item.getCommodityName());
            fastText(convertView, R.id.tv_2, item.getCommoditySubtitle());
            fastText(convertView, R.id.tv_3, "￥" + item.getKillPrice() + "/" + item.getUnit());
            // tv_4 is made visible on every bind rather than relied on from the layout, since the
            // row layout is shared with other screens and views are recycled.
            fastVisibility(convertView, R.id.tv_4, View.VISIBLE);
            TextView tvOldPrice = findViewById(convertView, R.id.tv_4);
            // original price is shown struck through
            tvOldPrice.setPaintFlags(tvOldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            // tv_3 shows the kill price and tv_4 the regular price, both per unit; for example,
            // kill price 5, price 8 and unit kg give ￥5/kg and ￥8/kg.
            tvOldPrice.setText("￥" + item.getPrice() + "/" + item.getUnit());
            // Passes the commodity id and row view to App.initGoodListAdd, the same call
            // BestSelling makes.
            App.initGoodListAdd(getActivity(), item.getCommodityId(), convertView);
        }

        @Override
        protected void loadMore() {
            // Paging is closed before the request starts, because one response carries the whole
            // list and the base list should not ask for a next page.
            onLoadFinishNoMore();
            A.commodityKill(new CCallBack<CommodityKillInfo>() {
                @Override
                public void onSuccess(CommodityKillInfo o) throws Exception {
                    // A null response, data or list empties the adapter instead of throwing, so a
                    // sale with no items shows an empty list.
                    if (o == null || o.getData() == null || o.getData().getListInfo() == null) {
                        mAdapter.clear();
                    } else {
                        mAdapter.setData(o.getData().getListInfo());
                    }
                }

                @Override
                public void onFailure(int code, String msg) {
                    // Failure only shows the message, because the loaded state was already set at
                    // the start.
                    toast(msg);
                }
            });
        }

        @Override
        public void onItemClick(AdapterView parent, View view, int position, long id) {
            AddAndMinusViewInItem item = view.findViewById(R.id.add_minus);
            CommodityKillInfo.Data.ListInfo item1 = (CommodityKillInfo.Data.ListInfo) getItem(position);
            GoodDetail.start(getActivity(), item1.getCommodityId());
        }

        private void update() {
            // The formatted time is split on colons, and its first three fields fill hour, minute
            // and second; for example, "01:05:09" shows 01, 05 and 09. A result with fewer than
            // three fields would throw.
            String[] tss = IndexMain.secToTime(IndexMain.mKillRemainTime).split(":");
            mTvKillH.setText(tss[0]);
            mTvKillM.setText(tss[1]);
            mTvKillS.setText(tss[2]);
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void reciveSecond(SECOND s) {
            update();
        }
    }
}
