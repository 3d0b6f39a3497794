package com.telmelio.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.telmelio.JobTest;
import com.telmelio.app.entity.LoginInfo;
import com.telmelio.app.ui.Main;
import com.telmelio.run.Screens;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Base64;
import java.util.function.BooleanSupplier;

/** Steps of the customer's account jobs, as the user takes them on the real screens. */
abstract class UserJobTest extends JobTest {
	static final String MOBILE = "13800000000", PWD = "123456";

	static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Taps a view and lets the replies it asks for arrive. */
	static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		Screens.idle(300);
	}

	/** Taps a view and follows the screen it opens. */
	static Activity open(Activity a, int id) {
		click(a, id);
		return Screens.follow();
	}

	/** Lets replies arrive until the condition holds (5 s at most). */
	static void until(BooleanSupplier condition) {
		for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
			Screens.idle(50);
		}
		assertTrue(condition.getAsBoolean());
	}

	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** Logs in through the form of a login screen; answers the screen that follows. */
	static Activity login(Activity login, String mobile, String pwd) {
		type(login, R.id.et_phone, mobile);
		type(login, R.id.et_pwd, pwd);
		return open(login, R.id.do_login);
	}

	/** From the program's start through the login form to Main. */
	Main loginFromStart() {
		Activity main = login(startProgram(), MOBILE, PWD);
		assertEquals(Main.class, main.getClass());
		assertTrue(LoginInfo.hasToken(app()));
		return (Main) main;
	}

	/** Answers the image picker that the screen opened (Album) with a PNG file, as Android delivers it. */
	static void pickImage(Activity a) throws IOException {
		Intent picker = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
		File png = new File(a.getCacheDir(), "picked.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			out.write(Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAIAAAACCAIAAAD91JpzAAAAEElEQVR4nGM4Y2wMRAwQCgAj6gTJ2R4cRwAAAABJRU5ErkJggg=="));
		}
		shadowOf(a).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
	}
}
