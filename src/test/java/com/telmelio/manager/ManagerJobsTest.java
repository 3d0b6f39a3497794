/*
 * Drives the manager program under ManagerRunner, against the test backend, through its login form
 * and the screens behind it. The BOSS and SALESMAN accounts differ in what Main shows: only the
 * boss sees the team entries. The tests cover a stored login that skips the form, a wrong
 * password, the SMS password reset and the order of its checks, this month's figures, a token the
 * restarted server no longer knows, the avatar upload, and messages and settings up to logout.
 */
package com.telmelio.manager;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.telmelio.app.R;
import com.telmelio.app.ui.user.About;
import com.telmelio.app.utils.Api;
import com.telmelio.backend.Backend;
import com.telmelio.manager.entity.SalesLoginInfo;
import com.telmelio.manager.ui.Main;
import com.telmelio.manager.ui.user.ForgetPwd;
import com.telmelio.manager.ui.user.Login;
import com.telmelio.run.ManagerRunner;
import com.telmelio.run.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;

import javax.imageio.ImageIO;

/** The manager program's own jobs: login, password reset, Main, profile, messages and settings. */
@RunWith(ManagerRunner.class)
public class ManagerJobsTest extends ManagerSteps {

	@Test
	public void logInOpensMainAndTheNextStartSkipsTheForm() {
		// Finishing Main and clearing Api.TOKEN leave only the stored login, so starting from
		// Splash leads straight to Main, which shows the boss's invite code.
		Main main = logIn(BOSS);
		main.finish();
		Api.TOKEN = null; // a new process knows only the stored login
		Screens.start(com.telmelio.Splash.class);
		assertTrue(Screens.follow() instanceof Main);
		assertEquals("邀请码：S001", text(Screens.front(), R.id.tv_invite_code));
	}

	@Test
	public void aWrongPasswordKeepsTheForm() {
		Activity login = logIn(BOSS, "654321");
		assertTrue(login instanceof Login);
		assertEquals("账号或密码错误", toast());
		assertFalse(SalesLoginInfo.isLogined(login));
	}

	@Test
	public void aForgottenPasswordIsResetWithAnSmsCode() {
		Activity form = click(startProgram(), R.id.go_pwd);
		type(form, R.id.et_phone, BOSS);
		click(form, R.id.do_get_code);
		// After the code is requested, its button shows digits followed by "s". The code typed in
		// next is the one the backend recorded for that phone.
		assertTrue(text(form, R.id.do_get_code).matches("\\d+s"));
		type(form, R.id.et_code, backend.smsCode(BOSS));
		type(form, R.id.et_pwd, "654321");
		type(form, R.id.et_re_pwd, "654321");
		// A successful reset shows its toast, finishes the form and returns Login, where the new
		// password then opens Main.
		Activity login = click(form, R.id.do_next);
		assertEquals("修改密码成功", toast());
		assertTrue(form.isFinishing());
		assertTrue(logIn(login, BOSS, "654321") instanceof Main);
	}

	@Test
	public void thePasswordResetChecksItsFieldsInOrder() {
		Activity form = click(startProgram(), R.id.go_pwd);
		// A ten-digit phone is rejected before any code is sent.
		type(form, R.id.et_phone, "1390000000");
		click(form, R.id.do_get_code);
		assertEquals("请输入您的手机号", toast());
		// Each case gives phone, code, password, repeated password and the expected toast. Each
		// case fixes the field that failed in the case before, so the order shows which check runs
		// first: phone, code, a five-character password, a mismatch, and last a wrong code. Since
		// every case fails, the form stays open.
		String[][] cases = {{"1390000000", "", "", "", "请输入您的手机号"}, {BOSS, "", "", "", "请输入验证码"},
				{BOSS, "111111", "12345", "12345", "密码太简单"}, {BOSS, "111111", "123456", "123457", "两次输入的密码不一致"},
				{BOSS, "111111", "123456", "123456", "验证码错误"}};
		for (String[] c : cases) {
			type(form, R.id.et_phone, c[0]);
			type(form, R.id.et_code, c[1]);
			type(form, R.id.et_pwd, c[2]);
			type(form, R.id.et_re_pwd, c[3]);
			click(form, R.id.do_next);
			assertEquals(c[4], toast());
		}
		assertFalse(form.isFinishing());
	}

