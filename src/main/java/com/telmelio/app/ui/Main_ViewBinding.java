/*
 * Connects Main's views to its fields and click methods with Butter Knife. The constructor looks
 * up the badge view and the tab RadioGroup by id. It then attaches debouncing listeners to the
 * third and fourth tab buttons, which call onMRbMain3Clicked and onMRbMain4Clicked. unbind clears
 * the fields and listeners, so the views no longer point back to the screen.
 */
package com.telmelio.app.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telmelio.app.R;

/**
 * Binds Main's badge and tab group, and the cart and common-list tab clicks.
 */
public class Main_ViewBinding implements Unbinder {
  private Main target;

  /**
   * Kept so that unbind can remove the listeners later.
   */
  private View rbMain3View;

  private View rbMain4View;

  @UiThread
  public Main_ViewBinding(Main target) {
    // Uses the window's decor view as the search root, so every id is looked up across the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Main_ViewBinding(final Main target, View source) {
    this.target = target;

    View view;
    target.mNotity = Utils.findRequiredView(source, R.id.view_main_notity_new, "field 'mNotity'");
    target.rgTab = Utils.findRequiredViewAsType(source, R.id.rg_tab, "field 'rgTab'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.rb_main_3, "method 'onMRbMain3Clicked'");
    rbMain3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMRbMain3Clicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_main_4, "method 'onMRbMain4Clicked'");
    rbMain4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMRbMain4Clicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    Main target = this.target;
    // A second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNotity = null;
    target.rgTab = null;

    rbMain3View.setOnClickListener(null);
    rbMain3View = null;
    rbMain4View.setOnClickListener(null);
    rbMain4View = null;
  }
}
