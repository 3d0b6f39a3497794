/*
 * Shows the user's customers as a paged list of name, mobile and address, fetched with
 * M.salesUserCustomer. The member id of the last loaded row is sent as the cursor for the next
 * page. "0" marks the first page, whose result replaces the list. Tapping a row hands the whole
 * row object to CustomerDetail, which shows those fields without fetching them again.
 */
package com.telmelio.manager.ui.biz;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;

import com.telmelio.app.R;
import com.telmelio.app.utils.Api;
import com.telmelio.manager.entity.SalesUserCustomerInfo;
import com.telmelio.manager.utils.M;

import java.util.List;

import belvelia.library.ui.base.BaseAct;
import belvelia.library.ui.base.FastListFragment;
import belvelia.library.utils.CCallBack;

/**
 * 我的客户
 */
public class Customer extends BaseAct {

    public static void start(Context context) {
        Intent starter = new Intent(context, Customer.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitle( "我的客户");
        addFragment(new SubFragment());
    }

    public static class SubFragment extends FastListFragment<SalesUserCustomerInfo.Data> {

        @Override
        public int getItemLayoutRes() {
            return R.layout.manager_customer_item;
        }

        @Override
        public void bindItemView(int position, @NonNull View convertView) {
            SalesUserCustomerInfo.Data item = getItem(position);
            // Name and mobile share one text view, separated by a fixed run of six spaces.
            fastText(convertView, R.id.tv_1, item.getRealname() + "      " + item.getMobile());
            fastText(convertView, R.id.tv_2, item.getAddress());
        }

        @Override
        protected void loadMore() {
            M.salesUserCustomer(mPage, new CCallBack<SalesUserCustomerInfo>() {
                @Override
                public void onSuccess(SalesUserCustomerInfo info) throws Exception {
                    List<SalesUserCustomerInfo.Data> data = info.getData();
                    // mPage is still the cursor this request used, so "0" replaces the list and
                    // any other value appends the new rows.
                    if (mPage.equals("0")) {
                        mAdapter.setData(data);
                    } else
                        mAdapter.addAll(data);
                    if (mAdapter.getDataSize() > 0)
                        mPage = getLast().getMember_id();
                    // A page shorter than Api.PAGE_SIZE ends paging; a full one allows another
                    // load.
                    onLoadFinishHasMore(data.size() >= Api.PAGE_SIZE);
                }

                @Override
                public void onFailure(int code, String msg) {
                    onLoadFinishNoMore();
                    toast(msg);
                }
            });
        }

        @Override
        public void onItemClick(AdapterView parent, View view, int position, long id) {
            SalesUserCustomerInfo.Data item = getItem(position);
            // The full row is passed, not just its id, because CustomerDetail fills its contact
            // fields straight from it.
            CustomerDetail.start(getActivity(), item);
        }
    }
}
