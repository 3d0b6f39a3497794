/*
 * Builds the home screen fragment. Once the view is bound, it requests the index data and city
 * info, then fills in the city name, a banner carousel, a flash-sale strip with a countdown, three
 * category images, a rotating headline and a two-column recommendation list. ButterKnife sets the
 * view fields in onCreateView and clears them in onDestroyView, but the EventBus subscription
 * lasts from onCreate to onDestroy, so async callbacks and event handlers check views for null.
 * SECOND events drive the countdown kept in static fields, NEWS events rotate the headline, and
 * KILL_REFRESH or Refresh events reload part or all of the data.
 */
package com.telmelio.app.ui.index;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.telmelio.app.R;
import com.telmelio.app.entity.CityInfo;
import com.telmelio.app.entity.IndexInfo;
import com.telmelio.app.event.KILL_REFRESH;
import com.telmelio.app.event.NEWS;
import com.telmelio.app.event.SECOND;
import com.telmelio.app.ui.Search;
import com.telmelio.app.ui.commonlist.CommonList;
import com.telmelio.app.ui.commonlist.KillList;
import com.telmelio.app.utils.A;
import com.telmelio.app.utils.Api;
import com.telmelio.app.widgets.SearchView;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import belvelia.library.ui.base.BaseAct;
import belvelia.library.ui.base.BaseFrag;
import belvelia.library.utils.CCallBack;
import belvelia.library.utils.ImgLoader;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressWarnings("ALL")
public class IndexMain extends BaseFrag {


