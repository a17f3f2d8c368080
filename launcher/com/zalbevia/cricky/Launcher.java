/*
 * Starts the app the way a device launcher would, under Robolectric, and reports what ends up on
 * screen. The app's AsyncTasks run on a paused executor, so their work runs only when the test
 * asks for it. The main looper is advanced two seconds so the splash can choose its next screen,
 * and that screen is then built by hand from the recorded intent. Background tasks and the looper
 * are then run in turns until both are idle. Finally every visible text is printed and the window
 * is drawn into a PNG.
 */
package com.zalbevia.cricky;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * The start command's host (start.sh runs it; `mvn test` does not): starts Cricky on Robolectric
 * as a device's launcher would, then prints the screen the splash opens and saves a screenshot of
 * it as target/screenshot.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp")
public class Launcher {

	@Test
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// Background work queued here runs only when runAll is called.
		PausedExecutorService background = new PausedExecutorService();
		// Route every AsyncTask to the paused executor so the loop below decides when
		// doInBackground runs.
		ShadowPausedAsyncTask.overrideExecutor(background);
		// A device always has the package's signing certificate.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
				new Signature[] { new Signature("Cricky start certificate".getBytes(StandardCharsets.UTF_8)) };

		// The manifest's launcher activity, resolved the same way a home screen resolves it.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
				.setup();
		// Advance the paused main-looper clock so delayed posts from the splash fire, including
		// the one that starts the next screen.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

		// Robolectric only records startActivity calls, so the next screen is built from the
		// recorded intent with its extras intact.
		Intent next = shadowOf(app).getNextStartedActivity();
		Activity screen = Robolectric.buildActivity(
				Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
		// runAll may post results to the main looper, and those callbacks may queue new tasks, so
		// repeat until a pass runs no task.
		do {
			shadowOf(Looper.getMainLooper()).idle();
		} while (background.runAll() > 0);
		// Drain the callbacks posted by the last tasks, such as onPostExecute.
		shadowOf(Looper.getMainLooper()).idle();

		View decor = screen.getWindow().getDecorView();
		System.out.println("On screen: " + screen.getClass().getName());
		printTexts(decor);
		// Sized to the decor view's laid-out size; the w360dp-h720dp qualifier sets the screen it
		// is laid out on.
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		File png = new File("target/screenshot.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: " + png.getAbsolutePath());
	}

	/**
	 * Walks the tree depth first and skips any subtree that is not shown, since isShown is false
	 * for a hidden view and for every view under it.
	 */
	private static void printTexts(View view) {
		if (!view.isShown())
			return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			System.out.println("  " + ((TextView) view).getText().toString().replace("\n", " / "));
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				printTexts(((ViewGroup) view).getChildAt(i));
	}
}
