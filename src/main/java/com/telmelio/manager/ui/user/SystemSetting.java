/*
 * Settings screen that shows the app's version name and offers password change, logout, an about
 * page and a version button. Logout clears the stored login and opens Login. It then closes Main
 * through the static doFinish and finishes this activity. The version name is read from
 * PackageManager for this package.
 */
package com.telmelio.manager.ui.user;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telmelio.app.R;
import com.telmelio.app.ui.user.About;
import com.telmelio.manager.entity.SalesLoginInfo;
import com.telmelio.manager.ui.Main;

import belvelia.library.ui.base.BaseAct;

public class SystemSetting extends BaseAct {
    @BindView(R.id.tv_version)
    TextView mTvVersion;

    public static void start(Context context) {
        Intent starter = new Intent(context, SystemSetting.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addContentView(R.layout.system_setting);
        initTitle("系统设置");

        // The version is set after addContentView, the point from which mTvVersion is bound.
        mTvVersion.setText(getVersionName());
    }

    @OnClick({R.id.go_pwd, R.id.do_logout, R.id.go_about, R.id.go_version})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.go_pwd:
                ForgetPwd.start(getActivity());
                break;
            case R.id.do_logout:

                // The stored login is cleared before Login starts, so Login's isLogined check in
                // onCreate runs against cleared data and shows the form.
                SalesLoginInfo.clearSalesLoginInfo(getActivity());

                Login.start(getActivity());
                // Main is closed through its static doFinish, and this activity with finish,
                // leaving the newly started Login.
                Main.doFinish();
                finish();

                break;
            case R.id.go_about:
                About.start(getActivity());

                break;
            case R.id.go_version:
                // The version button only shows a fixed toast.
                toast("已经是最新版本");

                break;
        }
    }

    public String getVersionName() {
        try {
            // The package looked up is this app's own. NameNotFoundException is rethrown
            // unchecked, so onCreate fails rather than showing an empty version.
            return getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException("Could not get package version name: " + e);
        }
    }
}
