/*
 * Updates the left and right arrow icons of NewAtyQuotation when its horizontal content scroll
 * view comes to rest, showing which directions can still be scrolled. Only the IDLE state is
 * handled, so the icons keep their previous state while scrolling is under way.
 */
package com.quarilia.mit_atrade.market.activity.quotation;

import com.quarilia.mit_atrade.bp.F130.R;
import com.quarilia.mit_atrade.market.activity.listview.SyncHorizontalScrollView;

final class ScrollStateListener implements SyncHorizontalScrollView.ScrollListener {
	final NewAtyQuotation quotation;

	ScrollStateListener(NewAtyQuotation quotation) {
		this.quotation = quotation;
	}

	@Override
	public final void onScrollStateChanged(SyncHorizontalScrollView.ScrollState state) {
		if (SyncHorizontalScrollView.ScrollState.IDLE.equals(state)) {
			// At offset 0 nothing lies to the left, so only the right arrow is active.
			if (quotation.contentScrollView.getScrollX() == 0) {
				quotation.leftArrow.setImageResource(R.drawable.left_arrow_default);
				quotation.rightArrow
						.setImageResource(R.drawable.right_arrow_active);
			} else if (quotation.contentScrollView.getScrollX() == quotation.rightListView
							.getWidth()
							- quotation.contentScrollView.getWidth()) {
				quotation.leftArrow.setImageResource(R.drawable.left_arrow_active);
				quotation.rightArrow
						.setImageResource(R.drawable.right_arrow_default);
			} else {
				quotation.leftArrow.setImageResource(R.drawable.left_arrow_active);
				quotation.rightArrow
						.setImageResource(R.drawable.right_arrow_active);
			}
		}
	}
}
