/*
 * Binds a RegisterStep1 activity to its layout. The constructor finds the four EditText fields and
 * the code button under the source view, then attaches debounced clicks on the code button and the
 * next button to onMDoGetCodeClicked and onMDoNextClicked. unbind clears the fields and both
 * listeners once and throws if called again.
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

public class RegisterStep1_ViewBinding implements Unbinder {
  private RegisterStep1 target;

  private View view2131230813;

  private View view2131230818;

  @UiThread
  public RegisterStep1_ViewBinding(RegisterStep1 target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterStep1_ViewBinding(final RegisterStep1 target, View source) {
    this.target = target;

    View view;
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
    target.mEtCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'mEtCode'", EditText.class);
    // do_get_code is both a field and a click target. The single lookup is cast to TextView for
    // mDoGetCode and also kept so its listener can be removed.
    view = Utils.findRequiredView(source, R.id.do_get_code, "field 'mDoGetCode' and method 'onMDoGetCodeClicked'");
    target.mDoGetCode = Utils.castView(view, R.id.do_get_code, "field 'mDoGetCode'", TextView.class);
    view2131230813 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMDoGetCodeClicked();
      }
    });
    target.mEtPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'mEtPwd'", EditText.class);
    target.mEtRePwd = Utils.findRequiredViewAsType(source, R.id.et_re_pwd, "field 'mEtRePwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.do_next, "method 'onMDoNextClicked'");
    view2131230818 = view;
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
    RegisterStep1 target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtPhone = null;
    target.mEtCode = null;
    target.mDoGetCode = null;
    target.mEtPwd = null;
    target.mEtRePwd = null;

    // Only the two clickable views are kept, because the plain fields have no listener to remove.
    view2131230813.setOnClickListener(null);
    view2131230813 = null;
    view2131230818.setOnClickListener(null);
    view2131230818 = null;
  }
}
