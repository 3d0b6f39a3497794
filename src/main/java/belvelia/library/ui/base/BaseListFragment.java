/*
 * Hosts a ListView inside a SwipeRefreshLayout and runs paged loading through a small state
 * machine kept in mState. onViewCreated finds the views, calls initView, installs the adapter from
 * initAdapter, and then calls initData. A pull-to-refresh sets STATE_REFRESH and calls refresh.
 * Scrolling to the footer while in STATE_NONE sets STATE_LOADMORE and calls loadMore. Subclasses
 * end each load with onLoadFinishHasMore or onLoadFinishNoMore, which move mState to STATE_NONE or
 * STATE_NOMORE and turn the adapter's footer on or off.
 */
package belvelia.library.ui.base;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

import belvelia.library.R;
import belvelia.library.utils.Logger;

public abstract class BaseListFragment<E> extends BaseFrag implements SwipeRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener, AbsListView.OnScrollListener {

    /**
     * STATE_NONE is the only state in which reaching the bottom triggers loadMore.
     */
    public int mState = STATE_NONE;

    public static final int STATE_NONE = 0;
    public static final int STATE_REFRESH = 1;
    public static final int STATE_LOADMORE = 2;
    public static final int STATE_NOMORE = 3;
    protected SwipeRefreshLayout mSwipeRefreshLayout;
    protected ListView mListView;
    protected BaseListAdapter<E> mAdapter;
    protected TextView mTvTip;

    protected Logger logger = Logger.getLogger();
    protected int mPage;

    protected int getLayoutId() {
        return R.layout.arn_base_list_fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The layout returned by getLayoutId must contain these three ids, because the listeners
        // are set on the results without any null check.
        mSwipeRefreshLayout = view.findViewById(R.id.swiperefreshlayout);
        mListView = view.findViewById(R.id.listview);
        mTvTip = view.findViewById(R.id.tv_tips);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mListView.setOnItemClickListener(this);
        mListView.setOnScrollListener(this);

        initView(view);
        mAdapter = initAdapter();
        mListView.setAdapter(mAdapter);
        // Runs after the adapter is attached, so initData can already refresh or fill it.
        initData();
    }

    protected View inflate(@LayoutRes int resource, @Nullable ViewGroup root, boolean attachToRoot) {
        return LayoutInflater.from(getActivity()).inflate(resource, root, attachToRoot);
    }

    protected E getItem(int position) {
        return mAdapter.getItem(position);
    }

    protected void notifyDataSetChanged() {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        // Ignores a second refresh while one is running. Any other state, including
        // STATE_LOADMORE, is overridden.
        if (mState == STATE_REFRESH) return;

        mListView.setSelection(0);
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    mSwipeRefreshLayout.setRefreshing(true);
                }
            });
            // Disabling the layout blocks further pulls until setUILoadFinish enables it again.
            mSwipeRefreshLayout.setEnabled(false);
        }
        mState = STATE_REFRESH;
        refresh();
    }

    protected abstract void refresh();

    private void setUILoadFinish() {
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    mSwipeRefreshLayout.setRefreshing(false);
                    mSwipeRefreshLayout.setEnabled(true);
                }
            });
        }
    }

    /**
     * With hasMore true, the state returns to STATE_NONE and the footer is shown, so the next
     * scroll to the bottom can load again. With hasMore false, STATE_NOMORE stops load-more until
     * the next refresh resets the state.
     */
    protected void onLoadFinishHasMore(boolean hasMore) {
        setUILoadFinish();
        if (hasMore) {
            mState = STATE_NONE;
            mAdapter.setState(BaseListAdapter.STATE_LOAD_MORE);
        } else {
            mState = STATE_NOMORE;
            mAdapter.setState(BaseListAdapter.STATE_NONE);
            mAdapter.notifyDataSetChanged();
        }
    }

    protected void onLoadFinishHasMore() {
        onLoadFinishHasMore(true);
    }

    protected void onLoadFinishNoMore() {
        onLoadFinishHasMore(false);
    }

    protected abstract void initData();

    public abstract void initView(View rootView);

    protected abstract BaseListAdapter<E> initAdapter();

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    /**
     * 已经拉到最底部
     *
     * @param view
     * @param scrollState
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Nothing to page through when there is no adapter or it shows no rows.
        if (mAdapter == null || mAdapter.getCount() == 0) {
            return;
        }
        if (mState != STATE_NONE) {
            return;
        }
        switch (scrollState) {
            case SCROLL_STATE_IDLE:
                // For example, 20 items plus the footer give a count of 21, so loading starts when
                // the last visible position is 20 and the scroll comes to rest.
                if (view.getLastVisiblePosition() == (view.getCount() - 1) && mAdapter.getState() == BaseListAdapter.STATE_LOAD_MORE) {
                    mState = STATE_LOADMORE;
                    loadMore();
                }
                break;
        }
    }

    protected abstract void loadMore();

    /**
     * Does nothing by default.
     */
    public void handleData(List<E> list) {
    }

    @Override
    public void toast(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }
}
