/*
 * Connects OederDetail's view fields to the views of a layout and routes clicks on its three
 * action buttons to onViewClicked. The constructor looks up each view by id and casts it to the
 * field's type. unbind later nulls those fields and removes the click listeners, and it may be
 * called only once.
 */
package com.telmelio.app.ui.index;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telmelio.app.R;

public class OederDetail_ViewBinding implements Unbinder {
  /**
   * The screen whose fields are filled. It is set to null by unbind, which is how a second unbind
   * is detected.
   */
  private OederDetail target;

  /**
   * The cancel-order button, kept so that unbind can remove its listener.
   */
  private View view2131230805;

  /**
   * The confirm-receipt button, kept for the same reason.
   */
  private View view2131230808;

  /**
   * The pay button, kept for the same reason.
   */
  private View view2131230819;

  @UiThread
  public OederDetail_ViewBinding(OederDetail target) {
    // Without an explicit source, the search runs over the decor view of the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OederDetail_ViewBinding(final OederDetail target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from the source or if the view has another
    // type; the quoted text names the field in that error.
    target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mTvStatus'", TextView.class);
    // A button is looked up as a plain View first, so the same object can both fill the field and
    // receive the click listener.
    view = Utils.findRequiredView(source, R.id.do_cancel_order, "field 'mDoCancelOrder' and method 'onViewClicked'");
    target.mDoCancelOrder = Utils.castView(view, R.id.do_cancel_order, "field 'mDoCancelOrder'", TextView.class);
    view2131230805 = view;
    // The debouncing listener drops a click that comes right after another. It then forwards the
    // clicked view so that onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.do_confirm_receipt, "field 'mDoConfirmReceipt' and method 'onViewClicked'");
    target.mDoConfirmReceipt = Utils.castView(view, R.id.do_confirm_receipt, "field 'mDoConfirmReceipt'", TextView.class);
    view2131230808 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.do_pay, "field 'mDoPay' and method 'onViewClicked'");
    target.mDoPay = Utils.castView(view, R.id.do_pay, "field 'mDoPay'", TextView.class);
    view2131230819 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvOrderId = Utils.findRequiredViewAsType(source, R.id.tv_order_id, "field 'mTvOrderId'", TextView.class);
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
    target.mTvPirce = Utils.findRequiredViewAsType(source, R.id.tv_pirce, "field 'mTvPirce'", TextView.class);
    target.mTvTrPrice = Utils.findRequiredViewAsType(source, R.id.tv_tr_price, "field 'mTvTrPrice'", TextView.class);
    target.mTvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'mTvTotalPrice'", TextView.class);
    target.mTvTrName = Utils.findRequiredViewAsType(source, R.id.tv_tr_name, "field 'mTvTrName'", TextView.class);
    target.mTvTrPhone = Utils.findRequiredViewAsType(source, R.id.tv_tr_phone, "field 'mTvTrPhone'", TextView.class);
    target.mTvTrAddr = Utils.findRequiredViewAsType(source, R.id.tv_tr_addr, "field 'mTvTrAddr'", TextView.class);
    target.mTvNote = Utils.findRequiredViewAsType(source, R.id.tv_note, "field 'mTvNote'", TextView.class);
    target.mLlGoods = Utils.findRequiredViewAsType(source, R.id.ll_goods, "field 'mLlGoods'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OederDetail target = this.target;
    // A second unbind fails here instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvStatus = null;
    target.mDoCancelOrder = null;
    target.mDoConfirmReceipt = null;
    target.mDoPay = null;
    target.mTvOrderId = null;
    target.mTvDate = null;
    target.mTvPirce = null;
    target.mTvTrPrice = null;
    target.mTvTotalPrice = null;
    target.mTvTrName = null;
    target.mTvTrPhone = null;
    target.mTvTrAddr = null;
    target.mTvNote = null;
    target.mLlGoods = null;

    // The listeners are cleared so that the buttons no longer hold a reference back to the screen.
    view2131230805.setOnClickListener(null);
    view2131230805 = null;
    view2131230808.setOnClickListener(null);
    view2131230808 = null;
    view2131230819.setOnClickListener(null);
    view2131230819 = null;
  }
}
