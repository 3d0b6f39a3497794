/*
 * Shows one order. Its status, number, date and goods come from the order object passed in, while
 * amounts, consignee details and note are fetched by A.orderShow. The order is held in the static
 * mOrder, which start writes, onCreate writes again from the intent extra and the click handler
 * reads. Action buttons are chosen by status code. Cancelling or confirming receipt calls the
 * server, then posts a Status event through the default EventBus, which receiveStatus turns into
 * new status text with all buttons hidden, and asks Order.SubFragment to refresh.
 */
package com.telmelio.app.ui.index;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telmelio.app.R;
import com.telmelio.app.entity.OrderIndexInfo;
import com.telmelio.app.entity.OrderShow;
import com.telmelio.app.ui.BaseAct;
import com.telmelio.app.ui.cart.Pay;
import com.telmelio.app.utils.A;

import java.util.List;

import belvelia.library.utils.BaseEntity;
import belvelia.library.utils.CCallBack;
import belvelia.library.utils.ImgLoader;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OederDetail extends BaseAct {

    static OrderIndexInfo.Data mOrder;
    @BindView(R.id.tv_status)
    TextView mTvStatus;
    @BindView(R.id.do_cancel_order)
    TextView mDoCancelOrder;
    @BindView(R.id.do_confirm_receipt)
    TextView mDoConfirmReceipt;
    @BindView(R.id.do_pay)
    TextView mDoPay;
    @BindView(R.id.tv_order_id)
    TextView mTvOrderId;
    @BindView(R.id.tv_date)
    TextView mTvDate;
    @BindView(R.id.tv_pirce)
    TextView mTvPirce;
    @BindView(R.id.tv_tr_price)
    TextView mTvTrPrice;
    @BindView(R.id.tv_total_price)
    TextView mTvTotalPrice;
    @BindView(R.id.tv_tr_name)
    TextView mTvTrName;
    @BindView(R.id.tv_tr_phone)
    TextView mTvTrPhone;
    @BindView(R.id.tv_tr_addr)
    TextView mTvTrAddr;
    @BindView(R.id.tv_note)
    TextView mTvNote;
    @BindView(R.id.ll_goods)
    LinearLayout mLlGoods;

    /**
     * 入口函数
     *
     * @param context
     */
    public static void start(Context context, OrderIndexInfo.Data order) {
        mOrder = order;
        Intent starter = new Intent(context, OederDetail.class);
        // The intent carries the order too, so a screen that Android recreates after the process
        // was killed reads it back.
        starter.putExtra("order", order);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This runs before super.onCreate and replaces whatever start stored with the extra
        // carried by this intent.
        mOrder = (OrderIndexInfo.Data) getIntent().getSerializableExtra("order");
        super.onCreate(savedInstanceState);
        addContentView(R.layout.order_detail);
        initTitle("订单详情");

        final OrderIndexInfo.Data item = mOrder;

        mTvStatus.setText(item.getOrderStatusName());
        mTvOrderId.setText("订单号：" + item.getOrderId());
        mTvDate.setText("下单时间" + item.getCreateTime());

        // onLoading is paired with an onLoaded call on both the success and the failure path of
        // the request.
        onLoading();
        A.orderShow(mOrder.getOrderId(), new CCallBack<OrderShow>() {
            @Override
            public void onSuccess(OrderShow o) throws Exception {
                onLoaded();

                // This item is the fetched detail and shadows the outer order item inside the
                // callback.
                OrderShow.Data item = o.getData();

                mTvPirce.setText("商品金额：￥" + item.getGoodsAmount());
                mTvTrPrice.setText("配送费：￥" + item.getCostFreight());
                mTvTotalPrice.setText("订单金额：￥" + item.getOrderAmount());
                mTvTrName.setText("收货人：" + item.getConsignee());
                mTvTrPhone.setText("手机号码：" + item.getConsigneePhone());
                mTvTrAddr.setText("收货地址：" + item.getConsigneeAddress());
                mTvNote.setText(item.getNote());
            }

            @Override
            public void onFailure(int code, String msg) {
                onLoaded();
                toast(msg);
            }
        });


        // The goods rows are built from the passed-in order right away, without waiting for the
        // detail request. This local lookup shadows the bound mLlGoods field.
        LinearLayout mLlGoods = mContentView.findViewById(R.id.ll_goods);
        List<OrderIndexInfo.Data.Item> items = item.getItem();
        // Clearing first keeps the container at exactly one row per goods item.
        mLlGoods.removeAllViews();
        for (OrderIndexInfo.Data.Item subItem : items) {
            // Each row is inflated with no parent and then added to the container below.
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.order_check_good_item, null);
            ImageView mIvLogo = view.findViewById(R.id.iv_logo);
            TextView mTvName = view.findViewById(R.id.tv_name);
            TextView mTvDes = view.findViewById(R.id.tv_des);
            TextView mTvPrice = view.findViewById(R.id.tv_price);
            TextView mTvCount = view.findViewById(R.id.tv_count);

            ImgLoader.display(mIvLogo, subItem.getItemImg());
            setText(mTvName, subItem.getCommodityName());
            setText(mTvDes, subItem.getSpecInfo());
            // Price and unit are joined with no separator, so a price "12" and a unit "/kg" give
            // "￥12/kg".
            setText(mTvPrice, "￥" + subItem.getPrice() + subItem.getUnit());
            setText(mTvCount, "x" + subItem.getNumber());

            mLlGoods.addView(view);
        }

        // The status code chooses the buttons. "0" shows cancel and pay, "1" shows cancel only,
        // "2" shows confirm receipt only, and any other code hides all three.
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
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick({R.id.do_cancel_order, R.id.do_confirm_receipt, R.id.do_pay})
    public void onViewClicked(View view) {
        // This uses the static order, so the handler acts on whichever order was last stored in
        // mOrder.
        final OrderIndexInfo.Data item = mOrder;
        switch (view.getId()) {
            case R.id.do_cancel_order:
                onLoading();
                A.orderCancel(item.getOrderId(), new CCallBack<BaseEntity>() {
                    @Override
                    public void onSuccess(BaseEntity o) throws Exception {
                        onLoaded();
                        // On success the screen is updated through the event bus rather than
                        // directly, which hides every action button. The order list is then
                        // refreshed.
                        doUpdateStatus("已取消");
                        Order.SubFragment.doRefresh();
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        onLoaded();
                        toast(msg);
                    }
                });
                break;
            case R.id.do_confirm_receipt:
                onLoading();
                A.orderReceipt(item.getOrderId(), new CCallBack<BaseEntity>() {
                    @Override
                    public void onSuccess(BaseEntity baseEntity) throws Exception {
                        onLoaded();
                        doUpdateStatus("已收货");
                        Order.SubFragment.doRefresh();
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        onLoaded();
                        toast(msg);
                    }
                });
                break;
            case R.id.do_pay:
                // Paying hands off to the Pay screen with just the order id; this screen's buttons
                // are not changed here.
                Pay.start(getActivity(), item.getOrderId());
                break;
        }
    }

    /**
     * Posts a Status to the default EventBus. It is static so that code without a reference to
     * this screen can post it too.
     */
    public static void doUpdateStatus(String status) {
        EventBus.getDefault().post(new Status(status));
    }

    /**
     * Runs on the main thread, as ThreadMode.MAIN requests. It returns early when any needed view
     * is null, as it is after the bindings are cleared. Otherwise every action button is hidden,
     * whatever the new status is.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveStatus(Status status) {
        if (mDoCancelOrder == null || mDoPay == null || mDoConfirmReceipt == null || mTvStatus == null) {
            return;
        }

        mDoCancelOrder.setVisibility(View.GONE);
        mDoPay.setVisibility(View.GONE);
        mDoConfirmReceipt.setVisibility(View.GONE);
        mTvStatus.setText(status.status);

    }

    /**
     * Event payload that carries the status text to display.
     */
    public static class Status {
        /**
         * 状态
         */
        public String status;

        public Status(String status) {
            this.status = status;
        }
    }
}
