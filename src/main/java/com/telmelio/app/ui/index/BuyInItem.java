/*
 * Shows one commodity in a purchase panel where the user picks a spec and a quantity, then adds it
 * to the cart or goes on to order checking. onCreate reads the id from the intent, shows a loading
 * state and passes a callback to A.commodityView. That callback fills the views, builds one
 * tappable chip per spec and preselects the first. The spec chips and the quantity widget both
 * write mSku and mCount and recompute the total, using kill prices whenever the goods has a
 * nonzero kill price. The cart and pay handlers return early until the callback has stored a
 * non-null goods, and they refuse tourists.
 */
package com.telmelio.app.ui.index;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telmelio.app.App;
import com.telmelio.app.R;
import com.telmelio.app.entity.BuyNowObj;
import com.telmelio.app.entity.ComodityViewInfo;
import com.telmelio.app.ui.BaseAct;
import com.telmelio.app.ui.cart.OrderCheck;
import com.telmelio.app.utils.A;
import com.telmelio.app.widgets.AddAndMinusViewInItem;

import java.util.List;

import belvelia.library.utils.BaseEntity;
import belvelia.library.utils.CCallBack;
import belvelia.library.utils.ImgLoader;
import belvelia.library.widgets.FlowLayout;

public class BuyInItem extends BaseAct{

    @BindView(R.id.iv_logo)
    ImageView mIvLogo;
    @BindView(R.id.tv_goods_title)
    TextView mTvGoodsTitle;
    @BindView(R.id.tv_goods_subtitle)
    TextView mTvGoodsSubtitle;
    @BindView(R.id.tv_price)
    TextView mTvPrice;
    @BindView(R.id.tv_kill)
    TextView mTvKill;
    @BindView(R.id.tv_price_kill_old)
    TextView mTvKillPriceOld;
    @BindView(R.id.tv_unit)
    TextView mTvUnit;
    @BindView(R.id.add_minus)
    AddAndMinusViewInItem mAddMinus;


    @BindView(R.id.tv_total_price)
    TextView mTvTotalPrice;
    @BindView(R.id.tv_count)
    TextView mTvCount;
    @BindView(R.id.do_add_cart)
    TextView mDoAddCart;
    @BindView(R.id.do_pay)
    TextView mDoPay;

    @BindView(R.id.sku)
    FlowLayout mSkusView;

    /**
     * The id and starting count go through static fields, and every start resets the count to 1.
     * The intent carries the id too, so a screen that Android recreates after the process was
     * killed reads it back.
     */
    public static void start(Context context,String id){
        mId=id;
        mCount=1;
        Intent starter = new Intent(context, BuyInItem.class);
        starter.putExtra("id", id);
        context.startActivity(starter);
    }
    /**
     * Static, so all instances share one id and one count; start sets both before the activity
     * exists.
     */
    static String mId;
    static int mCount;
    /**
     * True when the loaded goods has a nonzero kill price; it picks kill prices over normal prices
     * for labels and totals.
     */
    boolean mFromKill;
    /**
     * Null until the callback runs, and it stays null if the response carried no data; both button
     * handlers return early while it is null.
     */
    ComodityViewInfo.Data mGood;
    /**
     * Null when the goods has no specs; then totals use the goods' own prices and the cart and pay
     * sku id is "0".
     */
    ComodityViewInfo.Data.Sku mSku;

    @BindView(R.id.ll_gift) View mViewGift;
    @BindView(R.id.tv_gift) TextView mTvGift;

