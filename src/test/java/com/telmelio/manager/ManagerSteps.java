package com.telmelio.manager;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.telmelio.JobTest;
import com.telmelio.app.R;
import com.telmelio.manager.ui.Main;
import com.telmelio.run.Screens;


import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Steps shared by the manager program's job tests: its login form, taps, list rows and the backend's HTTP API. */
abstract class ManagerSteps extends JobTest {
	static final String BOSS = "13900000000", SALESMAN = "13900000001", AGENT = "13900000002";

	Main logIn(String mobile) {
		return (Main) logIn(mobile, "123456");
	}

	/** Taps a row of the screen's list and follows. */
	static Activity tap(Activity a, int row) {
		ListView list = a.findViewById(R.id.listview);
		list.performItemClick(null, row, row);
		return Screens.follow();
	}

	/** A row of the screen's list as the list shows it. */
	static View row(Activity a, int i) {
		ListView list = a.findViewById(R.id.listview);
		return list.getAdapter().getView(i, null, list);
	}

	/** The shown texts of each row of the screen's list, joined by spaces. */
	static List<String> rows(Activity a) {
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < ((ListView) a.findViewById(R.id.listview)).getAdapter().getCount(); i++) {
			rows.add(String.join(" ", Screens.texts(row(a, i))));
		}
		return rows;
	}

	/** The user leaves the screen and comes back to it. */
	static void resume(Activity a) {
		for (ActivityController<? extends Activity> c : Screens.STARTED) {
			if (c.get() == a) {
				c.pause().resume();
			}
		}
		Screens.follow();
	}

	/** A form request to the backend stand-in, as another program would send it; answers its successful reply. */
	JsonObject call(String path, String token, String... params) throws IOException {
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
}
