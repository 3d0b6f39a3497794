package com.telmelio.app;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.telmelio.JobTest;
import com.telmelio.app.ui.Main;
import com.telmelio.app.ui.cart.AddressChoose;
import com.telmelio.app.ui.cart.OrderCheck;
import com.telmelio.app.ui.index.GoodDetail;
import com.telmelio.run.Screens;

import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

/** The customer's steps that the cart, order and address jobs share, from the program's start. */
public abstract class BuyJobs extends JobTest {
	protected Activity main;

	/** Splash → Login with the seeded customer → Main. */
	protected Activity login() {
		logIn("13800000000", "123456");
		return main = front(Main.class);
	}

	/** Lets the program run (replies arrive, the screens it starts start) until the check holds: whether it did. */
	protected static boolean until(BooleanSupplier check) {
		long end = System.currentTimeMillis() + 15000;
		while (!check.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				return false;
			}
			Screens.follow();
		}
		return true;
	}

	protected static Activity front(Class<? extends Activity> cls) {
		if (!until(() -> cls.isInstance(Screens.front()))) {
			fail(cls.getSimpleName() + " not in front but " + Screens.front());
		}
		return Screens.front();
	}

	/** Waits until the screen (or view) shows this text among its texts joined by "|". */
	protected static void sees(Object where, String part) {
		if (!until(() -> shown(where).contains(part))) {
			fail(part + " not in " + shown(where));
		}
	}

	protected static void toast(String text) {
		if (!until(() -> text.equals(ShadowToast.getTextOfLatestToast()))) {
			fail("toast " + text + " not shown but " + ShadowToast.getTextOfLatestToast());
		}
	}

	protected static String shown(Object where) {
		View v = where instanceof Activity ? ((Activity) where).getWindow().getDecorView() : (View) where;
		return String.join("|", Screens.texts(v));
	}

	protected static ListView list(Activity a) {
		return (ListView) a.findViewById(R.id.listview);
	}

	/** Taps row i of a list (as a finger does) and follows. */
	protected static Activity tapRow(ListView list, int i) {
		list.performItemClick(list.getChildAt(i), i, list.getItemIdAtPosition(i));
		return Screens.follow();
	}

	/** Buy now on a commodity's page (as the home page's rows open it) → OrderCheck, priced. */
	protected static Activity buyNow(Activity from, String id) {
		click(goods(from, id), R.id.do_pay);
		Activity check = front(OrderCheck.class);
		sees(check, "合计：￥");
		return check;
	}

	protected static Activity goods(Activity from, String id) {
		GoodDetail.start(from, id);
		Activity a = front(GoodDetail.class);
		sees(a, "数量：1");
		return a;
	}

	/** Main's tab "我的" (UserMain), then one of its shortcuts. */
	protected Activity mine(int shortcut) {
		main.findViewById(R.id.rb_main_5).performClick();
		sees(main, "邀请码");
		return click(main, shortcut);
	}

	/** The list of tab i (0 全部 … 4 已完成) of the Order screen, after tapping that tab. */
	protected static ListView orderTab(Activity order, int i) {
		((ViewGroup) ((ViewGroup) order.findViewById(R.id.viewpagertab)).getChildAt(0)).getChildAt(i).performClick();
		Screens.follow();
		for (Fragment f : ((FragmentActivity) order).getSupportFragmentManager().getFragments()) {
			if (f.getArguments() != null && f.getArguments().getInt("index") == i) {
				return (ListView) f.getView().findViewById(R.id.listview);
			}
		}
		throw new AssertionError("no tab " + i);
	}

	/** Back on the front screen; a screen started for a result answers its caller, as Android does. */
	protected static Activity back() {
		Activity a = Screens.front();
		a.onBackPressed();
		if (a instanceof AddressChoose) {
			// started for a result (1212): its caller hears of its end
			shadowOf(Screens.front()).receiveResult(a.getIntent(), Activity.RESULT_CANCELED, null);
		}
		return Screens.follow();
	}
}
