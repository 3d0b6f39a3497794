/*
 * Binds ForgetPwd's five view fields to their layout views and connects the get-code and next
 * buttons to onMDoGetCodeClicked and onMDoNextClicked. Every lookup fails during construction if
 * its view is missing or has the wrong type. The two clickable views are kept so that unbind can
 * detach their listeners. unbind also nulls the target's fields and may run only once.
 */
package com.telmelio.manager.ui.user;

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

  private View doGetCodeView;

  private View doNextView;

  @UiThread
  public ForgetPwd_ViewBinding(ForgetPwd target) {
    // The one-argument form searches the window's decor view, so the activity's content must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPwd_ViewBinding(final ForgetPwd target, View source) {
    this.target = target;

    View view;
    // The lookup throws if et_phone is absent or is not an EditText; the quoted text names the
    // field in that error.
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
    target.mEtCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'mEtCode'", EditText.class);
    // do_get_code is both a field and a click target. It is found once, cast for the field, and
    // kept in doGetCodeView for unbind.
    view = Utils.findRequiredView(source, R.id.do_get_code, "field 'mDoGetCode' and method 'onMDoGetCodeClicked'");
    target.mDoGetCode = Utils.castView(view, R.id.do_get_code, "field 'mDoGetCode'", TextView.class);
    doGetCodeView = view;
    // DebouncingOnClickListener ignores a click that follows another too closely, so a fast double
    // tap sends a single code request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMDoGetCodeClicked();
      }
    });
    target.mEtPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'mEtPwd'", EditText.class);
    target.mEtRePwd = Utils.findRequiredViewAsType(source, R.id.et_re_pwd, "field 'mEtRePwd'", EditText.class);
    // do_next only has a click handler, so no field on the target is set for it.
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
    // target is nulled on the first unbind, so a second call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtPhone = null;
    target.mEtCode = null;
    target.mDoGetCode = null;
    target.mEtPwd = null;
    target.mEtRePwd = null;

    // Clearing the listeners stops the views from keeping handlers that point at target.
    doGetCodeView.setOnClickListener(null);
    doGetCodeView = null;
    doNextView.setOnClickListener(null);
    doNextView = null;
  }
}
