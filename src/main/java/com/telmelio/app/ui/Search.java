/*
 * Search screen: the title bar's SearchView takes a query, and the IME search action hides the
 * keyboard, opens SearchList with the trimmed text and empties the input. The nested SubFragment
 * shows hot keywords as tappable tags in a FlowLayout and the search history as a list. Both are
 * filled by one A.commoditySearch_record request, and the history is cleared through
 * A.commoditySearch_del. Each onResume posts a Refresh event that the registered SubFragment
 * answers by reloading, so both lists load again whenever this screen comes back into view. A tag,
 * a history row or a submitted query each lead to SearchList.
 */
package com.telmelio.app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.telmelio.app.R;
import com.telmelio.app.entity.SearchInfo;
import com.telmelio.app.ui.commonlist.SearchList;
import com.telmelio.app.utils.A;
import com.telmelio.app.widgets.SearchView;

import java.util.List;

import belvelia.library.ui.base.FastListFragment;
import belvelia.library.utils.BaseEntity;
import belvelia.library.utils.CCallBack;
import belvelia.library.widgets.FlowLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//搜索list
public class Search extends belvelia.library.ui.base.BaseAct {
    /**
     * Taken from the SearchView in onCreate and emptied after each submitted search.
     */
    EditText mSearchInput;

    public Search() {
    }

    public static void start(Context context) {
        Intent starter = new Intent(context, Search.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitle("");
        SearchView searchView = findViewById(R.id.title_search_view);
        searchView.setVisibility(View.VISIBLE);
        mSearchInput = searchView.getEditText();
        mSearchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) mSearchInput.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(
                            getActivity().getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    // The query is trimmed but not checked for length, so a blank query still
                    // opens SearchList with an empty string.
                    String keywords = mSearchInput.getText().toString().trim();
                    SearchList.start(getActivity(), keywords);
                    mSearchInput.setText("");
                    // true marks the search action as handled; other actions return false and keep
                    // their default handling.
                    return true;
                }
                return false;
            }
        });
        addFragment(SubFragment.class.getName());

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Posted each time the activity resumes; the event is not sticky, so only a SubFragment
        // already registered with EventBus reloads.
        SubFragment.doRefresh();
    }

    public static class SubFragment extends FastListFragment<String> {

        TextView mDoClearHis;
        FlowLayout mFlTags;

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Registered from onCreate to onDestroy, the span in which receiceRefresh can be
            // called.
            EventBus.getDefault().register(this);
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            EventBus.getDefault().unregister(this);
        }

        @Override
        protected int getLayoutId() {
            return R.layout.search;
        }

        @Override
        public void initView(View rootView) {
            mFlTags = rootView.findViewById(R.id.fl_tags);
            mDoClearHis = rootView.findViewById(R.id.do_clear_his);
            mDoClearHis.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both callbacks call onLoaded, so the loading state ends whatever the
                    // outcome.
                    onLoading();
                    A.commoditySearch_del(new CCallBack<BaseEntity>() {
                        @Override
                        public void onSuccess(BaseEntity baseEntity) throws Exception {
                            onLoaded();
                            // Only the history list is emptied; the hot-keyword tags stay until
                            // the next load.
                            mAdapter.clear();
                        }

                        @Override
                        public void onFailure(int code, String msg) {
                            onLoaded();
                            toast(msg);
                        }
                    });
                }
            });
        }

        @Override
        public int getItemLayoutRes() {
            return R.layout.search_item;
        }

        @Override
        public void bindItemView(int position, @NonNull View convertView) {
            TextView textView = findViewById(convertView, R.id.tv_1);
            textView.setText(getItem(position));
        }

        @Override
        protected void loadMore() {
            // One request returns both the hot keywords and the history, so there is a single page
            // and each outcome ends with onLoadFinishNoMore.
            A.commoditySearch_record(new CCallBack<SearchInfo>() {
                @Override
                public void onSuccess(final SearchInfo searchInfo) throws Exception {
                    // Removing the old tags first keeps a refresh from adding a second copy of
                    // each keyword.
                    mFlTags.removeAllViews();
                    List<String> hotKey = searchInfo.getData().getHotKey();
                    for (final String item : hotKey) {
                        // Inflated with no parent, which drops the layout's own root parameters,
                        // so wrap-content margin parameters are set by hand before the view is
                        // added to the FlowLayout.
                        final View tagView = LayoutInflater.from(getActivity()).inflate(R.layout.search_tag, null);
                        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(new ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        tagView.setLayoutParams(lp);
                        final TextView textView = tagView.findViewById(R.id.tv_1);
                        textView.setText(item);
                        tagView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // item is the keyword this tag was built for, captured on each
                                // pass of the loop.
                                SearchList.start(getActivity(), item);
                            }
                        });
                        mFlTags.addView(tagView);
                    }
                    // setData replaces the rows, so old history entries do not linger after a
                    // reload.
                    mAdapter.setData(searchInfo.getData().getHistoricalRecords());
                    onLoadFinishNoMore();
                }

                @Override
                public void onFailure(int code, String msg) {
                    // On failure the tags and rows from the last successful load stay in place.
                    onLoadFinishNoMore();
                    toast(msg);
                }
            });
        }

        @Override
        public void onItemClick(String s) {
            super.onItemClick(s);
            // A row click searches again for the tapped history entry.
            SearchList.start(getActivity(), s);
        }

        public static void doRefresh() {
            EventBus.getDefault().post(new Refresh());
        }

        public static class Refresh {
        }

        /**
         * MAIN thread mode delivers on the UI thread, so the reload can touch views even when the
         * event is posted from elsewhere.
         */
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void receiceRefresh(Refresh refresh) {
            refresh();
        }
    }
}
