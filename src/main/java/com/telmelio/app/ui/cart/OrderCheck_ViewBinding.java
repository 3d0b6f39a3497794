/*
 * Connects an OrderCheck screen to its layout. The constructor looks up each required view under
 * the given root, stores it in the matching OrderCheck field, and wires the pay and address
 * buttons to OrderCheck's handlers. unbind reverses this and may run only once per binding;
 * afterwards the screen's view fields are null.
 */
package com.telmelio.app.ui.cart;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telmelio.app.R;

public class OrderCheck_ViewBinding implements Unbinder {
  private OrderCheck target;

  private View view2131230814;

  private View view2131230862;

  /**
   * Binding to an activity uses its window's decor view as the search root, so every id is looked
   * up across the whole window.
   */
  @UiThread
  public OrderCheck_ViewBinding(OrderCheck target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderCheck_ViewBinding(final OrderCheck target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view has another type, so a layout missing one
    // of these views fails here instead of leaving a null field to fail later.
    target.mTvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'mTvTotalPrice'", TextView.class);
    target.mLlGoods = Utils.findRequiredViewAsType(source, R.id.ll_goods, "field 'mLlGoods'", LinearLayout.class);
    target.mTvAddressName = Utils.findRequiredViewAsType(source, R.id.tv_address_name, "field 'mTvAddressName'", TextView.class);
    target.mTvAddressAddress = Utils.findRequiredViewAsType(source, R.id.tv_address_address, "field 'mTvAddressAddress'", TextView.class);
    target.mEtNote = Utils.findRequiredViewAsType(source, R.id.et_note, "field 'mEtNote'", EditText.class);
    target.mTvShipPrice = Utils.findRequiredViewAsType(source, R.id.tv_ship_price, "field 'mTvShipPrice'", TextView.class);
    target.mTvTotalCount = Utils.findRequiredViewAsType(source, R.id.tv_total_count, "field 'mTvTotalCount'", TextView.class);
    target.mTvTotalPriceInpage = Utils.findRequiredViewAsType(source, R.id.tv_total_price_inpage, "field 'mTvTotalPriceInpage'", TextView.class);
    target.mViewGift = Utils.findRequiredView(source, R.id.ll_gift, "field 'mViewGift'");
    target.mTvGift = Utils.findRequiredViewAsType(source, R.id.tv_gift, "field 'mTvGift'", TextView.class);
    // The button is kept in a field because unbind must later remove the listener from this same
    // view.
    view = Utils.findRequiredView(source, R.id.do_go_pay, "method 'onViewClicked'");
    view2131230814 = view;
    // The debouncing listener drops repeated clicks that arrive before the main thread runs again,
    // so a quick double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.go_address, "method 'onViewClickedAddress'");
    view2131230862 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClickedAddress();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderCheck target = this.target;
    // target doubles as the bound flag: clearing it first makes a second unbind throw instead of
    // running the cleanup twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTotalPrice = null;
    target.mLlGoods = null;
    target.mTvAddressName = null;
    target.mTvAddressAddress = null;
    target.mEtNote = null;
    target.mTvShipPrice = null;
    target.mTvTotalCount = null;
    target.mTvTotalPriceInpage = null;
    target.mViewGift = null;
    target.mTvGift = null;

    // Each listener captures target, so it is detached here; otherwise the views would keep the
    // finished screen reachable.
    view2131230814.setOnClickListener(null);
    view2131230814 = null;
    view2131230862.setOnClickListener(null);
    view2131230862 = null;
  }
}
