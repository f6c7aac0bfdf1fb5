// Stand-in for the vendored pull-to-refresh library's PullToRefreshBase: a vertical layout around
// a scrolling view; a pull down at its top calls onRefresh, a pull up at its end onLoadMore
// (in Mode.BOTH), until onRefreshComplete.
package com.quarilia.mit_atrade.third.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
	public enum Mode {
		BOTH, DISABLED
	}

	private final float pullDistance;
	private Mode mode = Mode.BOTH;
	private PullToRefreshConfig.OnRefreshListener listener;
	private boolean refreshing;
	private float downY;
	private boolean topAtDown, endAtDown;

	protected PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		pullDistance = 48 * context.getResources().getDisplayMetrics().density;
	}

	public abstract T getRefreshableView();

	protected abstract boolean isReadyForPullDown();

	protected abstract boolean isReadyForPullUp();

	/** Shows the refresh state (e.g. in a header row). */
	protected abstract void onRefreshingChanged(boolean refreshing);

	public void setMode(Mode mode) {
		this.mode = mode;
	}

	public void setOnRefreshListener(PullToRefreshConfig.OnRefreshListener listener) {
		this.listener = listener;
	}

	public boolean isRefreshing() {
		return refreshing;
	}

	public void onRefreshComplete() {
		refreshing = false;
		onRefreshingChanged(false);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downY = ev.getY();
			topAtDown = isReadyForPullDown();
			endAtDown = isReadyForPullUp();
		} else if (ev.getActionMasked() == MotionEvent.ACTION_UP && mode == Mode.BOTH && !refreshing && listener != null) {
			float dy = ev.getY() - downY;
			if (dy > pullDistance && topAtDown) {
				startRefresh(true);
			} else if (-dy > pullDistance && endAtDown) {
				startRefresh(false);
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	private void startRefresh(boolean pullDown) {
		refreshing = true;
		onRefreshingChanged(true);
		if (pullDown) {
			listener.onRefresh();
		} else {
			listener.onLoadMore();
		}
	}
}
