/*
 * Profile screen. start puts the given MyInfo in a static field and also in the intent as a
 * serialized extra; onCreate reads the extra back and fills in the company, name, phone and round
 * avatar. Tapping the avatar row opens the album picker for one image under request code 999.
 * onActivityResult then compresses the picked file, uploads it, passes the returned URL to
 * A.myHead, and on success shows the new avatar and posts a refresh for UserMain. Each of the
 * three failure callbacks ends the loading state and shows a toast.
 */
package com.telmelio.app.ui.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telmelio.app.R;
import com.telmelio.app.entity.MyInfo;
import com.telmelio.app.entity.UploadInfo;
import com.telmelio.app.ui.BaseAct;
import com.telmelio.app.ui.cart.AddressChoose;
import com.telmelio.app.utils.A;
import com.telmelio.app.utils.Api;
import com.yanzhenjie.album.Album;

import java.io.File;
import java.util.ArrayList;

import belvelia.library.utils.BaseEntity;
import belvelia.library.utils.CCallBack;
import belvelia.library.utils.ImgLoader;
import belvelia.library.utils.UIHelper;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class UserInfo extends BaseAct {


    public static void start(Context context, MyInfo myInfo) {
        // Must be set before the activity launches, because onCreate dereferences it right away. A
        // null MyInfo fails there. The intent carries it too, so a screen that Android recreates
        // after the process was killed reads it back.
        mMyInfo = myInfo;
        Intent starter = new Intent(context, UserInfo.class);
        starter.putExtra("info", myInfo);
        context.startActivity(starter);
    }

    @BindView(R.id.iv_avatar)
    ImageView mIvAvatar;
    @BindView(R.id.tv_company_name)
    TextView mTvCompanyName;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_phone)
    TextView mTvPhone;
    /**
     * Static, so it outlives any one screen; onCreate overwrites it from the intent each time the
     * screen is created.
     */
    static MyInfo mMyInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Overwrites the static value with the copy carried in the intent, which is the one that
        // survives when the screen is rebuilt.
        mMyInfo = (MyInfo) getIntent().getSerializableExtra("info");
        super.onCreate(savedInstanceState);
        initTitle("个人资料");
        addContentView(R.layout.user_info);
        setText(mTvCompanyName, mMyInfo.getData().getCompany());
        setText(mTvName, mMyInfo.getData().getRealname());
        setText(mTvPhone, mMyInfo.getData().getMobile());
        ImgLoader.displayRound(mIvAvatar, mMyInfo.getData().getAvatar());

    }

    @OnClick({R.id.go_upload_avatar, R.id.tv_go_address})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.go_upload_avatar:
                // Request code 999 must match the check in onActivityResult. The picker allows one
                // image, shows two columns and offers the camera.
                Album.album(this)
                        .requestCode(999)
                        .title("选择图片")
                        .selectCount(1)
                        .columnCount(2)
                        .camera(true)
                        .start();
                break;
            case R.id.tv_go_address:
                AddressChoose.start(getActivity());
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes and cancelled picks are ignored, and an empty selection also does
        // nothing. The loading state is entered only when there is a file to compress.
        if (requestCode == 999 && resultCode == RESULT_OK) {
            final ArrayList<String> imageList = Album.parseResult(data);
            if (imageList.size() > 0) {
                onLoading();
                // Only the first path is used, matching selectCount(1). Luban compresses it and
                // hands the new file to onSuccess.
                Luban.with(this)
                        .load(new File(imageList.get(0)))
                        .setCompressListener(new OnCompressListener() {
                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onSuccess(File file) {
                                // Two network steps run in sequence: the upload returns a URL,
                                // then A.myHead is called with it. The on-screen avatar changes
                                // only after both succeed.
                                Api.upload(file, new CCallBack<UploadInfo>() {
                                    @Override
                                    public void onSuccess(UploadInfo uploadInfo) throws Exception {
                                        String url = uploadInfo.getData().getUrl();
                                        A.myHead(url, null, new CCallBack<BaseEntity>() {
                                            @Override
                                            public void onSuccess(BaseEntity baseEntity) throws Exception {
                                                onLoaded();
                                                ImgLoader.displayRound(mIvAvatar, "file://" + imageList.get(0));
                                                // Posts an event so that a live UserMain fragment
                                                // reloads its profile header.
                                                UserMain.doRefresh();
                                                toast("更新头像成功");
                                            }

                                            @Override
                                            public void onFailure(int code, String msg) {
                                                onLoaded();
                                                toast(msg);
                                            }
                                        });
                                    }

                                    @Override
                                    public void onFailure(int code, String msg) {
                                        onLoaded();
                                        toast(msg);
                                    }
                                });
                            }

                            @Override
                            public void onError(Throwable e) {
                                onLoaded();
                                UIHelper.toast(getActivity(), "压缩过程出现问题");
                            }
                        }).launch();
            }
        }
    }
}
