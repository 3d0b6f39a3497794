/*
 * Connects a Login activity to its layout. The constructor finds the two EditText fields and four
 * clickable views under the source view and routes each click through a DebouncingOnClickListener
 * to the matching Login handler. unbind reverses this once by clearing the activity's fields and
 * every listener; a second call throws because target is already null.
 */
package com.telmelio.app.ui.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telmelio.app.R;

public class Login_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as released.
   */
  private Login target;

  /**
   * Kept only so unbind can remove this view's click listener.
   */
  private View view2131230815;

  private View view2131230816;

  private View view2131230880;

  private View view2131230879;

  @UiThread
  public Login_ViewBinding(Login target) {
    // Uses the window's decor view as the root for every lookup, so all bound ids must be inside
    // the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Login_ViewBinding(final Login target, View source) {
    this.target = target;

    View view;
    // The quoted description names the field in the exception that is raised when the view is
    // absent or of the wrong type.
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
    target.mEtPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'mEtPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.do_login, "method 'onMDoLoginClicked'");
    view2131230815 = view;
    // Debouncing drops a second click that arrives before the first has been dispatched, so a
    // double tap does not call onMDoLoginClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMDoLoginClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.do_login_with_wechat, "method 'onMDoLoginWithWechatClicked'");
    view2131230816 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMDoLoginWithWechatClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.go_register, "method 'onMGoRegisterClicked'");
    view2131230880 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMGoRegisterClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.go_pwd, "method 'onMGoPwdClicked'");
    view2131230879 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMGoPwdClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied into a local before the field is nulled, so the activity's fields can still be
    // cleared after the guard.
    Login target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtPhone = null;
    target.mEtPwd = null;

    view2131230815.setOnClickListener(null);
    view2131230815 = null;
    view2131230816.setOnClickListener(null);
    view2131230816 = null;
    view2131230880.setOnClickListener(null);
    view2131230880 = null;
    view2131230879.setOnClickListener(null);
    view2131230879 = null;
  }
}
