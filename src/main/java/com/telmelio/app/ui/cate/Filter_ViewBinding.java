/*
 * Ties a Filter activity to its views. It finds the brand and kind flow layouts and stores them in
 * the activity, and it wires the close button and the blank area to onViewClicked and
 * onBlankClicked through debounced click listeners. The one-argument constructor searches the
 * window's decor view. unbind() clears the fields and removes both listeners, and it throws if the
 * bindings were already cleared.
 */
package com.telmelio.app.ui.cate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telmelio.app.R;

import belvelia.library.widgets.FlowLayout;

public class Filter_ViewBinding implements Unbinder {
  private Filter target;

  private View view2131230807;

  private View view2131230765;

  @UiThread
  public Filter_ViewBinding(Filter target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Filter_ViewBinding(final Filter target, View source) {
    this.target = target;

    target.mFlBand = Utils.findRequiredViewAsType(source, R.id.fl_band, "field 'mFlBand'", FlowLayout.class);
    target.mFlKind = Utils.findRequiredViewAsType(source, R.id.fl_kind, "field 'mFlKind'", FlowLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.do_close, "method 'onViewClicked'");
    view2131230807 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.blank, "method 'onBlankClicked'");
    view2131230765 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBlankClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    Filter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFlBand = null;
    target.mFlKind = null;

    // The click views are kept only so that their listeners can be removed here, which drops the
    // listeners' reference to the activity.
    view2131230807.setOnClickListener(null);
    view2131230807 = null;
    view2131230765.setOnClickListener(null);
    view2131230765 = null;
  }
}
