/*
 * Binds Order's ViewPager and SmartTabLayout strip to its fields. It searches from the window's
 * decor view by default, or from a given root view. unbind clears both fields and fails on a
 * second call.
 */
package com.telmelio.app.ui.index;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.telmelio.app.R;

/**
 * Binds Order's pager and its tab strip.
 */
public class Order_ViewBinding implements Unbinder {
  private Order target;

  @UiThread
  public Order_ViewBinding(Order target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Order_ViewBinding(Order target, View source) {
    this.target = target;

    // No link between the pager and the tab strip is made here; only the two views are bound.
    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", ViewPager.class);
    target.mViewpagertab = Utils.findRequiredViewAsType(source, R.id.viewpagertab, "field 'mViewpagertab'", SmartTabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Order target = this.target;
    // Nulling target first makes any later unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewpager = null;
    target.mViewpagertab = null;
  }
}
