/*
 * Shows one customer. Contact name, mobile and address come straight from the list row handed to
 * start. Avatar, company name and order total are fetched with M.salesUsercustomer_view using the
 * row's member id. The row is held in the static mData, which onCreate refills from the intent.
 * The order button opens CustomerOrder for the same member with no date filter.
 */
package com.telmelio.manager.ui.biz;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telmelio.app.R;
import com.telmelio.manager.entity.SalesUserCustomerInfo;
import com.telmelio.manager.entity.SalesUsercustomer_viewInfo;
import com.telmelio.manager.utils.M;

import belvelia.library.ui.base.BaseAct;
import belvelia.library.utils.CCallBack;
import belvelia.library.utils.ImgLoader;

/**
 * 客户详情
 */
public class CustomerDetail extends BaseAct {
    /**
     * Row set by start. The intent carries it too, so a screen that Android recreates after the
     * process was killed reads it back.
     */
    static SalesUserCustomerInfo.Data mData;

    @BindView(R.id.iv_avatar)
    ImageView mIvAvatar;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_total)
    TextView mTvTotal;
    @BindView(R.id.tv_contact_name)
    TextView mTvContactName;
    @BindView(R.id.tv_contact)
    TextView mTvContact;
    @BindView(R.id.tv_address)
    TextView mTvAddress;
    @BindView(R.id.go_order)
    TextView mGoOrder;

    public static void start(Context context, SalesUserCustomerInfo.Data item) {
        mData = item;
        Intent starter = new Intent(context, CustomerDetail.class);
        starter.putExtra("data", item);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The intent's copy overwrites whatever start last stored, so the screen shows the row it
        // was launched with.
        mData = (SalesUserCustomerInfo.Data) getIntent().getSerializableExtra("data");
        super.onCreate(savedInstanceState);
        // The bound view fields are written only after this line sets the layout.
        addContentView(R.layout.manager_customer_detail);
        initTitle("我的客户");
        // These three fields show at once from the row; the rest of the header waits for the
        // request below.
        setText(mTvContactName, mData.getRealname());
        setText(mTvContact, mData.getMobile());
        setText(mTvAddress, mData.getAddress());
        M.salesUsercustomer_view(mData.getMember_id(), this, new CCallBack<SalesUsercustomer_viewInfo>() {
            @Override
            public void onSuccess(SalesUsercustomer_viewInfo salesUsercustomer_viewInfo) throws Exception {
                SalesUsercustomer_viewInfo.Data data = salesUsercustomer_viewInfo.getData();
                // The avatar is drawn rounded. On failure only a toast appears, and avatar,
                // company and total stay as the layout left them.
                ImgLoader.displayRound(mIvAvatar, data.getAvatar());
                setText(mTvName, data.getCompany());
                setText(mTvTotal, data.getOrder_amount());
            }

            @Override
            public void onFailure(int code, String msg) {
                toast(msg);
            }
        });
    }

    @OnClick(R.id.go_order)
    public void onViewClicked() {
        // The two-argument start clears CustomerOrder's date, so all of this customer's orders are
        // listed.
        CustomerOrder.start(getActivity(), mData.getMember_id());
    }
}