    @Override protected void onCreate(Bundle savedInstanceState) {
        // The intent's id overwrites whatever the static field holds before anything else runs.
        mId=getIntent().getStringExtra("id");
        super.onCreate(savedInstanceState);
        hideTitle();
        addContentView(R.layout.bug_in_item);

        // The real listener is attached only in the success callback, once prices are known.
        mAddMinus.setOnChangeListener(null);
        onLoading();
        // Both callback branches call onLoaded to end the loading state started just above.
        A.commodityView(mId, new CCallBack<ComodityViewInfo>() {
            @Override public void onSuccess(final ComodityViewInfo o) throws Exception {
                onLoaded();
                final ComodityViewInfo.Data data = o.getData();
                mGood=data;
                if(data==null){
                    toast("商品不存在");
                }else{
                    // Any nonzero kill price switches the screen to kill pricing: the kill label
                    // and the struck-through old price show, and totals use getKillPriceF.
                    mFromKill=data.getKillPriceF()!=0;
                    mTvKill.setVisibility(mFromKill?View.VISIBLE:View.GONE);
                    mTvKillPriceOld.setVisibility(mFromKill?View.VISIBLE:View.GONE);
                    // Tourists get both buttons greyed; the handlers still run, but they only show
                    // a refusal message.
                    if(mGood.isTourist()){
                        mDoPay.setBackgroundColor(Color.parseColor("#cccccc"));
                        mDoAddCart.setBackgroundColor(Color.parseColor("#cccccc"));
                    }

                    // The gift row shows only for a non-null, non-empty gift text.
                    if(mGood.getGift()==null||mGood.getGift().isEmpty()){
                        mViewGift.setVisibility(View.GONE);
                    }else{
                        mViewGift.setVisibility(View.VISIBLE);
                        mTvGift.setText(mGood.getGift());
                    }

                    // Shows the count set by start, which is 1, or by earlier changes to the
                    // static field.
                    mAddMinus.setNum(mCount);
                    if(mGood.isTourist()){
                        mTvTotalPrice.setText("合计：￥ --");
                    }else{
                        // Example: kill price 9.9 and mCount 3 pass about 29.7, subject to float
                        // rounding, to App.readable after the label.
                        mTvTotalPrice.setText("合计：￥"+App.readable((mFromKill?data.getKillPriceF():data.getPriceF())*mCount));
                    }
                    mTvCount.setText("数量："+mCount);
                    // The count label always follows the widget, but for tourists mCount and the
                    // total stay as they were. With a spec selected, the spec's prices replace the
                    // goods' prices.
                    mAddMinus.setOnChangeListener(new AddAndMinusViewInItem.OnChangeListener() {
                        @Override public void onChange(int num) {
                            mTvCount.setText("数量："+num);

                            if(!mGood.isTourist()){
                                mCount=num;
                                if(mSku==null){
                                    mTvTotalPrice.setText("合计：￥"+App.readable((mFromKill?data.getKillPriceF():data.getPriceF())*mCount));
                                }else{
                                    mTvTotalPrice.setText("合计：￥"+App.readable((mFromKill?mSku.getKillPriceF():mSku.getPriceF())*mCount));
                                }
                            }
                        }
                    });
                    // getImgs may be empty, and then get(0) throws; the failure is only logged, so
                    // the rest of the panel still fills.
                    try{
                        ImgLoader.display(mIvLogo,mGood.getImgs().get(0));
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    setText(mTvGoodsTitle,data.getCommodityName());
                    setText(mTvGoodsSubtitle,data.getCommoditySubtitle());
                    setText(mTvPrice,mFromKill?data.getKillPrice():data.getPrice());
                    // The old price line always gets the normal price and unit; it is visible only
                    // in kill mode.
                    setText(mTvKillPriceOld,data.getPrice()+"/"+data.getUnit());
                    // ORs strike-through and anti-aliasing into the existing paint flags, so flags
                    // already set are kept.
                    mTvKillPriceOld.setPaintFlags(mTvKillPriceOld.getPaintFlags()| Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);
                    setText(mTvUnit,"/"+data.getUnit());
                    final List<ComodityViewInfo.Data.Sku> skus = data.getSku();
                    // Chips are built only for a non-empty spec list; otherwise mSkuViews stays
                    // null, which the button handlers read as no spec being needed.
                    if(skus!=null&&skus.size()>0) {
                        // Kept so that a tap can deactivate every chip before it activates the
                        // tapped one.
                        mSkuViews = new View[skus.size()];

                        for(int i=0;i<skus.size();i++) {
                            final ComodityViewInfo.Data.Sku sku = skus.get(i);
                            View item = LayoutInflater.from(getActivity()).inflate(R.layout.good_detail_sku_item, null);
                            // Explicit wrap-content params, because inflating with a null parent
                            // leaves the chip without layout params of its own.
                            item.setLayoutParams(new ViewGroup.MarginLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)));
                            TextView tvName=item.findViewById(R.id.tv_name);
                            tvName.setText(sku.getSpecInfo());

                            // The tag carries the spec, so the click handler can read it back from
                            // the tapped view.
                            item.setTag(sku);
                            item.setOnClickListener(new View.OnClickListener() {
                                @Override public void onClick(View v) {
                                    if(!mGood.isTourist()){
                                        // Only one chip is active at a time: all of them are
                                        // cleared, then the tapped one is set.
                                        for(View sv:mSkuViews){
                                            sv.findViewById(R.id.tv_name).setActivated(false);
                                        }
                                        v.findViewById(R.id.tv_name).setActivated(true);
                                        mSku=(ComodityViewInfo.Data.Sku) v.getTag();
                                        mTvPrice.setText(mFromKill?sku.getKillPrice():sku.getPrice());
                                        // Takes the count from the widget, so the total matches
                                        // what is shown; a spec price of 12.5 with 2 items passes
                                        // 25.0 to App.readable.
                                        mCount=mAddMinus.getNum();
                                        mTvTotalPrice.setText("合计：￥"+App.readable((mFromKill?mSku.getKillPriceF():mSku.getPriceF())*mCount));
                                    }
                                }
                            });
                            mSkusView.addView(item);

                            mSkuViews[i]=item;
                        }

                        // Preselects the first spec, so the buttons work without a tap.
                        mSku=skus.get(0);
                        mSkuViews[0].findViewById(R.id.tv_name).setActivated(true);
                        // The price and total follow the preselected spec, as on a tap.
                        mSkuViews[0].performClick();
                    }
                }
            }

            // mGood stays null after a failure, so both buttons do nothing.
            @Override public void onFailure(int code, String msg) {
                onLoaded();
                toast(msg);
            }
        });
    }

    /**
     * Null when the goods has no specs or has not loaded; otherwise its length matches the spec
     * list.
     */
    View[] mSkuViews;

    /**
     * Checks run in order: the goods is loaded, the user is not a tourist, the quantity is at
     * least 1, and a spec is chosen whenever chips exist. The sku id is "0" when there are no
     * specs. Success and failure only toast, and the panel stays open.
     */
    @OnClick(R.id.do_add_cart) public void onMDoAddCartClicked() {
        if(mGood==null){
            return;
        }
        if(mGood.isTourist()){
            toast("您当前为游客，不能加入购物车");
        }else{
            if(mAddMinus.getNum()<1){
                toast("请选择购买数量");
            }else if(mSkuViews==null||mSkuViews.length<=0||mSku!=null){

                String sku_id="0";
                if(mSku!=null){
                    sku_id=mSku.getProductId();
                }
                A.cartStore(mGood.getCommodityId(), mAddMinus.getNum(), sku_id, new CCallBack<BaseEntity>() {
                    @Override public void onSuccess(BaseEntity o) throws Exception {
                        toast("已加入购物车");
                    }

                    @Override public void onFailure(int code, String msg) {
                        toast(msg);
                    }
                });
            }else{
                toast("请选择规格");
            }
        }
    }

    @OnClick(R.id.do_close) public void onCloseClick() {
        finish();
    }

    /**
     * Runs the same checks as adding to the cart, then bundles the commodity id, sku id, quantity
     * and the whole goods into a BuyNowObj for OrderCheck.start.
     */
    @OnClick(R.id.do_pay) public void onMDoPayClicked() {
        if(mGood==null){
            return;
        }
        if(mGood.isTourist()){
            toast("您当前为游客，不能购买");
        }else{
            if(mAddMinus.getNum()<1){
                toast("请选择购买数量");
            }else if(mSkuViews==null||mSkuViews.length<=0||mSku!=null){
                String sku_id="0";
                if(mSku!=null){
                    sku_id=mSku.getProductId();
                }
                BuyNowObj buyNowObj=new BuyNowObj(mGood.getCommodityId(),sku_id, mAddMinus.getNum(),mGood);
                OrderCheck.start(getActivity(), buyNowObj);
            }else{
                toast("请选择规格");
            }
        }
    }
}
