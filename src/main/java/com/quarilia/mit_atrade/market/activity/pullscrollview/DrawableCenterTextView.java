/*
 * Centers the text and its left or right compound drawable as one block by recomputing equal side
 * padding in every measure pass.
 */
package com.quarilia.mit_atrade.market.activity.pullscrollview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 文字与左/右图标（如排序箭头）作为一个整体水平居中的TextView。
 */
public class DrawableCenterTextView extends TextView {

	public DrawableCenterTextView(Context context) {
		super(context);
	}

	public DrawableCenterTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** 左右留白相等，文字区恰好容下文字，图标紧贴文字，整体居中（布局时即定，首帧即正确）。 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		Drawable[] drawables = getCompoundDrawables();
		float bodyWidth = getPaint().measureText(getText().toString());
		for (Drawable d : new Drawable[] { drawables[0], drawables[2] }) {
			if (d != null) {
				bodyWidth += d.getBounds().width() + getCompoundDrawablePadding();
			}
		}
		// Example: a measured width of 200, text 80 wide and a left icon 20 wide with drawable
		// padding 8 give a body of 108 and a side of 46.
		int side = Math.max(0, (int) ((getMeasuredWidth() - bodyWidth) / 2));
		if (side != getPaddingLeft() || side != getPaddingRight()) {
			setPadding(side, getPaddingTop(), side, getPaddingBottom());
			// Measures again so the size reflects the new padding; the next pass finds both
			// paddings equal to side and skips this step.
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}
}
