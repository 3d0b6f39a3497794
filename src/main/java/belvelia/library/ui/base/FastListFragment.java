/*
 * Builds its adapter from two abstract hooks, getItemLayoutRes and bindItemView, and starts
 * loading as soon as the view is created. initData calls onRefresh, whose refresh resets mPage to
 * "0" and calls loadMore. One loadMore implementation therefore serves both the first page and
 * every later page. Item taps are passed on as the bound item through onItemClick(T), and the
 * static helpers delegate to BaseListAdapter.
 */
package belvelia.library.ui.base;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;

import java.util.List;

public abstract class FastListFragment<T> extends BaseListFragment<T> {

    /**
     * Page cursor as a string. It hides the int mPage inherited from BaseListFragment.
     */
    protected String mPage;

    @Override
    public void initView(View rootView) {
    }

    public abstract void bindItemView(int position, @NonNull View convertView);

    @Override
    protected BaseListAdapter initAdapter() {
        return new BaseListAdapter(getActivity()) {
            @Override
            protected int getLayoutRes() {
                return getItemLayoutRes();
            }

            @Override
            public void bindView(int position, @NonNull View convertView) {
                bindItemView(position, convertView);
            }
        };
    }

    /**
     * 布局资源文件
     *
     * @return int
     */
    public abstract int getItemLayoutRes();

    @Override
    protected void initData() {
        onRefresh();
    }

    @Override
    protected void refresh() {
        // Starting the cursor at "0" tells loadMore to fetch the first page.
        mPage = "0";
        loadMore();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // Any exception thrown by the item handler is caught and printed, so it does not reach
            // the ListView.
            onItemClick(mAdapter.getItem(position));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onItemClick(T t) {

    }

    /**
     * 获取ListView数据的最后一条数据.
     * @return 或者null
     */
    public T getLast() {
        List<T> data = mAdapter.getData();
        // Returns null when the list is empty.
        return data.size() > 0 ? data.get(data.size() - 1) : null;
    }

    //=====================BaseListAdapter提供的快捷方法==============================
    public static <T extends View> T findViewById(View view, int id) {
        return BaseListAdapter.findViewById(view, id);
    }

    public static void fastText(View convertView, int[] ids, String[] values) {
        BaseListAdapter.fastText(convertView, ids, values);
    }

    public static void fastText(View convertView, int id, String value) {
        BaseListAdapter.fastText(convertView, id, value);

    }

    public static void fastOnClick(View convertView, int id, View.OnClickListener onClick) {
        BaseListAdapter.fastOnClick(convertView, id, onClick);
    }

    public static void fastVisibility(View convertView, int id, int visibility) {
        BaseListAdapter.fastVisibility(convertView, id, visibility);
    }
}
