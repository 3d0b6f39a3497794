/*
 * Robolectric tests that drive the customer program from login through the cart, the order check,
 * addresses and paying, using BuyJobs' helpers so each step waits for server replies and new
 * screens. cart() and pay() build the two starting points. pay() also puts a proxy in place of
 * Pay's WeChat API, and the proxy records each request in weChatGot. weChatAnswers later reads the
 * newest of those requests to answer it. JUnit builds a new instance for each test method, so
 * weChatGot starts empty in every test.
 */
package com.telmelio.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.widget.CheckBox;

import com.telmelio.app.ui.cart.AddressChoose;
import com.telmelio.app.ui.cart.AddressEdit;
import com.telmelio.app.ui.cart.CartMain;
import com.telmelio.app.ui.cart.OrderCheck;
import com.telmelio.app.ui.cart.Pay;
import com.telmelio.app.ui.index.OederDetail;
import com.telmelio.app.wxapi.WXPayEntryActivity;
import com.telmelio.run.Screens;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/** Jobs 1-3: the cart, the order check and paying for the order. */
@RunWith(RobolectricTestRunner.class)
public class CartJobsTest extends BuyJobs {

	/** Logs in, puts commodities 2 (¥48) and 10 (¥35) into the cart on their pages, opens the cart from Main. */
	private Activity cart() {
		login();
		for (String id : new String[]{"2", "10"}) {
			// The toast check only compares the latest toast's text, so without this reset the
			// second add would pass at once on the first add's "已加入购物车".
			ShadowToast.reset();
			click(goods(main, id), R.id.do_add_cart);
			toast("已加入购物车");
			// Leaves the commodity page, so the next commodity and then the cart tab are opened
			// from Main.
			back();
		}
		click(main, R.id.rb_main_3);
		Activity cart = front(CartMain.class);
		// Waits for the cart's rows to load. Row 0 is commodity 2 (百事可乐, ¥48) and row 1 is
		// commodity 10 (奥利奥, ¥35), as the first test's check shows.
		sees(cart, "奥利奥夹心饼干");
		return cart;
	}

	private static void rowClick(Activity cart, int row, int id) {
		// getChildAt takes the row view the list laid out, so the tap reaches that row's own
		// button.
		list(cart).getChildAt(row).findViewById(id).performClick();
		Screens.follow();
	}

	/** What Pay sent to WeChat. */
	private final List<PayReq> weChatGot = new ArrayList<>();

