/*
 * Needs the caller to supply the root view, because there is no one-argument constructor that
 * falls back to the window. unbind nulls both fields and throws if it is called again.
 */
package com.telmelio.app.ui.cate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmelio.app.R;
import com.telmelio.app.widgets.SearchView;

import belvelia.library.widgets.SmartTabView;

/**
 * Binds Cate's tab view and search box from the inflated cate_main.
 */
public class Cate_ViewBinding implements Unbinder {
  private Cate target;

  /**
   * Both lookups throw if their ids are absent, so source must contain smarttabview and
   * search_view.
   */
  @UiThread
  public Cate_ViewBinding(Cate target, View source) {
    this.target = target;

    target.mSmarttabview = Utils.findRequiredViewAsType(source, R.id.smarttabview, "field 'mSmarttabview'", SmartTabView.class);
    target.mSearchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'mSearchView'", SearchView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Cate target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSmarttabview = null;
    target.mSearchView = null;
  }
}
