/*
 * Confirms an order before payment, starting from either one buy-now item or a list of cart lines.
 * onCreate reads that input from the intent; checkOrder then sends it with the chosen address to
 * the settle call, keeps the reply in mCartSettleInfo and, when the reply lists goods, refreshUI
 * draws the address, totals and goods rows. Choosing a new address returns through
 * onActivityResult and reruns the settle call. The pay button submits an order built from
 * mCartSettleInfo, keeps the returned id and opens Pay; the static doFinish posts an event that
 * closes any subscribed instance.
 */
package com.telmelio.app.ui.cart;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telmelio.app.R;
import com.telmelio.app.entity.AddressInfo;
import com.telmelio.app.entity.BuyNowObj;
import com.telmelio.app.entity.CartSettleInfo;
import com.telmelio.app.entity.CommodityInfoInfo;
import com.telmelio.app.entity.cartSubmitorderInfo;
import com.telmelio.app.ui.BaseAct;
import com.telmelio.app.utils.A;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import belvelia.library.utils.CCallBack;
import belvelia.library.utils.ImgLoader;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 确认订单
 */
public class OrderCheck extends BaseAct {

    @BindView(R.id.tv_total_price)
    TextView mTvTotalPrice;
    @BindView(R.id.tv_ship_price)
    TextView mTvShipPrice;
    @BindView(R.id.tv_total_count)
    TextView mTvTotalCount;
    @BindView(R.id.tv_address_name)
    TextView mTvAddressName;
    @BindView(R.id.tv_address_address)
    TextView mTvAddressAddress;
    @BindView(R.id.tv_total_price_inpage)
    TextView mTvTotalPriceInpage;
    /**
     * Null until an address is picked; until then checkOrder sends a null address id and shows
     * whatever address the settle reply carries.
     */
    AddressInfo.Data mAddress;
    /**
     * The latest settle reply; refreshUI and the pay button read all order data from it, not from
     * the start input.
     */
    CartSettleInfo mCartSettleInfo;
    /**
     * These static fields carry the input. Each start overload sets one and nulls the other; the
     * intent carries it too, so a screen that Android recreates after the process was killed reads
     * it back.
     */
    static List<CommodityInfoInfo.Data> mCartGoods;
    static BuyNowObj mBuyNowObj;
    @BindView(R.id.ll_goods)
    LinearLayout mLlGoods;
    @BindView(R.id.et_note)
    EditText mEtNote;
    @BindView(R.id.tv_gift)
    TextView mTvGift;
    @BindView(R.id.ll_gift)
    View mViewGift;
    /**
     * Set once an order is submitted; after that the pay button opens Pay for this id instead of
     * submitting again.
     */
    String mOrderId;
    public static void start(Context context, BuyNowObj buyNowObj) {
        mBuyNowObj = buyNowObj;
        mCartGoods = null;
        Intent starter = new Intent(context, OrderCheck.class);
        starter.putExtra("buy_now", buyNowObj);
        context.startActivity(starter);
    }

    /**
     * The extra is a new ArrayList because putExtra needs a Serializable type, while the static
     * field keeps the caller's own list.
     */
    public static void start(Context context, List<CommodityInfoInfo.Data> mSelected) {
        mBuyNowObj = null;
        mCartGoods = mSelected;
        Intent starter = new Intent(context, OrderCheck.class);
        starter.putExtra("cart", new ArrayList<>(mSelected));
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both values are always overwritten from the intent, so the extra that start stored wins
        // over whatever the statics held; the one not supplied reads back as null.
        mBuyNowObj = (BuyNowObj) getIntent().getSerializableExtra("buy_now");
        mCartGoods = (List<CommodityInfoInfo.Data>) getIntent().getSerializableExtra("cart");
        super.onCreate(savedInstanceState);
        initTitle("确认订单");
        addContentView(R.layout.order_check);
        checkOrder();
    }

