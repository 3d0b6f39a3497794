/*
 * Wires the three payment buttons of a Pay screen to its Alipay, WeChat and cash handlers, and
 * unbind detaches them again. The constructor runs once after the layout is in place, and unbind
 * may be called only once afterwards; a second call throws.
 */
package com.telmelio.app.ui.cart;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telmelio.app.R;

public class Pay_ViewBinding implements Unbinder {
  private Pay target;

  private View view2131230863;

  private View view2131230890;

  private View view2131230866;

  /**
   * With only the activity given, lookups search its whole window through the decor view.
   */
  @UiThread
  public Pay_ViewBinding(Pay target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Pay_ViewBinding(final Pay target, View source) {
    this.target = target;

    View view;
    // A missing go_alipay view throws here, with a message naming the handler it was needed for.
    view = Utils.findRequiredView(source, R.id.go_alipay, "method 'onMGoAlipayClicked'");
    view2131230863 = view;
    // Debouncing drops a second tap that arrives before the main thread runs again, so one quick
    // double tap starts only one payment request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMGoAlipayClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.go_wechat, "method 'onMGoWechatClicked'");
    view2131230890 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMGoWechatClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.go_cash, "method 'onMGoCashClicked'");
    view2131230866 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMGoCashClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    Pay target = this.target;
    // Clearing target before the listeners makes a repeat unbind throw; the listeners are removed
    // because each one holds target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    view2131230863.setOnClickListener(null);
    view2131230863 = null;
    view2131230890.setOnClickListener(null);
    view2131230890 = null;
    view2131230866.setOnClickListener(null);
    view2131230866 = null;
  }
}
