/*
 * Shows a best-seller commodity list with a cursor for paging. The activity hosts SubFragment and
 * sets its title. The fragment binds each row itself so it can show the buyer count. Its loadMore
 * sends mPage, which starts at "0" and afterwards holds the sold count of the last loaded item. A
 * page shorter than Api.PAGE_SIZE ends paging, and so does a failure.
 */
package com.telmelio.app.ui.index;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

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
import belvelia.library.utils.ImgLoader;

public class BestSelling extends BaseAct {

    public static void start(Context context) {
        Intent starter = new Intent(context, BestSelling.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addFragment(new SubFragment());
        initTitle("畅销榜");
    }

    public static class SubFragment extends FastListFragment {

        @Override
        public int getItemLayoutRes() {
            return R.layout.good_item_add_minus;
        }

        @Override
        public void bindItemView(int position, @NonNull View convertView) {
            // Binding is done here rather than through App.initGoodList so that the row can also
            // show the sold count in the buyer-count views.
            CommodityInfoInfo.Data item1 = (CommodityInfoInfo.Data) getItem(position);
            ImageView iv = findViewById(convertView, R.id.iv_logo);
            ImgLoader.display(iv, item1.getImgs());
            fastText(convertView, R.id.tv_1, item1.getCommodityName());
            fastText(convertView, R.id.tv_2, item1.getCommoditySubtitle());
            fastText(convertView, R.id.tv_3, "￥" + item1.getPrice() + "/" + item1.getUnit());
            // Both buyer-count views are made visible on every bind, because other screens use the
            // good_item_add_minus layout too and views get recycled.
            fastVisibility(convertView, R.id.tv_buyer_count_label, View.VISIBLE);
            fastVisibility(convertView, R.id.tv_buyer_count, View.VISIBLE);
            fastText(convertView, R.id.tv_buyer_count, item1.getSold() + "人购买");
            // Passes the commodity id and row view to App.initGoodListAdd, the same call KillList
            // makes for its rows.
            App.initGoodListAdd(getActivity(), item1.getCommodityId(), convertView);
        }

        @Override
        protected void loadMore() {
            // mPage is "0" for the first page, then the sold value of the last row.
            A.commodityBestselling(mPage, new CCallBack<CommodityInfoInfo>() {
                @Override
                public void onSuccess(CommodityInfoInfo o) throws Exception {
                    List<CommodityInfoInfo.Data> data = o.getData();
                    if (mPage.equals("0")) {
                        mAdapter.setData(data);
                    } else {
                        mAdapter.addAll(data);
                    }
                    // the list is ordered by sales, so the last sold count is the next page cursor
                    if (mAdapter.getDataSize() > 0) {
                        // getSold becomes the String cursor; for example, if the last row's sold
                        // value is 120, the next request sends "120".
                        mPage = ((CommodityInfoInfo.Data) getLast()).getSold();
                    }
                    // A page shorter than Api.PAGE_SIZE ends paging.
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
