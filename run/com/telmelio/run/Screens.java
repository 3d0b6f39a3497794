package com.telmelio.run;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays Android's part for a run under Robolectric: starts the screens that the program asks for, lets replies
 * from the network reach the main thread, and reads what the screen in front shows.
 */
public class Screens {

	/** Every screen started so far, the front one last. */
	public static final List<ActivityController<? extends Activity>> STARTED = new ArrayList<>();

	public static <T extends Activity> T start(Class<T> cls) {
		return start(cls, new Intent());
	}

	public static <T extends Activity> T start(Class<T> cls, Intent intent) {
		ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
		STARTED.add(c);
		return c.get();
	}

	/** The controller of a screen started here. */
	public static ActivityController<? extends Activity> controller(Activity a) {
		for (ActivityController<? extends Activity> c : STARTED) {
			if (c.get() == a) {
				return c;
			}
		}
		throw new IllegalArgumentException("not started: " + a);
	}

	/** Starts each screen that the program started, in turn, and answers the one in front. */
	@SuppressWarnings("unchecked")
	public static Activity follow() {
		settle();
		Intent next;
		// a request for another app (e.g. a picker) stays for the caller to answer
		while ((next = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).peekNextStartedActivity()) != null
				&& next.getComponent() != null) {
			shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
			try {
				start((Class<Activity>) Class.forName(next.getComponent().getClassName()), next);
			} catch (ClassNotFoundException e) {
				throw new IllegalStateException(e);
			}
			settle();
		}
		// screens that finished are destroyed, as Android does soon after
		for (ActivityController<? extends Activity> c : STARTED) {
			if (c.get().isFinishing() && !c.get().isDestroyed()) {
				c.pause().stop().destroy();
			}
		}
		idle(0);
		return front();
	}

	/** The top screen that is not finishing. */
	public static Activity front() {
		for (int i = STARTED.size() - 1; i >= 0; i--) {
			Activity a = STARTED.get(i).get();
			if (!a.isFinishing() && !a.isDestroyed()) {
				return a;
			}
		}
		return null;
	}

	/** Idles the main thread until no request is on its way (OkHttp names its thread after the call it runs). */
	public static void settle() {
		long end = System.currentTimeMillis() + 20000;
		for (int quiet = 0; quiet < 3 && System.currentTimeMillis() < end; ) {
			idle(30);
			quiet++;
			for (Thread t : Thread.getAllStackTraces().keySet()) {
				if (t.getName().startsWith("OkHttp http") || t.getName().equals("OkHttp Dispatcher") && t.getState() == Thread.State.RUNNABLE) {
					quiet = 0;
				}
			}
		}
	}

	/** Lets network replies (posted from OkHttp's threads) run on the main thread for about this long. */
	public static void idle(long millis) {
		long end = System.currentTimeMillis() + millis;
		do {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				return;
			}
		} while (System.currentTimeMillis() < end);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The texts of the shown TextViews (and EditText hints), in layout order. */
	public static List<String> texts(View v) {
		List<String> out = new ArrayList<>();
		collect(v, out);
		return out;
	}

	private static void collect(View v, List<String> out) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView) {
			TextView t = (TextView) v;
			String s = t.getText().length() > 0 ? t.getText().toString() : t.getHint() == null ? "" : "(" + t.getHint() + ")";
			if (!s.trim().isEmpty()) {
				out.add(s.trim());
			}
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				collect(g.getChildAt(i), out);
			}
		}
	}
}
