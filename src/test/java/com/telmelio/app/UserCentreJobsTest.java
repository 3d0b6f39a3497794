/*
 * Walks the customer's user-centre tab and the screens it leads to, reached from the program's
 * start through the login form: its shortcuts, the profile with an avatar upload, the settings up
 * to logout, and a session the server no longer knows. userCentre() logs in, picks the last bottom
 * tab and waits for the shop name to load. avatarRes() reads the resource a drawable was built
 * from, which tells the img47 placeholder apart from an uploaded picture. The expired-session test
 * restarts the backend so that the stored token is unknown.
 */
package com.telmelio.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ImageView;

import com.telmelio.app.entity.LoginInfo;
import com.telmelio.app.entity.MyInfo;
import com.telmelio.app.ui.Main;
import com.telmelio.app.ui.cart.CartMain;
import com.telmelio.app.ui.index.MsgList;
import com.telmelio.app.ui.index.Order;
import com.telmelio.app.ui.user.About;
import com.telmelio.app.ui.user.ForgetPwd;
import com.telmelio.app.ui.user.Login;
import com.telmelio.app.ui.user.SystemSetting;
import com.telmelio.app.ui.user.UserInfo;
import com.telmelio.app.utils.A;
import com.telmelio.app.utils.Api;
import com.telmelio.backend.Backend;
import com.telmelio.run.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import belvelia.library.utils.CCallBack;

/** Jobs 5-8 of the customer program: user centre, profile and avatar, settings, an expired session. */
@RunWith(RobolectricTestRunner.class)
public class UserCentreJobsTest extends UserJobTest {

	@Test
	public void userCentreShowsTheShopAndOpensItsShortcuts() {
		Main main = userCentre();
		assertEquals("邀请码：S001", text(main, R.id.tv_invite_code));
		assertEquals(R.drawable.img47, avatarRes(main));
		// Both arrays are read by the same index, so shortcut i must open screens[i], and the two
		// must keep the same length and order.
		int[] shortcuts = {R.id.go_cart, R.id.go_order, R.id.go_msg, R.id.go_userinfo, R.id.go_setting};
		Class<?>[] screens = {CartMain.class, Order.class, MsgList.class, UserInfo.class, SystemSetting.class};
		for (int i = 0; i < shortcuts.length; i++) {
			assertEquals(screens[i], click(main, shortcuts[i]).getClass());
		}
	}

	@Test
	public void profileShowsTheAccountAndANewAvatarReachesTheUserCentre() throws Exception {
		Main main = userCentre();
		// The profile is recreated before its fields are read, so the account shown must survive
		// recreation.
		Activity info = recreate(click(main, R.id.go_userinfo), UserInfo.class, "mMyInfo");
		assertEquals("西湖便利店 张三 " + MOBILE,
				text(info, R.id.tv_company_name) + " " + text(info, R.id.tv_name) + " " + text(info, R.id.tv_phone));
		// The upload opens the picker, and pickImage() answers it with a PNG file; success is
		// shown as a toast, and the user centre then shows a drawable other than img47.
		click(info, R.id.go_upload_avatar);
		pickImage(info);
		until(() -> "更新头像成功".equals(toast()));
		// the user centre asked for the profile again and shows the uploaded picture instead of the placeholder
		until(() -> avatarRes(main) != R.drawable.img47);
	}

	@Test
	public void settingsShowTheVersionOpenTheirScreensAndLogOut() {
		Main main = userCentre();
		Activity settings = click(main, R.id.go_setting);
		assertEquals("1.0", text(settings, R.id.tv_version));
		click(settings, R.id.go_version);
		assertEquals("已经是最新版本", toast());
		assertEquals(About.class, click(settings, R.id.go_about).getClass());
		// About and the password screen are closed with onBackPressed so that settings is in front
		// again for the next click.
		Screens.front().onBackPressed();
		assertEquals(ForgetPwd.class, click(settings, R.id.go_pwd).getClass());
		Screens.front().onBackPressed();
		Activity login = click(settings, R.id.do_logout);
		assertEquals(Login.class, login.getClass());
		// After logout the stored token is gone, both Main and settings are finishing, and the
		// login form keeps the phone number.
		assertFalse(LoginInfo.hasToken(app()));
		assertTrue(main.isFinishing() && settings.isFinishing());
		assertEquals(MOBILE, text(login, R.id.et_phone));
	}

	@Test
	public void expiredSessionClosesTheScreensAndShowsTheForm() {
		Main main = loginFromStart();
		backend.stop();
		backend = Backend.start(); // a restarted server knows no earlier token
		Api.URL = backend.url();
		// The first request made after the restart comes back as 401. It shows the expiry toast
		// and opens Login with the phone kept and the token cleared.
		Activity login = click(main, R.id.rb_main_5);
		assertEquals("账号信息失效,请重新登录", toast());
		assertEquals(Login.class, login.getClass());
		assertTrue(main.isFinishing());
		assertEquals(MOBILE, text(login, R.id.et_phone));
		assertFalse(LoginInfo.hasToken(app()));
		// a 401 that reaches a screen above the login screen closes that screen; the login screen stays
		Activity reset = click(login, R.id.go_pwd);
		// A profile request with empty callbacks. Against the restarted server it gets a 401,
		// which finishes the password screen and leaves Login in front.
		A.my(new CCallBack<MyInfo>() {
			@Override
			public void onSuccess(MyInfo myInfo) {
			}

			@Override
			public void onFailure(int code, String msg) {
			}
		});
		until(reset::isFinishing);
		assertSame(login, Screens.front());
	}

	/** From the start through the login form to Main's last tab, the user centre, loaded. */
	Main userCentre() {
		Main main = loginFromStart();
		click(main, R.id.rb_main_5);
		until(() -> "西湖便利店".equals(text(main, R.id.tv_shop_name)));
		return main;
	}

	/**
	 * Robolectric's shadow of the drawable gives the resource id it was created from, so a picture
	 * loaded from a file yields an id other than img47.
	 */
	static int avatarRes(Activity a) {
		return shadowOf(((ImageView) a.findViewById(R.id.iv_avatar)).getDrawable()).getCreatedFromResId();
	}
}
