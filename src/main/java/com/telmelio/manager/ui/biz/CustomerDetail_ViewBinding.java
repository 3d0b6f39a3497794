/*
 * Connects a CustomerDetail screen to its layout. The constructor finds seven required views by id
 * and stores them in the screen's fields. It also puts a debouncing click listener on go_order
 * that calls the no-argument onViewClicked. unbind may run once after construction: it clears
 * every field the constructor set and removes the listener, so the screen keeps no views
 * afterwards.
 */
package com.telmelio.manager.ui.biz;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telmelio.app.R;

/**
 * Butter Knife binding for CustomerDetail. It looks up the customer fields and wires the order
 * entry to onViewClicked.
 */
public class CustomerDetail_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; the null is what lets a second unbind detect that
   * the bindings are already cleared.
   */
  private CustomerDetail target;

  /**
   * Kept only so unbind can remove the listener from the same view the constructor wired.
   */
  private View goOrderView;

  @UiThread
  public CustomerDetail_ViewBinding(CustomerDetail target) {
    // Searches from the window's decor view, so the layout must already be set on the screen; a
    // missing required id makes the lookup throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomerDetail_ViewBinding(final CustomerDetail target, View source) {
    this.target = target;

    View view;
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'mTvTotal'", TextView.class);
    target.mTvContactName = Utils.findRequiredViewAsType(source, R.id.tv_contact_name, "field 'mTvContactName'", TextView.class);
    target.mTvContact = Utils.findRequiredViewAsType(source, R.id.tv_contact, "field 'mTvContact'", TextView.class);
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", TextView.class);
    // One lookup serves both the mGoOrder field and the click source; castView then requires that
    // view to be a TextView.
    view = Utils.findRequiredView(source, R.id.go_order, "field 'mGoOrder' and method 'onViewClicked'");
    target.mGoOrder = Utils.castView(view, R.id.go_order, "field 'mGoOrder'", TextView.class);
    goOrderView = view;
    // The debouncing listener ignores taps that repeat before the previous one is handled, so a
    // quick double tap opens the order flow once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerDetail target = this.target;
    // After the first unbind, target is null, so a repeat call fails loudly instead of clearing an
    // already cleared screen.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvAvatar = null;
    target.mTvName = null;
    target.mTvTotal = null;
    target.mTvContactName = null;
    target.mTvContact = null;
    target.mTvAddress = null;
    target.mGoOrder = null;

    // Removing the listener drops the anonymous class's reference to the screen that the view
    // would otherwise keep.
    goOrderView.setOnClickListener(null);
    goOrderView = null;
  }
}
