/*
 * Wires a RegisterStep2 activity to its views. The constructor looks up each required view under
 * the source view and stores it in the target's fields. It also attaches click listeners that
 * forward taps on the area field, the business-licence image and the next button to the target's
 * handlers. unbind undoes all of this and may run only once per binding.
 */
package com.telmelio.app.ui.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telmelio.app.R;

/**
 * Keeps the three clickable views in its own fields so unbind can still detach their listeners
 * after the target's fields have been cleared.
 */
public class RegisterStep2_ViewBinding implements Unbinder {
  private RegisterStep2 target;
  private View view2131230829;
  private View view2131230906;
  private View view2131230818;

  @UiThread
  public RegisterStep2_ViewBinding(RegisterStep2 target) {
    // Uses the activity window's decor view as the root, so the lookups search the whole window
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterStep2_ViewBinding(final RegisterStep2 target, View source) {
    this.target = target;

    // If the id is missing or the view has a different type, the lookup throws an exception naming
    // the field instead of leaving the field null.
    target.mEtShopName = Utils.findRequiredViewAsType(source, R.id.et_shop_name, "field 'mEtShopName'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.et_area, "field 'mEtArea' and method 'onMEtAreaClicked'");
    target.mEtArea = Utils.castView(view, R.id.et_area, "field 'mEtArea'", TextView.class);
    view2131230829 = view;
    // DebouncingOnClickListener ignores a click that arrives right after one it has just handled,
    // so a fast double tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMEtAreaClicked();
      }
    });
    target.mEtAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'mEtAddress'", EditText.class);
    target.mEtShoper = Utils.findRequiredViewAsType(source, R.id.et_shoper, "field 'mEtShoper'", EditText.class);
    target.mEtInviteCode = Utils.findRequiredViewAsType(source, R.id.et_invite_code, "field 'mEtInviteCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_business_licence, "field 'mIvBusinessLicence' and method 'onMIvBusinessLicenceClicked'");
    target.mIvBusinessLicence = Utils.castView(view, R.id.iv_business_licence, "field 'mIvBusinessLicence'", ImageView.class);
    view2131230906 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMIvBusinessLicenceClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.do_next, "field 'mDoNext' and method 'onDoNextClicked'");
    target.mDoNext = Utils.castView(view, R.id.do_next, "field 'mDoNext'", TextView.class);
    view2131230818 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDoNextClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterStep2 target = this.target;
    // Setting target to null right after this check makes a second call fail here, before any
    // listener is touched again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtShopName = null;
    target.mEtArea = null;
    target.mEtAddress = null;
    target.mEtShoper = null;
    target.mEtInviteCode = null;
    target.mIvBusinessLicence = null;
    target.mDoNext = null;

    // Removing each listener cuts the link from the view to the anonymous listener, which holds a
    // reference to the target activity.
    view2131230829.setOnClickListener(null);
    view2131230829 = null;
    view2131230906.setOnClickListener(null);
    view2131230906 = null;
    view2131230818.setOnClickListener(null);
    view2131230818 = null;
  }
}
