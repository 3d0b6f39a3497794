/*
 * Shows team performance as a list. The activity sets the title and hosts SubFragment, which pages
 * through team rows showing each row's nickname and order amount, and on the first page also fills
 * a total. loadMore keeps a string cursor in mPage, where "0" marks the first page: that page
 * replaces the adapter data and also requests the total, while later pages append. After each
 * reply the cursor becomes the id of the last row held, and a short reply ends paging. Tapping a
 * row opens TeamAchievementDetail with that row's id unless the role check returns "3".
 */
package com.telmelio.manager.ui.biz;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.telmelio.app.R;
import com.telmelio.app.utils.Api;
import com.telmelio.manager.entity.SalesLoginInfo;
import com.telmelio.manager.entity.SalesTeamInfo;
import com.telmelio.manager.entity.SalesTeamTopInfo;
import com.telmelio.manager.utils.M;

import java.util.List;

import belvelia.library.ui.base.BaseAct;
import belvelia.library.ui.base.FastListFragment;
import belvelia.library.utils.CCallBack;

public class TeamAchievement extends BaseAct {

    public static void start(Context context) {
        Intent starter = new Intent(context, TeamAchievement.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initTitle("团队业绩");
        addFragment(new SubFragment());
    }


    public static class SubFragment extends FastListFragment {

        TextView mTvTotal;

        @Override
        public void initView(View view) {
            super.initView(view);

            // The total view is looked up in the fragment's own layout, the one getLayoutId
            // returns, not in the row layout.
            mTvTotal = view.findViewById(R.id.tv_total);
        }

        @Override
        protected int getLayoutId() {
            return R.layout.manager_team_achievement;
        }

        @Override
        public int getItemLayoutRes() {
            return R.layout.manager_achievement_item;
        }

        @Override
        public void bindItemView(int position, @NonNull View convertView) {
            // Rows are cast to SalesTeamInfo.Data because the adapter only receives lists from
            // salesTeam replies; tv_1 gets the nickname and tv_2 the order amount.
            SalesTeamInfo.Data data = (SalesTeamInfo.Data) getItem(position);

            fastText(convertView, R.id.tv_1, data.getNickname());
            fastText(convertView, R.id.tv_2, data.getOrder_amount());

        }

        @Override
        protected void loadMore() {

            // The total is requested only while the cursor is "0", so loading later pages does not
            // fetch it again. A failed total only shows a toast and leaves the list request alone.
            if (mPage.equals("0")) {
                M.salesTeam_top(new CCallBack<SalesTeamTopInfo>() {
                    @Override
                    public void onSuccess(SalesTeamTopInfo salesTeamTopInfo) throws Exception {
                        mTvTotal.setText(salesTeamTopInfo.getData().getOrder_amount_all());
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        toast("获取总额失败");
                    }
                });
            }

            // The list request is sent on every call with the current cursor, whether or not the
            // total request above was sent.
            M.salesTeam(mPage, new CCallBack<SalesTeamInfo>() {
                @Override
                public void onSuccess(SalesTeamInfo salesTeamInfo) throws Exception {

                    List<SalesTeamInfo.Data> list = salesTeamInfo.getData();

                    // A "0" cursor replaces whatever the adapter held, and any other cursor
                    // appends the reply after the existing rows.
                    if (mPage.equals("0")) {
                        mAdapter.setData(list);
                    } else {
                        mAdapter.addAll(list);
                    }

                    // The next cursor is the id of the last row held, not a page number. For
                    // example, if the last row has id "57", the next call sends "57". If the
                    // adapter is empty, the cursor keeps its old value.
                    if (mAdapter.getDataSize() > 0) {
                        mPage = ((SalesTeamInfo.Data) getLast()).getId();
                    }

                    // Paging stays on only after a full reply. A reply with at least Api.PAGE_SIZE
                    // rows allows another load, and any shorter one ends paging, an empty one
                    // included.
                    onLoadFinishHasMore(list.size() >= Api.PAGE_SIZE);
                }

                @Override
                public void onFailure(int code, String msg) {
                    // On failure, paging is ended and the server message is shown; rows already
                    // loaded stay in the list.
                    onLoadFinishNoMore();
                    toast(msg);
                }
            });
        }

        @Override
        public void onItemClick(AdapterView parent, View view, int position, long id) {

            // If isManagerOrSalesMan returns "3", the user only gets a no-permission toast. Any
            // other value opens the detail screen for the tapped row's id.
            String result = SalesLoginInfo.isManagerOrSalesMan(getActivity());

            if (result.equals("3")) {
                toast("当前身份不是主管，没有权限");
            } else {
                SalesTeamInfo.Data data = (SalesTeamInfo.Data) getItem(position);
                TeamAchievementDetail.start(getActivity(), data.getId());
            }

        }


    }

}
