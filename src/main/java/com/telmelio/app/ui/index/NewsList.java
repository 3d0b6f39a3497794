/*
 * Shows a paged list of news items and opens a chosen item through Web with a URL built from its
 * id. NewsList sets the title and hosts SubFragment, which fetches batches through A.news and
 * binds a cover, date and title for each row. Paging is keyed by mPage: after each load it holds
 * the id of the last item in the list, so the next request continues after it.
 */
package com.telmelio.app.ui.index;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;

import com.telmelio.app.R;
import com.telmelio.app.entity.NewsInfo;
import com.telmelio.app.ui.BaseAct;
import com.telmelio.app.utils.A;
import com.telmelio.app.utils.Api;

import java.util.List;

import belvelia.library.ui.base.FastListFragment;
import belvelia.library.utils.CCallBack;
import belvelia.library.utils.ImgLoader;

public class NewsList extends BaseAct {

    /**
     * 入口函数
     *
     * @param context
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, NewsList.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitle("新闻资讯");
        addFragment(new SubFragment());
    }

    public static class SubFragment extends FastListFragment {

        @Override
        public int getItemLayoutRes() {
            return R.layout.news_item;
        }

        /**
         * 初始化itemView
         *
         * @param position
         * @param convertView
         */
        @Override
        public void bindItemView(int position, @NonNull View convertView) {
            // The adapter holds NewsInfo.Data objects, because loadMore fills it with them, so
            // this cast matches.
            NewsInfo.Data item = (NewsInfo.Data) getItem(position);

            ImageView iv = findViewById(convertView, R.id.iv_news_cover);
            ImgLoader.display(iv, item.getTitleImg());

            fastText(convertView, R.id.tv_news_date, item.getCreatetime());
            fastText(convertView, R.id.tv_news_title, item.getTitle());
        }

        @Override
        protected void loadMore() {
            A.news(mPage, new CCallBack<NewsInfo>() {
                @Override
                public void onSuccess(NewsInfo o) throws Exception {
                    List<NewsInfo.Data> data = o.getData();

                    // An mPage of "0" marks a first page, whose batch replaces the list; any other
                    // value appends the batch.
                    if (mPage.equals("0")) {
                        mAdapter.setData(data);
                    } else {
                        mAdapter.addAll(data);
                    }

                    // The cursor takes the id of the last item in the whole list, not just this
                    // batch; an empty list leaves mPage unchanged.
                    if (mAdapter.getDataSize() > 0) {
                        NewsInfo.Data last = (NewsInfo.Data) getLast();
                        mPage = last.getId();
                    }

                    // A batch of at least Api.PAGE_SIZE items keeps paging open; a shorter batch
                    // ends it.
                    onLoadFinishHasMore(data.size() >= Api.PAGE_SIZE);
                }

                @Override
                public void onFailure(int code, String msg) {
                    // On failure the list is marked as having no more pages and the server message
                    // is shown.
                    onLoadFinishNoMore();
                    toast(msg);
                }
            });
        }

        @Override
        public void onItemClick(Object o) {
            super.onItemClick(o);

            NewsInfo.Data item = (NewsInfo.Data) o;
            Web.start(getActivity(), Api.URL + "/app/news_view?id=" + item.getId());
        }
    }
}
