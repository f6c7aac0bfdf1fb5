/*
 * Swaps the left and right arrow images of the quotation fragment once its horizontal content
 * scroll comes to rest. The left arrow is dimmed at the start, the right one at the end, and both
 * are active in between. It reads the fragment's contentScroll, rightListView and both arrow views
 * directly.
 */
package com.quarilia.mit_atrade.market.common;

import com.quarilia.mit_atrade.bp.F130.R;
import com.quarilia.mit_atrade.market.activity.listview.SyncHorizontalScrollView;

//监听滑动的状态
final class ArrowScrollListener implements SyncHorizontalScrollView.ScrollListener {
    final NewFragQuotation hode;


    ArrowScrollListener(NewFragQuotation fragment) {
        this.hode = fragment;
    }


    @Override
    public void onScrollStateChanged(SyncHorizontalScrollView.ScrollState scrollState) {
        // Only the idle state is handled, so the arrows stay unchanged while a fling or drag is
        // still moving.
        if (SyncHorizontalScrollView.ScrollState.IDLE.equals(scrollState)) {
            if (this.hode.contentScroll.getScrollX() == 0) {
                this.hode.leftArrow.setImageResource(R.drawable.left_arrow_default);
                this.hode.rightArrow.setImageResource(R.drawable.right_arrow_active);
            } else if (this.hode.contentScroll.getScrollX() == this.hode.rightListView.getWidth() - this.hode.contentScroll.getWidth()) {
                this.hode.leftArrow.setImageResource(R.drawable.left_arrow_active);
                this.hode.rightArrow.setImageResource(R.drawable.right_arrow_default);
            } else {
                this.hode.leftArrow.setImageResource(R.drawable.left_arrow_active);
                this.hode.rightArrow.setImageResource(R.drawable.right_arrow_active);
            }
        }
    }
}
