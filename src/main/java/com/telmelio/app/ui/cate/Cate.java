/*
 * Builds the category browsing screen. Cate fetches the top-level categories and creates one
 * CatePage tab per category, tracking the shown tab in mBigCateIndex. Each CatePage lists its
 * subcategories on the side and hosts a GoodList. Picking a subcategory stores its id in the
 * shared sPositions map under the tab index and posts an EventBus Refresh. Each registered
 * GoodList receives that event, but only the one whose index equals mBigCateIndex reloads, paging
 * by commodity id with the brand and kind held in Filter's static fields.
 */
package com.telmelio.app.ui.cate;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.telmelio.app.App;
import com.telmelio.app.R;
import com.telmelio.app.entity.CommodityCateInfo;
import com.telmelio.app.entity.CommodityInfoInfo;
import com.telmelio.app.ui.BaseAct;
import com.telmelio.app.ui.Search;
import com.telmelio.app.ui.index.GoodDetail;
import com.telmelio.app.utils.A;
import com.telmelio.app.utils.Api;
import com.telmelio.app.widgets.AddAndMinusViewInItem;
import com.telmelio.app.widgets.SearchView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import belvelia.library.ui.base.BaseFrag;
import belvelia.library.ui.base.BaseListAdapter;
import belvelia.library.ui.base.FastListFragment;
import belvelia.library.utils.CCallBack;
import belvelia.library.utils.UIHelper;
import belvelia.library.widgets.SmartTabView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//分类商品 界面
public class Cate extends BaseFrag {

    @BindView(R.id.smarttabview)
    SmartTabView mSmarttabview;
    @BindView(R.id.search_view)
    SearchView mSearchView;

