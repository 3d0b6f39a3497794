/*
 * Shows a titled category list whose items are fetched by a type code, page by page. start puts
 * the title and type into static fields and intent extras. onCreate reloads both from the intent,
 * sets the screen title from the title and adds SubFragment, whose loadMore sends mType with the
 * mPage cursor. The cursor starts at "0" and becomes the last loaded commodity id. A page shorter
 * than Api.PAGE_SIZE ends paging.
 */
package com.telmelio.app.ui.index;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;

import com.telmelio.app.App;
import com.telmelio.app.R;
import com.telmelio.app.entity.CommodityInfoInfo;
import com.telmelio.app.ui.BaseAct;
import com.telmelio.app.utils.A;
import com.telmelio.app.utils.Api;
import com.telmelio.app.widgets.AddAndMinusViewInItem;

import java.util.List;

import belvelia.library.ui.base.FastListFragment;
import belvelia.library.utils.CCallBack;

public class BigCate extends BaseAct {

    /**
     * Title and type arrive through static fields set by start, read by onCreate and by every
     * loadMore. The intent carries them too, so a screen that Android recreates after the process
     * was killed reads it back.
     */
    static String mType;
    static String mTitle;

    public static void start(Context context, String title, String type) {
        mTitle = title;
        mType = type;
        Intent starter = new Intent(context, BigCate.class);
        starter.putExtra("title", title);
        starter.putExtra("type", type);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both extras are read before super.onCreate, which can restore a saved SubFragment, so
        // mType is set before that fragment's first load.
        mTitle = getIntent().getStringExtra("title");
        mType = getIntent().getStringExtra("type");
        super.onCreate(savedInstanceState);
        // The title comes from the caller, unlike the fixed titles of the other list screens.
        initTitle(mTitle);
        addFragment(new SubFragment());
    }

    public static class SubFragment extends FastListFragment {

        @Override
        public int getItemLayoutRes() {
            return R.layout.good_item_add_minus;
        }

        @Override
        public void bindItemView(int position, @NonNull View convertView) {
            // Row binding is handed to App.initGoodList with the item and its position.
            App.initGoodList(getActivity(), (CommodityInfoInfo.Data) getItem(position), position, convertView);
        }

        @Override
        protected void loadMore() {
            // mType is static and read on every call, so a later start with another type changes
            // what an existing SubFragment requests next.
            A.commodityIndextj(mType, mPage, new CCallBack<CommodityInfoInfo>() {
                @Override
                public void onSuccess(CommodityInfoInfo o) throws Exception {
                    List<CommodityInfoInfo.Data> data = o.getData();
                    // The first page replaces the adapter's contents; later pages append.
                    if (mPage.equals("0")) {
                        mAdapter.setData(data);
                    } else {
                        mAdapter.addAll(data);
                    }
                    // the last commodity id is the cursor for the next page
                    if (mAdapter.getDataSize() > 0) {
                        mPage = ((CommodityInfoInfo.Data) getLast()).getCommodityId();
                    }
                    // For example, a page with fewer items than Api.PAGE_SIZE stops further loads.
                    onLoadFinishHasMore(data.size() >= Api.PAGE_SIZE);
                }

                @Override
                public void onFailure(int code, String msg) {
                    // On error, paging is marked finished before the message is shown.
                    onLoadFinishNoMore();
                    toast(msg);
                }
            });
        }

        @Override
        public void onItemClick(AdapterView parent, View view, int position, long id) {
            AddAndMinusViewInItem item = view.findViewById(R.id.add_minus);
            CommodityInfoInfo.Data item1 = (CommodityInfoInfo.Data) getItem(position);
            // Tapping a row opens GoodDetail for that row's commodity id.
            GoodDetail.start(getActivity(), item1.getCommodityId());
        }
    }
}
