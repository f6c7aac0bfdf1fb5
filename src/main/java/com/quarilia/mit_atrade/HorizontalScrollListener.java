/*
 * Updates the quotation fragment's left and right arrow images each time horizontal scrolling of
 * contentScroll settles, to show which directions still have columns.
 */
package com.quarilia.mit_atrade;

import com.quarilia.mit_atrade.bp.F130.R;
import com.quarilia.mit_atrade.market.activity.listview.SyncHorizontalScrollView;

final class HorizontalScrollListener implements SyncHorizontalScrollView.ScrollListener {

    final QuotationFragment fragment;

    HorizontalScrollListener(QuotationFragment quotationFragment) {
        this.fragment = quotationFragment;
    }

    @Override
    public final void onScrollStateChanged(SyncHorizontalScrollView.ScrollState scrollState) {
        // Other scroll states are ignored, so the arrows change only after the view comes to rest.
        if (SyncHorizontalScrollView.ScrollState.IDLE.equals(scrollState)) {
            // At the left edge, only the right arrow is shown active.
            if (this.fragment.contentScroll.getScrollX() == 0) {
                this.fragment.leftArrow.setImageResource(R.drawable.left_arrow_default);
                this.fragment.rightArrow.setImageResource(R.drawable.right_arrow_active);
            } else {
                // The right end is reached when scrollX equals the list width minus the viewport
                // width. For example, an 800 px list in a 300 px viewport ends at scrollX 500,
                // where only the left arrow is active. Any position in between makes both arrows
                // active.
                if (this.fragment.contentScroll.getScrollX() == this.fragment.rightListView.getWidth() - this.fragment.contentScroll.getWidth()) {
                    this.fragment.leftArrow.setImageResource(R.drawable.left_arrow_active);
                    this.fragment.rightArrow.setImageResource(R.drawable.right_arrow_default);
                } else {
                    this.fragment.leftArrow.setImageResource(R.drawable.left_arrow_active);
                    this.fragment.rightArrow.setImageResource(R.drawable.right_arrow_active);
                }
            }
        }
    }
}
