/*
 * Connects the manager Login screen to its layout. The phone and password EditTexts go into the
 * screen's fields. The do_login and go_pwd views each get a debouncing listener that forwards the
 * tapped view to onViewClicked. The tests type into et_phone and et_pwd and tap do_login by these
 * same ids.
 */
package com.telmelio.manager.ui.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telmelio.app.R;

/**
 * Butter Knife binding for Login. It looks up the two input fields, wires login and "forgot
 * password" to onViewClicked, and releases both in unbind.
 */
public class Login_ViewBinding implements Unbinder {
  private Login target;

  /**
   * Click-only views are held here because the screen has no fields for them; unbind needs them to
   * detach the listeners.
   */
  private View doLoginView;

  private View goPwdView;

  @UiThread
  public Login_ViewBinding(Login target) {
    // Searches the decor view, so setContentView must have run before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Login_ViewBinding(final Login target, View source) {
    this.target = target;

    View view;
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
    target.mEtPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'mEtPwd'", EditText.class);
    // Only the click is wanted from do_login, so the view is not cast or stored on the screen.
    view = Utils.findRequiredView(source, R.id.do_login, "method 'onViewClicked'");
    doLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both buttons share onViewClicked; the argument's id is what distinguishes login from the
        // password link.
        target.onViewClicked(p0);
      }
    });
    // The same local is reused for go_pwd; doLoginView still holds the first view.
    view = Utils.findRequiredView(source, R.id.go_pwd, "method 'onViewClicked'");
    goPwdView = view;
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
    Login target = this.target;
    // target is null after the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtPhone = null;
    target.mEtPwd = null;

    // Each listener is removed before its reference is dropped, so the views stop pointing back at
    // the screen.
    doLoginView.setOnClickListener(null);
    doLoginView = null;
    goPwdView.setOnClickListener(null);
    goPwdView = null;
  }
}
