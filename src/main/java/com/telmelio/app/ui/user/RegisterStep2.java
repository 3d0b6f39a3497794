/*
 * Second registration screen. It gathers company, contact name, detailed address, invite code, a
 * picked region and an optional business licence image. These are submitted together with the
 * phone, code and password that start stored in static fields, plus RegisterStep1.openId. The
 * region picker first calls A.city, saves the result with CityInfo, then runs an AddressPickTask
 * whose callback fills mAddress. The licence is chosen through Album and uploaded with Api.upload,
 * and the returned URL goes into mLisenUrl. A successful A.register posts RegisterStep1's Finish
 * event and closes this screen, so both steps leave the back stack.
 */
package com.telmelio.app.ui.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;

import com.telmelio.app.R;
import com.telmelio.app.entity.AddressInfo;
import com.telmelio.app.entity.CityInfo;
import com.telmelio.app.entity.UploadInfo;
import com.telmelio.app.ui.BaseAct;
import com.telmelio.app.utils.A;
import com.telmelio.app.utils.AddressPickTask;
import com.telmelio.app.utils.Api;
import com.yanzhenjie.album.Album;

import java.io.File;
import java.util.ArrayList;

import belvelia.library.utils.BaseEntity;
import belvelia.library.utils.CCallBack;
import belvelia.library.utils.ImgLoader;

public class RegisterStep2 extends BaseAct {
    public static void start(Context context,
                             String phone,
                             String code,
                             String pwd) {
        // Static fields carry the step-one values because the Intent holds no extras. They persist
        // until the next start call overwrites them.
        mPhone = phone;
        mCode = code;
        mPwd = pwd;
        Intent starter = new Intent(context, RegisterStep2.class);
        context.startActivity(starter);
    }

    @BindView(R.id.et_shoper)
    EditText mEtShoper;
    @BindView(R.id.et_shop_name)
    EditText mEtShopName;
    @BindView(R.id.et_area)
    TextView mEtArea;
    @BindView(R.id.et_address)
    EditText mEtAddress;
    @BindView(R.id.iv_business_licence)
    ImageView mIvBusinessLicence;
    @BindView(R.id.et_invite_code)
    EditText mEtInviteCode;
    @BindView(R.id.do_next)
    TextView mDoNext;
    /**
     * Stays null until a region is picked; onDoNextClicked refuses to submit while it is null.
     */
    AddressInfo.Data mAddress;
    static String mPhone;
    static String mCode;
    static String mPwd;
    /**
     * Null until an upload succeeds; submission does not check it, so it may be sent as null.
     */
    String mLisenUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.user_register_step2);
        initTitle("注册账户");
    }


    @OnClick(R.id.do_next)
    public void onDoNextClicked() {
        final String company = getText(mEtShopName);
        String address = getText(mEtAddress);
        String realname = getText(mEtShoper);
        String iCode = getText(mEtInviteCode);
        // Checks run in order: company, name, address, region. The invite code and licence URL are
        // not checked and may be empty or null.
        if (company.isEmpty()) {
            toast("请填写公司名");
            return;
        }
        if (realname.isEmpty()) {
            toast("请填写姓名");
            return;
        }
        if (address.isEmpty()) {
            toast("请填写详细地址");
            return;
        }
        if (mAddress == null) {
            toast("请选择地区");
            return;
        }
        // The county id comes from mAddress and is "" when the picker returned no county.
        A.register(mPhone,
                mCode,
                mPwd,
                company,
                realname,
                mAddress.getProvinceId(),
                mAddress.getCitysId(),
                mAddress.getCountyId(),
                address,
                iCode,
                mLisenUrl,
                RegisterStep1.openId,
                this,
                new CCallBack<BaseEntity>() {
                    @Override
                    public void onSuccess(BaseEntity baseEntity) throws Exception {
                        // Posts Finish before finishing itself, so RegisterStep1 closes as well.
                        RegisterStep1.doFinish();
                        finish();
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        toast(msg);
                    }
                });
    }

    @OnClick(R.id.et_area)
    public void onMEtAreaClicked() {
        A.city(this, new CCallBack<CityInfo>() {
            @Override
            public void onSuccess(CityInfo cityInfo) throws Exception {
                CityInfo.saveCityInfo(getActivity(), cityInfo);
                AddressPickTask task = new AddressPickTask(getActivity());

                // Province and county levels are both shown, but onAddressPicked still handles a
                // pick that has no county.
                task.setHideProvince(false);
                task.setHideCounty(false);
                task.setCallback(new AddressPickTask.Callback() {
                    @Override
                    public void onAddressInitFailed() {
                        toast("数据初始化失败");
                    }

                    @Override
                    public void onAddressPicked(Province province, City city, County county) {
                        mAddress = new AddressInfo.Data();
                        // Without a county, its name and id are stored as empty strings and the
                        // label joins only province and city; province "A" with city "B" shows
                        // "AB".
                        if (county == null) {
                            mAddress.setProvince(province.getAreaName());
                            mAddress.setProvinceId(province.getAreaId());
                            mAddress.setCitys(city.getAreaName());
                            mAddress.setCitysId(city.getAreaId());
                            mAddress.setCounty("");
                            mAddress.setCountyId("");
                            BaseAct.setText(mEtArea, province.getAreaName() + city.getAreaName());
                        } else {
                            mAddress.setProvince(province.getAreaName());
                            mAddress.setProvinceId(province.getAreaId());
                            mAddress.setCitys(city.getAreaName());
                            mAddress.setCitysId(city.getAreaId());
                            mAddress.setCounty(county.getAreaName());
                            mAddress.setCountyId(county.getAreaId());
                            BaseAct.setText(mEtArea, province.getAreaName() + city.getAreaName() + county.getAreaName());
                        }
                    }
                });
                task.execute("", "", "");
            }

            @Override
            public void onFailure(int code, String msg) {
                toast(msg);
            }
        });
    }

    @OnClick(R.id.iv_business_licence)
    public void onMIvBusinessLicenceClicked() {
        // Request code 999 ties this picker to the check in onActivityResult. It allows one image,
        // shown in two columns, with the camera enabled.
        Album.album(this)
                .requestCode(999)
                .title("选择图片")
                .selectCount(1)
                .columnCount(2)
                .camera(true)
                .start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        // Only a successful result from the 999 picker is handled; a cancelled pick or any other
        // request does nothing here.
        if (requestCode == 999 && resultCode == RESULT_OK) {
            ArrayList<String> imageList = Album.parseResult(data);
            // Only the first path is uploaded, matching selectCount(1). An empty list skips both
            // the upload and the loading state.
            if (imageList.size() > 0) {
                onLoading();
                Api.upload(new File(imageList.get(0)), new CCallBack<UploadInfo>() {
                    @Override
                    public void onSuccess(UploadInfo uploadInfo) throws Exception {
                        // Loading ends on both outcomes. On success the URL is kept for register
                        // and shown in the licence image view.
                        onLoaded();
                        mLisenUrl = uploadInfo.getData().getUrl();
                        ImgLoader.display(mIvBusinessLicence, mLisenUrl);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        onLoaded();
                        toast(msg);
                    }
                });
            }
        }
    }
}
