/*
 * Runs the app for viewing rather than checking results: it launches AtyWelcome, then keeps
 * building whichever activity was last started. Each screen runs for three seconds, then its
 * visible texts and any showing dialog are printed and a PNG of it is saved. The loop ends when a
 * screen starts no other, and Screens.stop() then destroys the push service. The fixed 360x640 dp
 * xhdpi configuration and native graphics mode give the views a laid-out size that the bitmap
 * drawing renders.
 */
package com.quarilia.mit_atrade;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The app's host for the README's start command (not a test; the stand-in server runs beside it):
 * launches AtyWelcome with ATradeApp under Robolectric in the trade pattern -Dpattern names (else the
 * app's setting), follows each screen the app opens and prints what it shows, with a picture of it
 * under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartHost {
	/**
	 * Counts saved pictures, giving each file a number prefix in the order its screen was shown.
	 */
	private int shown;

	@Test
	public void run() throws Exception {
		if (System.getProperty("pattern") != null) {
			// The property is read only when present, so without it currentPattern keeps its
			// value.
			ATradeApp.currentPattern = ATradeApp.patternOf(System.getProperty("pattern"));
		}
		Screens.startService();
		Activity screen = Robolectric.buildActivity(AtyWelcome.class, new Intent(Intent.ACTION_MAIN)).setup().get();
		show(screen, 3000);
		Intent next;
		// The application's record is checked first, then the current screen's; whichever gives an
		// Intent first names the next screen to build.
		while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
				|| (next = shadowOf(screen).getNextStartedActivity()) != null) {
			// The class named in the Intent is loaded and cast to an Activity subclass, and the
			// Intent itself, with its extras, is handed to the new activity.
			screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
					.setup().get();
			show(screen, 3000);
		}
		Screens.stop();
	}

	/** runs the app for a while, then prints the screen's texts (and an open dialog's) and draws it */
	private void show(Activity screen, long millis) throws Exception {
		// Real time and looper time both advance 100 ms per step: the sleep lets background
		// threads work, and idleFor runs posted and delayed main-thread tasks, timers included.
		for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; ) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
		View root = screen.getWindow().getDecorView();
		System.out.println("== " + screen.getClass().getSimpleName());
		print(root, "  ");
		// Only the latest dialog is looked at, and only while it still shows.
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			System.out.println("  [dialog]");
			print(dialog.getWindow().getDecorView(), "    ");
		}
		Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(picture);
		root.draw(canvas);
		if (dialog != null && dialog.isShowing()) {
			View box = dialog.getWindow().getDecorView();
			// The dialog is drawn centred over the screen: for example, a 360x640 root and a
			// 300x200 dialog shift the canvas by (30, 220).
			canvas.translate((root.getWidth() - box.getWidth()) / 2f, (root.getHeight() - box.getHeight()) / 2f);
			box.draw(canvas);
		}
		new File("target/screens").mkdirs();
		// Files are numbered from 1, as in 1-AtyWelcome.png, so a later run writes over the same
		// names.
		try (FileOutputStream out = new FileOutputStream("target/screens/" + (++shown) + "-" + screen.getClass().getSimpleName() + ".png")) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	private static void print(View view, String indent) {
		// what is on the screen: not the tabs beside the shown one
		if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect())) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(indent + ((TextView) view).getText());
		}
		// Children are printed depth first at the same indent, so the output is a flat list of
		// texts in child order.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			print(((ViewGroup) view).getChildAt(i), indent);
		}
	}
}
