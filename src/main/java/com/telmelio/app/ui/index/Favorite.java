/*
 * Shows the user's favourite commodities in a paged list with per-row check icons, a select-all
 * box and a bulk remove. The activity only sets a title and adds SubFragment, which does the work.
 * Selection lives in mSelected and is compared by object identity, so a refresh clears it together
 * with the select-all box. loadMore passes the page cursor to A.myCollection and then moves the
 * cursor to the last item's commodity id. A cursor of "0" stands for the first page, which
 * replaces the list rather than appending to it.
 */
package com.telmelio.app.ui.index;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.telmelio.app.App;
import com.telmelio.app.R;
import com.telmelio.app.entity.CommodityInfoInfo;
import com.telmelio.app.ui.BaseAct;
import com.telmelio.app.utils.A;
import com.telmelio.app.utils.Api;
import com.telmelio.app.widgets.AddAndMinusViewInItem;

import java.util.ArrayList;
import java.util.List;

import belvelia.library.ui.base.FastListFragment;
import belvelia.library.utils.BaseEntity;
import belvelia.library.utils.CCallBack;
import belvelia.library.utils.ImgLoader;

public class Favorite extends BaseAct{

    public static void start(Context context){
        Intent starter = new Intent(context, Favorite.class);
        context.startActivity(starter);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initTitle("我的收藏");

        addFragment(new SubFragment());
    }
    public static class SubFragment extends FastListFragment{
        @Override
        protected int getLayoutId() {
            return R.layout.favorite_main;
        }

        @Override
        public int getItemLayoutRes() {
            return R.layout.good_item_add_minus;
        }

