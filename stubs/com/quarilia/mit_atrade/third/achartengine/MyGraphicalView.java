// Stand-in for the vendored chart library's MyGraphicalView (obfuscated names kept): keeps the
// series it is given and draws it plainly. Kinds: "0" time-line price (line over the time axis),
// "1" time-line volume, "2" K-line (high-low line and open-close bar), "3" K-line volume.
// Point keys (the quote server's bars and time-line points): NEWPRICE (price / close), OPENPRICE, HIGHPRICE,
// LOWPRICE, CONTNUM (volume).
// A horizontal drag pans the K-line window b_3 and tells the listener.
package com.quarilia.mit_atrade.third.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class MyGraphicalView extends View {
	/** Told the window [min, max] after the user panned the K-line. */
	public interface ChartListener {
		void onWindowChanged(int min, int max);
	}

	/** The shown index window of the data. */
	public final class Window {
		int min, max = -1;

		public void a(int min) {
			this.min = min;
		}

		public void b(int max) {
			this.max = max;
		}
	}

	public final Window b_3 = new Window();
	/** The data shown. */
	public List<Map<String, String>> g_3 = Collections.emptyList();
	private int slots;
	private String kind = "0";
	private ChartListener listener;
	private float lastX;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public MyGraphicalView(Context context) {
		this(context, null);
	}

	public MyGraphicalView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setStrokeWidth(2f);
	}

	/** Time-line data over the time axis (one slot per axis point). */
	public void a(ArrayList<Map<String, String>> data, ArrayList<Map<String, String>> xAxis, String kind) {
		g_3 = data == null ? new ArrayList<Map<String, String>>() : data;
		this.kind = kind;
		slots = Math.max(xAxis == null ? 0 : xAxis.size(), g_3.size());
		b_3.a(0);
		b_3.b(slots - 1);
		f();
	}

	/** K-line data, barsPerScreen at a time; scrollToEnd shows the newest bars. */
	public void a(ArrayList<Map<String, String>> data, String kind, int barsPerScreen, boolean scrollToEnd, int pageIndex) {
		g_3 = data == null ? new ArrayList<Map<String, String>>() : data;
		this.kind = kind;
		slots = barsPerScreen;
		if (scrollToEnd || b_3.max < 0) {
			b_3.b(g_3.size() - 1);
			b_3.a(g_3.size() - barsPerScreen);
		}
		f();
	}

	public void a(ChartListener listener) {
		this.listener = listener;
	}

	/** Redraws. */
	public void f() {
		postInvalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled() || !("2".equals(kind) || "3".equals(kind)) || g_3.isEmpty()) {
			return super.onTouchEvent(event);
		}
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			lastX = event.getX();
		} else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
			float barWidth = getWidth() / (float) Math.max(slots, 1);
			int shift = barWidth <= 0 ? 0 : (int) ((lastX - event.getX()) / barWidth);
			if (shift != 0) {
				lastX = event.getX();
				int span = b_3.max - b_3.min;
				int min = Math.max(0, Math.min(b_3.min + shift, g_3.size() - 1 - span));
				b_3.a(min);
				b_3.b(min + span);
				f();
				if (listener != null) {
					listener.onWindowChanged(b_3.min, b_3.max);
				}
			}
		}
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int from = Math.max(b_3.min, 0), to = Math.min(b_3.max, g_3.size() - 1);
		if (to < from) {
			return;
		}
		boolean volume = "1".equals(kind) || "3".equals(kind);
		double lo = Double.MAX_VALUE, hi = -Double.MAX_VALUE;
		for (int i = from; i <= to; i++) {
			Map<String, String> p = g_3.get(i);
			for (String key : volume ? new String[] {"CONTNUM"} : "2".equals(kind)
					? new String[] {"HIGHPRICE", "LOWPRICE"} : new String[] {"NEWPRICE"}) {
				double v = value(p, key);
				if (!Double.isNaN(v)) {
					lo = Math.min(lo, v);
					hi = Math.max(hi, v);
				}
			}
		}
		if (hi < lo) {
			return;
		}
		if (volume) {
			lo = 0;
		}
		float w = getWidth() / (float) Math.max(slots, 1), h = getHeight();
		double range = hi > lo ? hi - lo : 1;
		float prevX = -1, prevY = 0;
		for (int i = from; i <= to; i++) {
			Map<String, String> p = g_3.get(i);
			float x = (i - from + 0.5f) * w;
			if (volume) {
				paint.setColor(Color.GRAY);
				canvas.drawRect(x - w / 3, y(value(p, "CONTNUM"), lo, range, h), x + w / 3, h, paint);
			} else if ("2".equals(kind)) {
				double open = value(p, "OPENPRICE"), close = value(p, "NEWPRICE");
				paint.setColor(close >= open ? Color.RED : Color.GREEN);
				canvas.drawLine(x, y(value(p, "HIGHPRICE"), lo, range, h), x, y(value(p, "LOWPRICE"), lo, range, h), paint);
				canvas.drawRect(x - w / 3, y(Math.max(open, close), lo, range, h), x + w / 3, y(Math.min(open, close), lo, range, h), paint);
			} else {
				float y = y(value(p, "NEWPRICE"), lo, range, h);
				paint.setColor(Color.BLUE);
				if (prevX >= 0) {
					canvas.drawLine(prevX, prevY, x, y, paint);
				}
				prevX = x;
				prevY = y;
			}
		}
	}

	private static float y(double v, double lo, double range, float h) {
		return Double.isNaN(v) ? h : (float) (h - (v - lo) / range * h);
	}

	private static double value(Map<String, String> point, String key) {
		try {
			return Double.parseDouble(point.get(key));
		} catch (RuntimeException e) {
			return Double.NaN;
		}
	}
}
