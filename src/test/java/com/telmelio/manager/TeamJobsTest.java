/*
 * Drives the manager app's team, sales-figure and customer screens through ManagerRunner and
 * checks the text of their rows against the seeded figures. Each test logs in with one of the
 * ManagerSteps accounts, then opens screens with click and tap and reads them back with rows, text
 * and toast. Expected dates are built at run time from the current day, so the checks hold on any
 * day the tests run. The last test first sets up a new customer and two orders through direct API
 * calls, then checks that they reach the invited salesman's screens.
 */
package com.telmelio.manager;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.telmelio.app.R;
import com.telmelio.manager.ui.Main;
import com.telmelio.manager.ui.biz.AchievementDetail;
import com.telmelio.manager.ui.biz.CustomerDetail;
import com.telmelio.manager.ui.biz.TeamAchievementDetail;
import com.telmelio.manager.ui.user.UserInfo;
import com.telmelio.run.ManagerRunner;

import com.telmelio.run.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.time.LocalDate;
import java.util.List;

/** The manager program's jobs on the team, the sales figures and the customers, and a customer of the customer program in them. */
@RunWith(ManagerRunner.class)
public class TeamJobsTest extends ManagerSteps {
	/**
	 * EARLIER is 40 days back, so it always falls in an earlier calendar month, since no month is
	 * longer than 31 days. That is why the month screen shows two rows, and why a figure for this
	 * month only (66.00) differs from an all-time one (66.00 + 105.00 = 171.00).
	 */
	static final String TODAY = LocalDate.now().toString(), EARLIER = LocalDate.now().minusDays(40).toString();

	@Test
	public void teamMembersAreAddedByMobileAndRemoved() {
		Activity team = click(logIn(BOSS), R.id.go_team_mana);
		// The boss himself is not listed, only the members he leads.
		assertEquals(asList("王业务 NO.1002 删除"), rows(team));
		Activity add = click(team, R.id.go_add);
		// This mobile matches no sales account, so the submit fails with a toast and the add
		// screen stays open.
		type(add, R.id.et_user_account, "13900009999");
		click(add, R.id.do_submit);
		assertEquals("该业务员不存在", toast());
		assertFalse(add.isFinishing());
		type(add, R.id.et_user_account, AGENT);
		click(add, R.id.do_submit);
		assertTrue(add.isFinishing());
		assertEquals(asList("王业务 NO.1002 删除", "赵专员 NO.1003 删除"), rows(team));
		// Deletes the first member, 王业务, so only the member added above remains.
		row(team, 0).findViewById(R.id.do_del).performClick();
		Screens.follow();
		assertEquals(asList("赵专员 NO.1003 删除"), rows(team));
	}

	@Test
	public void teamSalesShowTheTotalAndEachMemberThenOneMembersDays() {
		Activity sales = click(logIn(BOSS), R.id.go_team_result);
		// The team total counts only this month: 66.00 for 李主管 plus 0.00 for 王业务.
		assertEquals("66.00", text(sales, R.id.tv_total));
		assertEquals(asList("李主管 66.00", "王业务 0.00"), rows(sales));
		// Tapping the first row (the boss's own entry) opens his figures per day over all time,
		// latest first, including the 105.00 from an earlier month.
		assertEquals(asList(TODAY + " 66.00", EARLIER + " 105.00"), rows(tap(sales, 0)));
	}

	@Test
	public void typesThreeSeesTheTeamEntriesButNoMembersDays() {
		Main main = logIn(AGENT);
		Activity sales = click(main, R.id.go_team_result);
		// AGENT can list the team entries, yet per the next two assertions he may not open a
		// member's days.
		assertEquals(asList("赵专员 0.00"), rows(sales));
		// The tap opens no new screen: the same activity is returned and the permission error
		// comes back as a toast.
		assertSame(sales, tap(sales, 0));
		assertEquals("当前身份不是主管，没有权限", toast());
	}

	@Test
	public void mySalesByDayAndByMonthLeadToTheCustomersAndTheirOrdersOfThatDate() {
		Activity mine = click(logIn(BOSS), R.id.go_result);
		assertEquals("171.00", text(mine, R.id.tv_total));
		assertEquals(asList(TODAY + " 66.00", EARLIER + " 105.00"), rows(mine));
		Activity day = tap(mine, 0);
		// A day's row lists each customer who ordered that day, with the day's amount and the
		// date.
		assertEquals(asList("张三 66.00 " + TODAY), rows(day));
		List<String> orders = rows(tap(day, 0));
		assertEquals(1, orders.size());
		assertTrue(orders.get(0), orders.get(0).contains("待收货"));
		Activity months = click(mine, R.id.go_month);
		String earlierMonth = EARLIER.substring(0, 7);
		assertEquals(asList(TODAY.substring(0, 7) + " 66.00", earlierMonth + " 105.00"), rows(months));
		// Row 1 is the earlier month; the customer row then shows that month as its date.
		assertEquals(asList("张三 105.00 " + earlierMonth), rows(tap(months, 1)));
	}

