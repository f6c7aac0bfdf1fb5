// Stand-in for the vendored auto-scroll pager library's AutoScrollViewPager: a ViewPager that,
// once set up by initAutoScroll, moves to the next page every few seconds while started.
package com.quarilia.mit_atrade.third.autoscrollviewpager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class AutoScrollViewPager extends ViewPager {
	private static final long INTERVAL_MS = 4000L;
	private Runnable advance;
	private boolean running;

	public AutoScrollViewPager(Context context) {
		super(context);
	}

	public AutoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void initAutoScroll() {
		stopAutoScroll();
		advance = new Runnable() {
			@Override
			public void run() {
				PagerAdapter adapter = getAdapter();
				if (adapter != null && adapter.getCount() > 1) {
					setCurrentItem((getCurrentItem() + 1) % adapter.getCount(), true);
				}
				if (running) {
					postDelayed(this, INTERVAL_MS);
				}
			}
		};
	}

	public void startAutoScroll() {
		if (advance != null && !running) {
			running = true;
			postDelayed(advance, INTERVAL_MS);
		}
	}

	public void stopAutoScroll() {
		running = false;
		if (advance != null) {
			removeCallbacks(advance);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		stopAutoScroll();
		super.onDetachedFromWindow();
	}
}
