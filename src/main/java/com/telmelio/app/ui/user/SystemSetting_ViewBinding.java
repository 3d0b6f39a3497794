/*
 * Connects a SystemSetting screen to its layout. The constructor looks up the version text and
 * four clickable rows, and stores each row so unbind can detach it later. All four rows call the
 * same onViewClicked(View), which has to tell them apart from the view passed in. unbind may be
 * called once, and it leaves the screen's mTvVersion field null.
 */
package com.telmelio.app.ui.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telmelio.app.R;

/**
 * Binds SystemSetting's version text and wires its four rows to onViewClicked.
 */
public class SystemSetting_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled in unbind, so null here means the bindings were already
   * cleared.
   */
  private SystemSetting target;

  private View goVersionView;

  private View goPwdView;

  private View goAboutView;

  private View doLogoutView;

  @UiThread
  public SystemSetting_ViewBinding(SystemSetting target) {
    // Uses the window's decor view as the search root, so the target must already have its content
    // view set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SystemSetting_ViewBinding(final SystemSetting target, View source) {
    this.target = target;

    View view;
    // Throws if tv_version is missing or is not a TextView; the quoted text names the field in
    // that error.
    target.mTvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'mTvVersion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.go_version, "method 'onViewClicked'");
    goVersionView = view;
    // The debouncing listener drops a second tap that arrives before the main thread runs again,
    // so a quick double tap acts once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.go_pwd, "method 'onViewClicked'");
    goPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.go_about, "method 'onViewClicked'");
    goAboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.do_logout, "method 'onViewClicked'");
    doLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SystemSetting target = this.target;
    // A second unbind fails here instead of touching views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvVersion = null;

    // Removing each listener stops the row from holding the target through its anonymous listener.
    goVersionView.setOnClickListener(null);
    goVersionView = null;
    goPwdView.setOnClickListener(null);
    goPwdView = null;
    goAboutView.setOnClickListener(null);
    goAboutView = null;
    doLogoutView.setOnClickListener(null);
    doLogoutView = null;
  }
}