	@Test
	public void aCustomerShowsWithDetailAndAllTheirOrders() {
		Activity customers = click(logIn(BOSS), R.id.go_cus);
		assertEquals(asList("张三      13800000000 浙江省杭州市西湖区文三路100号"), rows(customers));
		Activity detail = tap(customers, 0);
		assertEquals(asList("西湖便利店", "171.00", "张三", "13800000000", "浙江省杭州市西湖区文三路100号"),
				asList(text(detail, R.id.tv_name), text(detail, R.id.tv_total), text(detail, R.id.tv_contact_name),
						text(detail, R.id.tv_contact), text(detail, R.id.tv_address)));
		List<String> orders = rows(click(detail, R.id.go_order));
		assertEquals(2, orders.size());
		String all = orders.toString();
		assertTrue(all, all.contains("待收货") && all.contains("农夫山泉饮用天然水 550ml×24瓶 ￥28.00箱 x2 金额：￥66.00    共2件商品")
				&& all.contains("已完成"));
	}

	@Test
	public void detailScreensShowTheSameAfterTheProcessIsKilled() throws Exception {
		Main main = logIn(BOSS);
		// Each detail screen is reached normally, then handed to recreate with its class and a
		// field name, and its content is read again.
		Activity day = recreate(tap(click(main, R.id.go_result), 0), AchievementDetail.class, "mDateInfo");
		assertEquals(asList("张三 66.00 " + TODAY), rows(day));
		Activity days = recreate(tap(click(main, R.id.go_team_result), 0), TeamAchievementDetail.class, "mId");
		assertEquals(asList(TODAY + " 66.00", EARLIER + " 105.00"), rows(days));
		Activity customer = recreate(tap(click(main, R.id.go_cus), 0), CustomerDetail.class, "mData");
		assertEquals("西湖便利店 张三", text(customer, R.id.tv_name) + " " + text(customer, R.id.tv_contact_name));
		Activity info = recreate(click(main, R.id.iv_avatar), UserInfo.class, "mMyInfo");
		assertEquals("NO.1001", text(info, R.id.tv_name));
	}

	@Test
	public void aCustomerInvitedByASalesmanShowsInHisCustomersOrdersAndFigures() throws Exception {
		String mobile = "13811112222";
		// register checks the SMS code, so one must be sent first; backend.smsCode reads it back
		// instead of an SMS gateway.
		call("/api/auth/send_sms", null, "mobile", mobile);
		// Registering with inviter_code S002 ties the new member to the salesman who owns that
		// invitation code.
		call("/api/auth/register", null, "mobile", mobile, "verif_code", backend.smsCode(mobile), "password_one", "123456",
				"password_two", "123456", "company", "余杭小卖部", "realname", "钱五", "province", "33", "citys", "3301",
				"county", "330110", "address", "良睦路1号", "inviter_code", "S002", "license_img", "");
		String token = call("/api/auth/login", null, "login_account", mobile, "password", "123456").getAsJsonObject("data")
				.get("token").getAsString();
		String address = call("/api/address/insert", token, "names", "钱五", "mobile", mobile, "province", "33", "citys", "3301",
				"county", "330110", "addr", "良睦路1号", "is_default", "1").getAsJsonObject("data").get("addr_id").getAsString();
		// Two orders of one unit of product 2 each, both from the same new customer.
		for (int i = 0; i < 2; i++) {
			call("/api/cart/submitorder", token, "addr_id", address, "orders", "{\"goods_info\":[{\"product_id\":\"2\",\"number\":\"1\"}]}");
		}

		Main main = logIn(SALESMAN);
		// two orders from one customer: one customer ordered this month
		assertEquals(asList("1", "1", "116.00"), asList(text(main, R.id.tv_expand_customer), text(main, R.id.tv_order_customer),
				text(main, R.id.tv_total_hard)));
		Activity customers = click(main, R.id.go_cus);
		assertEquals(asList("钱五      13811112222 浙江省杭州市余杭区良睦路1号"), rows(customers));
		List<String> orders = rows(click(tap(customers, 0), R.id.go_order));
		assertEquals(2, orders.size());
		// The newest order comes first; these orders are newly submitted and not yet paid.
		assertTrue(orders.get(0), orders.get(0).contains("百事可乐") && orders.get(0).contains("待付款"));
	}
}
