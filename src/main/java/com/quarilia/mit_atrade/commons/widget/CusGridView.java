/*
 * Adds nothing to WidgetGridView, so it inherits the measuring that lays out every row and never
 * scrolls.
 */
package com.quarilia.mit_atrade.commons.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 列表行中使用的全高GridView
 */
public class CusGridView extends WidgetGridView {

	public CusGridView(Context context) {
		super(context);
	}

	public CusGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
