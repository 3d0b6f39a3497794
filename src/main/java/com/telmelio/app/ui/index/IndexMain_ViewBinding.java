/*
 * Connects IndexMain to its inflated layout. The constructor looks up each view by id, assigns it
 * to the matching IndexMain field and attaches click listeners that call IndexMain's handler
 * methods. It keeps the target and every clicked view so that unbind can later reverse all of
 * this. IndexMain stores this object as its Unbinder and calls unbind from onDestroyView, and
 * unbind may run only once.
 */
package com.telmelio.app.ui.index;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telmelio.app.R;
import com.telmelio.app.widgets.SearchView;
import com.youth.banner.Banner;

public class IndexMain_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the bindings as already
   * released.
   */
  private IndexMain target;

  /**
   * Views that received click listeners, kept only so unbind can detach those listeners.
   */
  private View goNewsListView;
  private View goBestSellingView;
  private View goUseListView;
  private View goFavoriteView;
  private View goOrderView;
  private View goMsgView;

  @UiThread
  public IndexMain_ViewBinding(final IndexMain target, View source) {
    this.target = target;

    View view;
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", Banner.class);
    target.mSearchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'mSearchView'", SearchView.class);
    target.mTvANews = Utils.findRequiredViewAsType(source, R.id.tv_a_news, "field 'mTvANews'", TextView.class);
    target.mLlKillContaner = Utils.findRequiredViewAsType(source, R.id.ll_kill_contaner, "field 'mLlKillContaner'", LinearLayout.class);
    target.mLlKill = Utils.findRequiredViewAsType(source, R.id.ll_kill, "field 'mLlKill'", LinearLayout.class);
    target.mTvKillH = Utils.findRequiredViewAsType(source, R.id.tv_kh, "field 'mTvKillH'", TextView.class);
    target.mTvKillM = Utils.findRequiredViewAsType(source, R.id.tv_km, "field 'mTvKillM'", TextView.class);
    target.mTvKillS = Utils.findRequiredViewAsType(source, R.id.tv_ks, "field 'mTvKillS'", TextView.class);
    target.mTvCityName = Utils.findRequiredViewAsType(source, R.id.tv_city_name, "field 'mTvCityName'", TextView.class);
    target.mLlToday = Utils.findRequiredViewAsType(source, R.id.ll_today, "field 'mLlToday'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.go_news_list, "method 'onViewClicked'");
    goNewsListView = view;
    // The debouncing listener drops extra clicks that arrive right after one was handled, so a
    // quick double tap opens the news list once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.go_best_selling, "method 'onMGoBestSellingClicked'");
    goBestSellingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMGoBestSellingClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.go_use_list, "method 'onMGoUseListClicked'");
    goUseListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMGoUseListClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.go_favorite, "method 'onMGoFavoriteClicked'");
    goFavoriteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMGoFavoriteClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.go_order, "method 'onMGoOrderClicked'");
    goOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMGoOrderClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.go_msg, "method 'onMGoMsgClicked'");
    goMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMGoMsgClicked();
      }
    });
    // Array order follows ids 1 to 3, which is the index order IndexMain uses when matching
    // category entries to images.
    target.mGoIndexCate = Utils.arrayOf(
        Utils.findRequiredViewAsType(source, R.id.go_index_cate1, "field 'mGoIndexCate'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.go_index_cate2, "field 'mGoIndexCate'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.go_index_cate3, "field 'mGoIndexCate'", ImageView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    IndexMain target = this.target;
    // A second call fails here, because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the view fields is what IndexMain's null checks detect in late network callbacks and
    // bus events.
    target.mBanner = null;
    target.mSearchView = null;
    target.mTvANews = null;
    target.mLlKillContaner = null;
    target.mLlKill = null;
    target.mTvKillH = null;
    target.mTvKillM = null;
    target.mTvKillS = null;
    target.mTvCityName = null;
    target.mLlToday = null;
    target.mGoIndexCate = null;

    // Removing the listeners drops the views' references back to the target fragment.
    goNewsListView.setOnClickListener(null);
    goNewsListView = null;
    goBestSellingView.setOnClickListener(null);
    goBestSellingView = null;
    goUseListView.setOnClickListener(null);
    goUseListView = null;
    goFavoriteView.setOnClickListener(null);
    goFavoriteView = null;
    goOrderView.setOnClickListener(null);
    goOrderView = null;
    goMsgView.setOnClickListener(null);
    goMsgView = null;
  }
}