    @BindView(R.id.banner)
    Banner mBanner;
    @BindView(R.id.search_view)
    SearchView mSearchView;
    /**
     * Returned by ButterKnife.bind in onCreateView; onDestroyView calls unbind on it, which sets
     * the bound view fields back to null.
     */
    Unbinder unbinder;
    @BindView(R.id.tv_a_news)
    TextView mTvANews;
    @BindView(R.id.ll_kill_contaner)
    LinearLayout mLlKillContaner;
    @BindView(R.id.ll_kill)
    LinearLayout mLlKill;
    @BindView(R.id.tv_kh)
    TextView mTvKillH;
    @BindView(R.id.tv_km)
    TextView mTvKillM;
    @BindView(R.id.tv_ks)
    TextView mTvKillS;
    @BindView(R.id.tv_city_name)
    TextView mTvCityName;
    @BindView(R.id.ll_today)
    LinearLayout mLlToday;
    /**
     * Three category images in layout order; index i shows the i-th ThreeInfo entry, so only the
     * first three entries are ever used.
     */
    @BindViews({R.id.go_index_cate1, R.id.go_index_cate2, R.id.go_index_cate3})
    ImageView[] mGoIndexCate;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.index_main, container, false);
        // Binding here, before the view is returned, is what lets onViewCreated and the network
        // callbacks use the view fields.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after binding, because the callbacks started here write into the bound views.
        initApi();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Registered for the whole fragment lifetime, which outlasts the view, so subscribers must
        // tolerate null view fields between onDestroyView and onDestroy.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate; without it the default bus would keep referencing
        // and calling this destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Shows the host activity's loading indicator, starts the index request that fills the screen,
     * then requests city info, which is only stored through CityInfo.saveCityInfo and not
     * displayed here. The cast requires the host activity to be a BaseAct.
     */
    private void initApi() {
        ((BaseAct) IndexMain.this.getActivity()).onLoading();
        initIndexData();
        A.city(null, new CCallBack<CityInfo>() {
            @Override
            public void onSuccess(CityInfo o) throws Exception {
                CityInfo.saveCityInfo(getActivity(), o);
            }

            @Override
            public void onFailure(int code, String msg) {
                toast(msg);
                onLoaded();
            }
        });
    }

    /**
     * Reloads the index data only to redraw the flash-sale strip, after the countdown ends. On
     * failure the strip is hidden rather than left showing the previous items.
     */
    private void refreshKillData() {
        A.index(new CCallBack<IndexInfo>() {
            @Override
            public void onSuccess(IndexInfo o) throws Exception {
                if (mLlKill != null) {
                    handleKill(o);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (mLlKill != null) {
                    mLlKill.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 处理秒杀的逻辑
     *
     * @param o
     */
    private void handleKill(IndexInfo o) {
        // Called from both the initial load and refreshKillData. When the sale is enabled, it
        // resets the countdown from killTime, counted in seconds by reciveSecond, and rebuilds the
        // item rows from scratch.
        IndexInfo.Data data = o.getData();
        boolean enableKill = data.isEnableKill();
        if (!enableKill) {
            mLlKill.setVisibility(View.GONE);
        } else {
            mLlKill.setVisibility(View.VISIBLE);
            //秒杀 如果有秒杀才显示
            try {
                String killTime = data.getKillTime();
                // killTime arrives as a string; if it is not a valid integer the exception is
                // swallowed and both previous countdown values stay, since mKillEndTime is only
                // set after the parse succeeds.
                mKillRemainTime = Integer.valueOf(killTime);
                mKillEndTime = data.getKillEndTime();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Cleared first so a refresh replaces the rows instead of appending a second set.
            mLlKillContaner.removeAllViews();
            final List<IndexInfo.Data.KillInfo> listInfo = data.getKillInfo();

            for (int i = 0; i < listInfo.size(); i++) {
                final IndexInfo.Data.KillInfo item = listInfo.get(i);
                View itemView = LayoutInflater.from(getActivity()).inflate(R.layout.index_kill_item, null);
                TextView tvName = itemView.findViewById(R.id.tv_name);
                TextView tvPrice = itemView.findViewById(R.id.tv_price);
                TextView tvOldPrice = itemView.findViewById(R.id.tv_oprice);
                TextView tvDes = itemView.findViewById(R.id.tv_des);
                ImageView ivLogo = itemView.findViewById(R.id.iv_logo);
                tvName.setText(item.getCommodityName());
                tvDes.setText(item.getSpecInfo());
                // For example, a kill price of 9.9 with unit kg reads "￥9.9/kg". The getPrice line
                // below uses the same format, with strike-through added to the view's existing
                // paint flags.
                tvPrice.setText("￥" + item.getKillPrice() + "/" + item.getUnit());
                tvOldPrice.setPaintFlags(tvOldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                tvOldPrice.setText("￥" + item.getPrice() + "/" + item.getUnit());
                ImgLoader.display(ivLogo, item.getImgs());

                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Every row opens the same flash-sale list; the clicked item is not passed
                        // on.
                        KillList.start(getActivity());
                    }
                });
                mLlKillContaner.addView(itemView);
            }
        }
    }

    private void initIndexData() {
        A.index(new CCallBack<IndexInfo>() {
            @Override
            public void onSuccess(IndexInfo o) throws Exception {
                // The response can arrive after the view is unbound or the fragment detached.
                if (mTvCityName == null) {
                    return;
                }
                ((BaseAct) IndexMain.this.getActivity()).onLoaded();
                // The city name comes from the index response, not from the separate city request
                // in initApi.
                mTvCityName.setText(o.getData().getCityName());
                //秒杀
                handleKill(o);
                //banner
                try {
                    // Wrapped in try so a bad banner block does not stop the category, headline
                    // and recommendation sections below from being filled.
                    final List<IndexInfo.Data.Banner> banner = o.getData().getBanner();
                    if (banner != null) {
                        initBannner(banner);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // three info
                final List<IndexInfo.Data.ThreeInfo> threeInfo = o.getData().getThreeInfo();
                if (threeInfo != null) {
                    for (int i = 0; i < threeInfo.size(); i++) {
                        // Entries past the third are ignored because mGoIndexCate holds only three
                        // images. With fewer than three entries, the remaining images keep their
                        // previous content and listeners.
                        if (i < 3) {
                            final IndexInfo.Data.ThreeInfo finalItem = threeInfo.get(i);
                            ImgLoader.display(mGoIndexCate[i], finalItem.getImgs());
                            mGoIndexCate[i].setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Each listener captures its own entry, so category i opens
                                    // BigCate with that entry's title and model.
                                    BigCate.start(getActivity(), finalItem.getTitle(), finalItem.getModel());
                                }
                            });
                        }
                    }
                }

                // article info
                try {
                    mArticles = o.getData().getArticle();
                    // Shows the first article at once; reciveNews later rotates from index 1
                    // onward. If the list is empty or null, the exception is caught and the
                    // headline text and listener are left unchanged.
                    mTvANews.setText(mArticles.get(0).getTitle());
                    // An earlier rotation's handler would open its old article.
                    mTvANews.setOnClickListener(null);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                //tjinfo 今日推荐
                List<IndexInfo.Data.TjInfo> tjInfo = o.getData().getTjInfo();
                // Rebuilt from scratch on every load so refreshes do not duplicate rows.
                mLlToday.removeAllViews();
                // Each inflated row holds two products and i steps by 2: with five items, rows
                // start at 0, 2 and 4, and the last row has only a left half.
                for (int i = 0; i < tjInfo.size(); i += 2) {
                    View itemView = LayoutInflater.from(getActivity()).inflate(R.layout.index_recomend_item, null);
                    View lll = itemView.findViewById(R.id.ll_l);
                    TextView nl = itemView.findViewById(R.id.tv_name_l);
                    TextView dl = itemView.findViewById(R.id.tv_des_l);
                    TextView pl = itemView.findViewById(R.id.tv_price_l);
                    ImageView il = itemView.findViewById(R.id.iv_logo_l);
                    final IndexInfo.Data.TjInfo item = tjInfo.get(i);
                    ImgLoader.display(il, item.getImgs());
                    nl.setText(item.getCommodityName());
                    dl.setText(item.getSpecInfo());
                    // Price and unit are joined with no separator, e.g. 12 and kg give "￥12kg",
                    // unlike the flash-sale rows.
                    pl.setText("￥" + item.getPrice() + item.getUnit());

                    lll.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            GoodDetail.start(getActivity(), item.getCommodityId());
                        }
                    });

                    View llr = itemView.findViewById(R.id.ll_r);
                    TextView nr = itemView.findViewById(R.id.tv_name_r);
                    TextView dr = itemView.findViewById(R.id.tv_des_r);
                    TextView pr = itemView.findViewById(R.id.tv_price_r);
                    ImageView ir = itemView.findViewById(R.id.iv_logo_r);

                    if (i + 1 < tjInfo.size()) {
                        final IndexInfo.Data.TjInfo item1 = tjInfo.get(i + 1);
                        ImgLoader.display(ir, item1.getImgs());
                        nr.setText(item1.getCommodityName());
                        dr.setText(item1.getSpecInfo());
                        pr.setText("￥" + item1.getPrice() + item1.getUnit());

                        llr.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                GoodDetail.start(getActivity(), item1.getCommodityId());
                            }
                        });
                    } else {
                        // INVISIBLE rather than GONE keeps the empty right half's layout space in
                        // the row.
                        llr.setVisibility(View.INVISIBLE);
                    }
                    mLlToday.addView(itemView);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                toast(msg);
                onLoaded();
            }
        });

    }


    private void initBannner(final List<IndexInfo.Data.Banner> banner) {
        // Configures the carousel and then calls start. Image URLs and click positions both come
        // from the same banner list, so position n in OnBannerClick matches the n-th image.
        mBanner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);

        //设置图片加载器
        mBanner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                // Paths are the image URL strings added below, hence the cast to String.
                ImgLoader.display(imageView, (String) path);
            }
        });

        //设置图片网址或地址的集合
        mBanner.setImages(new ArrayList<String>() {{
            for (IndexInfo.Data.Banner item : banner) {
                add(item.getImgUrl());
            }

        }});

        mBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                String linkUrl = banner.get(position).getLinkUrl();
                Web.start(getActivity(), linkUrl);
            }
        });

        //设置banner动画效果
        mBanner.setBannerAnimation(Transformer.Default);
        //设置轮播是否可以自动播放
        mBanner.isAutoPlay(true);

        //设置轮播间隔时间
        mBanner.setDelayTime(3500);
        // 设置指示器位置
        mBanner.setIndicatorGravity(BannerConfig.CENTER);
        //banner设置方法全部调用完毕时最后调用
        mBanner.start();

        // 全局搜索
        mSearchView.setCusOnClickListener(new View.OnClickListener() {
            // This search handler is attached only when initBannner runs, that is, after a
            // non-null banner list has arrived.
            @Override
            public void onClick(View v) {
                Search.start(getActivity());
            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets the bound view fields to null; the null checks in the network callbacks and event
        // handlers rely on this.
        unbinder.unbind();
    }

    /**
     * The handlers below are wired by IndexMain_ViewBinding through debouncing listeners; each one
     * opens its screen with the host activity as context.
     */
    @OnClick(R.id.go_news_list)
    public void onViewClicked() {
        NewsList.start(getActivity());
    }

    @OnClick(R.id.go_best_selling)
    public void onMGoBestSellingClicked() {
        BestSelling.start(getActivity());
    }

    @OnClick(R.id.go_use_list)
    public void onMGoUseListClicked() {
        CommonList.start(getActivity());
    }

    @OnClick(R.id.go_favorite)
    public void onMGoFavoriteClicked() {
        Favorite.start(getActivity());
    }

    @OnClick(R.id.go_order)
    public void onMGoOrderClicked() {
        Order.start(getActivity());
    }

    @OnClick(R.id.go_msg)
    public void onMGoMsgClicked() {
        MsgList.start(getActivity());
    }

    /**
     * Empty marker event; its type alone routes it to refreshData.
     */
    public static class Refresh {
    }

    /**
     * Static, so other screens can ask any IndexMain registered on the default bus to reload
     * without holding a reference to it.
     */
    public static void doRefresh() {
        EventBus.getDefault().post(new Refresh());
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshData(Refresh refresh) {
        // Reloads through initIndexData only, so no loading indicator is shown and city info is
        // not fetched again.
        initIndexData();
    }


    // 秒杀时间

    public static String mKillEndTime;
    /**
     * Static countdown state, set by handleKill and decremented by reciveSecond, shared by all
     * IndexMain instances; mKillRemainTime holds the remaining seconds the countdown displays.
     */
    public static int mKillRemainTime;

    /**
     * Counts NEWS events and is never reset; reciveNews takes it modulo the article count to pick
     * the headline.
     */
    int ArticlesRefreshCount;

    /**
     * 将秒数转化为时分秒字符串
     */
    public static String secToTime(int time) {
        // Formats seconds as HH:MM:SS. For example, 125 gives minute 2 and second 5, so
        // "00:02:05". 3725 gives minute 62, which splits into hour 1 and minute 2, with second
        // 3725 - 3600 - 120 = 5, so "01:02:05". Zero or negative returns "00:00:00", and 100 or
        // more hours print with three or more digits.
        String timeStr = null;
        int hour = 0;
        int minute = 0;
        int second = 0;
        if (time <= 0) {
            return "00:00:00";
        } else {
            minute = time / 60;
            if (minute < 60) {
                second = time % 60;
                timeStr = "00:" + unitFormat(minute) + ":" + unitFormat(second);
            } else {
                hour = minute / 60;
                minute = minute % 60;
                second = time - hour * 3600 - minute * 60;
                timeStr = unitFormat(hour) + ":" + unitFormat(minute) + ":" + unitFormat(second);
            }
        }
        return timeStr;
    }

    /**
     * 获取时分秒时间字符串，默认为2位
     */
    public static String unitFormat(int i) {
        String retStr = null;
        // Pads 0 to 9 to two digits, e.g. 7 becomes "07". 12 stays "12", and negative values are
        // returned unpadded, e.g. -3 as "-3".
        if (i >= 0 && i < 10) {
            retStr = "0" + Integer.toString(i);
        } else {
            retStr = "" + i;
        }
        return retStr;
    }

    /**
     * Articles from the latest index load; replaced on each load and read by reciveNews.
     */
    List<IndexInfo.Data.Article> mArticles;

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reciveSecond(SECOND s) {
        // The count stops at zero: once it reaches 0, further SECOND events change nothing until
        // handleKill sets a new value. While the views are unbound, ticks are skipped without
        // decrementing.
        if (mTvKillH != null && mTvKillM != null && mTvKillS != null && mKillRemainTime >= 1) {
            mKillRemainTime--;
            // Split into the three displayed parts, e.g. 3724 becomes "01:02:04" and then "01",
            // "02", "04".
            String[] tss = secToTime(mKillRemainTime).split(":");
            mTvKillH.setText(tss[0]);
            mTvKillM.setText(tss[1]);
            mTvKillS.setText(tss[2]);
            // The countdown just ended: reload the flash sale.
            if (mKillRemainTime == 0) {
                EventBus.getDefault().post(new KILL_REFRESH());
            }
        }
    }


    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reciveKillRefresh(KILL_REFRESH s) {
        // Triggered by reciveSecond when the countdown reaches zero; the fresh response resets
        // mKillRemainTime through handleKill.
        refreshKillData();
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reciveNews(NEWS s) {

        // Incremented before use, so after initIndexData showed article 0 the first event shows
        // index 1; with three articles the headline cycles 1, 2, 0, 1 and so on.
        ArticlesRefreshCount++;
        if (mTvANews != null && mArticles != null && mArticles.size() > 0) {
            final IndexInfo.Data.Article article = mArticles.get(ArticlesRefreshCount % mArticles.size());
            mTvANews.setText(article.getTitle());
            // The listener is replaced on every rotation, so a click opens the article currently
            // shown, through the news_view page keyed by its id.
            mTvANews.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Web.start(getActivity(), Api.URL + "/app/news_view?id=" + article.getId());
                }
            });
        }

    }


}
