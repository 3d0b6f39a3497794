/*
 * Fills a CatePage fragment's category list and page container fields from its inflated view.
 * unbind() clears them again, so the fragment holds no views once its own view is gone.
 */
package com.telmelio.app.ui.cate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmelio.app.R;

public class Cate$CatePage_ViewBinding implements Unbinder {
  private Cate.CatePage target;

  @UiThread
  public Cate$CatePage_ViewBinding(Cate.CatePage target, View source) {
    this.target = target;

    target.mLvCate = Utils.findRequiredViewAsType(source, R.id.lv_cate, "field 'mLvCate'", ListView.class);
    target.mFlPageContainer = Utils.findRequiredViewAsType(source, R.id.fl_page_container, "field 'mFlPageContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Cate.CatePage target = this.target;
    // Clearing target first makes a second unbind() call fail here instead of quietly doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLvCate = null;
    target.mFlPageContainer = null;
  }
}
