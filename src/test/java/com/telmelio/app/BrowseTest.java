package com.telmelio.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.telmelio.JobTest;
import com.telmelio.run.Screens;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Steps shared by the browse jobs of the customer program: logging in to Main and acting on its screens. */
abstract class BrowseTest extends JobTest {

	/** Splash → Login with the seed customer → Main. */
	protected Activity login() {
		return logIn("13800000000", "123456");
	}

	protected static Activity tap(View v) {
		v.performClick();
		return follow();
	}

	protected static Activity follow() {
		return Screens.follow();
	}

	protected static void settle() {
		Screens.settle();
	}

	protected static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	protected static ListView list(Activity a) {
		return a.findViewById(R.id.listview);
	}

	protected static View row(ListView lv, int i) {
		return lv.getAdapter().getView(i, null, lv);
	}

	/** The text under this id in each data row (the load-more footer left out). */
	protected static List<String> rows(ListView lv, int id) {
		List<String> out = new ArrayList<>();
		ListAdapter a = lv.getAdapter();
		for (int i = 0; i < a.getCount(); i++) {
			if (a.getItem(i) != null) {
				out.add(text(row(lv, i), id));
			}
		}
		return out;
	}

	protected static List<String> names(ListView lv) {
		return rows(lv, R.id.tv_1);
	}

	protected static Activity open(ListView lv, int i) {
		shadowOf(lv).performItemClick(i);
		return follow();
	}

	/** The address the screen's web view loaded last. */
	protected static String url(Activity a) {
		return shadowOf(web(a.getWindow().getDecorView())).getLastLoadedUrl();
	}

	private static WebView web(View v) {
		if (v instanceof WebView) {
			return (WebView) v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				WebView w = web(((ViewGroup) v).getChildAt(i));
				if (w != null) {
					return w;
				}
			}
		}
		return null;
	}

	/** The user goes back: the front screen closes and the one below it resumes. */
	protected static Activity back() {
		Screens.front().finish();
		Activity below = Screens.front();
		Screens.controller(below).pause().resume();
		settle();
		return below;
	}

	/** Lets App's one-second timer run this many times, then the replies it caused arrive. */
	protected static void seconds(int n) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(n));
		settle();
	}
}
