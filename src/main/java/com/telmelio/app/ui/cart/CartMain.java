/*
 * Shows the shopping cart as a paged list inside an activity whose title-bar button switches
 * between buying and deleting. The activity flips its own button label and posts a Mode event on
 * the default EventBus. The embedded list fragment is registered for its whole lifetime, receives
 * that event on the main thread and turns the bottom button into checkout or delete. The selection
 * is kept in mSelected by object identity, and every change to it or to a quantity reruns count,
 * which writes the totals into the footer. Checkout hands the selection to OrderCheck; delete asks
 * the server first and removes rows only after it succeeds.
 */
package com.telmelio.app.ui.cart;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.telmelio.app.App;
import com.telmelio.app.R;
import com.telmelio.app.entity.CommodityInfoInfo;
import com.telmelio.app.ui.BaseAct;
import com.telmelio.app.ui.index.GoodDetail;
import com.telmelio.app.utils.A;
import com.telmelio.app.utils.Api;
import com.telmelio.app.widgets.AddAndMinusViewInItem;

import java.util.ArrayList;
import java.util.List;

import belvelia.library.ui.base.FastListFragment;
import belvelia.library.utils.BaseEntity;
import belvelia.library.utils.CCallBack;
import belvelia.library.utils.ImgLoader;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 购物车
 */
public class CartMain extends BaseAct {

