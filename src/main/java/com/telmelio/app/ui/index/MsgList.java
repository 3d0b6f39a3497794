/*
 * Shows the message notification screen. The activity sets its title and hosts SubFragment, a list
 * fragment whose rows show each message's date and contents. Loading goes through loadMore, which
 * fetches the whole message list in one request and then reports that there is nothing more to
 * load.
 */
package com.telmelio.app.ui.index;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import com.telmelio.app.R;
import com.telmelio.app.entity.MessageInfo;
import com.telmelio.app.ui.BaseAct;
import com.telmelio.app.utils.A;

import java.util.List;

import belvelia.library.ui.base.FastListFragment;
import belvelia.library.utils.CCallBack;

public class MsgList extends BaseAct {

    /**
     * Opens the screen with an explicit intent; no extras are needed.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, MsgList.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitle("消息通知");
        addFragment(new MsgList.SubFragment());
    }


    public static class SubFragment extends FastListFragment {
        @Override
        public int getItemLayoutRes() {
            return R.layout.msg_item;
        }

        @Override
        public void bindItemView(int position, @NonNull View convertView) {
            // Items are the MessageInfo.Data entries set in loadMore, so the cast matches what the
            // adapter holds.
            MessageInfo.Data item = (MessageInfo.Data) getItem(position);
            fastText(convertView, R.id.tv_date, item.getCreatetime());
            fastText(convertView, R.id.tv_msg, item.getContents());
        }

        @Override
        protected void loadMore() {
            A.message(MsgList.SubFragment.this, new CCallBack<MessageInfo>() {
                @Override
                public void onSuccess(MessageInfo o) throws Exception {
                    List<MessageInfo.Data> data = o.getData();
                    // setData receives the full response, and onLoadFinishNoMore follows on both
                    // success and failure, so each load is a single page and a failed load also
                    // ends further loading.
                    mAdapter.setData(data);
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
