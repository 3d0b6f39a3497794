/*
 * Shows sales performance as a paged list of rows, each a days value and an order amount, under a
 * header total. The activity only hosts SubFragment. Its loadMore fetches the list through
 * M.salesAchievement with type "0", and on the first page also the grand total through
 * M.salesAchievement_top. Paging works by cursor: after each page mPage becomes the days value of
 * the last row, and "0" marks the first page. Tapping a row opens AchievementDetail for that days
 * value, and the month button opens AchievementMonth.
 */
package com.telmelio.manager.ui.biz;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.telmelio.app.R;
import com.telmelio.app.utils.Api;
import com.telmelio.manager.entity.SalesAchievementInfo;
import com.telmelio.manager.entity.SalesAchievement_topInfo;
import com.telmelio.manager.utils.M;

import java.util.List;

import belvelia.library.ui.base.BaseAct;
import belvelia.library.ui.base.FastListFragment;
import belvelia.library.utils.CCallBack;

/**
 * 我的业绩
 */
public class Achievement extends BaseAct {

    public static void start(Context context) {
        Intent starter = new Intent(context, Achievement.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitle("我的业绩");
        addFragment(new SubFragment());
    }

    public static class SubFragment extends FastListFragment<SalesAchievementInfo.Data> {
        TextView mTvTotal;

        @Override
        public void initView(View rootView) {
            super.initView(rootView);
            // mTvTotal is looked up here, once the view exists, because the total callback in
            // loadMore writes into it.
            mTvTotal = rootView.findViewById(R.id.tv_total);
            rootView.findViewById(R.id.go_month).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AchievementMonth.start(getActivity());
                }
            });
        }

        @Override
        protected int getLayoutId() {
            return R.layout.manager_achievement;
        }

        @Override
        public int getItemLayoutRes() {
            return R.layout.manager_achievement_item;
        }

        @Override
        public void bindItemView(int position, @NonNull View convertView) {
            SalesAchievementInfo.Data item = getItem(position);
            fastText(convertView, R.id.tv_1, item.getDays());
            fastText(convertView, R.id.tv_2, item.getOrder_amount());
        }

        @Override
        protected void loadMore() {
            // The total is fetched only when mPage is "0", which is the first load or a refresh,
            // so scrolling further does not refetch it. This if guards only the
            // salesAchievement_top call; the list request below runs on every load.
            if (mPage.equals("0"))
                M.salesAchievement_top("0", new CCallBack<SalesAchievement_topInfo>() {
                    @Override
                    public void onSuccess(SalesAchievement_topInfo salesAchievement_topInfo) throws Exception {
                        mTvTotal.setText(salesAchievement_topInfo.getData().getOrder_amount_all());
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        toast("获取总额失败");
                    }
                });
            M.salesAchievement("0", mPage, new CCallBack<SalesAchievementInfo>() {
                @Override
                public void onSuccess(SalesAchievementInfo info) throws Exception {
                    List<SalesAchievementInfo.Data> data = info.getData();
                    // mPage still holds the cursor this request was sent with, so "0" means the
                    // first page and replaces the rows; any other value appends them.
                    if (mPage.equals("0")) {
                        mAdapter.setData(data);
                    } else
                        mAdapter.addAll(data);
                    // The next cursor is the last row's days value. If the adapter is empty, mPage
                    // stays as it was, so the next load asks for the first page again.
                    if (mAdapter.getDataSize() > 0)
                        mPage = getLast().getDays();
                    // A page of Api.PAGE_SIZE rows or more allows another load; a shorter page,
                    // even one row short, ends paging.
                    onLoadFinishHasMore(data.size() >= Api.PAGE_SIZE);
                }

                @Override
                public void onFailure(int code, String msg) {
                    // A failed request ends paging for this list and shows the message passed to
                    // the callback.
                    onLoadFinishNoMore();
                    toast(msg);
                }
            });
        }

        @Override
        public void onItemClick(AdapterView parent, View view, int position, long id) {
            SalesAchievementInfo.Data item = getItem(position);
            AchievementDetail.start(getActivity(), item.getDays());
        }
    }
}
