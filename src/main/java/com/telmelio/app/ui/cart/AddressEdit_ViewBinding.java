/*
 * Connects AddressEdit's form to its fields with Butter Knife. The name, phone, address and
 * checkbox inputs are looked up by id. The city text view, the save button and the default row
 * each get a debouncing listener that calls onViewClicked and passes the clicked view, so one
 * method serves all three. Each required lookup throws if its id is missing from the layout.
 * unbind clears the five fields and the three listeners, and it can run only once.
 */
package com.telmelio.app.ui.cart;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telmelio.app.R;

/**
 * Binds AddressEdit's inputs and wires the area, save and default rows to onViewClicked.
 */
public class AddressEdit_ViewBinding implements Unbinder {
  private AddressEdit target;

  /**
   * The three click sources are kept so unbind can detach their listeners.
   */
  private View tvCityView;

  private View doSaveView;

  private View doDefaultView;

  @UiThread
  public AddressEdit_ViewBinding(AddressEdit target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddressEdit_ViewBinding(final AddressEdit target, View source) {
    this.target = target;

    View view;
    target.mEtUser = Utils.findRequiredViewAsType(source, R.id.et_user, "field 'mEtUser'", EditText.class);
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
    // tv_city is both a field and a click target, so it is found once and then cast, and the field
    // and the listener share that single lookup.
    view = Utils.findRequiredView(source, R.id.tv_city, "field 'mTvCity' and method 'onViewClicked'");
    target.mTvCity = Utils.castView(view, R.id.tv_city, "field 'mTvCity'", TextView.class);
    tvCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEtAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'mEtAddress'", EditText.class);
    // The checkbox gets no listener here; clicks on the do_default row go to onViewClicked
    // instead.
    target.mCbCb = Utils.findRequiredViewAsType(source, R.id.cb_cb, "field 'mCbCb'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.do_save, "method 'onViewClicked'");
    doSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.do_default, "method 'onViewClicked'");
    doDefaultView = view;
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
    AddressEdit target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtUser = null;
    target.mEtPhone = null;
    target.mTvCity = null;
    target.mEtAddress = null;
    target.mCbCb = null;

    tvCityView.setOnClickListener(null);
    tvCityView = null;
    doSaveView.setOnClickListener(null);
    doSaveView = null;
    doDefaultView.setOnClickListener(null);
    doDefaultView = null;
  }
}
