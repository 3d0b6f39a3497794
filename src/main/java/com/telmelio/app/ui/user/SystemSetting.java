/*
 * Settings screen opened through start. It shows the installed version name, read from the package
 * manager. It routes four rows to a fixed version toast, the password page, the about page or
 * logout. Logout clears the stored token, opens the login screen, calls Main.doFinish and then
 * finishes this screen.
 */
package com.telmelio.app.ui.user;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telmelio.app.R;
import com.telmelio.app.entity.LoginInfo;
import com.telmelio.app.ui.BaseAct;
import com.telmelio.app.ui.Main;

public class SystemSetting extends BaseAct {


    public static void start(Context context) {
        Intent starter = new Intent(context, SystemSetting.class);
        context.startActivity(starter);
    }

    @BindView(R.id.tv_version)
    TextView mTvVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.system_setting);
        initTitle("系统设置");
        mTvVersion.setText(getVersionName());
    }

    /**
     * The version row only shows a fixed toast and makes no update check.
     */
    @OnClick({R.id.go_version, R.id.go_pwd, R.id.go_about, R.id.do_logout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.go_version:
                toast("已经是最新版本");
                break;
            case R.id.go_pwd:
                ForgetPwd.start(getActivity());
                break;
            case R.id.go_about:
                About.start(getActivity());
                break;
            case R.id.do_logout:
                // The steps run in order: clear the token, open login, tell the main screen to
                // finish, then close this screen.
                LoginInfo.clearToken(getActivity());
                Login.start(getActivity());
                Main.doFinish();
                finish();
                break;
        }
    }

    /**
     * Asks the package manager for this app's own package, which is always installed while it
     * runs. A NameNotFoundException is therefore rethrown as an unchecked error instead of
     * returning the empty default.
     */
    public String getVersionName() {
        PackageManager packageManager = getActivity().getPackageManager();
        PackageInfo packageInfo;
        String versionName = "";
        try {
            packageInfo = packageManager.getPackageInfo(getActivity().getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException("Could not get package version name: " + e);
        }
        return versionName;
    }


}
