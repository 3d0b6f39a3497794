/*
 * Connects the manager Main screen to its layout. Eight views are both stored on the target and
 * wired to onViewClicked(View): the avatar, the shop name and six text entries. Four more texts
 * are only stored. Each clickable view is kept twice, in the target's typed field and in this
 * class's untyped field, so unbind can still reach it to remove its listener after the target's
 * field is cleared. unbind runs once; a second call throws.
 */
package com.telmelio.manager.ui;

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
 * Butter Knife binding for the manager Main. It looks up the summary views and wires the avatar,
 * the shop name and the six entries to onViewClicked.
 */
public class Main_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, and unbind uses it as the marker that the bindings
   * are live.
   */
  private Main target;

  private View ivAvatarView;

  private View tvShopNameView;

  private View goTeamManaView;

  private View goMsgView;

  private View goTeamResultView;

  private View goCusView;

  private View goResultView;

  private View goSysView;

  @UiThread
  public Main_ViewBinding(Main target) {
    // Searches the activity's decor view, so it must be called after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Main_ViewBinding(final Main target, View source) {
    this.target = target;

    View view;
    // findRequiredView checks only that the id exists; castView then checks that it is an
    // ImageView. Either failure throws IllegalStateException, with the quoted text naming the
    // field and method.
    view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'mIvAvatar' and method 'onViewClicked'");
    target.mIvAvatar = Utils.castView(view, R.id.iv_avatar, "field 'mIvAvatar'", ImageView.class);
    ivAvatarView = view;
    // Every listener forwards the tapped view, so onViewClicked has to tell the eight views apart
    // from its argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_shop_name, "field 'mTvShopName' and method 'onViewClicked'");
    target.mTvShopName = Utils.castView(view, R.id.tv_shop_name, "field 'mTvShopName'", TextView.class);
    tvShopNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These four texts only display data: they get no listener, so unbind only nulls their fields.
    target.mTvInviteCode = Utils.findRequiredViewAsType(source, R.id.tv_invite_code, "field 'mTvInviteCode'", TextView.class);
    target.mTvExpandCustomer = Utils.findRequiredViewAsType(source, R.id.tv_expand_customer, "field 'mTvExpandCustomer'", TextView.class);
    target.mTvOrderCustomer = Utils.findRequiredViewAsType(source, R.id.tv_order_customer, "field 'mTvOrderCustomer'", TextView.class);
    target.mTvTotalHard = Utils.findRequiredViewAsType(source, R.id.tv_total_hard, "field 'mTvTotalHard'", TextView.class);
    // The six entries follow the same find, cast, store and listen steps; each is typed as
    // TextView, so the layout must use TextView or a subclass for each.
    view = Utils.findRequiredView(source, R.id.go_team_mana, "field 'mGoTeamMana' and method 'onViewClicked'");
    target.mGoTeamMana = Utils.castView(view, R.id.go_team_mana, "field 'mGoTeamMana'", TextView.class);
    goTeamManaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.go_msg, "field 'mGoMsg' and method 'onViewClicked'");
    target.mGoMsg = Utils.castView(view, R.id.go_msg, "field 'mGoMsg'", TextView.class);
    goMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.go_team_result, "field 'mGoTeamResult' and method 'onViewClicked'");
    target.mGoTeamResult = Utils.castView(view, R.id.go_team_result, "field 'mGoTeamResult'", TextView.class);
    goTeamResultView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.go_cus, "field 'mGoCus' and method 'onViewClicked'");
    target.mGoCus = Utils.castView(view, R.id.go_cus, "field 'mGoCus'", TextView.class);
    goCusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.go_result, "field 'mGoResult' and method 'onViewClicked'");
    target.mGoResult = Utils.castView(view, R.id.go_result, "field 'mGoResult'", TextView.class);
    goResultView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.go_sys, "field 'mGoSys' and method 'onViewClicked'");
    target.mGoSys = Utils.castView(view, R.id.go_sys, "field 'mGoSys'", TextView.class);
    goSysView = view;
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
    Main target = this.target;
    // Reading the field into a local and nulling it before anything else means a second call stops
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Target fields are cleared before listeners are removed; the order is harmless because
    // listener removal uses this class's own copies.
    target.mIvAvatar = null;
    target.mTvShopName = null;
    target.mTvInviteCode = null;
    target.mTvExpandCustomer = null;
    target.mTvOrderCustomer = null;
    target.mTvTotalHard = null;
    target.mGoTeamMana = null;
    target.mGoMsg = null;
    target.mGoTeamResult = null;
    target.mGoCus = null;
    target.mGoResult = null;
    target.mGoSys = null;

    // Without these calls each view would keep its listener, and through it the target, after
    // unbind.
    ivAvatarView.setOnClickListener(null);
    ivAvatarView = null;
    tvShopNameView.setOnClickListener(null);
    tvShopNameView = null;
    goTeamManaView.setOnClickListener(null);
    goTeamManaView = null;
    goMsgView.setOnClickListener(null);
    goMsgView = null;
    goTeamResultView.setOnClickListener(null);
    goTeamResultView = null;
    goCusView.setOnClickListener(null);
    goCusView = null;
    goResultView.setOnClickListener(null);
    goResultView = null;
    goSysView.setOnClickListener(null);
    goSysView = null;
  }
}
