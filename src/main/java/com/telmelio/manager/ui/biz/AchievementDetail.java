/*
 * Lists, for one date value chosen in Achievement or AchievementMonth, each customer's name, order
 * amount and days value. start stores the date in the static mDateInfo and in the intent. onCreate
 * copies it back before the fragment is added, and loadMore and onItemClick read it from the
 * field. Pages come from M.salesAchievementCustomer, with the last row's member id as the next
 * cursor and "0" for the first page. Tapping a row opens that customer's orders for the same date.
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
import com.telmelio.manager.entity.SalesAchievementCustomerInfo;
import com.telmelio.manager.utils.M;

import java.util.List;

import belvelia.library.ui.base.BaseAct;
import belvelia.library.ui.base.FastListFragment;
import belvelia.library.utils.CCallBack;

/**
 * 我的业绩详情
 */
public class AchievementDetail extends BaseAct {
    /**
     * Date set by start and read by the fragment on every load and click. The intent carries it
     * too, so a screen that Android recreates after the process was killed reads it back.
     */
    static String mDateInfo;

    public static void start(Context context, String dateinfo) {
        mDateInfo = dateinfo;
        Intent starter = new Intent(context, AchievementDetail.class);
        starter.putExtra("dateinfo", dateinfo);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The date is restored before super.onCreate, so it is already set if the base class
        // recreates a saved fragment that starts loading.
        mDateInfo = getIntent().getStringExtra("dateinfo");
        super.onCreate(savedInstanceState);
        initTitle("我的业绩");
        addFragment(new SubFragment());
    }

    public static class SubFragment extends FastListFragment<SalesAchievementCustomerInfo.Data> {
        @Override
        public int getItemLayoutRes() {
            return R.layout.manager_achievement_detail_item;
        }

        @Override
        public void bindItemView(int position, @NonNull View convertView) {
            SalesAchievementCustomerInfo.Data item = getItem(position);
            fastText(convertView, R.id.tv_1, item.getRealname());
            fastText(convertView, R.id.tv_2, item.getOrder_amount());
            fastText(convertView, R.id.tv_3, item.getDays());
        }

        @Override
        protected void loadMore() {
            M.salesAchievementCustomer(mDateInfo, mPage, new CCallBack<SalesAchievementCustomerInfo>() {
                @Override
                public void onSuccess(SalesAchievementCustomerInfo info) throws Exception {
                    List<SalesAchievementCustomerInfo.Data> data = info.getData();
                    // "0" is the cursor this request was sent with and means the first page, so
                    // the rows are replaced; otherwise they are appended.
                    if (mPage.equals("0")) {
                        mAdapter.setData(data);
                    } else
                        mAdapter.addAll(data);
                    if (mAdapter.getDataSize() > 0)
                        mPage = getLast().getMember_id();
                    // A page with fewer rows than Api.PAGE_SIZE means the server has no more, and
                    // paging stops.
                    onLoadFinishHasMore(data.size() >= Api.PAGE_SIZE);
                }

                @Override
                public void onFailure(int code, String msg) {
                    // On failure paging stops and the callback's message is shown.
                    onLoadFinishNoMore();
                    toast(msg);
                }
            });
        }

        @Override
        public void onItemClick(AdapterView parent, View view, int position, long id) {
            SalesAchievementCustomerInfo.Data item = getItem(position);
            // Passing mDateInfo limits the order list to the date this screen shows, instead of
            // all of the customer's orders.
            CustomerOrder.start(getActivity(), item.getMember_id(), mDateInfo);
        }
    }
}
