/*
 * Keeps a partner horizontal scroller at the same offset and reports drag, fling and idle states
 * to a listener. Every scroll change is pushed to syncView through scrollTo. Touch moves switch
 * the state to TOUCH_SCROLL, and lifting the finger resets lastScrollX to -1 and schedules
 * stateChecker on the handler after checkDelay.
 */
package com.quarilia.mit_atrade.market.activity.listview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

/**
 * 联动的水平滚动视图：滚动时让关联的视图滚到同一位置，并报告滚动状态（拖动、惯性滑动、停止）。
 */
public class SyncHorizontalScrollView extends HorizontalScrollView {

	/** 关联滚动的视图 */
	private SyncHorizontalScrollView syncView;
	/** ScrollStateChecker 使用的状态 */
	int lastScrollX = -1;
	ScrollState scrollState = ScrollState.IDLE;
	ScrollListener scrollStateListener;
	Handler handler = new Handler(Looper.getMainLooper());
	long checkDelay = 50L;
	private final Runnable stateChecker = new ScrollStateChecker(this);

	public SyncHorizontalScrollView(Context context) {
		super(context);
	}

	public SyncHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	public void setScrollListener(ScrollListener listener) {
		this.scrollStateListener = listener;
	}

	public void setSyncView(SyncHorizontalScrollView view) {
		this.syncView = view;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (syncView != null) {
			// When two views are set as each other's syncView the echo stops, because scrollTo to
			// the offset a view already has does not call onScrollChanged.
			syncView.scrollTo(l, t);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			scrollState = ScrollState.TOUCH_SCROLL;
			if (scrollStateListener != null) {
				scrollStateListener.onScrollStateChanged(scrollState);
			}
			// Each move cancels any pending check, so the checker only runs once the finger has
			// been lifted.
			handler.removeCallbacks(stateChecker);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			lastScrollX = -1;
			handler.postDelayed(stateChecker, checkDelay);
			break;
		default:
			break;
		}
		return super.onTouchEvent(ev);
	}

	public interface ScrollListener {
		void onScrollStateChanged(ScrollState scrollState);
	}

	public enum ScrollState {
		/** 停止 */
		IDLE,
		/** 手指拖动 */
		TOUCH_SCROLL,
		/** 惯性滑动 */
		FLING
	}
}
