/*
 * Passes WidgetSlidingTab's scroll state to leftTabBtn and rightTabBtn; at the leftmost position
 * canMoveLeft is false, so the left arrow is disabled.
 */
package com.quarilia.mit_atrade.market.activity;

import com.quarilia.mit_atrade.commons.widget.WidgetSlidingTab;

/**
 * 选项卡栏滚动后：两端还有可移动的选项卡时才可点左右箭头。
 */
final class TabChangeListener implements WidgetSlidingTab.OnTabChangeListener {
	final AtyTimesharingKLine activity;

	TabChangeListener(AtyTimesharingKLine activity) {
		this.activity = activity;
	}

	@Override
	public void onTabChanged(boolean canMoveLeft, boolean canMoveRight) {
		activity.leftTabBtn.setEnabled(canMoveLeft);
		activity.rightTabBtn.setEnabled(canMoveRight);
	}
}
