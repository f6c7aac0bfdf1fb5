/*
 * A WidgetPagerSlidingTabStrip with no behaviour of its own; the one-argument constructor passes
 * null attributes to the two-argument one.
 */
package com.quarilia.mit_atrade.commons.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 新版标签栏（资讯、交易界面）
 */
public class NewWidgetPagerSlidingTabStrip extends WidgetPagerSlidingTabStrip {

	public NewWidgetPagerSlidingTabStrip(Context context) {
		this(context, null);
	}

	public NewWidgetPagerSlidingTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