    public static void start(Context context) {
        Intent starter = new Intent(context, CartMain.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitle("购物车");
        initRithtText("编辑", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label text is the only mode state the activity keeps, so the comparison with
                // "编辑" (edit) decides the direction of the switch; both literals here must stay in
                // step with each other.
                if(mRightView1.getText().toString().equals("编辑")){
                    mRightView1.setText("完成");
                    SubFragment.editMode();
                }else{
                    mRightView1.setText("编辑");
                    SubFragment.buyMode();
                }
            }
        });
        addFragment(new SubFragment());
    }

    public static class SubFragment extends FastListFragment {

        View ll_content;
        TextView goBill;
        TextView mTotalPrice;
        TextView mTotalCount;
        CheckBox cbAll;
        /**
         * False means buy mode; the bottom button reads this on each tap to choose between
         * deleting and opening the order screen.
         */
        boolean mEditMode = false;
        /**
         * Holds the same object references as the adapter, and every lookup compares with ==. Rows
         * reloaded from the server are new objects and would never match, which is why onRefresh
         * clears this list.
         */
        List<CommodityInfoInfo.Data> mSelected = new ArrayList<>();

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Registered here and unregistered in onDestroy, so a Mode event reaches this fragment
            // only between those two calls.
            EventBus.getDefault().register(this);
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            EventBus.getDefault().unregister(this);
        }

        /**
         * Static so the activity can change mode without a reference to the fragment; every
         * registered SubFragment receives the event.
         */
        public static void editMode() {
            EventBus.getDefault().post(new Mode(true));
        }

        public static void buyMode() {
            EventBus.getDefault().post(new Mode(false));
        }

        public static class Mode {
            boolean edit;

            public Mode(boolean edit) {
                this.edit = edit;
            }
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void chmode(Mode mode) {
            mEditMode = mode.edit;
            if (mEditMode) {
                // INVISIBLE hides the totals area but keeps its space, so the bottom bar does not
                // shift when the mode changes.
                ll_content.setVisibility(View.INVISIBLE);
                goBill.setText("删除");
                goBill.setBackgroundColor(getResources().getColor(R.color.app_red));
            } else {
                ll_content.setVisibility(View.VISIBLE);
                goBill.setText("去结算");
                goBill.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            }
        }

        @Override
        protected int getLayoutId() {
            return R.layout.cart_main;
        }

        @Override
        public void initView(View rootView) {
            super.initView(rootView);
            goBill = rootView.findViewById(R.id.do_add_cart);
            ll_content = rootView.findViewById(R.id.ll_content);
            mTotalPrice = rootView.findViewById(R.id.tv_total_price);
            mTotalCount = rootView.findViewById(R.id.tv_count);
            cbAll = rootView.findViewById(R.id.cb_all);
            cbAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Select-all rebuilds the selection from scratch: it is cleared, then refilled
                    // with every adapter row only when the box is now checked, so unchecking
                    // empties it.
                    mSelected.clear();
                    if (cbAll.isChecked()) {
                        mSelected.addAll(mAdapter.getData());
                    }
                    count();
                    notifyDataSetChanged();
                }
            });
            goBill.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty selection does nothing in either mode: no delete request is sent
                    // and no order screen opens.
                    if (mSelected.size() == 0) return;
                    if (mEditMode) {
                        //执行删除命令
                        String[] ids = new String[mSelected.size()];
                        for (int i = 0; i < mSelected.size(); i++) {
                            CommodityInfoInfo.Data data = mSelected.get(i);
                            ids[i] = data.getCart_id();
                        }

                        // The loading state starts before the request, and both callbacks end it.
                        onLoading();
                        A.cartDel(ids, new CCallBack<BaseEntity>() {
                            @Override
                            public void onSuccess(BaseEntity baseEntity) throws Exception {
                                // Rows are removed by the stored references. Then the selection
                                // and select-all are cleared, and count recomputes, so the footer
                                // drops to zero.
                                for (int i = 0; i < mSelected.size(); i++) {
                                    CommodityInfoInfo.Data data = mSelected.get(i);
                                    mAdapter.remove(data);
                                }
                                mSelected.clear();
                                cbAll.setChecked(false);
                                count();
                                onLoaded();
                            }

                            @Override
                            public void onFailure(int code, String msg) {
                                // On failure the rows and the selection stay as they were, so the
                                // user can retry.
                                onLoaded();
                                toast(msg);
                            }
                        });

                    } else {
                        //拼接一个订单
                        OrderCheck.start(getActivity(), mSelected);
                    }
                }
            });
        }

        @Override
        public int getItemLayoutRes() {
            return R.layout.good_item_add_minus;
        }

        @Override
        public void bindItemView(int position, @NonNull View convertView) {
            final ImageView check = findViewById(convertView, R.id.iv_cb);
            // Forced visible on every bind because the item layout is shared and recycled.
            check.setVisibility(View.VISIBLE);
            final CommodityInfoInfo.Data item = (CommodityInfoInfo.Data) getItem(position);
            ImageView iv = findViewById(convertView, R.id.iv_logo);
            ImgLoader.display(iv, item.getImgs());
            // img19 marks a selected row and img18 an unselected one; the choice is redone on
            // every bind.
            if (isSelected(item))
                check.setImageResource(R.drawable.img19);
            else
                check.setImageResource(R.drawable.img18);

            fastText(convertView, R.id.tv_1, item.getCommodityName());
            fastText(convertView, R.id.tv_2, item.getCommoditySubtitle());
            fastText(convertView, R.id.tv_3, "￥" + item.getPrice() + "/" + item.getUnit());

            AddAndMinusViewInItem addMinus = findViewById(convertView, R.id.add_minus);
            // The minimum of 1 keeps a line from reaching zero here; removing a line goes through
            // edit mode instead.
            addMinus.setMinValue(1);
            addMinus.setNum(item.getNum());
            // The new quantity is written straight into the row object, then totals are recounted.
            // Only selected rows count, so changing an unselected row's quantity leaves the footer
            // unchanged.
            addMinus.setOnChangeListener(new AddAndMinusViewInItem.OnChangeListener() {
                @Override
                public void onChange(int num) {
                    item.setNum(num);
                    count();
                }
            });
            fastOnClick(convertView, R.id.iv_cb, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles the row, then redraws the list so its check icon updates.
                    updateSelected(item);
                    notifyDataSetChanged();
                }
            });
        }

        /**
         * Removes the first identical reference if present, otherwise appends it, then recounts.
         * Select-all is checked only when the selection size equals the adapter size; for example,
         * with 3 rows and 2 selected, tapping the third gives 3 == 3 and checks it.
         */
        private void updateSelected(CommodityInfoInfo.Data single) {
            boolean contain = false;
            for (int i = 0; i < mSelected.size(); i++) {
                if (single == mSelected.get(i)) {
                    contain = true;
                    mSelected.remove(i);
                    break;
                }
            }
            if (!contain) {
                mSelected.add(single);
            }
            count();
            if (mSelected.size() == mAdapter.getDataSize())
                cbAll.setChecked(true);
            else
                cbAll.setChecked(false);
        }

        /**
         * Walks every adapter row against every selected item, so only selected items still in the
         * list count. count is the number of lines, not units. For example, selected A at 2.5 with
         * quantity 2 and B at 10 with quantity 1 give money 15.0 and count 2. The sum goes through
         * App.readable before it is shown.
         */
        private void count() {
            float money = 0;
            int count = 0;

            for (int m = 0; m < mAdapter.getData().size(); m++) {
                for (int i = 0; i < mSelected.size(); i++) {
                    CommodityInfoInfo.Data item = (CommodityInfoInfo.Data) mAdapter.getItem(m);
                    if (item == mSelected.get(i)) {
                        money += item.getPriceF() * item.getNum();
                        count++;
                    }
                }
            }

            money = App.readable(money);
            mTotalPrice.setText("合计：￥" + money);
            mTotalCount.setText("数量：" + count + "件");
        }

        /**
         * Identity search, matching the == rule used everywhere for mSelected.
         */
        private boolean isSelected(CommodityInfoInfo.Data single) {
            for (int i = 0; i < mSelected.size(); i++) {
                if (single == mSelected.get(i)) {
                    return true;
                }
            }
            return false;
        }


        @Override
        public void onRefresh() {
            // Selection and totals are reset before the reload starts, so the footer shows zero
            // while new rows load.
            mSelected.clear();
            cbAll.setChecked(false);
            count();
            super.onRefresh();
        }

        @Override
        protected void loadMore() {
            // mPage works as a cursor. "0" asks for the first page and replaces the data; later
            // pages are appended. After each load, mPage becomes the last row's cart id so the
            // next call continues from there. A page shorter than Api.PAGE_SIZE ends paging.
            A.cart(mPage, new CCallBack<CommodityInfoInfo>() {
                @Override
                public void onSuccess(CommodityInfoInfo info) throws Exception {
                    List<CommodityInfoInfo.Data> data = info.getData();
                    if(mPage.equals("0"))
                        mAdapter.setData(data);
                    else
                        mAdapter.addAll(data);
                    if(mAdapter.getDataSize()>0){
                        mPage = ((CommodityInfoInfo.Data) getLast()).getCart_id();
                    }
                    onLoadFinishHasMore(data.size()>= Api.PAGE_SIZE);
                }

                @Override
                public void onFailure(int code, String msg) {
                    // A failed load ends paging rather than retrying, then shows the server
                    // message.
                    onLoadFinishNoMore();
                    toast(msg);
                }
            });
        }

        @Override
        public void onItemClick(AdapterView parent, View view, int position, long id){
            AddAndMinusViewInItem item = view.findViewById(R.id.add_minus);
            CommodityInfoInfo.Data commodity = (CommodityInfoInfo.Data) getItem(position);
            // Tapping a row opens the product detail by commodity id; quantity and selection are
            // handled by their own controls.
            GoodDetail.start(getActivity(),commodity.getCommodityId());
        }
    }

}
