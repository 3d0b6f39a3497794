package com.telmelio;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.telmelio.app.utils.Api;
import com.telmelio.backend.Backend;
import com.telmelio.run.Screens;

import org.junit.After;
import org.junit.Before;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** A job run from the program's start against a fresh backend stand-in. */
public abstract class JobTest {
	protected Backend backend;

	@Before
	public void startBackend() {
		backend = Backend.start();
		Api.URL = backend.url();
		Api.TOKEN = null;
		Screens.STARTED.clear();
	}

	@After
	public void stopBackend() {
		for (ActivityController<? extends Activity> c : Screens.STARTED) {
			try {
				c.pause().stop().destroy();
			} catch (RuntimeException ignored) {
				// already finished by the program
			}
		}
		backend.stop();
	}

	/** Starts the program at its launcher and follows the screens it opens; answers the one in front. */
	protected Activity startProgram() {
		Screens.start(Splash.class);
		return Screens.follow();
	}

	/** From the program's start through its login form (both programs have the same ids); answers the screen in front. */
	protected Activity logIn(String mobile, String password) {
		return logIn(startProgram(), mobile, password);
	}

	protected static Activity logIn(Activity login, String mobile, String password) {
		type(login, com.telmelio.app.R.id.et_phone, mobile);
		type(login, com.telmelio.app.R.id.et_pwd, password);
		return click(login, com.telmelio.app.R.id.do_login);
	}

	protected static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	protected static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Taps a view and follows the screens the tap opens; answers the screen in front. */
	protected static Activity click(Activity a, int id) {
		a.findViewById(id).performClick();
		return Screens.follow();
	}

	/** A form request to the backend stand-in, as another program would send it; answers its successful reply. */
	protected JsonObject call(String path, String token, String... params) throws IOException {
		FormBody.Builder form = new FormBody.Builder();
		for (int i = 0; i < params.length; i += 2) {
			form.add(params[i], params[i + 1]);
		}
		Request.Builder request = new Request.Builder().url(backend.url() + path).post(form.build());
		if (token != null) {
			request.header("Authorization", "Bearer " + token);
		}
		try (Response response = new OkHttpClient().newCall(request.build()).execute()) {
			JsonObject reply = JsonParser.parseString(response.body().string()).getAsJsonObject();
			assertEquals(reply.toString(), "1", reply.get("status_code").getAsString());
			return reply;
		}
	}

	/** Android recreates the screen, after a rotation or after it killed the process: the statics named are lost, as with the process; the intent and saved state stay. */
	protected static Activity recreate(Activity a, Class<?> owner, String... lostStatics) throws ReflectiveOperationException {
		for (String name : lostStatics) {
			Field field = owner.getDeclaredField(name);
			field.setAccessible(true);
			field.set(null, null);
		}
		ActivityController<? extends Activity> c = Screens.controller(a).recreate();
		Screens.settle();
		return c.get();
	}

	protected static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}
}
