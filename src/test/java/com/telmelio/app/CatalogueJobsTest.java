/*
 * Robolectric tests of the customer program's catalogue: the categories tab with its pages,
 * sub-categories and filter, the product and buy-sheet screens, search with its tags and history,
 * favourites, and what a tourist may do. Most tests log in through BrowseTest and move by its tap,
 * open and back helpers. They read lists through names and rows, which skip the load-more footer.
 * The tourist tests start SearchList straight from the application without logging in. page and
 * recommended find the categories page fragment and the home page's recommended tiles that several
 * tests reach into.
 */
package com.telmelio.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Paint;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.telmelio.app.ui.cart.OrderCheck;
import com.telmelio.app.ui.cate.Cate;
import com.telmelio.app.ui.cate.Filter;
import com.telmelio.app.ui.commonlist.SearchList;
import com.telmelio.app.ui.index.BigCate;
import com.telmelio.app.ui.index.BuyInItem;
import com.telmelio.app.ui.index.GoodDetail;
import com.telmelio.app.utils.Api;
import com.telmelio.app.widgets.SearchView;
import com.telmelio.run.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

/** Categories, search, the product screens and favourites. */
@RunWith(RobolectricTestRunner.class)
public class CatalogueJobsTest extends BrowseTest {

	@Test
	public void categoriesListGoodsBySubCategoryBestSellersAndFilter() throws Exception {
		Activity main = login();
		click(main, R.id.rb_main_2);
		// lv_cate holds the first page's sub-categories; the goods list beside it shows the first
		// sub-category's goods.
		ListView cates = main.findViewById(R.id.lv_cate);
		assertEquals(Arrays.asList("碳酸饮料", "饮用水"), rows(cates, R.id.tv_name));
		ListView goods = list(main);
		assertEquals(Arrays.asList("可口可乐", "百事可乐", "雪碧"), names(goods));
		// Picking sub-category 1 (饮用水) reloads the same goods ListView in place, so the reference
		// taken above is read again.
		open(cates, 1);
		assertEquals(Arrays.asList("农夫山泉饮用天然水", "怡宝纯净水"), names(goods));
		// Best-sellers narrows the two waters to one.
		click(main, R.id.cb_bast_selling);
		assertEquals(Collections.singletonList("农夫山泉饮用天然水"), names(goods));

		// The filter's brands and kinds belong to the current sub-category, so the filter must
		// keep mCateId through recreate.
		Activity filter = recreate(click(main, R.id.cb_filter), Filter.class, "mCateId");
		ViewGroup brands = filter.findViewById(R.id.fl_band);
		assertEquals(Arrays.asList("农夫山泉", "怡宝"), Screens.texts(brands));
		assertEquals(Collections.singletonList("瓶装"), Screens.texts(filter.findViewById(R.id.fl_kind)));
		// Picking brand 1 (怡宝) and closing applies it and unticks best-sellers, so only the brand
		// narrows the list.
		tap(brands.getChildAt(1));
		click(filter, R.id.do_close);
		assertEquals(Collections.singletonList("怡宝纯净水"), names(goods));
		assertFalse(((CheckBox) main.findViewById(R.id.cb_bast_selling)).isChecked());

		// The show-all button opens the drop-down of pages.
		click(main, R.id.iv_show_all_tab);
		assertEquals(View.VISIBLE, main.findViewById(R.id.rl_drop_view).getVisibility());
		// Picking a page hides the drop-down as INVISIBLE, not GONE.
		tap(((ViewGroup) main.findViewById(R.id.fl_all)).getChildAt(2));
		assertEquals(View.INVISIBLE, main.findViewById(R.id.rl_drop_view).getVisibility());
		// Page 2's fragment has its own sub-category and goods lists, which are read through its
		// view.
		View page = page(main, 2).getView();
		assertEquals(Arrays.asList("饼干", "坚果"), rows((ListView) page.findViewById(R.id.lv_cate), R.id.tv_name));
		assertEquals(Arrays.asList("奥利奥夹心饼干", "趣多多曲奇"), names((ListView) page.findViewById(R.id.listview)));
	}

