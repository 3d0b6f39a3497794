/*
 * Connects BuyInItem's annotated fields to views in its layout and routes taps on the add-to-cart,
 * pay and close views to their handlers. The constructor looks up each view by id and fails with
 * the quoted description if a required view is absent or has the wrong type. It keeps the three
 * clickable views so that unbind can detach their listeners. unbind clears every field it set on
 * the target and then the listeners, and it may run only once.
 */
package com.telmelio.app.ui.index;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telmelio.app.R;
import com.telmelio.app.widgets.AddAndMinusViewInItem;

import belvelia.library.widgets.FlowLayout;

public class BuyInItem_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a second unbind sees that and throws.
   */
  private BuyInItem target;

  /**
   * The three clickable views are held only so that unbind can clear their listeners.
   */
  private View view2131230804;

  private View view2131230819;

  private View view2131230807;

  @UiThread
  public BuyInItem_ViewBinding(BuyInItem target) {
    // Uses the activity's decor view as the root, so lookups search the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BuyInItem_ViewBinding(final BuyInItem target, View source) {
    this.target = target;

    target.mTvKill = Utils.findRequiredViewAsType(source, R.id.tv_kill, "field 'mTvKill'", TextView.class);
    target.mTvKillPriceOld = Utils.findRequiredViewAsType(source, R.id.tv_price_kill_old, "field 'mTvKillPriceOld'", TextView.class);
    target.mTvGoodsTitle = Utils.findRequiredViewAsType(source, R.id.tv_goods_title, "field 'mTvGoodsTitle'", TextView.class);
    target.mIvLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'mIvLogo'", ImageView.class);
    target.mTvGoodsSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_goods_subtitle, "field 'mTvGoodsSubtitle'", TextView.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
    target.mTvUnit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'mTvUnit'", TextView.class);
    target.mAddMinus = Utils.findRequiredViewAsType(source, R.id.add_minus, "field 'mAddMinus'", AddAndMinusViewInItem.class);
    target.mTvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'mTvTotalPrice'", TextView.class);
    target.mTvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'mTvCount'", TextView.class);
    // do_add_cart is both stored in mDoAddCart and wired to onMDoAddCartClicked, so one lookup
    // serves both.
    View view = Utils.findRequiredView(source, R.id.do_add_cart, "field 'mDoAddCart' and method 'onMDoAddCartClicked'");
    target.mDoAddCart = Utils.castView(view, R.id.do_add_cart, "field 'mDoAddCart'", TextView.class);
    view2131230804 = view;
    // DebouncingOnClickListener ignores a tap that arrives right after another, so a quick double
    // tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMDoAddCartClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.do_pay, "field 'mDoPay' and method 'onMDoPayClicked'");
    target.mDoPay = Utils.castView(view, R.id.do_pay, "field 'mDoPay'", TextView.class);
    view2131230819 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMDoPayClicked();
      }
    });
    target.mSkusView = Utils.findRequiredViewAsType(source, R.id.sku, "field 'mSkusView'", FlowLayout.class);
    target.mViewGift = Utils.findRequiredView(source, R.id.ll_gift, "field 'mViewGift'");
    target.mTvGift = Utils.findRequiredViewAsType(source, R.id.tv_gift, "field 'mTvGift'", TextView.class);
    // do_close has no field; it is looked up only to attach the close handler.
    view = Utils.findRequiredView(source, R.id.do_close, "method 'onCloseClick'");
    view2131230807 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BuyInItem target = this.target;
    // Stops a second call, which would otherwise reach the listeners already nulled below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvKill = null;
    target.mTvKillPriceOld = null;
    target.mTvGoodsTitle = null;
    target.mIvLogo = null;
    target.mTvGoodsSubtitle = null;
    target.mTvPrice = null;
    target.mTvUnit = null;
    target.mAddMinus = null;
    target.mTvTotalPrice = null;
    target.mTvCount = null;
    target.mDoAddCart = null;
    target.mDoPay = null;
    target.mSkusView = null;
    target.mViewGift = null;
    target.mTvGift = null;

    // Removing the listeners stops these views from holding the activity through the anonymous
    // listeners.
    view2131230804.setOnClickListener(null);
    view2131230804 = null;
    view2131230819.setOnClickListener(null);
    view2131230819 = null;
    view2131230807.setOnClickListener(null);
    view2131230807 = null;
  }
}