    /**
     * Set in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    /**
     * Index of the top-level tab now shown. It is reset to 0 when the tabs are built and updated
     * by the pager listener; GoodList compares it with its own index so that only the visible
     * tab's list reacts to a Refresh.
     */
    public static int mBigCateIndex;
    /**
     * Maps each top-level tab index to the id of the subcategory chosen on that tab. Entries are
     * set to null when the tabs are built and filled by CatePage on first show and on each list
     * tap. GoodList reads them as the category for its queries and for the Filter screen.
     */
    static Map<Integer, String> sPositions = new HashMap<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.cate_main, null);
        unbinder = ButterKnife.bind(this, inflate);
        return inflate;
    }

    //商品列表
    public static class GoodList extends FastListFragment {
        /**
         * Tab index from the arguments; it keys sPositions and is compared with mBigCateIndex.
         */
        int mIndex;

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Registration lasts from onCreate to onDestroy, so this page gets Refresh events from
            // CatePage and Filter for its whole life, not only while it is visible.
            EventBus.getDefault().register(this);
            mIndex = getArguments().getInt("index");
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            EventBus.getDefault().unregister(this);
        }

        /**
         * The three boxes act as one choice: ticking any of them unticks the other two, while all
         * three may be unticked at once.
         */
        CheckBox cbBestSell, cbOrder, cbFliter;

        @Override
        public void initView(View rootView) {
            super.initView(rootView);
            cbBestSell = rootView.findViewById(R.id.cb_bast_selling);
            cbBestSell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Best-selling mode drops any brand or kind filter before the reload, so the
                    // query carries only the best-selling flag; unticking just reloads without it.
                    isOnlyShowBestSelling = cbBestSell.isChecked();
                    if (isOnlyShowBestSelling) {
                        Filter.sBand = null;
                        Filter.sKind = null;
                    }
                    onRefresh();
                    if (cbBestSell.isChecked()) {
                        cbOrder.setChecked(false);
                        cbFliter.setChecked(false);
                    }
                }
            });
            cbOrder = rootView.findViewById(R.id.cb_order);
            cbOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // loadMore reads no value from this box. Ticking it only clears best-selling
                    // and the brand and kind, so the reload shows the unfiltered list for the
                    // subcategory.
                    if (cbOrder.isChecked()) {
                        isOnlyShowBestSelling = false;
                        Filter.sBand = null;
                        Filter.sKind = null;
                    }

                    onRefresh();


                    if (cbOrder.isChecked()) {
                        cbBestSell.setChecked(false);
                        cbFliter.setChecked(false);
                    }
                }
            });
            cbFliter = rootView.findViewById(R.id.cb_filter);
            cbFliter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Ticking opens Filter for this tab's subcategory, and the list reloads only
                    // when Filter closes and posts a Refresh. Unticking clears the brand and kind
                    // and reloads at once.
                    if (cbFliter.isChecked()) {
                        Filter.start(getActivity(), sPositions.get(mIndex));
                        isOnlyShowBestSelling = false;
                        cbBestSell.setChecked(false);
                        cbOrder.setChecked(false);
                    } else {
                        //初始化
                        Filter.sBand = null;
                        Filter.sKind = null;
                        onRefresh();
                    }
                }
            });
        }

        @Override
        protected int getLayoutId() {
            return R.layout.cate_good_list;
        }

        @Override
        public int getItemLayoutRes() {
            return R.layout.good_item_add_minus;
        }

        @Override
        public void bindItemView(int position, @NonNull View convertView) {
            CommodityInfoInfo.Data item = (CommodityInfoInfo.Data) getItem(position);
            App.initGoodList(getActivity(), item, position, convertView);
        }

        /**
         * Set by the best-selling box and sent as the best-selling flag on every load. The order
         * and filter boxes clear it, and so does a clean Refresh.
         */
        boolean isOnlyShowBestSelling;

        @Override
        protected void loadMore() {
            // mPage is a cursor, not a page number. "0" means the first load and replaces the
            // data; later loads append. The brand and kind come from static state, sent only while
            // this page's filter box is ticked.
            boolean filtered = cbFliter.isChecked();
            A.commodityInfo(sPositions.get(mIndex)
                    , mPage, filtered ? Filter.sBand : null, filtered ? Filter.sKind : null, isOnlyShowBestSelling, new CCallBack<CommodityInfoInfo>() {
                        @Override
                        public void onSuccess(CommodityInfoInfo info) throws Exception {

                            List<CommodityInfoInfo.Data> data = info.getData();
                            if (mPage.equals("0")) {
                                mAdapter.setData(data);
                            } else {
                                mAdapter.addAll(data);
                            }

                            // The cursor moves to the last item's commodity id only when the
                            // adapter holds data; after an empty first load it stays "0", so the
                            // next load starts over.
                            if (mAdapter.getDataSize() > 0) {
                                mPage = ((CommodityInfoInfo.Data) getLast()).getCommodityId();
                            }

                            // More pages are offered only when a full page came back. A load
                            // returning exactly Api.PAGE_SIZE items keeps paging on even if
                            // nothing follows, and one item short ends it.
                            onLoadFinishHasMore(data.size() >= Api.PAGE_SIZE);
                        }

                        @Override
                        public void onFailure(int code, String msg) {
                            // A failed load ends paging, so the list stops asking for more, and
                            // then shows the server's message.
                            onLoadFinishNoMore();
                            toast(msg);
                        }
                    });
        }

        @Override
        public void onItemClick(AdapterView parent, View view, int position, long id) {

            AddAndMinusViewInItem addMinus = view.findViewById(R.id.add_minus);
            CommodityInfoInfo.Data item = (CommodityInfoInfo.Data) getItem(position);
            // Opens the detail screen for the tapped good by its commodity id.
            GoodDetail.start(getActivity(), item.getCommodityId());
        }


        /**
         * Posts one Refresh to every registered GoodList. With clean true, the page that handles
         * it also resets its modes and the brand and kind; with false it keeps them, which is how
         * Filter closes.
         */
        public static void doRefresh(boolean clean) {
            EventBus.getDefault().post(new Refresh(clean));
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void receiveInit(Refresh r) {
            // Only the page of the tab now shown reacts. Other tabs keep their old data until a
            // Refresh arrives while they are shown.
            if (mBigCateIndex == mIndex) {
                if (r.clean) {
                    Filter.sBand = null;
                    Filter.sKind = null;
                    isOnlyShowBestSelling = false;
                    cbBestSell.setChecked(false);
                    cbOrder.setChecked(false);
                    cbFliter.setChecked(false);
                }
                onRefresh();
            }
        }

        /**
         * Event carried through EventBus from doRefresh to receiveInit.
         */
        public static class Refresh {
            boolean clean;

            public Refresh(boolean clean) {
                this.clean = clean;
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    //每个大分类的界面
    public static class CatePage extends BaseFrag {

        /**
         * Tab index from the arguments. It is passed on to the hosted GoodList and used as this
         * tab's sPositions key.
         */
        int mIndex;
        @BindView(R.id.lv_cate)
        ListView mLvCate;
        @BindView(R.id.fl_page_container)
        FrameLayout mFlPageContainer;

        Unbinder unbinder;

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            View inflate = inflater.inflate(R.layout.cate_page, container, false);
            unbinder = ButterKnife.bind(this, inflate);
            return inflate;
        }

        @Override
        public void onDestroyView() {
            super.onDestroyView();
            unbinder.unbind();
        }

        /**
         * Adapter over this tab's subcategories; each row is highlighted by comparing its position
         * with mCategoryPosition.
         */
        BaseListAdapter mLvAdapter;

        @Override
        public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            mIndex = getArguments().getInt("index");
            mLvAdapter = new BaseListAdapter(getActivity()) {
                @Override
                protected int getLayoutRes() {
                    return R.layout.cate_item;
                }

                @Override
                public void bindView(int position, @NonNull View convertView) {

                    CommodityCateInfo.Data.Child item = (CommodityCateInfo.Data.Child) getItem(position);
                    String cateName = item.getCateName();
                    fastText(convertView, R.id.tv_name, cateName);
                    //激活
                    findViewById(convertView, R.id.tv_name).setActivated(mCategoryPosition == position);
                    // The text and the row are both set on or off for every bind, because ListView
                    // reuses row views and a reused row would otherwise keep an old highlight.
                    findViewById(convertView, R.id.ll_root).setActivated(mCategoryPosition == position);
                }
            };
            mLvCate.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // A tap selects the subcategory, stores its id for this tab, redraws the rows
                    // to move the highlight and then asks for a clean reload.
                    mCategoryPosition = position;
                    CommodityCateInfo.Data.Child item = (CommodityCateInfo.Data.Child) mLvAdapter.getItem(position);
                    String categoryId = item.getCateId();
                    sPositions.put(mIndex, categoryId);
                    mLvAdapter.notifyDataSetChanged();
                    loadSub();
                }
            });
            mLvCate.setAdapter(mLvAdapter);
            // The rows are the "data" children that Cate stored in this tab's arguments.
            mLvAdapter.setData(new ArrayList<CommodityCateInfo.Data.Child>() {{

                addAll((ArrayList<CommodityCateInfo.Data.Child>) getArguments().getSerializable("data"));
            }});

            // The GoodList is added as a child fragment in the container with the same index, so
            // it reads the same sPositions entry.
            FragmentManager fm = getChildFragmentManager();
            Fragment fragment = new GoodList();
            Bundle b = new Bundle();
            b.putInt("index", mIndex);
            fragment.setArguments(b);
            fm.beginTransaction().add(mFlPageContainer.getId(), fragment).commit();

            // The first subcategory is selected on show. Any exception here, such as from reading
            // item 0, is only printed, and the tab then keeps the null entry Cate stored for it.
            try {
                mCategoryPosition = 0;
                String categoryId = ((CommodityCateInfo.Data.Child) mLvAdapter.getItem(0)).getCateId();
                sPositions.put(mIndex, categoryId);
                loadSub();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Always a clean refresh: a new subcategory resets best-selling, order and the brand and
         * kind, and only the visible tab's GoodList reloads.
         */
        private void loadSub() {

            GoodList.doRefresh(true);
        }

        //当前选中的子分类位置
        int mCategoryPosition;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Tapping the search view opens the search screen.
        mSearchView.setCusOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Search.start(getActivity());
            }
        });

        ((BaseAct) getActivity()).onLoading();
        // The loading state shown just before this request is ended in both callbacks.
        A.commodityCate(new CCallBack<CommodityCateInfo>() {
            @Override
            public void onSuccess(CommodityCateInfo info) throws Exception {

                ((BaseAct) getActivity()).onLoaded();
                List<CommodityCateInfo.Data> data = info.getData();

                // Titles, fragment classes and arguments are parallel arrays. Tab i gets category
                // i's name, its children as "data" and i as "index".
                String[] titles = new String[data.size()];
                for (int i = 0; i < data.size(); i++) {
                    String categoryName = data.get(i).getCateName();
                    titles[i] = categoryName;
                }

                Class<? extends Fragment>[] fragments = new Class[titles.length];
                Bundle[] bundles = new Bundle[titles.length];
                for (int i = 0; i < titles.length; i++) {
                    fragments[i] = CatePage.class;
                    bundles[i] = new Bundle();
                    bundles[i].putSerializable("data", data.get(i).getChild());
                    bundles[i].putInt("index", i);

                    // Each tab's subcategory starts unset; its CatePage fills it with the first
                    // child when shown.
                    sPositions.put(i, null);
                }

                mSmarttabview.init(getActivity(), getChildFragmentManager(), titles, fragments, bundles);
                // The new tabs open at the first page.
                mBigCateIndex = 0;

                // Only page selection is handled: it updates mBigCateIndex so that later Refresh
                // events reach the shown tab's list. The scroll callbacks are left empty.
                mSmarttabview.mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        mBigCateIndex = position;
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });
            }

            @Override
            public void onFailure(int code, String msg) {
                ((BaseAct) getActivity()).onLoaded();
                // On failure the server's message is shown and no tabs are built.
                UIHelper.toast(getActivity(), msg);
            }
        });
    }
}
