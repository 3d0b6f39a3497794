/*
 * Drives the customer's orders and addresses: orders listed by status tab, an order's detail with
 * receipt confirmation, cancelling, and paying by cash or Alipay, then the address list with add,
 * edit, delete and required fields. unpaidOrders() makes unpaid orders through the screens by
 * buying commodity 10 and leaving Pay unpaid, and detail() opens an order row and waits until its
 * receiver line is shown. PaidAlipay is a Robolectric shadow that only the Alipay test installs.
 * Changes that arrive with later replies are awaited with until() rather than checked at once.
 */
package com.telmelio.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.CheckBox;
import android.widget.ListView;

import com.alipay.sdk.app.PayTask;
import com.telmelio.app.ui.cart.AddressChoose;
import com.telmelio.app.ui.cart.AddressEdit;
import com.telmelio.app.ui.cart.Pay;
import com.telmelio.app.ui.index.OederDetail;
import com.telmelio.app.ui.index.Order;

import com.telmelio.run.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Collections;
import java.util.Map;

/** Jobs 4 and 5: the orders with their detail, and the delivery addresses. */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest extends BuyJobs {

	/** Test-only: Alipay answers paid. */
	@Implements(PayTask.class)
	public static class PaidAlipay {
		/**
		 * Stands in for PayTask.payV2 in the test that names this shadow. It returns a one-entry
		 * map whose resultStatus is 9000, which the Pay screen then answers with the "支付成功" toast.
		 */
		@Implementation
		protected Map<String, String> payV2(String orderInfo, boolean showLoading) {
			return Collections.singletonMap("resultStatus", "9000");
		}
	}

	/** Logs in, orders commodity 10 by buy now and leaves Pay unpaid, n times; opens the orders' tab 待付款. */
	private ListView unpaidOrders(int n) {
		// Each round taps buy now on commodity 10 and then go to pay, checks that Pay is in front,
		// and leaves Pay and the buy screen with two backs.
		login();
		for (int i = 0; i < n; i++) {
			click(buyNow(main, "10"), R.id.do_go_pay);
			front(Pay.class);
			back();
			back();
		}
		// Tab index 1 is the second status tab, and sees() checks that it is the unpaid one.
		ListView unpaid = orderTab(mine(R.id.go_order), 1);
		sees(unpaid, "待付款");
		return unpaid;
	}

	/** Taps an order row → its detail, loaded. */
	private static Activity detail(ListView orders, int row) {
		// Waits for the receiver line so that callers read a detail whose order has already
		// loaded.
		tapRow(orders, row);
		Activity detail = front(OederDetail.class);
		sees(detail, "收货人：张三");
		return detail;
	}

	/**
	 * Each area is chosen in the latest alert dialog, so the arguments must go province, city,
	 * district, and follow() after each choice lets the next dialog open. If an area matches no
	 * item, nothing is clicked and the next area is looked for in the same dialog.
	 */
	private static void pick(String... areas) {
		for (String area : areas) {
			AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
			ListView items = d.getListView();
			for (int i = 0; i < items.getCount(); i++) {
				if (area.equals(items.getItemAtPosition(i))) {
					shadowOf(items).performItemClick(i);
				}
			}
			Screens.follow();
		}
	}

	/**
	 * Tab indexes used here: 0 all, 3 awaiting receipt, 4 done. After receipt is confirmed in the
	 * detail, tab 3 loses its awaiting row and tab 4 shows 2 orders.
	 */
	@Test
	public void ordersByStatusTabsAndReceiptConfirmedInTheDetail() {
		login();
		Activity order = mine(R.id.go_order);
		assertEquals(Order.class, order.getClass());
		sees(order, "全部|待付款|待发货|待收货|已完成");
		ListView all = orderTab(order, 0);
		sees(all, "待收货");
		assertTrue(shown(all), shown(all).contains("已完成"));

		Activity detail = detail(orderTab(order, 3), 0);
		String s = shown(detail);
		assertTrue(s, s.contains("待收货") && s.contains("订单金额：￥66.00") && s.endsWith("确认收货"));
		click(detail, R.id.do_confirm_receipt);
		sees(detail, "已收货");
		assertFalse(shown(detail), shown(detail).contains("确认收货"));
		back();
		assertTrue("received", until(() -> !shown(orderTab(order, 3)).contains("待收货")));
		assertEquals(2, orderTab(order, 4).getCount());
	}

	@Test
	public void unpaidOrderCancelledOrPaidByCashFromTheDetail() throws Exception {
		// Two unpaid orders are made. Cancelling the first leaves 1, and paying the other by cash
		// leaves 0.
		ListView unpaid = unpaidOrders(2);
		assertEquals(2, unpaid.getCount());
		assertTrue(shown(unpaid), shown(unpaid).contains("取消订单|去付款"));

		Activity detail = detail(unpaid, 0);
		click(detail, R.id.do_cancel_order);
		sees(detail, "已取消");
		back();
		assertTrue("cancelled", until(() -> unpaid.getCount() == 1));

		// both screens come back the same after the process behind them was killed
		detail = recreate(detail(unpaid, 0), OederDetail.class, "mOrder");
		click(detail, R.id.do_pay);
		// Pay is also recreated before cash is chosen. Payment returns to the same recreated
		// detail, which now shows the order awaiting receipt and no pay button.
		click(recreate(front(Pay.class), Pay.class, "mOrderId"), R.id.go_cash);
		toast("购买成功");
		assertEquals(detail, front(OederDetail.class));
		assertTrue(shown(detail), shown(detail).contains("待收货") && !shown(detail).contains("去付款"));
		assertTrue("paid", until(() -> unpaid.getCount() == 0));
	}

	@Test
	@Config(shadows = PaidAlipay.class, instrumentedPackages = "com.alipay.sdk.app")
	public void alipayAnsweringPaidUpdatesTheDetail() {
		Activity detail = detail(unpaidOrders(1), 0);
		click(detail, R.id.do_pay);
		click(front(Pay.class), R.id.go_alipay);
		toast("支付成功");
		assertEquals(detail, front(OederDetail.class));
		assertTrue(shown(detail), shown(detail).contains("待收货") && !shown(detail).contains("去付款"));
	}

	/**
	 * The existing address comes first and is checked as the default.
	 */
	@Test
	public void addressesListedAddedWithAreaAndDefaultEditedAndDeleted() {
		login();
		click(mine(R.id.go_userinfo), R.id.tv_go_address);
		Activity choose = front(AddressChoose.class);
		sees(choose, "张三  13800000000|浙江省杭州市西湖区文三路100号");
		assertTrue(((CheckBox) list(choose).getChildAt(0).findViewById(R.id.cb_cb)).isChecked());

		click(choose, R.id.go_add);
		Activity add = front(AddressEdit.class);
		sees(add, "新增地址");
		type(add, R.id.et_user, "李四");
		type(add, R.id.et_phone, "13911112222");
		type(add, R.id.et_address, "中山路1号");
		click(add, R.id.tv_city);
		pick("江苏省", "南京市", "玄武区");
		sees(add, "江苏省南京市玄武区");
		// The new address is saved as default and is listed second. So when the first address is
		// opened at 330, its default box is unchecked.
		click(add, R.id.do_default);
		click(add, R.id.do_save);
		sees(choose, "李四  13911112222|江苏省南京市玄武区中山路1号");

		list(choose).getChildAt(0).findViewById(R.id.go_edit).performClick();
		Activity edit = front(AddressEdit.class);
		assertTrue(shown(edit), shown(edit).contains("修改地址|删除|张三|13800000000|浙江省杭州市西湖区|文三路100号"));
		assertFalse(((CheckBox) edit.findViewById(R.id.cb_cb)).isChecked());
		type(edit, R.id.et_address, "文三路200号");
		click(edit, R.id.do_save);
		sees(choose, "浙江省杭州市西湖区文三路200号");

		// Row 1 is the address added above; the right title button in its edit form deletes it,
		// leaving one address.
		list(choose).getChildAt(1).findViewById(R.id.go_edit).performClick();
		click(front(AddressEdit.class), R.id.title_text_right_1);
		assertTrue("deleted", until(() -> !shown(choose).contains("李四")));
		assertEquals(1, list(choose).getCount());
	}

	@Test
	public void addressNeedsNameAndPhoneAndStreet() {
		login();
		click(mine(R.id.go_userinfo), R.id.tv_go_address);
		click(front(AddressChoose.class), R.id.go_add);
		Activity add = front(AddressEdit.class);
		type(add, R.id.et_user, "李四");
		type(add, R.id.et_phone, "13911112222");
		// Without a street address, saving keeps the form in front (click returns add itself) and
		// shows the incomplete-information toast.
		assertEquals(add, click(add, R.id.do_save));
		toast("请输入完整的信息");
	}
}