        /**
         * Checking this box selects every loaded row and unchecking it clears the selection;
         * updateSelected keeps it in step with single taps.
         */
        CheckBox cbAll;
        @Override public void initView(View rootView) {
            super.initView(rootView);

            cbAll= rootView.findViewById(R.id.cb_all);
            cbAll.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    // Clears first and refills only when checked, so the click toggles between all
                    // and none; rows are redrawn so their check icons update.
                    mSelected.clear();
                    if(cbAll.isChecked()){
                        mSelected.addAll(mAdapter.getData());
                    }
                    count();
                    notifyDataSetChanged();
                }
            });

            // Does nothing when nothing is selected. Otherwise it sends the favourite ids, not the
            // commodity ids, of every selected row. Only after success does it remove those rows
            // from the adapter and empty the selection; on failure the rows and the selection
            // stay.
            rootView.findViewById(R.id.do_removeall).setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    if(mSelected.size()!=0){
                        String ids[]=new String[mSelected.size()];
                        for(int i=0;i<mSelected.size();i++){
                            CommodityInfoInfo.Data data=mSelected.get(i);
                            ids[i]=data.getFavoriteId();
                        }
                        onLoading();
                        A.myCollection_del(ids, new CCallBack<BaseEntity>() {
                            @Override public void onSuccess(BaseEntity baseEntity) throws Exception {
                                for(int i=0;i<mSelected.size();i++){
                                    CommodityInfoInfo.Data data=mSelected.get(i);
                                    mAdapter.remove(data);
                                }
                                mSelected.clear();
                                onLoaded();
                            }

                            @Override public void onFailure(int code, String msg) {
                                onLoaded();
                                toast(msg);
                            }
                        });
                    }
                }
            });
        }

        /**
         * Holds the adapter's own row objects; isSelected and updateSelected match them by
         * reference.
         */
        List<CommodityInfoInfo.Data> mSelected=new ArrayList<>();
        @Override public void bindItemView(int position, @NonNull View convertView) {
            ImageView check=findViewById(convertView, R.id.iv_cb);
            check.setVisibility(View.VISIBLE);
            final CommodityInfoInfo.Data item= (CommodityInfoInfo.Data) getItem(position);
            // The icon is set on every bind because list rows are reused; img19 marks a selected
            // row and img18 an unselected one.
            if(isSelected(item)){
                check.setImageResource(R.drawable.img19);
            }else{
                check.setImageResource(R.drawable.img18);
            }
            ImageView iv=findViewById(convertView,R.id.iv_logo);
            ImgLoader.display(iv,item.getImgs());
            fastText(convertView,R.id.tv_1,item.getCommodityName());
            fastText(convertView,R.id.tv_2,item.getCommoditySubtitle());
            fastText(convertView,R.id.tv_3,"￥"+item.getPrice()+"/"+item.getUnit());

            // Tapping the icon toggles only that row; a tap elsewhere on the row goes to
            // onItemClick.
            fastOnClick(convertView, R.id.iv_cb, new View.OnClickListener() {
                @Override public void onClick(View v) {
                    updateSelected(item);
                    notifyDataSetChanged();
                }
            });

            App.initGoodListAdd(getActivity(),item.getCommodityId(),convertView);
        }

        /**
         * Resets the selection and the select-all box before reloading, since the old row objects
         * are about to be replaced.
         */
        @Override public void onRefresh() {
            mSelected.clear();
            cbAll.setChecked(false);
            count();
            super.onRefresh();
        }

        @Override protected void loadMore() {
            A.myCollection(mPage, new CCallBack<CommodityInfoInfo>() {
                @Override public void onSuccess(CommodityInfoInfo o) throws Exception {
                    List<CommodityInfoInfo.Data> data=o.getData();
                    // Example: page "0" with 10 results sets the list to those 10 and moves mPage
                    // to the tenth item's commodity id; the next call appends.
                    if(mPage.equals("0")){
                        mAdapter.setData(data);
                    }else{
                        mAdapter.addAll(data);
                    }
                    // The cursor moves only when the list has items, so an empty first page leaves
                    // it unchanged.
                    if(mAdapter.getDataSize()>0){
                        mPage=((CommodityInfoInfo.Data) getLast()).getCommodityId();
                    }
                    // A full page of at least Api.PAGE_SIZE items means more may follow; a short
                    // page ends paging.
                    onLoadFinishHasMore(data.size()>= Api.PAGE_SIZE);
                }

                @Override public void onFailure(int code, String msg) {
                    onLoadFinishNoMore();
                    toast(msg);
                }
            });
        }


        /**
         * Opens the detail screen for the tapped row's commodity id.
         */
        @Override public void onItemClick(AdapterView parent, View view, int position, long id) {
            AddAndMinusViewInItem item=view.findViewById(R.id.add_minus);

            CommodityInfoInfo.Data item1 = ( CommodityInfoInfo.Data) getItem(position);
            GoodDetail.start(getActivity(),item1.getCommodityId());
        }

        /**
         * Removes the first reference-equal entry or, if there is none, appends the item. It then
         * checks the select-all box only when every loaded row is selected: 3 of 3 checks it, 2 of
         * 3 unchecks it.
         */
        private void updateSelected(CommodityInfoInfo.Data single){
            boolean contain=false;
            for(int i=0;i<mSelected.size();i++){
                if(single==mSelected.get(i)){
                    contain=true;
                    mSelected.remove(i);
                    break;
                }
            }
            if(!contain){
                mSelected.add(single);
            }
            count();

            if(mSelected.size()==mAdapter.getDataSize()){
                cbAll.setChecked(true);
            }else {
                cbAll.setChecked(false);
            }
        }

        private void count(){
            float money=0;
            int count=0;
            for(int m=0;m<mAdapter.getData().size();m++){
                for(int i=0;i<mSelected.size();i++){
                    CommodityInfoInfo.Data item= ( CommodityInfoInfo.Data) mAdapter.getItem(m);
                    if(item==mSelected.get(i)){
                        money+=item.getPriceF()*item.getNum();
                        count++;
                    }
                }
            }
            App.readable(money);
        }

        /**
         * A linear scan by reference, so a distinct object with equal contents counts as
         * unselected.
         */
        private boolean isSelected(CommodityInfoInfo.Data single){
            boolean contain=false;
            for(int i=0;i<mSelected.size();i++){
                if(single==mSelected.get(i)){
                    contain=true;
                    break;
                }
            }
            return contain;
        }

    }

}