    private void checkOrder() {
        onLoading();

        String addressId = null;
        if (mAddress != null)
            addressId = mAddress.getId();
        final String finalAddressId = addressId;

        // Buy-now sends the SKU id, quantity as a string and product id with no cart JSON; the
        // cart branch sends only the JSON and leaves those three null.
        if (mBuyNowObj != null) {
            A.cartSettle(null,
                    mBuyNowObj.product_sku_id,
                    mBuyNowObj.goods_sum + "",
                    mBuyNowObj.product_id,
                    finalAddressId, new CCallBack<CartSettleInfo>() {
                        @Override
                        public void onSuccess(CartSettleInfo info) throws Exception {
                            // Stored before the checks, so even an empty reply replaces the
                            // previous one; the screen is redrawn only when the goods list is
                            // non-empty. Loading ends first so every error toast shows without the
                            // loading state.
                            mCartSettleInfo = info;
                            onLoaded();
                            CartSettleInfo.Data data = info.getData();
                            if (data == null) {
                                toast("程序异常");
                                return;
                            }
                            List<CartSettleInfo.Data.InfoList> infoList = data.getInfoList();
                            if(infoList==null){
                                toast("程序异常");
                                return;
                            }

                            if(infoList.size()==0){
                                toast("程序异常");
                                return;
                            }

                            refreshUI();
                        }

                        @Override
                        public void onFailure(int code, String msg) {
                            onLoaded();
                            toast(msg);
                        }
                    });
        } else {

            JsonArray jsonArray = new JsonArray();
            // Each cart line becomes an object with sku_sum from its quantity and id from its cart
            // id; for example, lines with quantities 2 and 1 give a two-element array with sku_sum
            // 2 and 1.
            for (CommodityInfoInfo.Data good : mCartGoods) {
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("sku_sum", good.getNum());
                jsonObject.addProperty("id", good.getCart_id());
                jsonArray.add(jsonObject);
            }

            A.cartSettle(jsonArray.toString(),
                    null,
                    null,
                    null, finalAddressId, new CCallBack<CartSettleInfo>() {
                        @Override
                        public void onSuccess(CartSettleInfo info) throws Exception {
                            mCartSettleInfo = info;
                            onLoaded();
                            CartSettleInfo.Data data = info.getData();
                            if (data == null) {
                                // The numbered messages tell apart which check failed: no data, no
                                // goods list, or an empty goods list.
                                toast("程序异常1");
                                return;
                            }
                            List<CartSettleInfo.Data.InfoList> infoList = data.getInfoList();
                            if(infoList==null){
                                toast("程序异常2");
                                return;
                            }

                            if(infoList.size()==0){
                                toast("程序异常3");
                                return;
                            }

                            refreshUI();
                        }

                        @Override
                        public void onFailure(int code, String msg) {
                            onLoaded();
                            toast(msg);
                        }
                    });
        }
    }