	/** Logs in, buys commodity 10 now and submits the order → Pay, whose WeChat requests reach weChatGot. */
	private Activity pay() throws ReflectiveOperationException {
		click(buyNow(login(), "10"), R.id.do_go_pay);
		Activity pay = front(Pay.class);
		// Set right after Pay comes to the front and before any pay button is tapped, so the
		// WeChat requests go to the proxy instead of the real API.
		Field api = Pay.class.getDeclaredField("api");
		api.setAccessible(true);
		api.set(pay, Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[]{IWXAPI.class}, (proxy, method, args) -> {
			if (method.getName().equals("sendReq")) {
				weChatGot.add((PayReq) args[0]);
			}
			// Boolean methods such as sendReq answer true, so Pay treats each request as sent.
			return method.getReturnType() == boolean.class ? Boolean.TRUE : null;
		}));
		return pay;
	}

	/**
	 * WeChat answers the payment, as the WeChat app sends it to the app's WXPayEntryActivity; a payment made
	 * is first told to the shop's backend, as WeChat Pay's server does.
	 */
	private void weChatAnswers(Activity pay, int errCode) throws IOException {
		if (errCode == PayResp.ErrCode.ERR_OK) {
			// Uses the prepay id of the newest request Pay sent; with none recorded this get would
			// throw.
			call("/api/pay/weixin_notify", null, "prepay_id", weChatGot.get(weChatGot.size() - 1).prepayId);
		}
		PayResp resp = new PayResp();
		resp.errCode = errCode;
		Bundle b = new Bundle();
		// The response's fields travel in this bundle, addressed below to WXPayEntryActivity in
		// this package.
		resp.toBundle(b);
		b.putString("wx_token_key", "com.tencent.mm.openapi.token");
		MMessageActV2.Args args = new MMessageActV2.Args();
		args.targetPkgName = pay.getPackageName();
		args.targetClassName = WXPayEntryActivity.class.getName();
		args.content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID";
		args.bundle = b;
		// Fails the test if the SDK could not deliver the message; follow then lets the started
		// entry screen run.
		assertTrue(MMessageActV2.send(pay, args));
		Screens.follow();
	}

	@Test
	public void cartRowsQuantitiesSelectionAndTotalsSettleToOrderCheck() throws Exception {
		Activity cart = cart();
		assertTrue(shown(cart), shown(cart).contains("百事可乐|畅爽口感|￥48.00/箱|－|1|＋|奥利奥夹心饼干"));
		// Row 1's quantity goes from 1 to 2, then both rows are ticked: 48 + 2 × 35 = 118.0. "2件"
		// counts the two ticked rows, not the three units.
		rowClick(cart, 1, R.id.tv_add);
		rowClick(cart, 0, R.id.iv_cb);
		rowClick(cart, 1, R.id.iv_cb);
		assertTrue(shown(cart), shown(cart).contains("￥35.00/箱|－|2|＋|全选|合计：￥118.0|数量：2件|去结算"));
		// Ticking every row by hand also ticks select-all.
		assertTrue(((CheckBox) cart.findViewById(R.id.cb_all)).isChecked());

		click(cart, R.id.do_add_cart);
		Activity check = front(OrderCheck.class);
		sees(check, "张三  13800000000|浙江省杭州市西湖区文三路100号|百事可乐");
		String s = shown(check);
		assertTrue(s, s.contains("奥利奥夹心饼干") && s.contains("x2") && s.contains("￥0.00") && s.contains("合计：￥118.00"));
		// The settlement must read the same after recreate, with these two fields named.
		Activity again = recreate(check, OrderCheck.class, "mCartGoods", "mBuyNowObj");
		sees(again, "百事可乐");
		assertTrue(shown(again), shown(again).contains("合计：￥118.00"));
	}

	@Test
	public void cartSettlesNothingUnselectedAndRecountsAfterDelete() {
		Activity cart = cart();
		// With no row ticked, settling opens nothing and the cart stays in front.
		assertEquals(cart, click(cart, R.id.do_add_cart));
		click(cart, R.id.cb_all);
		// Select-all ticks both rows at quantity 1: 48 + 35 = 83.0. Unticking row 0 then leaves
		// 35.0 and 1件, and clears select-all.
		assertTrue(shown(cart), shown(cart).contains("合计：￥83.0|数量：2件"));
		rowClick(cart, 0, R.id.iv_cb);
		assertFalse(((CheckBox) cart.findViewById(R.id.cb_all)).isChecked());
		assertTrue(shown(cart), shown(cart).contains("合计：￥35.0|数量：1件"));

		// The right title button switches to edit mode, where the bottom button reads 删除 and
		// deletes the ticked rows.
		click(cart, R.id.title_text_right_1);
		assertTrue(shown(cart), shown(cart).endsWith("完成|百事可乐|畅爽口感|￥48.00/箱|－|1|＋|奥利奥夹心饼干|原味 量贩装|￥35.00/箱|－|1|＋|全选|删除"));
		click(cart, R.id.do_add_cart);
		assertTrue("deleted", until(() -> !shown(cart).contains("奥利奥")));
		// Deleting the last row empties the list and leaves select-all unticked; switching edit
		// mode off then shows zero totals.
		click(cart, R.id.cb_all);
		click(cart, R.id.do_add_cart);
		assertTrue("deleted", until(() -> !shown(cart).contains("百事可乐")));
		assertFalse(((CheckBox) cart.findViewById(R.id.cb_all)).isChecked());
		click(cart, R.id.title_text_right_1);
		assertTrue(shown(cart), shown(cart).endsWith("全选|合计：￥0.0|数量：0件|去结算"));
	}

	@Test
	public void buyNowShowsTheSettlementAnotherAddressResettlesAndSubmitOpensPay() {
		Activity check = buyNow(login(), "10");
		sees(check, "张三  13800000000|浙江省杭州市西湖区文三路100号|奥利奥夹心饼干");
		// The ￥45.00 total is the ¥35 price plus the ￥10.00 also shown.
		assertTrue(shown(check), shown(check).contains("x1") && shown(check).contains("￥10.00") && shown(check).contains("合计：￥45.00"));

		click(check, R.id.go_address);
		Activity choose = front(AddressChoose.class);
		click(choose, R.id.go_add);
		Activity edit = front(AddressEdit.class);
		type(edit, R.id.et_user, "李四");
		type(edit, R.id.et_phone, "13911112222");
		type(edit, R.id.et_address, "中山路1号");
		click(edit, R.id.do_save);
		sees(choose, "李四  13911112222");
		// Picks the new address, which is the second row.
		tapRow(list(choose), 1);
		// the first address is deleted: the mark stays on the picked one, now the first row
		list(choose).getChildAt(0).findViewById(R.id.go_edit).performClick();
		click(front(AddressEdit.class), R.id.title_text_right_1);
		assertTrue("deleted", until(() -> !shown(choose).contains("张三")));
		assertTrue(((CheckBox) list(choose).getChildAt(0).findViewById(R.id.cb_cb)).isChecked());
		// back() answers the AddressChoose request as cancelled, and the order check keeps the
		// picked address.
		assertEquals(check, back());
		sees(check, "李四  13911112222");

		click(check, R.id.do_go_pay);
		front(Pay.class);
		back();
		// The submitted order is in the 全部 tab, and its detail names the new consignee.
		tapRow(orderTab(mine(R.id.go_order), 0), 0);
		sees(front(OederDetail.class), "收货人：李四");
	}

	@Test
	public void orderWithoutAddressIsNotSubmitted() {
		login();
		click(mine(R.id.go_userinfo), R.id.tv_go_address);
		Activity choose = front(AddressChoose.class);
		sees(choose, "张三");
		list(choose).getChildAt(0).findViewById(R.id.go_edit).performClick();
		click(front(AddressEdit.class), R.id.title_text_right_1);
		// With the only address gone, the order check opened next has no consignee.
		assertTrue("deleted", until(() -> !shown(choose).contains("张三")));

		Activity check = buyNow(main, "10");
		assertFalse(shown(check), shown(check).contains("张三"));
		// Submitting returns the same screen: nothing opens.
		assertEquals(check, click(check, R.id.do_go_pay));
		toast("请选择收货地址");
	}

	@Test
	public void cashPaysTheOrder() throws Exception {
		Activity pay = pay();
		click(pay, R.id.go_cash);
		toast("购买成功");
		// Cash payment closes Pay, and the order moves to tab 2 (待发货).
		assertTrue("closed", until(pay::isFinishing));
		sees(orderTab(mine(R.id.go_order), 2), "待发货");
	}

	@Test
	public void weChatPaysTheOrder() throws Exception {
		Activity pay = pay();
		click(pay, R.id.go_wechat);
		toast("正在发起微信支付");
		// 0 equals PayResp.ErrCode.ERR_OK, so weChatAnswers makes the notify call before the
		// answer is sent.
		weChatAnswers(pay, 0);
		toast("支付成功");
		assertTrue(pay.isFinishing());
		sees(orderTab(mine(R.id.go_order), 2), "待发货");
	}

	@Test
	public void failedPaymentsLeaveTheOrderUnpaid() throws Exception {
		Activity pay = pay();
		// Alipay shows 支付失败. The cancelled WeChat answer sends no notify, so Pay stays in front
		// and the order stays in tab 1 (待付款).
		click(pay, R.id.go_alipay);
		toast("支付失败");
		click(pay, R.id.go_wechat);
		toast("正在发起微信支付");
		weChatAnswers(pay, PayResp.ErrCode.ERR_USER_CANCEL);
		toast("支付失败");
		assertEquals(pay, Screens.front());
		sees(orderTab(mine(R.id.go_order), 1), "待付款");
	}
}
