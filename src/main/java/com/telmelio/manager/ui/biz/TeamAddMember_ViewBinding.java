/*
 * Connects TeamAddMember to its layout: the account EditText goes into the screen's field, and the
 * do_submit and do_finish views each get a debouncing listener that calls onViewClicked with the
 * tapped view. unbind clears the field and both listeners, and may run only once.
 */
package com.telmelio.manager.ui.biz;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telmelio.app.R;

/**
 * Butter Knife binding for TeamAddMember. It looks up the account field and wires submit and
 * close to onViewClicked.
 */
public class TeamAddMember_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, which is how a second unbind is detected.
   */
  private TeamAddMember target;

  /**
   * The two click views are not stored on the screen, so these fields are the only handles unbind
   * has to detach them.
   */
  private View doSubmitView;

  private View doFinishView;

  @UiThread
  public TeamAddMember_ViewBinding(TeamAddMember target) {
    // Looks up ids under the decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeamAddMember_ViewBinding(final TeamAddMember target, View source) {
    this.target = target;

    View view;
    target.mEtUserAccount = Utils.findRequiredViewAsType(source, R.id.et_user_account, "field 'mEtUserAccount'", EditText.class);
    // Only a click is bound here, so the view is kept in doSubmitView rather than in a screen
    // field.
    view = Utils.findRequiredView(source, R.id.do_submit, "method 'onViewClicked'");
    doSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passing the tapped view lets the single onViewClicked tell submit from close by id.
        target.onViewClicked(p0);
      }
    });
    // The local view variable is reused for the second lookup; the first view stays reachable
    // through doSubmitView.
    view = Utils.findRequiredView(source, R.id.do_finish, "method 'onViewClicked'");
    doFinishView = view;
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
    TeamAddMember target = this.target;
    // A repeat unbind throws because target was nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtUserAccount = null;

    // Listeners are removed before the references are dropped, so neither view keeps the screen
    // alive.
    doSubmitView.setOnClickListener(null);
    doSubmitView = null;
    doFinishView.setOnClickListener(null);
    doFinishView = null;
  }
}
