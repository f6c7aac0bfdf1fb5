/*
 * Draws a centered row of dots, one per page, with the current page in opaque white and the others
 * in half-transparent white. Each setter stores its value and requests a redraw.
 */
package com.quarilia.mit_atrade.commons.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 轮播图的圆点指示器：每页一个圆点，当前页为实心白点，其余为半透明点，整体水平居中。
 */
public class XCircleIndicator extends View {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float radius;
	private int pageCount;
	private int currentPage;

	public XCircleIndicator(Context context) {
		this(context, null);
	}

	public XCircleIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The radius is 3dp in pixels, and the dots are spaced four radii apart, center to center.
		radius = 3 * getResources().getDisplayMetrics().density;
	}

	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
		invalidate();
	}

	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float step = radius * 4;
		// Places the first and last centers evenly around the middle. With width 200, step 12 and
		// three pages the centers are 88, 100 and 112, and a page count of 0 draws nothing.
		float x = (getWidth() - step * (pageCount - 1)) / 2;
		for (int i = 0; i < pageCount; i++) {
			paint.setColor(i == currentPage ? Color.WHITE : 0x80FFFFFF);
			canvas.drawCircle(x + i * step, getHeight() / 2f, radius, paint);
		}
	}
}
