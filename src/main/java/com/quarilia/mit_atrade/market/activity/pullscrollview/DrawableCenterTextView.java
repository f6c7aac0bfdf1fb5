package com.quarilia.mit_atrade.market.activity.pullscrollview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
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

	@Override
	protected void onDraw(Canvas canvas) {
		Drawable[] drawables = getCompoundDrawables();
		Drawable left = drawables[0];
		Drawable right = drawables[2];
		if (left != null || right != null) {
			float bodyWidth = getPaint().measureText(getText().toString());
			for (Drawable d : new Drawable[] { left, right }) {
				if (d != null) {
					bodyWidth += d.getBounds().width() + getCompoundDrawablePadding();
				}
			}
			setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
			canvas.translate((getWidth() - getPaddingLeft() - getPaddingRight() - bodyWidth) / 2, 0);
		} else {
			setGravity(Gravity.CENTER);
		}
		super.onDraw(canvas);
	}
}
