/*
 * Manages the user's team: a paged list of members showing nickname and card number, a button that
 * opens TeamAddMember, and a delete action on each row. Members are fetched with M.salesTeamInfo,
 * using the last row's id as the next cursor and "0" for the first page. Each SubFragment is
 * subscribed to EventBus from onCreate until onDestroy. Because of this, a static doRefresh call
 * from anywhere posts a Refresh event that makes every live instance reload on the main thread.
 */
package com.telmelio.manager.ui.biz;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;

import com.telmelio.app.R;
import com.telmelio.app.utils.Api;
import com.telmelio.manager.entity.SalesTeamInfoInfo;
import com.telmelio.manager.utils.M;

import java.util.List;

import belvelia.library.ui.base.BaseAct;
import belvelia.library.ui.base.FastListFragment;
import belvelia.library.utils.BaseEntity;
import belvelia.library.utils.CCallBack;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 团队管理
 */
public class Team extends BaseAct {

    public static void start(Context context) {
        Intent starter = new Intent(context, Team.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitle( "团队管理");
        addFragment(new SubFragment());
    }

    public static class SubFragment extends FastListFragment<SalesTeamInfoInfo.Data> {

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // This registration must be matched by the unregister in onDestroy. Otherwise EventBus
            // keeps a reference to a destroyed fragment and keeps delivering refreshes to it.
            // EventBus also needs a @Subscribe method on the class, which receiveRefresh provides.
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
                    TeamAddMember.start(getActivity());
                }
            });
        }

        @Override
        protected int getLayoutId() {
            return R.layout.manager_team;
        }

        @Override
        public int getItemLayoutRes() {
            return R.layout.manager_team_mana_item;
        }

        @Override
        public void bindItemView(int position, @NonNull View convertView) {
            SalesTeamInfoInfo.Data item = getItem(position);
            fastText(convertView, R.id.tv_1, item.getNickname());
            fastText(convertView, R.id.tv_2, item.getCard_number());
            // The listener is set again on every bind, so a recycled row deletes the member it now
            // shows, not an earlier one.
            fastOnClick(convertView, R.id.do_del, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The member is deleted on the server by id first. The row leaves the list
                    // only after success; a failure keeps it and shows the message.
                    M.salesTeamDel(item.getId(), new CCallBack<BaseEntity>() {
                        @Override
                        public void onSuccess(BaseEntity baseEntity) throws Exception {
                            // Removal happens only in the adapter; the list is not reloaded from
                            // the server.
                            mAdapter.remove(item);
                        }

                        @Override
                        public void onFailure(int code, String msg) {
                            toast(msg);
                        }
                    });
                }
            });
        }

        @Override
        protected void loadMore() {
            M.salesTeamInfo(mPage, new CCallBack<SalesTeamInfoInfo>() {
                @Override
                public void onSuccess(SalesTeamInfoInfo info) throws Exception {
                    List<SalesTeamInfoInfo.Data> data = info.getData();
                    // A cursor of "0" means the first page or a refresh, so rows are replaced;
                    // otherwise they are appended.
                    if (mPage.equals("0")) {
                        mAdapter.setData(data);
                    } else
                        mAdapter.addAll(data);
                    if (mAdapter.getDataSize() > 0)
                        mPage = getLast().getId();
                    // Paging continues only while pages come back with at least Api.PAGE_SIZE
                    // rows.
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

        }

        //region 刷新
        public static class Refresh {

        }

        /**
         * Posts a Refresh event, which has no fields; every SubFragment registered at that moment
         * reloads its list.
         */
        public static void doRefresh() {
            EventBus.getDefault().post(new Refresh());
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void receiveRefresh(Refresh r) {
            // The inherited onRefresh runs on the UI thread because of ThreadMode.MAIN, even when
            // doRefresh is called from a background thread.
            onRefresh();
        }
        //endregion

    }
}
