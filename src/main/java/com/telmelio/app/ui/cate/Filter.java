/*
 * Lets the user pick at most one brand and one kind for a subcategory. onCreate fetches the
 * options for mCateId and adds one tappable tag per option to each of two flow layouts,
 * highlighting those that match the static sBand and sKind. A tap writes or clears the static
 * field directly, so the choice is not returned but read later by GoodList. Closing posts a
 * refresh that keeps the filter, and the visible list reloads with it.
 */
package com.telmelio.app.ui.cate;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telmelio.app.R;
import com.telmelio.app.entity.CommodityBrainPowerInfo;
import com.telmelio.app.ui.BaseAct;
import com.telmelio.app.utils.A;

import java.util.List;

import belvelia.library.utils.CCallBack;
import belvelia.library.widgets.FlowLayout;

//筛选的 界面
public class Filter extends BaseAct {

    /**
     * Shared with GoodList, where null means no filter. Tags here write them, and GoodList's boxes
     * and clean refreshes clear them; each is compared with an option's type name.
     */
    public static String sKind, sBand;
    /**
     * Set by start(). The intent carries it too, so a screen that Android recreates after the
     * process was killed reads it back.
     */
    static String mCateId;
    @BindView(R.id.fl_band)
    FlowLayout mFlBand;
    @BindView(R.id.fl_kind)
    FlowLayout mFlKind;

    /**
     * GoodList calls this when its filter box is ticked; cateId is that tab's entry in
     * Cate.sPositions.
     */
    public static void start(Context context, String cateId) {

        mCateId = cateId;

        Intent starter = new Intent(context, Filter.class);
        starter.putExtra("cate_id", cateId);
        context.startActivity(starter);
    }

    /**
     * One view per option, in the server's order, so that a tap can turn off all its siblings
     * before turning itself on.
     */
    View mBandViews[], mKindViews[];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mCateId = getIntent().getStringExtra("cate_id");
        super.onCreate(savedInstanceState);

        addContentView(R.layout.cate_filter);
        hideTitle();

        // Each loading call here is matched by onLoaded in both callbacks.
        onLoading();
        A.commodityBrain_power(mCateId, new CCallBack<CommodityBrainPowerInfo>() {
            @Override
            public void onSuccess(CommodityBrainPowerInfo info) throws Exception {

                onLoaded();

                List<CommodityBrainPowerInfo.Data.BrandInfo> brandInfo = info.getData().getBrandInfo();
                mBandViews = new View[brandInfo.size()];
                for (int i = 0; i < brandInfo.size(); i++) {
                    CommodityBrainPowerInfo.Data.BrandInfo item = brandInfo.get(i);
                    View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.cate_filter_item, null);
                    inflate.setLayoutParams(new ViewGroup.MarginLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)));
                    TextView tvName = inflate.findViewById(R.id.tv_name);
                    tvName.setText(item.getTypeName());
                    inflate.setTag(item.getTypeName());

                    // An option whose name equals the current sBand starts highlighted, so
                    // reopening the screen shows the earlier choice.
                    if (sBand != null && sBand.equals(item.getTypeName())) {
                        tvName.setActivated(true);
                    }

                    inflate.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Tapping the chosen brand clears it and sBand. Tapping another makes
                            // it the only highlighted brand; for example, with brand A chosen,
                            // tapping B sets sBand to B, turns A off and turns B on.
                            if (sBand != null && sBand.equals(item.getTypeName())) {

                                v.findViewById(R.id.tv_name).setActivated(false);
                                sBand = null;

                            } else {
                                sBand = item.getTypeName();
                                for (View bandView : mBandViews) {
                                    bandView.findViewById(R.id.tv_name).setActivated(false);
                                }
                                v.findViewById(R.id.tv_name).setActivated(true);
                            }
                        }
                    });
                    mBandViews[i] = inflate;
                    mFlBand.addView(inflate);
                }

                // Kinds follow the same single-choice rules as brands, using sKind and mKindViews.
                List<CommodityBrainPowerInfo.Data.BreedInfo> breedInfo = info.getData().getBreedInfo();
                mKindViews = new View[breedInfo.size()];
                for (int i = 0; i < breedInfo.size(); i++) {
                    CommodityBrainPowerInfo.Data.BreedInfo item = breedInfo.get(i);
                    View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.cate_filter_item, null);
                    inflate.setLayoutParams(new ViewGroup.MarginLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)));
                    TextView tvName = inflate.findViewById(R.id.tv_name);
                    tvName.setText(item.getTypeName());
                    inflate.setTag(item.getTypeName());

                    if (sKind != null && sKind.equals(item.getTypeName())) {
                        tvName.setActivated(true);
                    }

                    inflate.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            if (sKind != null && sKind.equals(item.getTypeName())) {
                                v.findViewById(R.id.tv_name).setActivated(false);
                                sKind = null;

                            } else {
                                sKind = item.getTypeName();
                                for (View kindView : mKindViews) {
                                    kindView.findViewById(R.id.tv_name).setActivated(false);
                                }
                                v.findViewById(R.id.tv_name).setActivated(true);
                            }
                        }
                    });

                    mKindViews[i] = inflate;
                    mFlKind.addView(inflate);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                onLoaded();
                toast(msg);
            }
        });
    }

    /**
     * Both the close button and the blank area post a refresh that keeps the filter and then
     * finish. A clean refresh would wipe out the choice just made.
     */
    @OnClick(R.id.do_close)
    public void onViewClicked() {

        Cate.GoodList.doRefresh(false);
        finish();

    }

    @OnClick(R.id.blank)
    public void onBlankClicked() {

        Cate.GoodList.doRefresh(false);
        finish();

    }
}
