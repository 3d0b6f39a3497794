/*
 * Connects a UserMain to a view that is already inflated. Three header fields are looked up, four
 * shortcut views call onViewClicked(View), and the settings view calls the no-argument
 * onViewClicked(). Only a two-argument constructor exists, so the caller passes the root view
 * itself, and the target must offer both onViewClicked overloads. unbind reverses all of this
 * once; calling it again throws.
 */
package com.telmelio.app.ui.user;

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
 * Binds the UserMain fragment's header views inside its inflated view, wires the four shortcuts to
 * onViewClicked(View) and the settings row to onViewClicked().
 */
public class UserMain_ViewBinding implements Unbinder {
  /**
   * Held until unbind; the listeners read the final constructor parameter, not this field, so
   * clearing this field alone would not stop clicks.
   */
  private UserMain target;

  private View goCartView;

  private View goOrderView;

  private View goMsgView;

  private View goUserinfoView;

  private View goSettingView;

  @UiThread
  public UserMain_ViewBinding(final UserMain target, View source) {
    this.target = target;

    View view;
    target.mTvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'mTvShopName'", TextView.class);
    target.mTvInviteCode = Utils.findRequiredViewAsType(source, R.id.tv_invite_code, "field 'mTvInviteCode'", TextView.class);
    // The iv_avatar id is looked up only within source, so the same id elsewhere on screen is not
    // matched.
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.go_cart, "method 'onViewClicked'");
    goCartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.go_order, "method 'onViewClicked'");
    goOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.go_msg, "method 'onViewClicked'");
    goMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.go_userinfo, "method 'onViewClicked'");
    goUserinfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.go_setting, "method 'onViewClicked'");
    goSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Settings is the only view here wired to the overload that takes no View argument.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserMain target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvShopName = null;
    target.mTvInviteCode = null;
    target.mIvAvatar = null;

    // Each listener is set to null before its field, since the field is the only handle left to
    // reach the view.
    goCartView.setOnClickListener(null);
    goCartView = null;
    goOrderView.setOnClickListener(null);
    goOrderView = null;
    goMsgView.setOnClickListener(null);
    goMsgView = null;
    goUserinfoView.setOnClickListener(null);
    goUserinfoView = null;
    goSettingView.setOnClickListener(null);
    goSettingView = null;
  }
}
