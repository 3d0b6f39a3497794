/*
 * Connects the manager UserInfo screen to its layout. The avatar ImageView and three profile
 * TextViews go into the screen's fields. The go_upload_avatar row gets a debouncing listener that
 * forwards the tapped view to onViewClicked. unbind, allowed once, nulls those fields and removes
 * the listener.
 */
package com.telmelio.manager.ui.user;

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
 * Butter Knife binding for the manager UserInfo. It looks up the avatar and profile texts and
 * wires the avatar row to onViewClicked.
 */
public class UserInfo_ViewBinding implements Unbinder {
  private UserInfo target;

  /**
   * The avatar row is bound for clicks only; this field is how unbind reaches it.
   */
  private View goUploadAvatarView;

  @UiThread
  public UserInfo_ViewBinding(UserInfo target) {
    // Binding from the decor view needs the content view already set, or a required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserInfo_ViewBinding(final UserInfo target, View source) {
    this.target = target;

    View view;
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", ImageView.class);
    target.mTvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'mTvCompanyName'", TextView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
    // Looked up as a plain View because only its click matters; nothing is stored on the screen
    // for it.
    view = Utils.findRequiredView(source, R.id.go_upload_avatar, "method 'onViewClicked'");
    goUploadAvatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is passed through even though only one click is bound, to keep the
        // shared handler signature.
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserInfo target = this.target;
    // target doubles as the bound flag: null means unbind already ran, so this call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvAvatar = null;
    target.mTvCompanyName = null;
    target.mTvName = null;
    target.mTvPhone = null;

    // Removing the listener before dropping the reference stops the row from keeping the screen
    // alive.
    goUploadAvatarView.setOnClickListener(null);
    goUploadAvatarView = null;
  }
}
