// Stand-in for an obfuscated status-bar tint library (named com.e.a.a_2 by the app): tints the
// status bar and the navigation bar with a colour resource.
package com.e.a;

import android.app.Activity;
import android.os.Build;
import android.view.Window;

public class a_2 {
	private final Activity activity;
	private boolean statusBar;
	private boolean navigationBar;

	public a_2(Activity activity) {
		this.activity = activity;
	}

	/** Enables the status-bar tint. */
	public void a() {
		statusBar = true;
	}

	/** Enables the navigation-bar tint. */
	public void b() {
		navigationBar = true;
	}

	/** Tints the enabled bars with the colour resource. */
	public void a(int colorRes) {
		if (Build.VERSION.SDK_INT < 21) {
			return;
		}
		int color = activity.getResources().getColor(colorRes);
		Window window = activity.getWindow();
		if (statusBar) {
			window.setStatusBarColor(color);
		}
		if (navigationBar) {
			window.setNavigationBarColor(color);
		}
	}
}
