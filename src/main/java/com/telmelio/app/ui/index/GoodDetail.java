/*
 * Shows one commodity: onCreate reads the id, asks A.commodityView for the item and, in the
 * success callback, fills the banner, title, prices, gift row, description web page and a row of
 * tappable SKU chips. The loaded item mGood, the chosen SKU mSku and the static count mCount are
 * shared by the count listener, the SKU taps and the three action handlers. Those handlers return
 * early until a load has set mGood. Add to cart and pay check tourist status, count and SKU before
 * calling A.cartStore or opening OrderCheck; the favorite button flips its toggle at once and
 * restores it if A.commodityCollection fails.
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
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.telmelio.app.App;
import com.telmelio.app.R;
import com.telmelio.app.entity.BuyNowObj;
import com.telmelio.app.entity.ComodityViewInfo;
import com.telmelio.app.ui.BaseAct;
import com.telmelio.app.ui.cart.OrderCheck;
import com.telmelio.app.utils.A;
import com.telmelio.app.utils.Api;
import com.telmelio.app.widgets.AddAndMinusViewInItem;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.List;

import belvelia.library.utils.BaseEntity;
import belvelia.library.utils.CCallBack;
import belvelia.library.utils.ImgLoader;
import belvelia.library.widgets.FlowLayout;

public class GoodDetail extends BaseAct {
    /**
     * Set by start() and read in onCreate. The intent carries the id too, so a screen that Android
     * recreates after the process was killed reads it back.
     */
    static String mId;
    /**
     * Quantity used for labels and totals; it is static and onCreate does not reset it, so only
     * start() brings it back to 1.
     */
    static int mCount;
    @BindView(R.id.banner)
    Banner mBanner;
    @BindView(R.id.tv_goods_title)
    TextView mTvGoodsTitle;
    @BindView(R.id.tv_goods_subtitle)
    TextView mTvGoodsSubtitle;
    @BindView(R.id.tv_price)
    TextView mTvPrice;
    @BindView(R.id.tv_unit)
    TextView mTvUnit;
    @BindView(R.id.tv_price_kill_old)
    TextView mTvKillPriceOld;
    @BindView(R.id.add_minus)
    AddAndMinusViewInItem mAddMinus;
    @BindView(R.id.web_view)
    WebView mWebView;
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
    @BindView(R.id.do_favorite)
    View mDoFavorite;
    @BindView(R.id.tb_favorite)
    ToggleButton mTbFavorite;
    @BindView(R.id.ll_gift)
    View mViewGift;

    /**
     * One inflated chip per SKU, in the order of data.getSku(); it stays null when the item has no
     * SKUs, and the cart and pay checks use that to decide whether a SKU is required.
     */
    View[] mSkuViews;
    /**
     * Loaded item; it stays null until a load succeeds with data, and the cart, pay and favorite
     * handlers return early while it is null.
     */
    ComodityViewInfo.Data mGood;
    /**
     * Selected SKU, null when the item has none; its product id is sent as sku_id and its price
     * drives the total.
     */
    ComodityViewInfo.Data.Sku mSku;
    @BindView(R.id.tv_gift)
    TextView mTvGift;
    boolean mFromKill;//是否是秒杀

    /**
     * Opening the screen through here resets the count to 1 and stores the id both in the static
     * field and in the intent.
     */
    public static void start(Context context, String id) {
        mId = id;
        mCount = 1;
        Intent starter = new Intent(context, GoodDetail.class);
        starter.putExtra("id", id);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mId = getIntent().getStringExtra("id");
        super.onCreate(savedInstanceState);
        hideTitle();
        addContentView(R.layout.goods_detail);
        // The count listener is attached only in the success callback, once data and mGood exist
        // for it to read.
        mAddMinus.setOnChangeListener(null);
        onLoading();
        A.commodityView(mId, new CCallBack<ComodityViewInfo>() {
            @Override
            public void onSuccess(ComodityViewInfo info) throws Exception {
                // The loading state ends before the null check, so it also ends for a missing
                // item.
                onLoaded();
                ComodityViewInfo.Data data = info.getData();
                // mGood is assigned before the null check, so a missing item leaves it null and
                // cart, pay and favorite stay inert.
                mGood = data;
                if (data == null) {
                    toast("商品不存在");
                    return;
                }
                // A nonzero kill price marks a flash sale: with kill price 0 the regular price is
                // used everywhere, with kill price 9.9 the price label and totals use 9.9 and the
                // struck-through regular price is shown.
                mFromKill = data.getKillPriceF() != 0;
                mTvKillPriceOld.setVisibility(mFromKill ? View.VISIBLE : View.GONE);
                // Tourists see greyed action buttons; the click handlers below refuse them with a
                // toast.
                if(mGood.isTourist()){
                    mDoPay.setBackgroundColor(Color.parseColor("#cccccc"));
                    mDoAddCart.setBackgroundColor(Color.parseColor("#cccccc"));
                }
                // The gift row shows only for a non-null, non-empty gift text.
                if (mGood.getGift()!=null&&!mGood.getGift().isEmpty()){
                    mViewGift.setVisibility(View.VISIBLE);
                    mTvGift.setText(mGood.getGift());
                }else {
                    mViewGift.setVisibility(View.GONE);
                }
                // The description comes from the server page for this id, not from the loaded
                // data.
                mWebView.loadUrl(Api.URL + "/app/commodity_view?id=" + mId);
                mAddMinus.setNum(mCount);
                // Tourists never see a price total, neither here nor in the count listener.
                if (mGood.isTourist()){
                    mTvTotalPrice.setText("合计：￥ --");
                }else {
                    // Total is unit price times count, e.g. 2.5 × 4 = 10.0, before App.readable
                    // formats it. This first total uses the commodity price; an item with SKUs then
                    // shows its preselected SKU's price below.
                    mTvTotalPrice.setText("合计：￥" + App.readable(mFromKill ? data.getKillPriceF() * mCount : data.getPriceF() * mCount));
                }
                mTvCount.setText("数量：" + mCount);
                mAddMinus.setOnChangeListener(new AddAndMinusViewInItem.OnChangeListener() {
                    @Override
                    public void onChange(int num) {
                        mTvCount.setText("数量：" + num);
                        // For tourists only the count label changes; mCount and the total stay as
                        // they were.
                        if (!mGood.isTourist()){
                            mCount = num;
                            // A selected SKU's price wins over the commodity price, e.g. SKU price
                            // 3.0 × count 2 = 6.0.
                            if (mSku == null) {
                                mTvTotalPrice.setText("合计：￥" + App.readable(mFromKill ? data.getKillPriceF() * mCount : data.getPriceF() * mCount));
                            } else {
                                mTvTotalPrice.setText("合计：￥" + App.readable(mFromKill ? mSku.getKillPriceF() * mCount : mSku.getPriceF() * mCount));
                            }
                        }
                    }
                });
                mBanner.setImageLoader(new ImageLoader() {
                    @Override
                    public void displayImage(Context context, Object path, ImageView imageView) {
                        // Paths come from data.getImgs() and are cast to String, so each entry
                        // must be a String.
                        ImgLoader.display(imageView, (String) path);
                    }
                });
                mBanner.setImages(data.getImgs());
                mBanner.setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {

                    }
                });
                mBanner.isAutoPlay(false);
                mBanner.start();
                setText(mTvGoodsTitle, data.getCommodityName());
                setText(mTvGoodsSubtitle, data.getCommoditySubtitle());
                // The price label uses the flash price during a sale; the regular price with its
                // unit goes to the struck-through label, which is visible only during a sale.
                setText(mTvPrice, mFromKill ? data.getKillPrice() : data.getPrice());
                setText(mTvKillPriceOld, data.getPrice() + "/" + data.getUnit());
                // Strike-through and anti-aliasing are added to the existing flags instead of
                // replacing them.
                mTvKillPriceOld.setPaintFlags(mTvKillPriceOld.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                setText(mTvUnit, "/" + data.getUnit());
                // The toggle starts from the server's collection state; onFavoriteViewClicked
                // flips it from there.
                mTbFavorite.setChecked(data.isCollection());
                List<ComodityViewInfo.Data.Sku> skus = data.getSku();
                if (skus != null && skus.size() > 0) {
                    mSkuViews = new View[skus.size()];
                    for (int i = 0; i < skus.size(); i++) {
                        final ComodityViewInfo.Data.Sku sku = skus.get(i);
                        // Inflated without a parent, so explicit wrap-content margin params are
                        // set for the FlowLayout.
                        View item = LayoutInflater.from(getActivity()).inflate(R.layout.good_detail_sku_item, null);
                        item.setLayoutParams(new ViewGroup.MarginLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)));
                        TextView tvName = item.findViewById(R.id.tv_name);
                        tvName.setText(sku.getSpecInfo());
                        // The tag carries the SKU so the click handler can read which chip was
                        // tapped.
                        item.setTag(sku);
                        item.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Taps by tourists change nothing, not even the highlight.
                                if (!mGood.isTourist()) {
                                    // Only one chip stays activated: all are cleared, then the
                                    // tapped one is set.
                                    for (View view : mSkuViews) {
                                        view.findViewById(R.id.tv_name).setActivated(false);
                                    }
                                    v.findViewById(R.id.tv_name).setActivated(true);
                                    mSku = (ComodityViewInfo.Data.Sku) v.getTag();
                                    // sku is this chip's own SKU, the same object as the tag.
                                    mTvPrice.setText(mFromKill ? sku.getKillPrice() : sku.getPrice());
                                    // The count is read back from the widget so the total matches
                                    // what it shows.
                                    mCount = mAddMinus.getNum();
                                    mTvTotalPrice.setText("合计：￥" + App.readable(mFromKill ? mSku.getKillPriceF() * mCount : mSku.getPriceF() * mCount));
                                }
                            }
                        });
                        mSkusView.addView(item);
                        // The array is full before performClick below runs the handler that loops
                        // over it.
                        mSkuViews[i] = item;
                    }
                    // The first SKU is preselected and highlighted here directly, so tourists,
                    // whose taps are ignored, still have it as mSku.
                    mSku = skus.get(0);
                    mSkuViews[0].findViewById(R.id.tv_name).setActivated(true);
                    // The price and total follow the preselected SKU, as on a tap.
                    mSkuViews[0].performClick();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // After a failure mGood stays null, so the action buttons do nothing.
                onLoaded();
                toast(msg);
            }
        });
    }

    @OnClick(R.id.iv_back)
    public void onMIvBackClicked() {
        finish();
    }

    @OnClick(R.id.do_add_cart)
    public void onMDoAddCartClicked() {
        // Checks run in order: not loaded, tourist, count below 1, then no SKU chosen for an item
        // that has SKUs; the first check that fails ends the click, with a toast for all but the
        // first.
        if (mGood == null) {
            return;
        }
        if (mGood.isTourist()) {
            toast("您当前为游客，不能加入购物车");
            return;
        }
        if (mAddMinus.getNum() < 1) {
            toast("请选择购买数量");
            return;
        }
        if (mSkuViews != null && mSkuViews.length > 0 && mSku == null) {
            toast("请选择规格");
            return;
        }
        // Items without SKUs send sku_id "0".
        String sku_id = "0";
        if (mSku != null) {
            sku_id = mSku.getProductId();
        }
        // Only a toast reports the result; the screen's state is unchanged either way.
        A.cartStore(mGood.getCommodityId(), mAddMinus.getNum(), sku_id, new CCallBack<BaseEntity>() {
            @Override
            public void onSuccess(BaseEntity entity) throws Exception {
                toast("已加入购物车");
            }

            @Override
            public void onFailure(int code, String msg) {
                toast(msg);
            }
        });
    }

    @OnClick(R.id.do_pay)
    public void onMDoPayClicked() {
        // Passes the same checks as add to cart, then hands the id, SKU id, count and whole item
        // to OrderCheck; nothing is sent to the server from here.
        if (mGood == null) {
            return;
        }
        if (mGood.isTourist()) {
            toast("您当前为游客，不能购买");
            return;
        }
        if (mAddMinus.getNum() < 1) {
            toast("请选择购买数量");
            return;
        }
        if (mSkuViews != null && mSkuViews.length > 0 && mSku == null) {
            toast("请选择规格");
            return;
        }
        String sku_id = "0";
        if (mSku != null) {
            sku_id = mSku.getProductId();
        }
        BuyNowObj buyNowObj = new BuyNowObj(mGood.getCommodityId(), sku_id, mAddMinus.getNum(), mGood);
        OrderCheck.start(getActivity(), buyNowObj);
    }

    @OnClick(R.id.do_favorite)
    public void onFavoriteViewClicked() {
        // Like cart and pay, nothing happens before the item has loaded or when it is missing.
        if (mGood == null) {
            return;
        }
        if (mGood.isTourist()) {
            toast("您当前为游客，不能收藏");
            return;
        }
        // checked is the state before this click: true means the item was collected, so a success
        // reports its removal.
        final boolean checked = mTbFavorite.isChecked();
        A.commodityCollection(mGood.getCommodityId(), new CCallBack<BaseEntity>() {
            @Override
            public void onSuccess(BaseEntity baseEntity) throws Exception {
                toast(checked ? "已取消收藏" : "已收藏");
            }

            @Override
            public void onFailure(int code, String msg) {
                toast(msg);
                mTbFavorite.setChecked(checked);
            }
        });
        // The toggle flips as soon as the request is sent, and flips back if it fails.
        mTbFavorite.setChecked(!checked);
    }

}
