/*
 * A GridView that measures with an effectively unbounded AT_MOST height, so it sizes itself to all
 * its rows and leaves scrolling to an enclosing scroll view.
 */
package com.quarilia.mit_atrade.commons.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 嵌在滚动视图中的GridView：高度展开为全部行的高度，自身不滚动。
 */
public class WidgetGridView extends GridView {

	public WidgetGridView(Context context) {
		super(context);
	}

	public WidgetGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// MeasureSpec keeps the mode in the top two bits, so Integer.MAX_VALUE >> 2 is the largest
		// size that fits; AT_MOST lets GridView report the full height of its children.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
