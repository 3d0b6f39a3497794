package com.telmelio.run;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import com.telmelio.Splash;
import com.telmelio.app.utils.Api;
import com.telmelio.backend.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts one of the two programs under Robolectric as Android does (its App, then the launcher Splash, then the
 * screens it opens), against the backend stand-in; prints the screen in front with its texts and saves a picture
 * of it to target/&lt;program&gt;.png. The README gives the command:
 * mvn test -Dtest=Start -Dprogram=customer|manager
 */
@RunWith(Start.Runner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {

	public static class Runner extends ManagerRunner {
		public Runner(Class<?> testClass) throws org.junit.runners.model.InitializationError {
			super(testClass);
		}

		@Override
		protected boolean isManager() {
			return "manager".equals(System.getProperty("program"));
		}
	}

	@Test
	public void start() throws Exception {
		Backend backend = Backend.start();
		Api.URL = backend.url();
		System.out.println("backend stand-in at " + backend.url());
		Screens.start(Splash.class);
		Activity front = Screens.follow();
		View root = front.getWindow().getDecorView();
		System.out.println("screen in front: " + front.getClass().getName());
		for (String s : Screens.texts(root)) {
			System.out.println("  " + s);
		}
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.WHITE);
		root.draw(new Canvas(bitmap));
		File png = new File("target", System.getProperty("program", "customer") + ".png");
		png.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("picture: " + png.getAbsolutePath());
		backend.stop();
	}
}
