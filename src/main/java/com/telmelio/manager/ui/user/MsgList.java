/*
 * Lists notification messages, each showing its creation time and contents. SubFragment's loadMore
 * sends the mPage cursor to salesMessage. On both success and failure it ends paging, so after a
 * reply no further pages are requested. Each reply replaces the list.
 */
package com.telmelio.manager.ui.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import com.telmelio.app.R;
import com.telmelio.app.entity.MessageInfo;
import com.telmelio.manager.utils.M;

import java.util.List;

import belvelia.library.ui.base.BaseAct;
import belvelia.library.ui.base.FastListFragment;
import belvelia.library.utils.CCallBack;

public class MsgList extends BaseAct {

    public static void start(Context context) {
        Intent starter = new Intent(context, MsgList.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initTitle("消息通知");

        addFragment(new SubFragment());

    }

    public static class SubFragment extends FastListFragment {

        @Override
        public int getItemLayoutRes() {
            return R.layout.msg_item;
        }

        @Override
        public void bindItemView(int position, @NonNull View convertView) {

            // Rows are MessageInfo.Data; tv_date shows the creation time string as received and
            // tv_msg shows the contents.
            MessageInfo.Data info = (MessageInfo.Data) getItem(position);

            fastText(convertView, R.id.tv_date, info.getCreatetime());
            fastText(convertView, R.id.tv_msg, info.getContents());

        }

        @Override
        protected void loadMore() {
            M.salesMessage(mPage, new CCallBack<MessageInfo>() {
                @Override
                public void onSuccess(MessageInfo messageInfo) throws Exception {
                    List<MessageInfo.Data> list = messageInfo.getData();

                    // Each reply replaces the adapter data instead of appending to it, whatever
                    // mPage holds.
                    mAdapter.setData(list);
                    // Paging is closed right after the reply, so reaching the end of the list asks
                    // for nothing more.
                    onLoadFinishNoMore();
                }

                @Override
                public void onFailure(int code, String msg) {
                    onLoadFinishNoMore();
                    toast(msg);
                }
            });
        }

        @Override
        public void onItemClick(Object o) {
            super.onItemClick(o);

        }
    }
}