	@Test
	public void aFilterChosenOnOnePageStaysOffTheOtherPagesLists() {
		Activity main = login();
		click(main, R.id.rb_main_2);
		click(main, R.id.iv_show_all_tab);
		tap(((ViewGroup) main.findViewById(R.id.fl_all)).getChildAt(1));
		View oils = page(main, 1).getView();
		// The filter opened from page 1 (oils) acts on that page's list: brand 1 leaves one oil.
		Activity filter = tap(oils.findViewById(R.id.cb_filter));
		tap(((ViewGroup) filter.findViewById(R.id.fl_band)).getChildAt(1));
		click(filter, R.id.do_close);
		assertEquals(Collections.singletonList("福临门压榨花生油"), names((ListView) oils.findViewById(R.id.listview)));

		click(main, R.id.iv_show_all_tab);
		tap(((ViewGroup) main.findViewById(R.id.fl_all)).getChildAt(0));
		Fragment drinks = page(main, 0);
		// the user pulls the first page's list down: its filter box is unticked, so no brand goes with it
		((SwipeRefreshLayout.OnRefreshListener) drinks.getChildFragmentManager().getFragments().get(0)).onRefresh();
		settle();
		// All three drinks come back, so page 1's brand did not reach page 0's request.
		assertEquals(Arrays.asList("可口可乐", "百事可乐", "雪碧"), names((ListView) drinks.getView().findViewById(R.id.listview)));
	}

	@Test
	public void afterLoggingInAgainTheCategoriesStartAtTheFirstPageAndItsSubCategoriesReload() {
		Activity main = login();
		click(main, R.id.rb_main_2);
		click(main, R.id.iv_show_all_tab);
		tap(((ViewGroup) main.findViewById(R.id.fl_all)).getChildAt(2));
		click(main, R.id.rb_main_5);
		// Logging out from settings leads to the login screen, and logging in there opens a new
		// Main.
		Activity login = click(click(main, R.id.go_setting), R.id.do_logout);
		Activity again = logIn(login, "13800000000", "123456");
		click(again, R.id.rb_main_2);
		// The tab starts at page 0 again, not at page 2 as it was left before logging out.
		View drinks = page(again, 0).getView();
		open((ListView) drinks.findViewById(R.id.lv_cate), 1);
		assertEquals(Arrays.asList("农夫山泉饮用天然水", "怡宝纯净水"), names((ListView) drinks.findViewById(R.id.listview)));
	}

