/*
 * Builds one TextView tab per ViewPager page inside a horizontal scroll view and draws an
 * indicator bar under the current tab. setViewPager creates the tabs and registers a page
 * listener. That listener records the scroll position for onDraw, recolours the tabs, scrolls the
 * selected tab to the centre and forwards every event to onPageChangeListener. expandTabs and
 * setSpacing are read only while the tabs are built, so they must be called before setViewPager.
 */
package com.quarilia.mit_atrade.commons.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * ViewPager 的标签栏：每页一个标签（取适配器的 getPageTitle），点击标签切换页面，
 * 选中标签下方画指示条并随滑动移动。onPageChangeListener 可接收页面切换事件。
 */
public class WidgetPagerSlidingTabStrip extends HorizontalScrollView {

	/** 页面切换时同时通知的监听 */
	public ViewPager.OnPageChangeListener onPageChangeListener;

	/**
	 * Holds exactly one child per page, in page order; onDraw and updateTabs look tabs up by page
	 * index.
	 */
	private final LinearLayout tabsContainer;
	private final Paint indicatorPaint = new Paint();
	private final float density;
	private ViewPager pager;
	private int currentPosition;
	/**
	 * The fraction from 0 to 1 of the way from currentPosition to the next page, as reported by
	 * onPageScrolled.
	 */
	private float currentOffset;
	private int indicatorHeight;
	private int selectedTextColor = 0xFFE53935;
	private int unselectedTextColor = 0xFF666666;
	private int spacing;
	private boolean expand;

	public WidgetPagerSlidingTabStrip(Context context) {
		this(context, null);
	}

	public WidgetPagerSlidingTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
		density = getResources().getDisplayMetrics().density;
		indicatorHeight = (int) (2 * density);
		// The indicator starts in the initial selected colour; setSelectedTextColor later changes
		// only the tab text.
		indicatorPaint.setColor(selectedTextColor);
		// Fill viewport makes the container at least as wide as the strip, which lets expanded
		// tabs share the full width.
		setFillViewport(true);
		setHorizontalScrollBarEnabled(false);
		tabsContainer = new LinearLayout(context);
		addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/** 各标签等宽铺满 */
	public void expandTabs() {
		expand = true;
	}

	public void setUnselectedTextColor(int colorResId) {
		// Takes a colour resource id, not a colour value.
		unselectedTextColor = getResources().getColor(colorResId);
		updateTabs();
	}

	public void setSelectedTextColor(int colorResId) {
		selectedTextColor = getResources().getColor(colorResId);
		updateTabs();
	}

	/** 指示条颜色 */
	public void setColorResource(int colorResId) {
		indicatorPaint.setColor(getResources().getColor(colorResId));
		invalidate();
	}

	/** 指示条高度（dp） */
	public void setIndicatorHeight(int heightDp) {
		indicatorHeight = (int) (heightDp * density);
		invalidate();
	}

	/** 标签间隔（dp） */
	public void setSpacing(int spacingDp) {
		spacing = (int) (spacingDp * density);
	}

	public void setViewPager(ViewPager viewPager) {
		this.pager = viewPager;
		// Existing tabs are removed first; the adapter must already be set, because its count and
		// titles are read here.
		tabsContainer.removeAllViews();
		int count = viewPager.getAdapter().getCount();
		for (int i = 0; i < count; i++) {
			TextView tab = new TextView(getContext());
			tab.setText(viewPager.getAdapter().getPageTitle(i));
			tab.setGravity(Gravity.CENTER);
			int padding = (int) (12 * density);
			tab.setPadding(padding, 0, padding, 0);
			final int position = i;
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					pager.setCurrentItem(position);
				}
			});
			// With expand, every tab gets zero width and weight 1, so the tabs share the width
			// equally; otherwise each tab is as wide as its text plus 12 dp of padding on each
			// side.
			LinearLayout.LayoutParams params = expand
					? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
					: new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
			// Spacing goes only between tabs, never before the first one.
			params.leftMargin = i > 0 ? spacing : 0;
			tabsContainer.addView(tab, params);
		}
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float offset, int offsetPixels) {
				// Storing the position and offset and then invalidating makes onDraw slide the
				// indicator along with the swipe.
				currentPosition = position;
				currentOffset = offset;
				invalidate();
				if (onPageChangeListener != null) {
					onPageChangeListener.onPageScrolled(position, offset, offsetPixels);
				}
			}

			@Override
			public void onPageSelected(int position) {
				updateTabs();
				View tab = tabsContainer.getChildAt(position);
				// Centres the selected tab: a tab at left 300 that is 100 wide, in a strip 400
				// wide, scrolls to 150; HorizontalScrollView clamps values beyond the ends.
				smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
				if (onPageChangeListener != null) {
					onPageChangeListener.onPageSelected(position);
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				if (onPageChangeListener != null) {
					onPageChangeListener.onPageScrollStateChanged(state);
				}
			}
		});
		// Places the indicator under the pager's current page before any scroll event arrives.
		currentPosition = viewPager.getCurrentItem();
		updateTabs();
	}

	private void updateTabs() {
		for (int i = 0; i < tabsContainer.getChildCount(); i++) {
			// Selection comes from pager.getCurrentItem, so before setViewPager every tab gets the
			// unselected colour.
			boolean selected = pager != null && i == pager.getCurrentItem();
			((TextView) tabsContainer.getChildAt(i)).setTextColor(selected ? selectedTextColor : unselectedTextColor);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		View tab = tabsContainer.getChildAt(currentPosition);
		if (tab == null) {
			return;
		}
		float left = tab.getLeft();
		float right = tab.getRight();
		View next = tabsContainer.getChildAt(currentPosition + 1);
		// During a swipe the bar's edges move linearly toward the next tab: moving from 0..100
		// toward 100..250 at offset 0.5, the bar spans 50..175.
		if (next != null && currentOffset > 0f) {
			left += (next.getLeft() - left) * currentOffset;
			right += (next.getRight() - right) * currentOffset;
		}
		// The bar sits along the bottom edge and is indicatorHeight pixels tall.
		canvas.drawRect(left, getHeight() - indicatorHeight, right, getHeight(), indicatorPaint);
	}
}
