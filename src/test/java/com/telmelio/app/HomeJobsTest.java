/*
 * Drives the logged-in home screen under Robolectric and checks what it shows and where each
 * control leads: the city, the flash-sale countdown and rows, the banner, the scrolling news line,
 * today's items, the bottom tabs, and the list and news screens opened from home. Each test starts
 * from login() and moves from screen to screen, and back() returns to the screen before, so the
 * order of steps within a test matters. Two tests work on state beyond the screens: one sets the
 * flash sale's remaining time, a static field on IndexMain, and another posts refreshes just
 * before it destroys Main.
 */
package com.telmelio.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Paint;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.telmelio.app.event.KILL_REFRESH;
import com.telmelio.app.ui.Main;
import com.telmelio.app.ui.cart.CartMain;
import com.telmelio.app.ui.commonlist.CommonList;
import com.telmelio.app.ui.index.GoodDetail;
import com.telmelio.app.ui.index.IndexMain;
import com.telmelio.app.ui.index.Web;
import com.telmelio.app.ui.user.UserMain;
import com.telmelio.app.utils.Api;
import com.telmelio.run.Screens;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** Home, the lists it opens, and messages. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest extends BrowseTest {

	/**
	 * Walks home from top to bottom, returning with back() after each screen it opens, and ends by
	 * switching the bottom tabs.
	 */
	@Test
	public void homeShowsItsPartsAndItsTabsSwitch() {
		Activity main = login();
		assertEquals("杭州市", text(main, R.id.tv_city_name));
		seconds(1);
		// Hours and minutes sit in separate views and are joined with a colon here, so one second
		// after login the countdown reads 01:59.
		assertEquals("01:59", text(main, R.id.tv_kh) + ":" + text(main, R.id.tv_km));
		ViewGroup kill = main.findViewById(R.id.ll_kill_contaner);
		// The first flash-sale row shows its texts in this order: name, spec, sale price, then
		// original price; the container holds three rows.
		assertEquals(Arrays.asList("可口可乐", "330ml×24罐", "￥45.00/箱", "￥52.00/箱"), Screens.texts(kill.getChildAt(0)));
		assertEquals(3, kill.getChildCount());

		// The banner's first child is its pager, and the pager's first page opens the news view
		// for id 1 on the test backend.
		ViewGroup pager = (ViewGroup) ((ViewGroup) main.findViewById(R.id.banner)).getChildAt(0);
		assertEquals(backend.url() + "/app/news_view?id=1", url(tap(pager.getChildAt(0))));
		back();

		// Four more seconds let the scrolling headline move on to the second news item, whose link
		// carries id 2.
		seconds(4);
		assertEquals("粮油价格行情周报", text(main, R.id.tv_a_news));
		assertEquals(Api.URL + "/app/news_view?id=2", url(click(main, R.id.tv_a_news)));
		back();

		// Home shows four rows of today's items. The last row's right cell is INVISIBLE, while the
		// first row's right cell opens a goods detail.
		ViewGroup today = main.findViewById(R.id.ll_today);
		assertEquals(4, today.getChildCount());
		assertEquals(View.INVISIBLE, today.getChildAt(3).findViewById(R.id.ll_r).getVisibility());
		Activity good = tap(today.getChildAt(0).findViewById(R.id.ll_r));
		assertEquals(GoodDetail.class, good.getClass());
		assertEquals("百事可乐", text(good, R.id.tv_goods_title));
		back();

		// Tab 2 hides the banner and shows the tab view, tab 5 shows neither, and tab 1 brings the
		// banner back. Tabs 3 and 4 each open a screen of their own (CartMain, CommonList) instead
		// of switching in place, so back() is needed after tab 3.
		click(main, R.id.rb_main_2);
		assertFalse(main.findViewById(R.id.banner).isShown());
		assertTrue(main.findViewById(R.id.smarttabview).isShown());
		click(main, R.id.rb_main_5);
		assertFalse(main.findViewById(R.id.smarttabview).isShown() || main.findViewById(R.id.banner).isShown());
		click(main, R.id.rb_main_1);
		assertTrue(main.findViewById(R.id.banner).isShown());
		assertEquals(CartMain.class, click(main, R.id.rb_main_3).getClass());
		back();
		assertEquals(CommonList.class, click(main, R.id.rb_main_4).getClass());
	}

	/**
	 * Opens, in turn, the flash-sale screen, best sellers with paging, a category tile, the used
	 * list and the news list, and goes back to home between them.
	 */
	@Test
	public void homeOpensFlashSaleBestSellersTileCommonListAndNews() {
		Activity main = login();
		Activity kill = tap(((ViewGroup) main.findViewById(R.id.ll_kill_contaner)).getChildAt(0));
		assertEquals("秒杀专场", text(kill, R.id.title_text));
		ListView lv = list(kill);
		assertEquals(Arrays.asList("可口可乐", "农夫山泉饮用天然水", "五常稻花香大米"), names(lv));
		TextView old = row(lv, 0).findViewById(R.id.tv_4);
		assertEquals("￥52.00/箱", old.getText().toString());
		// The original price is struck through by a paint flag rather than by its text, so the
		// test checks the flag bit.
		assertTrue((old.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
		seconds(1);
		assertEquals("01", text(kill, R.id.tv_kh));
		back();

		ListView best = list(click(main, R.id.go_best_selling));
		assertEquals(10, names(best).size());
		assertEquals("500人购买", text(row(best, 0), R.id.tv_buyer_count));
		// Selecting the last position puts the "load more" footer on screen, and the short idle
		// lets the list lay it out.
		best.setSelection(best.getCount() - 1);
		Screens.idle(50);
		// a finger on the "load more" footer row opens nothing
		View footer = best.getChildAt(best.getCount() - 1 - best.getFirstVisiblePosition());
		// The footer is adapter position count − 1, so its child index is that position minus the
		// first visible one, and the tap goes to its centre in list coordinates.
		float x = footer.getLeft() + footer.getWidth() / 2f, y = footer.getTop() + footer.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		// A down and an up 50 ms apart at the same point make a tap. A second later follow() still
		// returns the list's own screen, so nothing was opened.
		best.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		best.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		seconds(1);
		assertSame(best.getContext(), follow());
		// The idle scroll state is sent straight to the list's own scroll listener, and the next
		// page then loads: the ten names of the first page grow to fourteen.
		shadowOf(best).getOnScrollListener().onScrollStateChanged(best, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		settle();
		assertEquals(Arrays.asList("农夫山泉饮用天然水", "可口可乐", "三只松鼠每日坚果", "百事可乐", "奥利奥夹心饼干", "雪碧",
				"金龙鱼食用调和油", "洽洽香瓜子", "怡宝纯净水", "五常稻花香大米", "福临门压榨花生油", "趣多多曲奇", "泰国香米", "良品铺子开心果"), names(best));
		back();

		// The first category tile opens a list titled with its category that shows five drinks.
		Activity tile = click(main, R.id.go_index_cate1);
		assertEquals("酒水饮料", text(tile, R.id.title_text));
		assertEquals(Arrays.asList("可口可乐", "百事可乐", "雪碧", "农夫山泉饮用天然水", "怡宝纯净水"), names(list(tile)));
		back();

		assertEquals(Arrays.asList("农夫山泉饮用天然水", "奥利奥夹心饼干"), names(list(click(main, R.id.go_use_list))));
		back();

		ListView news = list(click(main, R.id.go_news_list));
		assertEquals(Arrays.asList("夏季饮料订货会即将开幕", "粮油价格行情周报", "便利店经营小技巧"), rows(news, R.id.tv_news_title));
		// The third news row opens a Web screen for news id 3.
		Activity web = open(news, 2);
		assertEquals(Web.class, web.getClass());
		assertEquals(Api.URL + "/app/news_view?id=3", url(web));
	}

	/**
	 * Choosing tab 5 before recreation means two fragments exist, home and the user tab. After
	 * Main is recreated the fragment manager still holds exactly 2, not a restored copy plus a new
	 * one. Tab 1 then shows the banner and hides the user tab's shop name.
	 */
	@Test
	public void aRecreatedMainHoldsEachOpenedTabOnce() throws Exception {
		Activity main = login();
		click(main, R.id.rb_main_5);
		Activity again = recreate(main, Main.class);
		assertEquals(2, ((FragmentActivity) again).getSupportFragmentManager().getFragments().size());
		click(again, R.id.rb_main_1);
		assertTrue(again.findViewById(R.id.banner).isShown());
		assertFalse(again.findViewById(R.id.tv_shop_name).isShown());
	}

	@Test
	public void repliesThatReachTheTabsAfterMainClosedAreDropped() {
		Activity main = login();
		click(main, R.id.rb_main_5);
		// Starts refreshes of both tabs and posts the flash-sale refresh event, then destroys Main
		// before settle() lets the replies arrive; the test only asserts that Main ends destroyed.
		IndexMain.doRefresh();
		UserMain.doRefresh();
		EventBus.getDefault().post(new KILL_REFRESH());
		Screens.controller(main).pause().stop().destroy();
		settle();
		assertTrue(main.isDestroyed());
	}

	@Test
	public void homeOpensMessages() {
		Activity msgs = click(login(), R.id.go_msg);
		assertEquals("消息通知", text(msgs, R.id.title_text));
		List<String> all = rows(list(msgs), R.id.tv_msg);
		// Twelve messages arrive in a single load, with the first two and the twelfth checked by
		// text.
		assertEquals(12, all.size()); // the list loads once: one reply holds them all
		assertEquals(Arrays.asList("欢迎使用订货商城，新用户首单满99元免运费。", "限时秒杀进行中，可口可乐整箱特价。"), all.subList(0, 2));
		assertEquals("到货通知第10期：本周新品已上架。", all.get(11));
	}

	@Test
	public void countdownReachingZeroReloadsTheFlashSale() {
		Activity main = login();
		// Setting the remaining time to 1 makes the next tick reach zero. That reloads the flash
		// sale, which stores a value above 7000, and one tick later the hours read 01.
		IndexMain.mKillRemainTime = 1;
		seconds(1);
		assertTrue(IndexMain.mKillRemainTime > 7000);
		seconds(1);
		assertEquals("01", text(main, R.id.tv_kh));
	}
}