	@Test
	public void mainShowsTheAccountAndThisMonthsFigures() {
		Main main = logIn(BOSS);
		// Main shows the team name, invite code, customers gained, customers who ordered, and this
		// month's total of 66.00.
		assertEquals(asList("杭州销售一部", "邀请码：S001", "1", "1", "66.00"), asList(text(main, R.id.tv_shop_name),
				text(main, R.id.tv_invite_code), text(main, R.id.tv_expand_customer), text(main, R.id.tv_order_customer),
				text(main, R.id.tv_total_hard)));
		assertEquals(View.VISIBLE, main.findViewById(R.id.go_team_mana).getVisibility());
		assertEquals(View.VISIBLE, main.findViewById(R.id.go_team_result).getVisibility());
	}

	@Test
	public void aSalesmanSeesNoTeamEntries() {
		Main main = logIn(SALESMAN);
		assertEquals("邀请码：S002", text(main, R.id.tv_invite_code));
		assertEquals(View.GONE, main.findViewById(R.id.go_team_mana).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.go_team_result).getVisibility());
	}

	@Test
	public void anExpiredLoginOnMainReturnsToTheForm() {
		Main main = logIn(BOSS);
		// After the backend is restarted, resuming Main makes it ask again; the 401 then replaces
		// Main with Login and clears the login, and the original password still works.
		backend.stop();
		backend = Backend.start(); // a restarted server knows no earlier token
		Api.URL = backend.url();
		resume(main);
		assertEquals("账号信息失效,请重新登录", toast());
		Activity login = Screens.follow();
		assertTrue(login instanceof Login);
		assertTrue(main.isFinishing());
		assertFalse(SalesLoginInfo.isLogined(login));
		assertTrue(logIn(login, BOSS, "123456") instanceof Main);
	}

	@Test
	public void theProfileShowsTheAccountAndAPictureFromTheAlbumBecomesTheAvatar() throws Exception {
		Main main = logIn(BOSS);
		// Tapping the avatar on Main opens the profile.
		Activity info = click(main, R.id.iv_avatar);
		assertEquals(asList("杭州销售一部", "NO.1001", "13900000000"),
				asList(text(info, R.id.tv_company_name), text(info, R.id.tv_name), text(info, R.id.tv_phone)));
		info.findViewById(R.id.go_upload_avatar).performClick();
		Intent picker = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
		File picture = new File(info.getCacheDir(), "me.png");
		// An 8×8 image written by ImageIO as a real PNG file is handed back as the picker's
		// result.
		ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", picture);
		shadowOf(info).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		Screens.idle(500);
		assertEquals("更新头像成功", toast());
		resume(main);
		ImageView avatar = main.findViewById(R.id.iv_avatar);
		// Resuming Main reloads the profile, and the loop waits up to 50 × 100 ms for the image to
		// be set.
		for (int i = 0; i < 50 && avatar.getDrawable() == null; i++) {
			Screens.idle(100); // the picture comes on ImgLoader's own thread
		}
		assertNotNull(avatar.getDrawable());
	}

	@Test
	public void messagesAndSettingsUpToLoggingOut() {
		Main main = logIn(BOSS);
		// rows() joins each message's time and text with a space, and twelve messages are listed.
		List<String> msgs = rows(click(main, R.id.go_msg));
		assertEquals(12, msgs.size());
		assertEquals(asList("2024-06-01 08:00:00 本月销售目标已下达，请查看团队业绩。", "2024-06-02 08:00:00 新客户注册请提醒填写邀请码。"),
				msgs.subList(0, 2));
		Activity settings = click(main, R.id.go_sys);
		assertEquals("1.0", text(settings, R.id.tv_version));
		click(settings, R.id.go_version);
		assertEquals("已经是最新版本", toast());
		// About and the password screen open from settings, and logout finishes both Main and
		// settings and clears the stored login.
		assertTrue(click(settings, R.id.go_about) instanceof About);
		assertTrue(click(settings, R.id.go_pwd) instanceof ForgetPwd);
		Activity login = click(settings, R.id.do_logout);
		assertTrue(login instanceof Login);
		assertTrue(main.isFinishing());
		assertTrue(settings.isFinishing());
		assertFalse(SalesLoginInfo.isLogined(login));
	}
}
