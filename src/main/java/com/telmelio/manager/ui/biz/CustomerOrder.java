/*
 * Lists a customer's orders, each with order number, date, amount, item count, status and one row
 * per product. The member and an optional date reach the screen only through the static fields
 * mMemberId and mDateInfo, which start sets before launching. loadMore sends both, together with
 * the page cursor, to M.salesUserOrder_list. The id of the last order becomes the next cursor, and
 * "0" marks the first page.
 */
package com.telmelio.manager.ui.biz;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telmelio.app.R;
import com.telmelio.app.utils.Api;
import com.telmelio.manager.entity.SalesUserOrder_listInfo;
import com.telmelio.manager.utils.M;

import java.util.List;

import belvelia.library.ui.base.BaseAct;
import belvelia.library.ui.base.FastListFragment;
import belvelia.library.utils.CCallBack;
import belvelia.library.utils.ImgLoader;

/**
 * 客户订单
 */
public class CustomerOrder extends BaseAct {
    /**
     * The member whose orders are listed; set by both start overloads.
     */
    static String mMemberId;
    /**
     * An optional date filter. It is null when the screen is opened from CustomerDetail, and holds
     * the chosen date when opened from AchievementDetail.
     */
    static String mDateInfo;

    public static void start(Context context, String member_id) {
        mMemberId = member_id;
        // Cleared so that a date left over from an earlier start with a date does not filter this
        // customer's orders.
        mDateInfo = null;
        Intent starter = new Intent(context, CustomerOrder.class);
        context.startActivity(starter);
    }

    public static void start(Context context, String member_id, String dateinfo) {
        mMemberId = member_id;
        mDateInfo = dateinfo;
        Intent starter = new Intent(context, CustomerOrder.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitle("订单");
        addFragment(new SubFragment());
    }

    public static class SubFragment extends FastListFragment<SalesUserOrder_listInfo.Data> {
        @Override
        public int getItemLayoutRes() {
            return R.layout.manager_order_item;
        }

        @Override
        public void bindItemView(int position, @NonNull View convertView) {
            SalesUserOrder_listInfo.Data item = getItem(position);
            fastText(convertView, R.id.tv_order_id, "订单号：" + item.getOrder_id());
            fastText(convertView, R.id.tv_date, item.getCreate_time());
            // Amount and item count share one line; an amount of 120 with 3 goods gives "金额：￥120
            // 共3件商品".
            fastText(convertView, R.id.tv_pirce, "金额：￥" + item.getOrder_amount() + "    " + "共" + item.getGood_sum() + "件商品");
            fastText(convertView, R.id.tv_status, item.getOrder_status());
            LinearLayout mLlGoods;
            mLlGoods = findViewById(convertView, R.id.ll_goods);
            List<SalesUserOrder_listInfo.Data.Item> items = item.getItem();
            // The goods rows are rebuilt on every bind. Without this clear, a recycled convertView
            // would keep the products of the order it showed before and add these after them.
            mLlGoods.removeAllViews();
            for (SalesUserOrder_listInfo.Data.Item subItem : items) {
                // One row is inflated per product, in the order the server returns them. An order
                // with no products leaves the area empty.
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.order_check_good_item, null);
                ImageView mIvLogo;
                TextView mTvName;
                TextView mTvDes;
                TextView mTvPrice;
                TextView mTvCount;
                mIvLogo = view.findViewById(R.id.iv_logo);
                mTvName = view.findViewById(R.id.tv_name);
                mTvDes = view.findViewById(R.id.tv_des);
                mTvPrice = view.findViewById(R.id.tv_price);
                mTvCount = view.findViewById(R.id.tv_count);
                ImgLoader.display(mIvLogo, subItem.getItem_img());
                setText(mTvName, subItem.getCommodity_name());
                setText(mTvDes, subItem.getSpec_info());
                // Price and unit are joined with no space between them.
                setText(mTvPrice, "￥" + subItem.getPrice() + subItem.getUnit());
                // The count is prefixed with "x", so a number of 3 shows "x3".
                setText(mTvCount, "x" + subItem.getNumber());
                mLlGoods.addView(view);
            }
        }

        @Override
        protected void loadMore() {
            M.salesUserOrder_list(mMemberId, mPage, mDateInfo, new CCallBack<SalesUserOrder_listInfo>() {
                @Override
                public void onSuccess(SalesUserOrder_listInfo info) throws Exception {
                    List<SalesUserOrder_listInfo.Data> data = info.getData();
                    // A cursor of "0" marks the first page, whose rows replace the list; later
                    // pages are appended.
                    if (mPage.equals("0")) {
                        mAdapter.setData(data);
                    } else
                        mAdapter.addAll(data);
                    if (mAdapter.getDataSize() > 0)
                        mPage = getLast().getId();
                    // A page shorter than Api.PAGE_SIZE ends paging.
                    onLoadFinishHasMore(data.size() >= Api.PAGE_SIZE);
                }

                @Override
                public void onFailure(int code, String msg) {
                    onLoadFinishNoMore();
                    toast(msg);
                }
            });
        }

        /**
         * Order rows do nothing when tapped.
         */
        @Override
        public void onItemClick(AdapterView parent, View view, int position, long id) {
        }
    }
}