    private void refreshUI() {

        // The gift row is shown with its count only when the reply says so, and otherwise removed
        // from the layout.
        if (mCartSettleInfo.getData().showGift()){
            mViewGift.setVisibility(View.VISIBLE);
            mTvGift.setText(mCartSettleInfo.getData().getGift_sum());
        }else {
            mViewGift.setVisibility(View.GONE);
        }

        CartSettleInfo.Data.AddressInfo addressInfo = mCartSettleInfo.getData().getAddressInfo();

        // With no address in the reply, the labels keep their earlier text, such as the one
        // written in onActivityResult.
        if(addressInfo!=null){
            setText(mTvAddressName
                    , addressInfo.getName()
                            + "  " + addressInfo.getMobile());
            setText(mTvAddressAddress, addressInfo.getLocation());
        }


        setText(mTvTotalPrice, "合计：￥" + mCartSettleInfo.getData().getPayAmount());
        mTvShipPrice.setText("￥" + mCartSettleInfo.getData().getCostFreight());
        mTvTotalCount.setText(mCartSettleInfo.getData().getSumTotal());
        mTvTotalPriceInpage.setText(mCartSettleInfo.getData().getOrderPayAmount());

        List<CartSettleInfo.Data.InfoList> goods = mCartSettleInfo.getData().getInfoList();
        // Cleared first so a repeat settle, after an address change, replaces the goods rows
        // instead of adding duplicates.
        mLlGoods.removeAllViews();
        for (int i = 0; i < goods.size(); i++) {
            CartSettleInfo.Data.InfoList item = goods.get(i);

            View view = LayoutInflater.from(getActivity()).inflate(R.layout.order_check_good_item, null);
            ImageView mIvLogo = view.findViewById(R.id.iv_logo);
            TextView mTvName = view.findViewById(R.id.tv_name);
            TextView mTvDes = view.findViewById(R.id.tv_des);
            TextView mTvPrice = view.findViewById(R.id.tv_price);
            TextView mTvCount = view.findViewById(R.id.tv_count);

            ImgLoader.display(mIvLogo, item.getImgs());
            setText(mTvName, item.getGoodsTitle());
            setText(mTvDes, item.getSkuProductText());
            setText(mTvPrice, "￥" + item.getSkuPrice());
            setText(mTvCount, "x" + item.getSkuSum());
            mLlGoods.addView(view);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick(R.id.do_go_pay)
    public void onViewClicked() {

        // After a successful submit, tapping pay again reopens Pay for the same order.
        if(mOrderId!=null){
            Pay.start(getActivity(),mOrderId);
            return;
        }

        String addrId = null;
        // Any null along this chain, including a settle reply that has not arrived, throws and is
        // caught, leaving addrId null so the user is asked to choose an address.
        try {
            addrId = mCartSettleInfo.getData().getAddressInfo().getAddrId();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (addrId == null) {
            toast("请选择收货地址");
            return;
        }

        onLoading();
        // The order JSON carries provider_id, cost_freight, the note text and a goods_info array;
        // each good gives product_id, cart_id, product_sku_id and number, all taken from the
        // settle reply.
        final JsonObject order = new JsonObject();
        order.addProperty("provider_id", mCartSettleInfo.getData().getProviderId());
        order.addProperty("cost_freight", mCartSettleInfo.getData().getCostFreight());
        order.addProperty("note", getText(mEtNote));

        JsonArray goods = new JsonArray();
        List<CartSettleInfo.Data.InfoList> infoList = mCartSettleInfo.getData().getInfoList();
        for (int i = 0; i < infoList.size(); i++) {
            CartSettleInfo.Data.InfoList item = infoList.get(i);
            JsonObject good = new JsonObject();
            good.addProperty("product_id", item.getGoodsId());
            good.addProperty("cart_id", item.getCartId());
            good.addProperty("product_sku_id", item.getSkuProductId());
            good.addProperty("number", item.getSkuSum() + "");
            goods.add(good);
            order.add("goods_info", goods);
        }

        A.cartSubmitorder(addrId, order.toString(), new CCallBack<cartSubmitorderInfo>() {
            @Override
            public void onSuccess(cartSubmitorderInfo info) throws Exception {
                onLoaded();
                // The order id is kept, Pay is opened with it and this screen closes.
                mOrderId = info.getData();
                Pay.start(getActivity(), mOrderId);
                finish();
            }

            @Override
            public void onFailure(int code, String msg) {
                onLoaded();
                toast(msg);
            }
        });

    }

    @OnClick(R.id.go_address)
    public void onViewClickedAddress() {
        // The chosen address comes back through onActivityResult.
        AddressChoose.start(getActivity());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // AddressChoose decides whether the result is its own and leaves the choice in its static
        // mAddress. The new address is shown at once, then checkOrder settles again with its id;
        // refreshUI may then overwrite these labels with the address from the reply.
        if (AddressChoose.onActivityResultAddressChoose(requestCode, resultCode, data)) {
            if (AddressChoose.mAddress != null) {
                mAddress = AddressChoose.mAddress;
                setText(mTvAddressName, mAddress.getNames()
                        + "  " + mAddress.getMobile());
                setText(mTvAddressAddress,
                        mAddress.getArea()
                                + mAddress.getAddr());
                checkOrder();
            }
        }
    }

    /**
     * Static so other screens can close this one without a reference; receiveFinish handles the
     * event on the main thread for any instance registered on the default bus.
     */
    public static void doFinish(){
        EventBus.getDefault().post(new Finish());
    }

    public static class Finish{

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveFinish(Finish finish){
        finish();
    }
}
