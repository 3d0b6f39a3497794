package com.telmelio;

import android.app.Activity;

import com.telmelio.app.utils.Api;
import com.telmelio.backend.Backend;
import com.telmelio.run.Screens;

import org.junit.After;
import org.junit.Before;
import org.robolectric.android.controller.ActivityController;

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
}
