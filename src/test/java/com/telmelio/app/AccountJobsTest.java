/*
 * Drives the customer program's account flows through its real screens against a test backend: log
 * in, WeChat login, two-step registration and password reset, each with its refusals. Taps open
 * screens, and Screens.follow answers whichever screen ends up in front. The backend is read
 * directly for the SMS and WeChat codes it issued. until waits for replies that arrive
 * asynchronously. Shared step helpers at the end chain the registration and WeChat sequences so
 * the tests can reuse them.
 */
package com.telmelio.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.widget.ImageView;

import com.telmelio.app.entity.LoginInfo;
import com.telmelio.app.ui.Main;
import com.telmelio.app.ui.user.ForgetPwd;
import com.telmelio.app.ui.user.Login;
import com.telmelio.app.ui.user.RegisterStep1;
import com.telmelio.app.ui.user.RegisterStep2;
import com.telmelio.app.utils.Api;
import com.telmelio.app.wxapi.WXEntryActivity;
import com.telmelio.run.Screens;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.IOException;
import java.time.Duration;

import belvelia.library.http.okhttputils.OkHttpUtils;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

/** Jobs 1-4 of the customer program: log in, WeChat login, register, forgotten password. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest extends UserJobTest {
	/**
	 * The number every registration here uses; each test starts a new backend, so it is
	 * unregistered at the start of each test.
	 */
	static final String NEW_MOBILE = "13800000009";

	@Test
	public void loginOpensMainAndTheNextStartSkipsTheForm() {
		// After a login the stored token must equal Api.TOKEN, which the next start relies on to
		// skip the form.
		Main main = loginFromStart();
		assertEquals(Api.TOKEN, LoginInfo.getToken(app()));
		Activity again = startProgram();
		assertEquals(Main.class, again.getClass());
		assertNotSame(main, again);
		// Every Login screen the program opened must be finishing, so none is left under Main.
		for (ActivityController<? extends Activity> c : Screens.STARTED) {
			assertTrue(!(c.get() instanceof Login) || c.get().isFinishing());
		}
	}

	@Test
	public void wechatLoginRegistersANewOpenidThenLogsItIn() throws IOException {
		Activity first = startProgram();
		// The backend issues a WeChat code for the name wx1; the program has never seen the openid
		// it maps to, so it opens RegisterStep1 with that openid.
		Activity step1 = wechat(first, BaseResp.ErrCode.ERR_OK, backend.wechatCode("wx1"));
		assertEquals(RegisterStep1.class, step1.getClass());
		assertEquals("openid_wx1", RegisterStep1.openId);
		// Registration without a licence image ends on the original Login screen rather than
		// opening a new one.
		Activity login = register(step1, false);
		assertSame(first, login);
		// WeChat's code is good for one exchange: a second Login exchanging it would open RegisterStep1 on top
		assertEquals(Main.class, wechat(login, BaseResp.ErrCode.ERR_OK, backend.wechatCode("wx1")).getClass());
		assertTrue(LoginInfo.hasToken(app()));
		// Counts screens still open; only Main may remain.
		int open = 0;
		for (ActivityController<? extends Activity> c : Screens.STARTED) {
			open += c.get().isFinishing() ? 0 : 1;
		}
		assertEquals(1, open);
	}

	@Test
	public void registerInTwoStepsThenLogIn() throws IOException {
		Activity first = startProgram();
		// This run attaches a licence image, so both branches of register are exercised across the
		// tests.
		Activity login = register(click(first, R.id.go_register), true);
		assertSame(first, login);
		assertEquals(Main.class, logIn(login, NEW_MOBILE, PWD).getClass());
	}

	@Test
	public void forgottenPasswordIsResetAndTheNewOneLogsIn() {
		Activity login = startProgram();
		Activity reset = click(login, R.id.go_pwd);
		assertEquals(ForgetPwd.class, reset.getClass());
		type(reset, R.id.et_phone, MOBILE);
		// The code request is asynchronous, so the test waits until the backend has recorded an
		// SMS code for the number.
		click(reset, R.id.do_get_code);
		until(() -> backend.smsCode(MOBILE) != null);
		fillCodeAndPassword(reset, backend.smsCode(MOBILE), "654321");
		click(reset, R.id.do_next);
		// The screen finishes only after the server accepts the reset, hence the wait.
		until(reset::isFinishing);
		assertEquals("修改密码成功", toast());
		assertSame(login, Screens.front());
		assertEquals(Main.class, logIn(login, MOBILE, "654321").getClass());
	}

	// ------------------------------------------------------------ rules and error paths

	@Test
	public void wrongPasswordOrCodeIsRefusedAndTheScreenStays() {
		Activity login = startProgram();
		// A wrong password leaves the same Login in front and stores no token.
		assertSame(login, logIn(login, MOBILE, "wrong"));
		assertEquals("账号或密码错误", toast());
		assertFalse(LoginInfo.hasToken(app()));
		Activity reset = click(login, R.id.go_pwd);
		// a number the shop doesn't know gets no code: the server's answer shows and the button stays
		type(reset, R.id.et_phone, "13800009999");
		// The label is saved first so the test can show that a refused request starts no
		// countdown.
		String button = text(reset, R.id.do_get_code);
		click(reset, R.id.do_get_code);
		assertEquals("该手机号未注册", toast());
		assertEquals(button, text(reset, R.id.do_get_code));
		type(reset, R.id.et_phone, MOBILE);
		fillCodeAndPassword(reset, "000000", "654321");
		click(reset, R.id.do_next);
		// The wrong code is rejected by the server, so the test waits for its toast; the reset
		// screen stays in front.
		until(() -> "验证码错误".equals(toast()));
		assertSame(reset, Screens.front());
	}

	@Test
	public void registerStepOneChecksEachFieldAndCountsDownTheCodeButton() {
		Activity step1 = click(startProgram(), R.id.go_register);
		// A seven-digit number is refused with no wait for a reply, so the check happens before
		// any request.
		type(step1, R.id.et_phone, "1380000");
		click(step1, R.id.do_get_code);
		assertEquals("请输入您的手机号", toast());
		type(step1, R.id.et_phone, NEW_MOBILE);
		click(step1, R.id.do_get_code);
		until(() -> "已发送验证码".equals(toast()));
		// A successful send turns the button into a seconds countdown such as 60s and disables it;
		// idling 61 seconds lets the countdown end and restores the retry label.
		assertTrue(text(step1, R.id.do_get_code).matches("\\d+s"));
		assertFalse(step1.findViewById(R.id.do_get_code).isClickable());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		assertEquals("重新获取", text(step1, R.id.do_get_code));
		// Each row holds the code, password, repeated password and expected toast: an empty code,
		// a five-character password, and two different passwords. No case may start step 2.
		String[][] wrong = {{"", PWD, PWD, "请输入验证码"}, {"1", "12345", "12345", "密码太简单"}, {"1", PWD, "654321", "两次输入的密码不一致"}};
		for (String[] w : wrong) {
			type(step1, R.id.et_code, w[0]);
			type(step1, R.id.et_pwd, w[1]);
			type(step1, R.id.et_re_pwd, w[2]);
			click(step1, R.id.do_next);
			assertEquals(w[3], toast());
			assertNull(shadowOf(app()).getNextStartedActivity());
		}
	}

	@Test
	public void registerStepTwoNeedsNameAndAreaAndTheRightCode() {
		Activity step1 = click(startProgram(), R.id.go_register);
		// Step 1 accepts a wrong code such as 000000; the code is checked only when step 2
		// submits.
		Activity step2 = stepOne(step1, "000000");
		click(step2, R.id.do_next);
		assertEquals("请填写公司名", toast());
		fillStepTwo(step2);
		// Clearing the invite code still produces the area message, so an empty invite code does
		// not stop the form.
		type(step2, R.id.et_invite_code, "");
		click(step2, R.id.do_next);
		assertEquals("请选择地区", toast());
		pickArea(step2);
		click(step2, R.id.do_next);
		until(() -> "验证码错误".equals(toast()));
		assertSame(step2, Screens.front());
		// A failed step 2 leaves step 1 open beneath it.
		assertFalse(step1.isFinishing());
	}

	@Test
	public void wechatRefusalOrAnAnswerWithoutOpenidLeadsNowhereOrToPlainRegistration() {
		Activity login = startProgram();
		// A cancelled authorisation keeps Login in front.
		assertSame(login, wechat(login, BaseResp.ErrCode.ERR_USER_CANCEL, backend.wechatCode("wx1")));
		assertEquals("授权失败", toast());
		// An OK answer with an empty code falls through to plain registration, and no openid is
		// kept.
		assertEquals(RegisterStep1.class, wechat(login, BaseResp.ErrCode.ERR_OK, "").getClass());
		assertEquals("获取微信授权失败", toast());
		assertNull(RegisterStep1.openId);
	}

	// ------------------------------------------------------------ steps

	/** Login's WeChat button, then WeChat's answer to WXEntryActivity; its OAuth host is routed to the stand-in. */
	Activity wechat(Activity login, int errCode, String code) {
		// The WeChat button is tapped first so the program is in the state that expects WeChat's
		// answer.
		click(login, R.id.do_login_with_wechat);
		final HttpUrl to = HttpUrl.get(backend.url());
		// Installs a client whose interceptor rewrites every OkHttpUtils request to the backend's
		// scheme, host and port, keeping path and query, so the OAuth exchange reaches the test
		// backend.
		OkHttpUtils.initClient(new OkHttpClient.Builder().addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
				.url(chain.request().url().newBuilder().scheme(to.scheme()).host(to.host()).port(to.port()).build()).build())).build());
		WXEntryActivity wx = Screens.start(WXEntryActivity.class);
		SendAuth.Resp resp = new SendAuth.Resp();
		resp.errCode = errCode;
		resp.code = code;
		// onResp is called directly with the result WeChat would deliver; the entry screen must
		// finish after handling it.
		wx.onResp(resp);
		assertTrue(wx.isFinishing());
		return Screens.follow();
	}

	/** Both register steps for NEW_MOBILE; answers the login screen that shows at the end. */
	Activity register(Activity step1, boolean licence) throws IOException {
		// A null code makes stepOne use the SMS code the backend actually sent.
		Activity step2 = stepOne(step1, null);
		fillStepTwo(step2);
		pickArea(step2);
		// With a licence, the picked image must show in the ImageView before submitting, since the
		// upload result decides that view's drawable.
		if (licence) {
			click(step2, R.id.iv_business_licence);
			pickImage(step2);
			ImageView iv = step2.findViewById(R.id.iv_business_licence);
			until(() -> iv.getDrawable() != null);
		}
		Activity login = click(step2, R.id.do_next);
		// A successful registration finishes both steps and leaves a Login screen in front.
		assertTrue(step1.isFinishing() && step2.isFinishing());
		assertEquals(Login.class, login.getClass());
		return login;
	}

	/** Step 1 with the SMS code the stand-in sent (or the given one); answers step 2. */
	Activity stepOne(Activity step1, String code) {
		type(step1, R.id.et_phone, NEW_MOBILE);
		click(step1, R.id.do_get_code);
		// The SMS code arrives asynchronously, so step 1 waits for the backend to record it before
		// typing it.
		until(() -> backend.smsCode(NEW_MOBILE) != null);
		fillCodeAndPassword(step1, code == null ? backend.smsCode(NEW_MOBILE) : code, PWD);
		Activity step2 = click(step1, R.id.do_next);
		assertEquals(RegisterStep2.class, step2.getClass());
		return step2;
	}

	/**
	 * Fills the same three ids on ForgetPwd and RegisterStep1, with the password typed twice.
	 */
	static void fillCodeAndPassword(Activity a, String code, String pwd) {
		type(a, R.id.et_code, code);
		type(a, R.id.et_pwd, pwd);
		type(a, R.id.et_re_pwd, pwd);
	}

	static void fillStepTwo(Activity step2) {
		type(step2, R.id.et_shop_name, "文一便利店");
		type(step2, R.id.et_shoper, "李四");
		type(step2, R.id.et_address, "文一路1号");
		type(step2, R.id.et_invite_code, "S001");
	}

	/** The area through A.city and the picker's three lists: 浙江省, 杭州市, 西湖区. */
	static void pickArea(Activity step2) {
		click(step2, R.id.et_area);
		until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		for (int i = 0; i < 3; i++) {
			// Each click opens the next dialog, so the latest one is fetched again on every pass.
			AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
			assertTrue(d.isShowing());
			shadowOf(d).clickOnItem(0);
		}
		assertEquals("浙江省杭州市西湖区", text(step2, R.id.et_area));
	}
}
