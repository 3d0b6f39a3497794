/*
 * Form for adding or editing a delivery address, held in the static mAddress, which startAdd
 * clears and startEdit fills before starting this activity. Whether mAddress has an id decides the
 * rest: the title, the delete action and prefilled fields in onCreate, and whether save calls
 * A.addressInsert or A.addressSave. The region picker writes province, city and county names and
 * ids straight into mAddress. The save request sends those ids together with the three text fields
 * and the default checkbox. Each successful save or delete posts AddressChoose's Refresh event and
 * closes the form.
 */
package com.telmelio.app.ui.cart;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;

import com.telmelio.app.R;
import com.telmelio.app.entity.AddressInfo;
import com.telmelio.app.entity.AddressInsertInfo;
import com.telmelio.app.ui.BaseAct;
import com.telmelio.app.utils.A;
import com.telmelio.app.utils.AddressPickTask;

import belvelia.library.utils.BaseEntity;
import belvelia.library.utils.CCallBack;

//收货地址编辑
public class AddressEdit extends BaseAct {


    /**
     * Shared between the static starters and the instance; startEdit stores the caller's own
     * object, so region picks change that object's fields even before a save.
     */
    public static AddressInfo.Data mAddress;
    @BindView(R.id.et_user)
    EditText mEtUser;
    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.tv_city)
    TextView mTvCity;
    @BindView(R.id.et_address)
    EditText mEtAddress;
    @BindView(R.id.cb_cb)
    CheckBox mCbCb;

    public AddressEdit() {
    }


    public static void startAdd(Context context) {
        mAddress = null;
        Intent starter = new Intent(context, AddressEdit.class);
        context.startActivity(starter);
    }

    public static void startEdit(Context context, AddressInfo.Data address) {
        mAddress = address;
        Intent starter = new Intent(context, AddressEdit.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = "新增地址";
        // A blank entry without an id, kept from before a recreation, is still an add.
        if (mAddress != null && mAddress.getId() != null) {
            title = "修改地址";
        }
        initTitle(title);
        addContentView(R.layout.address_edit);
        // A new address starts with empty region names, which are what the picker receives the
        // first time it opens here.
        if (mAddress == null) {
            mAddress = new AddressInfo.Data();
            mAddress.setProvince("");
            mAddress.setCounty("");
            mAddress.setCitys("");
        } else if (mAddress.getId() != null) {
            // Delete is offered only for an address with an id; on success the list reloads and
            // the form closes, and on failure it stays open with a message.
            initRithtText("删除", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    A.addressDel(mAddress.getId(), new CCallBack<BaseEntity>() {
                        @Override
                        public void onSuccess(BaseEntity baseEntity) throws Exception {
                            AddressChoose.SubFragment.doRefresh();
                            finish();
                        }

                        @Override
                        public void onFailure(int code, String msg) {
                            toast(msg);
                        }
                    });
                }
            });
            // Prefills the form from the stored address; the region label shows its area text.
            setText(mEtAddress, mAddress.getAddr());
            setText(mEtPhone, mAddress.getMobile());
            setText(mEtUser, mAddress.getNames());
            setText(mTvCity, mAddress.getArea());
            mCbCb.setChecked(mAddress.getIsDefault());
        }


    }


    @OnClick({R.id.tv_city, R.id.do_save, R.id.do_default})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_city:
                AddressPickTask task = new AddressPickTask(getActivity());
                task.setHideProvince(false);
                task.setHideCounty(false);
                task.setCallback(new AddressPickTask.Callback() {
                    @Override
                    public void onAddressInitFailed() {
                        toast("数据初始化失败");
                    }

                    @Override
                    public void onAddressPicked(Province province, City city, County county) {
                        // Without a county, the county name and id become empty strings, so a save
                        // sends an empty county id; for example, province P and city C give the
                        // label "PC".
                        if (county == null) {
                            mAddress.setProvince(province.getAreaName());
                            mAddress.setProvinceId(province.getAreaId());
                            mAddress.setCitys(city.getAreaName());
                            mAddress.setCitysId(city.getAreaId());
                            mAddress.setCounty("");
                            mAddress.setCountyId("");
                            setText(mTvCity, province.getAreaName() + city.getAreaName());
                        } else {
                            mAddress.setProvince(province.getAreaName());
                            mAddress.setProvinceId(province.getAreaId());
                            mAddress.setCitys(city.getAreaName());
                            mAddress.setCitysId(city.getAreaId());
                            mAddress.setCounty(county.getAreaName());
                            mAddress.setCountyId(county.getAreaId());
                            setText(mTvCity, province.getAreaName() + city.getAreaName() + county.getAreaName());
                        }
                    }
                });


                // Passes the region names currently held, which are empty strings for a new
                // address.
                task.execute(mAddress.getProvince(), mAddress.getCitys(), mAddress.getCounty());
                break;
            case R.id.do_default:
                // Tapping the do_default row flips the checkbox; its state is sent as the default
                // flag on save.
                mCbCb.setChecked(!mCbCb.isChecked());
                break;
            case R.id.do_save:
                // Read before validation, but only used once checkInput accepts all three fields.
                String user = getText(mEtUser);
                String phone = getText(mEtPhone);
                String addr = getText(mEtAddress);


                // Returns without any request when checkInput rejects one of the three text
                // fields.
                if (!checkInput(
                        mEtUser,
                        mEtPhone,
                        mEtAddress)) {
                    return;
                }
                // No id means the address was never saved, so it is inserted; otherwise the
                // existing one is updated by its id.
                if (mAddress.getId() == null) {
                    A.addressInsert(user,
                            phone,
                            mAddress.getProvinceId(),
                            mAddress.getCitysId(),
                            mAddress.getCountyId(),
                            addr,
                            mCbCb.isChecked(),
                            new CCallBack<AddressInsertInfo>() {
                                @Override
                                public void onSuccess(AddressInsertInfo o) throws Exception {
                                    // The list is told to reload before the form closes, and the
                                    // returned id is stored on mAddress, so it now passes the id
                                    // test used in onCreate.
                                    AddressChoose.SubFragment.doRefresh();
                                    AddressInsertInfo.Data data = o.getData();
                                    String addr_id = data.getAddr_id();
                                    mAddress.setId(addr_id);
                                    finish();

                                }

                                @Override
                                public void onFailure(int code, String msg) {
                                    // On failure the form stays open with the message and keeps
                                    // the entered data.
                                    toast(msg);
                                }
                            });
                } else {
                    A.addressSave(
                            mAddress.getId(),
                            user,
                            phone,
                            mAddress.getProvinceId(),
                            mAddress.getCitysId(),
                            mAddress.getCountyId(),
                            addr,
                            mCbCb.isChecked(),
                            new CCallBack<AddressInsertInfo>() {
                                @Override
                                public void onSuccess(AddressInsertInfo o) throws Exception {
                                    // Same ending as the insert: refresh the list, keep the id the
                                    // server returned, then close.
                                    AddressChoose.SubFragment.doRefresh();
                                    AddressInsertInfo.Data data = o.getData();
                                    String addr_id = data.getAddr_id();
                                    mAddress.setId(addr_id);
                                    finish();
                                }

                                @Override
                                public void onFailure(int code, String msg) {
                                    toast(msg);
                                }
                            });
                }

                break;
        }
    }

}
