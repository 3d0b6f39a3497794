/*
 * Address picker started for a result with request code 1212. It shows a paged list of the user's
 * delivery addresses with one row checked, and the checked address is kept in the static mAddress
 * for whoever reads it after this screen. Each page comes from A.address, using the last loaded id
 * as the cursor. After a load, if no row is checked yet, the address picked earlier is checked, or
 * else the default one. Rows open AddressEdit for editing and a button opens it for adding;
 * AddressEdit posts Refresh so the list reloads and marks the pick again.
 */
package com.telmelio.app.ui.cart;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;

import com.telmelio.app.R;
import com.telmelio.app.entity.AddressInfo;
import com.telmelio.app.ui.BaseAct;
import com.telmelio.app.utils.A;
import com.telmelio.app.utils.Api;

import java.util.List;

import belvelia.library.ui.base.FastListFragment;
import belvelia.library.utils.CCallBack;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//收货地址
public class AddressChoose extends BaseAct {

    /**
     * start resets it to null, so a new pick begins from the default address; onItemClick and
     * loadMore set it to the checked row.
     */
    public static AddressInfo.Data mAddress;

    public AddressChoose() {
    }

    public static void start(Activity context) {
        mAddress = null;
        Intent starter = new Intent(context, AddressChoose.class);
        context.startActivityForResult(starter, 1212);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addFragment(new SubFragment());
        initTitle("选择地址");
    }

    /**
     * Only the request code is compared, so any result code and any data, null included, count as
     * a match for 1212.
     */
    public static boolean onActivityResultAddressChoose(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1212) {
            return true;
        }
        return false;
    }

    public static class SubFragment extends FastListFragment {

        /**
         * Index of the checked row in the adapter; -1 while no row is checked.
         */
        int mCheckPosition = -1;

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            EventBus.getDefault().register(this);
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            EventBus.getDefault().unregister(this);
        }

        @Override
        public void initView(View rootView) {
            super.initView(rootView);

            rootView.findViewById(R.id.go_add).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AddressEdit.startAdd(getActivity());
                }
            });
        }

        @Override
        protected int getLayoutId() {
            return R.layout.address_list;
        }

        @Override
        public int getItemLayoutRes() {
            return R.layout.address_item;
        }

        @Override
        public void bindItemView(int position, @NonNull View convertView) {
            final AddressInfo.Data item = (AddressInfo.Data) getItem(position);
            fastText(convertView, R.id.tv_name, item.getNames() + "  " + item.getMobile());
            fastText(convertView, R.id.tv_address, item.getArea() + item.getAddr());
            final CheckBox cb = findViewById(convertView, R.id.cb_cb);
            // Set on every bind because rows are reused, so a recycled view does not keep another
            // row's check.
            cb.setChecked(position == mCheckPosition);
            fastOnClick(convertView, R.id.go_edit, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AddressEdit.startEdit(getActivity(), item);
                }
            });
        }

        @Override
        protected void loadMore() {
            A.address(mPage, new CCallBack<AddressInfo>() {
                @Override
                public void onSuccess(AddressInfo o) throws Exception {
                    List<AddressInfo.Data> data = o.getData();
                    // "0" marks the first page, whose rows replace the list; later pages are
                    // appended.
                    if (mPage.equals("0")) {
                        mAdapter.setData(data);
                    } else {
                        mAdapter.addAll(data);
                    }
                    // Guarded because getLast needs at least one row; the cursor becomes the id of
                    // the last row loaded.
                    if (mAdapter.getDataSize() > 0) {
                        mPage = ((AddressInfo.Data) getLast()).getId();
                    }
                    // A page shorter than Api.PAGE_SIZE ends paging; a full page allows another
                    // loadMore.
                    onLoadFinishHasMore(data.size() >= Api.PAGE_SIZE);
                    List<AddressInfo.Data> all = mAdapter.getData();
                    if (mCheckPosition == -1) {
                        // The picked address is looked up by id; with none picked yet, the default
                        // one. The loop does not stop at the first match, so if several addresses
                        // are default, the last one wins.
                        String picked = mAddress == null ? null : mAddress.getId();
                        // Cleared before the scan so that, if no loaded row matches, no stale
                        // address stays picked.
                        mAddress = null;
                        for (int i = 0; i < all.size(); i++) {
                            AddressInfo.Data item = all.get(i);
                            if (picked == null ? item.getIsDefault() : picked.equals(item.getId())) {
                                mCheckPosition = i;
                                mAddress = item;
                                // Redraws so the checkbox set in bindItemView follows the new
                                // mCheckPosition.
                                notifyDataSetChanged();
                            }
                        }
                    }
                }

                @Override
                public void onFailure(int code, String msg) {
                    // A failed load stops paging; rows already shown stay.
                    onLoadFinishNoMore();
                    toast(msg);
                }
            });
        }

        @Override
        public void onItemClick(AdapterView parent, View view, int position, long id) {
            super.onItemClick(parent, view, position, id);
            // A tap moves the check and stores the row as the pick, whose id is also what the next
            // refresh looks up.
            mAddress = (AddressInfo.Data) getItem(position);
            mCheckPosition = position;
            notifyDataSetChanged();
        }


        public static void doRefresh() {
            EventBus.getDefault().post(new Refresh());
        }

        public static class Refresh {
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void receiveRefresh(Refresh r) {
            // Rows may have been added or deleted, so the old position no longer holds: the reload
            // marks the picked address again by its id, and nothing if it was deleted.
            mCheckPosition = -1;
            onRefresh();
        }
    }
}
