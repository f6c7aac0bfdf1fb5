/*
 * Wraps one scrollable child between a hidden header and footer and turns vertical drags past the
 * child's edges into refresh or load-more requests. onInterceptTouchEvent takes the gesture only
 * while idle and only at the matching edge. onTouchEvent then passes half the finger travel to
 * show(), which moves the header margin or scrolls the layout to reveal the footer. Releasing past
 * headHeight changes the state and calls the listener, and every touch that reaches the layout is
 * swallowed until finishRefresh sets IDLE again.
 */
package com.quarilia.mit_atrade.market.activity.pullscrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载更多的容器。XML 中放一个可滚动的内容视图；内容在顶部时下拉、在底部时上拉，
 * 拉过头部高度后松手即通知 RefreshListener，完成后调用 finishRefresh() 收回。
 */
public class PullToRefreshLayout extends LinearLayout {

	private static final int IDLE = 0;
	private static final int REFRESHING = 1;
	private static final int LOADING = 2;

	private TextView headView;
	private TextView footView;
	private View content;
	private final int headHeight;
	private final int touchSlop;
	private RefreshListener listener;
	private int state = IDLE;
	private float downY;
	/** 拉动距离：正为下拉，负为上拉 */
	private int pull;

	public PullToRefreshLayout(Context context) {
		this(context, null);
	}

	public PullToRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		headHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics());
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Read before the header is inserted, so the first XML child is taken as the content.
		content = getChildAt(0);
		headView = label();
		footView = label();
		LayoutParams headParams = new LayoutParams(LayoutParams.MATCH_PARENT, headHeight);
		// A negative top margin equal to the header's height keeps it just above the visible area.
		headParams.topMargin = -headHeight;
		addView(headView, 0, headParams);
		addView(footView, new LayoutParams(LayoutParams.MATCH_PARENT, headHeight));
		show(0);
	}

	private TextView label() {
		TextView view = new TextView(getContext());
		view.setGravity(Gravity.CENTER);
		return view;
	}

	public void setOnRefreshListener(RefreshListener listener) {
		this.listener = listener;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (content == null || state != IDLE) {
			return false;
		}
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downY = ev.getY();
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			float dy = ev.getY() - downY;
			// Downward drags are taken only when the child cannot scroll further up, and upward
			// drags only when it cannot scroll further down.
			return (dy > touchSlop && !content.canScrollVertically(-1))
					|| (dy < -touchSlop && !content.canScrollVertically(1));
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (state != IDLE) {
			return true;
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			return true;
		case MotionEvent.ACTION_MOVE:
			// Pull is half the finger travel from the down point; with headHeight at 150 px, for
			// example, the finger must move 300 px to arm a refresh.
			show((int) ((ev.getY() - downY) / 2));
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (pull >= headHeight) {
				state = REFRESHING;
				show(headHeight);
				if (listener != null) {
					listener.onRefresh(this);
				}
			} else if (pull <= -headHeight) {
				state = LOADING;
				show(-headHeight);
				if (listener != null) {
					listener.onLoadMore(this);
				}
			} else {
				show(0);
			}
			return true;
		default:
			return super.onTouchEvent(ev);
		}
	}

	/** 按拉动距离移动头部/尾部并更新提示文字 */
	private void show(int distance) {
		pull = distance;
		LayoutParams params = (LayoutParams) headView.getLayoutParams();
		params.topMargin = Math.max(distance, 0) - headHeight;
		headView.setLayoutParams(params);
		// Only upward pulls scroll the layout, moving the content up so the footer below it shows;
		// downward pulls move the header instead.
		scrollTo(0, Math.max(-distance, 0));
		headView.setText(state == REFRESHING ? "正在刷新..." : distance >= headHeight ? "释放立即刷新" : "下拉刷新");
		footView.setText(state == LOADING ? "正在加载..." : distance <= -headHeight ? "释放立即加载" : "上拉加载更多");
	}

	/** 结束刷新或加载更多，收回头部和尾部 */
	public void finishRefresh() {
		state = IDLE;
		show(0);
	}

	/** 关闭刷新或者加载更多 */
	public void finish() { finishRefresh(); }

	public interface RefreshListener {
		void onRefresh(PullToRefreshLayout pullToRefreshLayout);

		void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
	}
}
