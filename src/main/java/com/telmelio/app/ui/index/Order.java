/*
 * Shows the user's orders as five tabs, each holding a SubFragment list. The tab's position is
 * passed to the fragment through a Bundle and sent to the server as the list filter. Each fragment
 * loads pages through A.orderIndex, using the id of the last loaded order as the cursor for the
 * next page. For each order it draws the goods rows and the cancel, pay or confirm buttons that
 * fit the order's status. The static doRefresh posts a Refresh event on the default EventBus.
 * Every SubFragment that is still registered receives it on the main thread and reloads its list.
 */
package com.telmelio.app.ui.index;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.telmelio.app.R;
import com.telmelio.app.entity.OrderIndexInfo;
import com.telmelio.app.ui.BaseAct;
import com.telmelio.app.ui.cart.Pay;
import com.telmelio.app.utils.A;
import com.telmelio.app.utils.Api;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

import java.util.List;

import belvelia.library.ui.base.FastListFragment;
import belvelia.library.utils.BaseEntity;
import belvelia.library.utils.CCallBack;
import belvelia.library.utils.ImgLoader;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class Order extends BaseAct {


    @BindView(R.id.viewpager)
    ViewPager mViewpager;
    @BindView(R.id.viewpagertab)
    SmartTabLayout mViewpagertab;

    public static void start(Context context) {
        Intent starter = new Intent(context, Order.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initTitle("我的订单");
        // The layout is added before the pager is set up, because the pager and tab views used
        // below come from it.
        addContentView(R.layout.order);
        FragmentPagerItems.Creator creator = FragmentPagerItems.with(getActivity());
        // The tab indexes run from 0 to 4 in the same order as the tabs. Each becomes the
        // fragment's mType and is sent to the server as the string "0" to "4".
        creator.add("全部", SubFragment.class, SubFragment.genB(0));
        creator.add("待付款", SubFragment.class, SubFragment.genB(1));
        creator.add("待发货", SubFragment.class, SubFragment.genB(2));
        creator.add("待收货", SubFragment.class, SubFragment.genB(3));
        creator.add("已完成", SubFragment.class, SubFragment.genB(4));
        FragmentPagerItems pagerItems = creator.create();
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), pagerItems);
        mViewpager.setAdapter(adapter);
        // This runs after setAdapter, so the tab strip can see the five pages.
        mViewpagertab.setViewPager(mViewpager);
    }

    public static class SubFragment extends FastListFragment {
        /**
         * The fragment reads its "index" argument in onCreate, so it must be created with this
         * bundle.
         */
        public static Bundle genB(int index) {
            Bundle b = new Bundle();
            b.putInt("index", index);
            return b;
        }

        /**
         * The tab filter read from the arguments. loadMore sends it to the server on every page
         * request.
         */
        int mType;


        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Registration lasts until onDestroy, so receiveRefresh only reaches fragments that
            // have not been destroyed.
            EventBus.getDefault().register(this);
            mType = getArguments().getInt("index");
        }

        @Override
        public void onDestroy() {
            EventBus.getDefault().unregister(this);
            super.onDestroy();
        }

        @Override
        public int getItemLayoutRes() {
            return R.layout.order_item;
        }

        @Override
        public void bindItemView(int position, @NonNull View v) {
            // The list holds the OrderIndexInfo.Data entries that loadMore stored.
            final OrderIndexInfo.Data item = (OrderIndexInfo.Data) getItem(position);

            fastText(v, R.id.tv_order_id, "订单号：" + item.getOrderId());

            fastText(v, R.id.tv_date, item.getCreateTime());
            fastText(v, R.id.tv_pirce, "金额：￥" + item.getOrderAmount() + "    共" + item.getGoodSum() + "件商品");

            fastText(v, R.id.tv_status, item.getOrderStatusName());

            LinearLayout mLlGoods = findViewById(v,R.id.ll_goods);
            List<OrderIndexInfo.Data.Item> items = item.getItem();
            // Clears any goods rows left from an earlier bind of the same row view, so rebinding
            // does not stack them up.
            mLlGoods.removeAllViews();
            for (final OrderIndexInfo.Data.Item subItem : items) {
                // Inflating with a null parent means the layout attributes on the item's root are
                // not applied.
                final View view = LayoutInflater.from(getActivity()).inflate(R.layout.order_check_good_item, null);
                final ImageView mIvLogo = view.findViewById(R.id.iv_logo);
                final TextView mTvName = view.findViewById(R.id.tv_name);
                final TextView mTvDes = view.findViewById(R.id.tv_des);
                final TextView mTvPrice = view.findViewById(R.id.tv_price);
                final TextView mTvCount = view.findViewById(R.id.tv_count);


                ImgLoader.display(mIvLogo, subItem.getItemImg());
                BaseAct.setText(mTvName, subItem.getCommodityName());
                BaseAct.setText(mTvDes, subItem.getSpecInfo());
                BaseAct.setText(mTvPrice, "￥" + subItem.getPrice() + subItem.getUnit());
                BaseAct.setText(mTvCount, "x" + subItem.getNumber());

                mLlGoods.addView(view);
            }


            TextView mDoCancelOrder = findViewById(v,R.id.do_cancel_order);
            TextView mDoConfirmReceipt = findViewById(v,R.id.do_confirm_receipt);
            TextView mDoPay = findViewById(v,R.id.do_pay);

            // Status "0" shows cancel and pay, "1" shows only cancel, "2" shows only confirm
            // receipt, and any other status shows none. Every branch sets all three buttons, so a
            // reused row never keeps buttons from an earlier status.
            if (item.getOrderStatus().equals("0")) {
                mDoCancelOrder.setVisibility(View.VISIBLE);
                mDoPay.setVisibility(View.VISIBLE);
                mDoConfirmReceipt.setVisibility(View.GONE);
            } else if (item.getOrderStatus().equals("1")) {
                mDoCancelOrder.setVisibility(View.VISIBLE);
                mDoPay.setVisibility(View.GONE);
                mDoConfirmReceipt.setVisibility(View.GONE);
            } else if (item.getOrderStatus().equals("2")) {
                mDoCancelOrder.setVisibility(View.GONE);
                mDoPay.setVisibility(View.GONE);
                mDoConfirmReceipt.setVisibility(View.VISIBLE);
            } else {
                mDoCancelOrder.setVisibility(View.GONE);
                mDoPay.setVisibility(View.GONE);
                mDoConfirmReceipt.setVisibility(View.GONE);
            }

            // The listeners are replaced on each bind and capture this position's item, so a
            // reused row acts on the order it now shows.
            mDoCancelOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((BaseAct) getActivity()).onLoading();
                    // A loading state is shown before the request. Both callbacks end it. On
                    // success the list reloads so the new status and buttons appear; on failure
                    // the server's message is shown.
                    A.orderCancel(item.getOrderId(), new CCallBack<BaseEntity>() {
                        @Override
                        public void onSuccess(BaseEntity baseEntity) throws Exception {
                            ((BaseAct) getActivity()).onLoaded();

                            onRefresh();
                        }


                        @Override
                        public void onFailure(int code, String msg) {
                            ((BaseAct) getActivity()).onLoaded();
                            toast(msg);
                        }
                    });

                }
            });
            mDoPay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the Pay screen opens here, and the list is not reloaded. The list can
                    // be updated later through doRefresh.
                    Pay.start(getActivity(), item.getOrderId());
                }
            });


            mDoConfirmReceipt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((BaseAct) getActivity()).onLoading();
                    // Works the same way as cancel: loading is shown, then on success the list
                    // reloads so the order moves out of the confirm-receipt state.
                    A.orderReceipt(item.getOrderId(), new CCallBack<BaseEntity>() {
                        @Override
                        public void onSuccess(BaseEntity baseEntity) throws Exception {
                            ((BaseAct) getActivity()).onLoaded();
                            onRefresh();
                        }


                        @Override
                        public void onFailure(int code, String msg) {
                            ((BaseAct) getActivity()).onLoaded();
                            toast(msg);
                        }
                    });

                }
            });
        }

        @Override
        protected void loadMore() {
            // mPage is a string cursor. When it is "0" the result replaces the list. Otherwise the
            // result is added to the end, and the next request sends the id of the last order.
            A.orderIndex("" + mType, mPage, new CCallBack<OrderIndexInfo>() {
                @Override
                public void onSuccess(OrderIndexInfo items) throws Exception {

                    List<OrderIndexInfo.Data> data = items.getData();
                    if (mPage.equals("0"))
                        mAdapter.setData(data);
                    else
                        mAdapter.addAll(data);
                    // the id of the last loaded order is the cursor for the next page
                    if (mAdapter.getDataSize() > 0)
                        mPage = ((OrderIndexInfo.Data) getLast()).getId();

                    // More pages are requested only while a response holds at least Api.PAGE_SIZE
                    // entries. A shorter page ends the paging.
                    onLoadFinishHasMore(data.size() >= Api.PAGE_SIZE);
                }

                @Override
                public void onFailure(int code, String msg) {
                    // A failed request stops paging, so loading again needs a refresh.
                    onLoadFinishNoMore();
                    toast(msg);
                }
            });
        }

        @Override
        public void onItemClick(Object o) {
            OrderIndexInfo.Data item = (OrderIndexInfo.Data) o;
            // The detail screen gets the whole entry, not just its id.
            OederDetail.start(getActivity(), item);
        }

        /**
         * Any code can call this, without holding a fragment, to reload every registered
         * SubFragment.
         */
        public static void doRefresh() {
            EventBus.getDefault().post(new Refresh());
        }

        /**
         * Delivered on the main thread, so onRefresh can update the list even when the event is
         * posted from another thread.
         */
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void receiveRefresh(Refresh r) {
            onRefresh();
        }

        /**
         * An empty event type. Subscribers are matched only by this class.
         */
        public static class Refresh {
        }
    }
}
