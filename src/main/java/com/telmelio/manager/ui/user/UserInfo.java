/*
 * Shows the profile passed in as SalesUserInfo and lets the user replace the avatar. The info
 * travels in the intent and is read back into the static mMyInfo. From its getData(), onCreate
 * fills the company, the card number into the name field, the phone and the avatar. Changing the
 * avatar opens the Album picker for one image. The picked file is sent to Api.uploadM, and the
 * returned URL is passed to myHead. Only after both succeed is the local file shown as a round
 * image. A loading state covers both requests and ends in every callback that finishes the chain.
 */
package com.telmelio.manager.ui.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telmelio.app.R;
import com.telmelio.app.entity.UploadInfo;
import com.telmelio.app.utils.Api;
import com.telmelio.manager.entity.SalesUserInfo;
import com.telmelio.manager.utils.M;
import com.yanzhenjie.album.Album;

import java.io.File;
import java.util.ArrayList;

import belvelia.library.ui.base.BaseAct;
import belvelia.library.utils.BaseEntity;
import belvelia.library.utils.CCallBack;
import belvelia.library.utils.ImgLoader;

public class UserInfo extends BaseAct {

    /**
     * Set by start; onCreate reads getData() from it. The intent carries it too, so a screen that
     * Android recreates after the process was killed reads it back.
     */
    static SalesUserInfo mMyInfo;

    @BindView(R.id.iv_avatar)
    ImageView mIvAvatar;
    @BindView(R.id.tv_company_name)
    TextView mTvCompanyName;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_phone)
    TextView mTvPhone;

    public static void start(Context context, SalesUserInfo info) {

        mMyInfo = info;
        Intent starter = new Intent(context, UserInfo.class);
        starter.putExtra("info", info);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extra is read before super.onCreate, so mMyInfo matches this activity's own intent
        // rather than whatever start stored last. The cast relies on start having put info in as a
        // Serializable extra.
        mMyInfo = (SalesUserInfo) getIntent().getSerializableExtra("info");
        super.onCreate(savedInstanceState);

        initTitle("个人资料");
        addContentView(R.layout.manager_user_info);

        // Each field is read through getData(), so it must be non-null here. The name view
        // receives getCard_number.
        setText(mTvCompanyName,mMyInfo.getData().getCompany());
        setText(mTvName,mMyInfo.getData().getCard_number());
        setText(mTvPhone,mMyInfo.getData().getMobile());
        // The avatar first appears through ImgLoader.display; after an upload it is redrawn with
        // displayRound.
        ImgLoader.display(mIvAvatar,mMyInfo.getData().getAvatar());
    }

    @OnClick(R.id.go_upload_avatar)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.go_upload_avatar:

                // Request code 999 ties this picker to the check in onActivityResult, so the two
                // must change together. The picker allows one image in a two-column grid, with the
                // camera enabled.
                Album.album(this)
                        .requestCode(999)
                        .title("选择图片")
                        .selectCount(1)
                        .columnCount(2)
                        .camera(true)
                        .start();

                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == 999) {//相册选择照片的回调
            if (resultCode == Activity.RESULT_OK) {//RESULT_OK = -1; RESULT_CANCELED = 0;
                final ArrayList<String> imageList = Album.parseResult(data);

                // An empty result list skips the upload, and the loading state is never started.
                if (imageList.size() > 0) {
                    // onLoading starts here. Both myHead callbacks and the upload's failure
                    // callback call onLoaded, so each route that ends the chain clears it.
                    onLoading();
                    Api.uploadM(new File(imageList.get(0)), new CCallBack<UploadInfo>() {
                        @Override
                        public void onSuccess(UploadInfo uploadInfo) throws Exception {

                            String url = uploadInfo.getData().getUrl();
                            // The URL from the upload reply is what goes to myHead, with null as
                            // the second argument.
                            M.myHead(url, null, new CCallBack<BaseEntity>() {
                                @Override
                                public void onSuccess(BaseEntity baseEntity) throws Exception {
                                    onLoaded();
                                    ImgLoader.displayRound(mIvAvatar, "file://" + imageList.get(0));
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
            }
        }

    }
}
