/*
 * Adapts a list of E to a ListView and can add one extra footer row for "load more". Subclasses
 * supply the row layout and bindView. getView then inflates or reuses a row, binds it, and wires
 * up any child-view click listeners registered with setOnInsideClickListener. setState turns the
 * footer on and off. The static helpers cache child views in a SparseArray kept as the row's tag,
 * and getView checks that same tag to decide whether a recycled row can be reused.
 */
package belvelia.library.ui.base;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import belvelia.library.R;

public abstract class BaseListAdapter<E> extends BaseAdapter {

    public static final int STATE_NONE = 0;
    public static final int STATE_LOAD_MORE = 2;
    /**
     * Footer mode. Any value other than STATE_NONE makes getCount report one row more than the
     * data holds.
     */
    protected int state = STATE_NONE;
    private List<E> list;
    private LayoutInflater inflater;
    protected Context context;

    /**
     * Being private, it leaves only the constructors that set both context and inflater.
     */
    private BaseListAdapter() {
    }

    /**
     * The list stays null until setData, addAll or add creates it, and getDataSize counts a null
     * list as 0.
     */
    public BaseListAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public BaseListAdapter(Context context, List<E> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Notifies the ListView so the footer row appears or disappears straight away.
     */
    public void setState(int state) {
        this.state = state;
        notifyDataSetChanged();
    }

    public int getState() {
        return state;
    }

    /**
     * Returns null unless a subclass overrides it.
     */
    public E getSubItem(int position, int subPositon) {
        return null;
    }

    @Override
    public final int getCount() {
        // For example, 10 items in STATE_LOAD_MORE give 11 rows, and position 10 is the footer.
        return getState() == STATE_NONE ? getDataSize() : getDataSize() + 1;
    }

    public int getDataSize() {
        return list == null ? 0 : list.size();
    }

    @Override
    public E getItem(int position) {
        // Positions at or past the data size, such as the footer position, give null.
        return (list.size() > position) ? list.get(position) : null;
    }

    /**
     * The footer row is not an item, so a tap on it reaches no OnItemClickListener.
     */
    @Override
    public boolean isEnabled(int position) {
        // With 5 items in STATE_LOAD_MORE, only position 5 (the footer) is disabled.
        return !(position == getCount() - 1 && getState() == STATE_LOAD_MORE);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setData(List<E> data) {
        // A null argument becomes an empty list, so later add and remove calls have a list to work
        // on.
        this.list = (data == null) ? new ArrayList<E>() : data;
        notifyDataSetChanged();
    }

    public List<E> getData() {
        // Creates and keeps an empty list on first use, so the caller gets the adapter's own
        // backing list rather than a copy.
        return (list == null) ? (list = new ArrayList<E>()) : list;
    }

    public void addAll(List<E> data) {
        if (list == null) {
            list = new ArrayList<E>();
        }
        // Null or empty input leaves the list unchanged, but the view is still refreshed.
        if (data != null && !data.isEmpty()) {
            list.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void add(E obj) {
        if (list == null) {
            list = new ArrayList<E>();
        }
        list.add(obj);
        notifyDataSetChanged();
    }

    public void add(int pos, E obj) {
        // Unlike add(E), this does not create a missing list: with no list it only notifies.
        if (list != null) {
            list.add(pos, obj);
        }
        notifyDataSetChanged();
    }

    public void remove(E obj) {
        list.remove(obj);
        notifyDataSetChanged();
    }

    public void remove(int position) {
        if (list != null) {
            list.remove(position);
        }
        notifyDataSetChanged();
    }

    public void clear() {
        if (list != null) {
            list.clear();
        }
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        // The footer is inflated fresh on every call, with no parent, and is never taken from
        // convertView.
        if (position == getCount() - 1 && getState() == STATE_LOAD_MORE) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.arn_base_list_fragment_footer, null);
        } else {
            view = convertView;
            // A recycled view is reused only if it carries a tag, which the findViewById helper
            // sets. A footer, or a row never passed through that helper, has no tag and is
            // replaced by a newly inflated row.
            if (convertView == null || convertView.getTag() == null) {
                view = inflater.inflate(getLayoutRes(), parent, false);
            }
            bindView(position, view);
            // Rows beyond the data size hand null to the child-click listeners as their value.
            if (position < list.size()) {
                addInsideClickListener(view, position, list.get(position));
            } else {
                addInsideClickListener(view, position, null);
            }
        }
        return view;
    }

    protected abstract int getLayoutRes();

    public abstract void bindView(int position, @NonNull View convertView);

    // ====================================子Item监听事件=======================================
    public Map<Integer, OnInsideClickListener> canClickItem;

    public interface OnInsideClickListener {
        public void onClick(View itemV, View v, int position, Object valueMap);
    }

    /**
     * For each registered id found inside the row, sets a click listener that captures the row,
     * its position and its item. Ids not present in the row are skipped.
     */
    private void addInsideClickListener(final View itemV, final int position, final Object valuesMap) {
        if (canClickItem == null) {
            return;
        }
        for (int key : canClickItem.keySet()) {
            View inView = itemV.findViewById(key);
            final OnInsideClickListener insiderListener = canClickItem.get(key);
            if (inView != null && insiderListener != null) {
                inView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        insiderListener.onClick(itemV, v, position, valuesMap);
                    }
                });
            }
        }
    }

    public static <T extends View> T findViewById(View view, int id) {
        // The cast assumes the tag is either null or a SparseArray put there by this method.
        SparseArray<View> viewHolder = (SparseArray<View>) view.getTag();
        if (viewHolder == null) {
            viewHolder = new SparseArray<View>();
            view.setTag(viewHolder);
        }

        View childView = viewHolder.get(id);
        // A child that is not found is stored as null, so it is searched for again on the next
        // call.
        if (childView == null) {
            childView = view.findViewById(id);
            viewHolder.put(id, childView);
        }

        return (T) childView;
    }

    /**
     * Registering the same id again replaces the earlier listener. The change reaches rows only
     * when they are next bound in getView.
     */
    public void setOnInsideClickListener(int resId, OnInsideClickListener outsideClickListener) {
        if (canClickItem == null) {
            canClickItem = new HashMap<Integer, OnInsideClickListener>();
        }
        canClickItem.put(resId, outsideClickListener);
    }

    /**
     * Ids and values are paired by index, so values must have at least as many entries as ids.
     */
    public static void fastText(View convertView, int[] ids, String[] values) {
        for (int i = 0; i < ids.length; i++) {
            TextView tv = findViewById(convertView, ids[i]);
            tv.setText(values[i]);
        }
    }

    public static void fastText(View convertView, int id, String value) {
        TextView tv = findViewById(convertView, id);
        tv.setText(value);
    }

    /**
     * 设置点击监听事件
     *
     * @param convertView 父布局
     * @param id          监听控件的ID
     * @param onClick     监听器
     */
    public static void fastOnClick(View convertView, int id, View.OnClickListener onClick) {
        View v = findViewById(convertView, id);
        v.setOnClickListener(onClick);
    }

    /**
     * 设置Visibility
     *
     * @param convertView 父布局
     * @param id          需要改变visibility的id
     * @param visibility  INVISIBLE GONE VISIBLE
     */
    public static void fastVisibility(View convertView, int id, int visibility) {
        View v = findViewById(convertView, id);
        v.setVisibility(visibility);
    }
}
