/*
 * Shows one team member's performance row by row, for the id handed to start. The id is kept in
 * the static mId. SubFragment's loadMore sends mId together with the mPage cursor, and each row
 * shows its days value and order amount. Paging follows the same scheme as the team list: a "0"
 * cursor replaces the rows, any other cursor appends, and a reply shorter than Api.PAGE_SIZE ends
 * paging. Here the cursor taken from the last row is its days value rather than an id.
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
import com.telmelio.manager.entity.SalesSalesmanInfo;
import com.telmelio.manager.utils.M;

import java.util.List;

import belvelia.library.ui.base.BaseAct;
import belvelia.library.ui.base.FastListFragment;
import belvelia.library.utils.CCallBack;

public class TeamAchievementDetail extends BaseAct {

    /**
     * Written by start and read by the fragment's loadMore. The intent carries it too, so a screen
     * that Android recreates after the process was killed reads it back.
     */
    static String mId;

    public static void start(Context context, String id) {
        // Because mId is static, it holds the id from whichever detail screen was started or
        // created most recently.
        mId = id;

        Intent starter = new Intent(context, TeamAchievementDetail.class);
        starter.putExtra("id", id);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extra is read before super.onCreate, so mId is already current when any fragment of
        // this activity runs loadMore. This also covers a rebuild that never goes through start.
        mId = getIntent().getStringExtra("id");
        super.onCreate(savedInstanceState);

        initTitle("团队业绩");
        addFragment(new SubFragment());
    }


    public static class SubFragment extends FastListFragment {


        @Override
        public int getItemLayoutRes() {
            return R.layout.manager_team_achievement_item;
        }

        @Override
        public void bindItemView(int position, @NonNull View convertView) {
            // Rows are SalesSalesmanInfo.Data, fed only from salesSalesman replies; tv_1 gets the
            // days value and tv_2 the amount.
            SalesSalesmanInfo.Data data = (SalesSalesmanInfo.Data) getItem(position);

            fastText(convertView, R.id.tv_1, data.getDays());
            fastText(convertView, R.id.tv_2, data.getOrder_amount());
        }

        @Override
        protected void loadMore() {
            // The request carries the member id from mId and the current cursor. The callback both
            // fills the list and moves the cursor on.
            M.salesSalesman(mId, mPage, new CCallBack<SalesSalesmanInfo>() {
                @Override
                public void onSuccess(SalesSalesmanInfo salesSalesmanInfo) throws Exception {

                    List<SalesSalesmanInfo.Data> list = salesSalesmanInfo.getData();

                    // A "0" cursor replaces the rows and any other cursor appends them.
                    if (mPage.equals("0")) {
                        mAdapter.setData(list);
                    } else {
                        mAdapter.addAll(list);
                    }

                    if (mAdapter.getDataSize() > 0) {
                        // The next call sends the last held row's days string as mPage. If no rows
                        // are held, the cursor is left unchanged.
                        mPage = ((SalesSalesmanInfo.Data) getLast()).getDays();
                    }

                    // A reply of at least Api.PAGE_SIZE rows keeps paging on, and a shorter one
                    // ends it.
                    onLoadFinishHasMore(list.size() >= Api.PAGE_SIZE);
                }

                @Override
                public void onFailure(int code, String msg) {
                    // On failure, paging stops and the server message is shown.
                    onLoadFinishNoMore();
                    toast(msg);
                }
            });
        }

        /**
         * Rows on this screen do nothing when tapped.
         */
        @Override
        public void onItemClick(AdapterView parent, View view, int position, long id) {
        }


    }

}
