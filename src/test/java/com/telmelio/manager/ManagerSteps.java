package com.telmelio.manager;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.telmelio.JobTest;
import com.telmelio.app.R;
import com.telmelio.manager.ui.Main;
import com.telmelio.run.Screens;

import java.util.ArrayList;
import java.util.List;

/** Steps shared by the manager program's job tests: its login form, taps and list rows. */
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
		Screens.controller(a).pause().resume();
		Screens.follow();
	}
}