	/** The categories tab's page at this position. */
	private static Fragment page(Activity main, int position) {
		for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
			if (f instanceof Cate) {
				// Looks up the page by the tag FragmentPagerAdapter gives each page it creates.
				// This returns null if that page was not created yet or if no Cate fragment is
				// found.
				return f.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + position);
			}
		}
		return null;
	}

	@Test
	public void productScreensShowTheFirstSpecsPriceAndTheSameAfterTheProcessIsKilled() throws Exception {
		Activity main = login();
		// BigCate must keep its title and type through recreate; the first home category lists
		// five drinks.
		Activity tile = recreate(click(main, R.id.go_index_cate1), BigCate.class, "mTitle", "mType");
		assertEquals("酒水饮料", text(tile, R.id.title_text));
		assertEquals(Arrays.asList("可口可乐", "百事可乐", "雪碧", "农夫山泉饮用天然水", "怡宝纯净水"), names(list(tile)));
		// 雪碧 is listed at 42.00, the price of its second spec; the first spec, chosen at the start, costs 50.00
		Activity good = recreate(open(list(tile), 2), GoodDetail.class, "mId");
		// The total is 1 × 50.00.
		assertEquals(Arrays.asList("雪碧", "50.00", "合计：￥50.0"),
				Arrays.asList(text(good, R.id.tv_goods_title), text(good, R.id.tv_price), text(good, R.id.tv_total_price)));
		back();
		// The row's own add button opens the BuyInItem sheet, which must show the same first-spec
		// price after recreate.
		Activity sheet = recreate(tap(row(list(tile), 2).findViewById(R.id.tv_add)), BuyInItem.class, "mId");
		assertEquals(Arrays.asList("雪碧", "50.00", "合计：￥50.0"),
				Arrays.asList(text(sheet, R.id.tv_goods_title), text(sheet, R.id.tv_price), text(sheet, R.id.tv_total_price)));
		back();
		// The two backs leave the sheet, then the category screen, and return to Main.
		back();
		Activity search = click(main, R.id.search_view);
		// Tag 0 is 可乐; the result screen keeps its keyword through recreate.
		Activity found = recreate(tap(((ViewGroup) search.findViewById(R.id.fl_tags)).getChildAt(0)), SearchList.class, "mKeyword");
		assertEquals(Arrays.asList("可口可乐", "百事可乐", "雪碧"), names(list(found)));
	}

	@Test
	public void aMissingProductTakesNoFavouriteTap() {
		GoodDetail.start(login(), "999");
		// For a missing commodity the page still opens, and a toast says so.
		Activity missing = follow();
		assertEquals("商品不存在", ShadowToast.getTextOfLatestToast());
		click(missing, R.id.do_favorite);
		// A missing product takes no favourite tap.
		assertFalse(((ToggleButton) missing.findViewById(R.id.tb_favorite)).isChecked());
	}

	@Test
	public void searchByKeywordTagAndHistoryThenClearHistory() {
		Activity search = click(login(), R.id.search_view);
		ViewGroup tags = search.findViewById(R.id.fl_tags);
		assertEquals(Arrays.asList("可乐", "大米", "坚果", "矿泉水"), Screens.texts(tags));
		EditText input = ((SearchView) search.findViewById(R.id.title_search_view)).getEditText();
		input.setText("可乐");
		// The editor action is taken with the input focused, as a keyboard's search key sends it.
		shadowOf(search).setCurrentFocus(input);
		input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		Activity found = follow();
		assertEquals("搜索", text(found, R.id.title_text));
		assertEquals(Arrays.asList("可口可乐", "百事可乐", "雪碧"), names(list(found)));
		// The box is emptied once the search opens its result screen.
		assertEquals("", input.getText().toString());
		back();

		// Tag 1 (大米) finds one rice.
		assertEquals(Collections.singletonList("五常稻花香大米"), names(list(tap(tags.getChildAt(1)))));
		back();
		ListView history = list(search);
		// History lists the newest keyword first, so row 1 is the first search, 可乐.
		assertEquals(Arrays.asList("大米", "可乐"), rows(history, R.id.tv_1));
		assertEquals(Arrays.asList("可口可乐", "百事可乐", "雪碧"), names(list(open(history, 1))));
		back();

		click(search, R.id.do_clear_his);
		assertEquals(0, history.getAdapter().getCount());
		// Clearing history leaves the four tags untouched.
		assertEquals(4, tags.getChildCount());
	}

	@Test
	public void productShowsKillPriceSkusAndTotalThenBuysAlsoFromAGoodsRow() {
		Activity main = login();
		Activity good = tap(recommended(main, 0, R.id.ll_l));
		// The flash-sale price 45.00 shows beside the old price 52.00/箱, which is struck through.
		assertEquals(Arrays.asList("可口可乐", "45.00", "/箱", "52.00/箱"),
				Arrays.asList(text(good, R.id.tv_goods_title), text(good, R.id.tv_price), text(good, R.id.tv_unit), text(good, R.id.tv_price_kill_old)));
		assertTrue((((TextView) good.findViewById(R.id.tv_price_kill_old)).getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
		assertEquals(2, ((ViewPager) ((ViewGroup) good.findViewById(R.id.banner)).getChildAt(0)).getAdapter().getCount());
		// The description web view loads the commodity page for id 1.
		assertEquals(Api.URL + "/app/commodity_view?id=1", shadowOf((WebView) good.findViewById(R.id.web_view)).getLastLoadedUrl());
		ViewGroup skus = good.findViewById(R.id.sku);
		assertEquals(Arrays.asList("330ml×24罐", "500ml×24瓶"), Screens.texts(skus));
		assertTrue(skus.getChildAt(0).findViewById(R.id.tv_name).isActivated());
		assertEquals("合计：￥45.0", text(good, R.id.tv_total_price));
		// One add gives 2 × 45.00 = 90.0. The second spec then prices the same two units at 2 ×
		// 55.00 = 110.0, so the count survives a spec change.
		click(good, R.id.tv_add);
		assertEquals("数量：2", text(good, R.id.tv_count));
		assertEquals("合计：￥90.0", text(good, R.id.tv_total_price));
		tap(skus.getChildAt(1));
		assertFalse(skus.getChildAt(0).findViewById(R.id.tv_name).isActivated());
		assertEquals("55.00", text(good, R.id.tv_price));
		assertEquals("合计：￥110.0", text(good, R.id.tv_total_price));

		click(good, R.id.do_favorite);
		assertEquals("已收藏", ShadowToast.getTextOfLatestToast());
		click(good, R.id.do_add_cart);
		assertEquals("已加入购物车", ShadowToast.getTextOfLatestToast());
		assertEquals(OrderCheck.class, click(good, R.id.do_pay).getClass());
		// Backs out of OrderCheck, then the product page, to Main.
		back();
		back();

		// Row 0 of the first home category is the same 可口可乐; its add button opens the sheet, which
		// shows the flash-sale mark.
		Activity sheet = tap(row(list(click(main, R.id.go_index_cate1)), 0).findViewById(R.id.tv_add));
		assertEquals(BuyInItem.class, sheet.getClass());
		assertEquals(Arrays.asList("可口可乐", "45.00", "52.00/箱"),
				Arrays.asList(text(sheet, R.id.tv_goods_title), text(sheet, R.id.tv_price), text(sheet, R.id.tv_price_kill_old)));
		assertEquals(View.VISIBLE, sheet.findViewById(R.id.tv_kill).getVisibility());
		click(sheet, R.id.do_add_cart);
		assertEquals("已加入购物车", ShadowToast.getTextOfLatestToast());
		assertEquals(OrderCheck.class, click(sheet, R.id.do_pay).getClass());
	}

	private static View recommended(Activity main, int row, int side) {
		// ll_today's children are rows of two tiles, left ll_l and right ll_r.
		return ((ViewGroup) main.findViewById(R.id.ll_today)).getChildAt(row).findViewById(side);
	}

	@Test
	public void favouritesSelectSelectAllAndDelete() {
		Activity main = login();
		for (int side : new int[]{R.id.ll_l, R.id.ll_r}) {
			// Favourites both tiles of the first row: 可口可乐 on the left and 百事可乐 on the right.
			click(tap(recommended(main, 0, side)), R.id.do_favorite);
			back();
		}
		Activity fav = click(main, R.id.go_favorite);
		ListView lv = list(fav);
		assertEquals(Arrays.asList("可口可乐", "百事可乐"), names(lv));
		CheckBox all = fav.findViewById(R.id.cb_all);
		// Select-all follows the rows: with one row ticked it stays off, and with both ticked it
		// turns on.
		row(lv, 0).findViewById(R.id.iv_cb).performClick();
		assertFalse(all.isChecked());
		row(lv, 1).findViewById(R.id.iv_cb).performClick();
		assertTrue(all.isChecked());
		// This unticks both rows, then row 1 is ticked again, so img18 marks an unticked row and
		// img19 a ticked one.
		all.performClick();
		row(lv, 1).findViewById(R.id.iv_cb).performClick();
		assertEquals(R.drawable.img18, shadowOf(((ImageView) row(lv, 0).findViewById(R.id.iv_cb)).getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.img19, shadowOf(((ImageView) row(lv, 1).findViewById(R.id.iv_cb)).getDrawable()).getCreatedFromResId());
		// Removes only the ticked 百事可乐.
		click(fav, R.id.do_removeall);
		assertEquals(Collections.singletonList("可口可乐"), names(lv));
		all.performClick();
		click(fav, R.id.do_removeall);
		assertEquals(0, lv.getAdapter().getCount());
		back();
		// The list reopened from Main is empty too, so the deletions hold beyond that screen.
		assertEquals(0, list(click(main, R.id.go_favorite)).getAdapter().getCount());
	}

	@Test
	public void touristSeesNoPricesAndCannotBuyOrFavourite() {
		// No login happens, so the user is a tourist.
		SearchList.start(RuntimeEnvironment.getApplication(), "可乐");
		ListView found = list(follow());
		// A tourist sees no price: the row shows ￥--/箱.
		assertEquals("￥--/箱", text(row(found, 0), R.id.tv_3));
		Activity good = open(found, 0);
		click(good, R.id.tv_add);
		// The count still changes, but the total stays ￥ --.
		assertEquals("数量：2", text(good, R.id.tv_count));
		assertEquals("合计：￥ --", text(good, R.id.tv_total_price));
		click(good, R.id.do_add_cart);
		assertEquals("您当前为游客，不能加入购物车", ShadowToast.getTextOfLatestToast());
		// Buying returns the same page: nothing opens.
		assertEquals(good, click(good, R.id.do_pay));
		assertEquals("您当前为游客，不能购买", ShadowToast.getTextOfLatestToast());
		click(good, R.id.do_favorite);
		assertEquals("您当前为游客，不能收藏", ShadowToast.getTextOfLatestToast());
		assertFalse(((CompoundButton) good.findViewById(R.id.tb_favorite)).isChecked());
	}

	@Test
	public void searchWithoutHitsShowsAnEmptyListWithNothingMoreToLoad() {
		SearchList.start(RuntimeEnvironment.getApplication(), "榴莲");
		// No hits give an adapter with no rows at all, not even the load-more footer, and no toast
		// appears.
		assertEquals(0, list(follow()).getAdapter().getCount());
		assertNull(ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void productWithoutSkusAndFlashSaleGoesToCartWithNoneChosenOnceACountIsSet() {
		Activity good = tap(recommended(login(), 0, R.id.ll_r));
		// 百事可乐 has no specs and no flash sale, so its total is the plain 48.0.
		assertEquals(0, ((ViewGroup) good.findViewById(R.id.sku)).getChildCount());
		assertEquals(View.GONE, good.findViewById(R.id.tv_price_kill_old).getVisibility());
		assertEquals("合计：￥48.0", text(good, R.id.tv_total_price));
		// Minus from the starting count leaves nothing to buy, so adding to cart is refused. One
		// add then sets a count, and the next add succeeds.
		click(good, R.id.tv_minus);
		click(good, R.id.do_add_cart);
		assertEquals("请选择购买数量", ShadowToast.getTextOfLatestToast());
		click(good, R.id.tv_add);
		click(good, R.id.do_add_cart);
		assertEquals("已加入购物车", ShadowToast.getTextOfLatestToast());
	}
}
