// Stand-in for an obfuscated image-loading library (named com.b.a.a_2 by the app): loads a
// picture from a URL off the main thread and sets it on the ImageView.
package com.b.a;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class a_2 {
	private static final ExecutorService loader = Executors.newFixedThreadPool(2);
	private final Handler main = new Handler(Looper.getMainLooper());
	public a_2(Context context) {
	}

	public void a(final ImageView view, final String url) {
		loader.execute(new Runnable() {
			@Override
			public void run() {
				try (InputStream in = new URL(url).openStream()) {
					final Bitmap bitmap = BitmapFactory.decodeStream(in);
					if (bitmap != null) {
						main.post(new Runnable() {
							@Override
							public void run() {
								view.setImageBitmap(bitmap);
							}
						});
					}
				} catch (Exception e) {
					Log.w("ImageLoader", "load failed: " + url, e);
				}
			}
		});
	}
}
