/*
 * Shows a row of text tabs in a horizontally scrolling strip and keeps exactly one of them
 * highlighted. setTitles rebuilds the tabs and resets the selection to the first tab. A tab click,
 * moveLeft and moveRight all go through select, which recolors the tabs, scrolls the chosen tab
 * toward the middle and reports its index. Every scroll change, including the one select starts,
 * tells the change listener whether content is still hidden on either side.
 */
package com.quarilia.mit_atrade.commons.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 可左右滑动的选项卡栏：点击或 moveLeft/moveRight 选中一项，选中项滚入可见区。
 * OnTabSelectListener 接收选中项下标；OnTabChangeListener 接收滚动后左右两边是否还有可移动的项。
 */
public class WidgetSlidingTab extends HorizontalScrollView {

	/**
	 * Holds one TextView per title, and a child's index is its tab index, so updateTabs can cast
	 * every child to TextView.
	 */
	private final LinearLayout container;
	/**
	 * Index of the highlighted tab. setTitles resets it to 0 without scrolling or notifying the
	 * select listener.
	 */
	private int selected;
	private OnTabSelectListener selectListener;
	private OnTabChangeListener changeListener;

	public WidgetSlidingTab(Context context) {
		this(context, null);
	}

	public WidgetSlidingTab(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		container = new LinearLayout(context);
		addView(container, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
	}

	public void setTitles(String[] titles) {
		container.removeAllViews();
		// Converts 14dp to pixels, for example 28px at density 2.
		int padding = (int) (14 * getResources().getDisplayMetrics().density);
		for (int i = 0; i < titles.length; i++) {
			TextView tab = new TextView(getContext());
			tab.setText(titles[i]);
			tab.setGravity(Gravity.CENTER);
			tab.setPadding(padding, 0, padding, 0);
			// Copied into a final local so that each click handler keeps its own index.
			final int index = i;
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					select(index);
				}
			});
			container.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
		}
		selected = 0;
		updateTabs();
	}

	public void setOnTabSelectListener(OnTabSelectListener listener) {
		this.selectListener = listener;
	}

	public void setOnTabChangeListener(OnTabChangeListener listener) {
		this.changeListener = listener;
	}

	/** 选中前一项 */
	public void moveLeft() {
		if (selected > 0) {
			select(selected - 1);
		}
	}

	/** 选中后一项 */
	public void moveRight() {
		if (selected < container.getChildCount() - 1) {
			select(selected + 1);
		}
	}

	private void select(int index) {
		selected = index;
		updateTabs();
		View tab = container.getChildAt(index);
		// Centers the tab in the strip. A tab at left 300 with width 100 in a strip 400 wide gives
		// 300 - (400 - 100) / 2 = 150, so the tab spans 150 to 250 of the visible 400.
		smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
		if (selectListener != null) {
			selectListener.onTabSelected(index);
		}
	}

	private void updateTabs() {
		for (int i = 0; i < container.getChildCount(); i++) {
			((TextView) container.getChildAt(i)).setTextColor(i == selected ? Color.rgb(229, 57, 53) : Color.GRAY);
		}
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (changeListener != null) {
			// -1 asks about content to the left of the viewport and 1 about content to the right,
			// so both are false when every tab fits.
			changeListener.onTabChanged(canScrollHorizontally(-1), canScrollHorizontally(1));
		}
	}

	public interface OnTabSelectListener {
		void onTabSelected(int index);
	}

	public interface OnTabChangeListener {
		void onTabChanged(boolean canMoveLeft, boolean canMoveRight);
	}
}
