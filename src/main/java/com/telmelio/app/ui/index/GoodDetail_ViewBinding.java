/*
 * Connects GoodDetail to its layout: the constructor looks up each bound view by id, stores it in
 * the matching field of the target, and gives the cart, pay, favorite and back views click
 * listeners that call the target's handlers. unbind() reverses this once: it nulls the target's
 * view fields and removes the four listeners, and a second call throws.
 */
package com.telmelio.app.ui.index;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telmelio.app.R;
import com.telmelio.app.widgets.AddAndMinusViewInItem;
import com.youth.banner.Banner;

import belvelia.library.widgets.FlowLayout;

public class GoodDetail_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(), which is how a second unbind is detected.
   */
  private GoodDetail target;

  /**
   * The clickable views are kept so unbind can detach their listeners; iv_back has no field in
   * GoodDetail and is held only here.
   */
  private View doAddCartView;

  private View doPayView;

  private View doFavoriteView;

  private View ivBackView;

  @UiThread
  public GoodDetail_ViewBinding(GoodDetail target) {
    // Uses the activity's decor view as the root to search, so views anywhere in its window are
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodDetail_ViewBinding(final GoodDetail target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or, for the typed forms, if the view has
    // another class, naming the field in the message.
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", Banner.class);
    target.mTvGoodsTitle = Utils.findRequiredViewAsType(source, R.id.tv_goods_title, "field 'mTvGoodsTitle'", TextView.class);
    target.mTvGoodsSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_goods_subtitle, "field 'mTvGoodsSubtitle'", TextView.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
    target.mTvUnit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'mTvUnit'", TextView.class);
    target.mTvKillPriceOld = Utils.findRequiredViewAsType(source, R.id.tv_price_kill_old, "field 'mTvKillPriceOld'", TextView.class);
    target.mAddMinus = Utils.findRequiredViewAsType(source, R.id.add_minus, "field 'mAddMinus'", AddAndMinusViewInItem.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", WebView.class);
    target.mTvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'mTvTotalPrice'", TextView.class);
    target.mTvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'mTvCount'", TextView.class);
    // Views that are both a field and a click target are found once, cast for the field, then
    // given a listener.
    view = Utils.findRequiredView(source, R.id.do_add_cart, "field 'mDoAddCart' and method 'onMDoAddCartClicked'");
    target.mDoAddCart = Utils.castView(view, R.id.do_add_cart, "field 'mDoAddCart'", TextView.class);
    doAddCartView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap does not, for
    // example, add the item to the cart twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMDoAddCartClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.do_pay, "field 'mDoPay' and method 'onMDoPayClicked'");
    target.mDoPay = Utils.castView(view, R.id.do_pay, "field 'mDoPay'", TextView.class);
    doPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMDoPayClicked();
      }
    });
    target.mSkusView = Utils.findRequiredViewAsType(source, R.id.sku, "field 'mSkusView'", FlowLayout.class);
    view = Utils.findRequiredView(source, R.id.do_favorite, "field 'mDoFavorite' and method 'onFavoriteViewClicked'");
    // The favorite area is bound as a plain View, so no cast is needed.
    target.mDoFavorite = view;
    doFavoriteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFavoriteViewClicked();
      }
    });
    target.mTbFavorite = Utils.findRequiredViewAsType(source, R.id.tb_favorite, "field 'mTbFavorite'", ToggleButton.class);
    target.mViewGift = Utils.findRequiredView(source, R.id.ll_gift, "field 'mViewGift'");
    target.mTvGift = Utils.findRequiredViewAsType(source, R.id.tv_gift, "field 'mTvGift'", TextView.class);
    // Back has only a click binding and no field.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onMIvBackClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMIvBackClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodDetail target = this.target;
    // A second unbind throws instead of working on already cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The target's view fields are nulled so the views are no longer reachable through them.
    target.mBanner = null;
    target.mTvGoodsTitle = null;
    target.mTvGoodsSubtitle = null;
    target.mTvPrice = null;
    target.mTvUnit = null;
    target.mTvKillPriceOld = null;
    target.mAddMinus = null;
    target.mWebView = null;
    target.mTvTotalPrice = null;
    target.mTvCount = null;
    target.mDoAddCart = null;
    target.mDoPay = null;
    target.mSkusView = null;
    target.mDoFavorite = null;
    target.mTbFavorite = null;
    target.mViewGift = null;
    target.mTvGift = null;

    // Listeners are removed because each one holds the target through its handler call.
    doAddCartView.setOnClickListener(null);
    doAddCartView = null;
    doPayView.setOnClickListener(null);
    doPayView = null;
    doFavoriteView.setOnClickListener(null);
    doFavoriteView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
