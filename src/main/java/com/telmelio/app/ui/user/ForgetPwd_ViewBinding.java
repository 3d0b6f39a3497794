/*
 * Butter Knife binding for ForgetPwd. The constructor finds each required view in source, which
 * fails if an id is absent, and stores it in the activity's fields. It also attaches debounced
 * click listeners that call the two click handlers. unbind undoes all of this. The one-argument
 * constructor uses the window's decor view as the source, so the content layout must already be in
 * place.
 */
package com.telmelio.app.ui.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telmelio.app.R;

public class ForgetPwd_ViewBinding implements Unbinder {
  private ForgetPwd target;

  /**
   * Kept so that unbind can remove this button's listener.
   */
  private View doGetCodeView;

  private View doNextView;

  @UiThread
  public ForgetPwd_ViewBinding(ForgetPwd target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPwd_ViewBinding(final ForgetPwd target, View source) {
    this.target = target;

    View view;
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
    target.mEtCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'mEtCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.do_get_code, "field 'mDoGetCode' and method 'onMDoGetCodeClicked'");
    target.mDoGetCode = Utils.castView(view, R.id.do_get_code, "field 'mDoGetCode'", TextView.class);
    doGetCodeView = view;
    // A debouncing listener ignores rapid repeat clicks, so one tap sends a single request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMDoGetCodeClicked();
      }
    });
    target.mEtPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'mEtPwd'", EditText.class);
    target.mEtRePwd = Utils.findRequiredViewAsType(source, R.id.et_re_pwd, "field 'mEtRePwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.do_next, "method 'onMDoNextClicked'");
    doNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMDoNextClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetPwd target = this.target;
    // The target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtPhone = null;
    target.mEtCode = null;
    target.mDoGetCode = null;
    target.mEtPwd = null;
    target.mEtRePwd = null;

    // Removes the listeners so the views no longer point back to the activity.
    doGetCodeView.setOnClickListener(null);
    doGetCodeView = null;
    doNextView.setOnClickListener(null);
    doNextView = null;
  }
}
