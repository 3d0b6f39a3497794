/*
 * Shows the same paged list as Achievement, requested from M.salesAchievement with type "1" and
 * without a header total or extra buttons. Rows show a days value and an order amount. The days
 * value of the last row becomes the cursor for the next page, with "0" marking the first. Tapping
 * a row opens AchievementDetail with that row's days value.
 */
package com.telmelio.manager.ui.biz;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;

import com.telmelio.app.R;
import com.telmelio.app.utils.Api;
import com.telmelio.manager.entity.SalesAchievementInfo;
import com.telmelio.manager.utils.M;

import java.util.List;

import belvelia.library.ui.base.BaseAct;
import belvelia.library.ui.base.FastListFragment;
import belvelia.library.utils.CCallBack;

public class AchievementMonth extends BaseAct {

    public static void start(Context context) {
        Intent starter = new Intent(context, AchievementMonth.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitle("我的业绩");
        addFragment(new SubFragment());
    }

    public static class SubFragment extends FastListFragment<SalesAchievementInfo.Data> {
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
            // The only difference from Achievement's list request is the first argument, "1"
            // instead of "0".
            M.salesAchievement("1", mPage, new CCallBack<SalesAchievementInfo>() {
                @Override
                public void onSuccess(SalesAchievementInfo info) throws Exception {
                    List<SalesAchievementInfo.Data> data = info.getData();
                    // A cursor of "0" means the first page or a refresh, so existing rows are
                    // replaced rather than appended.
                    if (mPage.equals("0")) {
                        mAdapter.setData(data);
                    } else
                        mAdapter.addAll(data);
                    // The next cursor is the last row's days value. It is kept unchanged while the
                    // list is empty.
                    if (mAdapter.getDataSize() > 0)
                        mPage = getLast().getDays();
                    // Paging stops once a page comes back shorter than Api.PAGE_SIZE.
                    onLoadFinishHasMore(data.size() >= Api.PAGE_SIZE);
                }

                @Override
                public void onFailure(int code, String msg) {
                    // On failure paging stops and the message from the callback is shown.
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
