package com.telmelio.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.telmelio.JobTest;
import com.telmelio.app.entity.LoginInfo;
import com.telmelio.app.ui.Main;
import com.telmelio.run.Screens;

import org.robolectric.RuntimeEnvironment;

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

	/** Lets replies arrive until the condition holds (5 s at most). */
	static void until(BooleanSupplier condition) {
		for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
			Screens.idle(50);
		}
		assertTrue(condition.getAsBoolean());
	}

	/** From the program's start through the login form to Main. */
	Main loginFromStart() {
		Activity main = logIn(MOBILE, PWD);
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
