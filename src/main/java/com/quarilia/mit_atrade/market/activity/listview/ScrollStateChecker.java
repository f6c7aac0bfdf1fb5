/*
 * Polls a SyncHorizontalScrollView to tell a fling from a stop: each run compares the current
 * horizontal offset with the saved one, tells the listener (if set) the resulting state, and
 * reposts itself only while the offset keeps changing.
 */
package com.quarilia.mit_atrade.market.activity.listview;

import android.util.Log;

final class ScrollStateChecker implements Runnable {
	final SyncHorizontalScrollView sv;
	
	ScrollStateChecker(SyncHorizontalScrollView sv) {
		this.sv = sv;
	}
	
	@Override
	public final void run() {
		
		if (this.sv.getScrollX() == this.sv.lastScrollX) {
			Log.d("", "停止滚动");
	        this.sv.scrollState = SyncHorizontalScrollView.ScrollState.IDLE;
	        if (this.sv.scrollStateListener != null) {
	        	this.sv.scrollStateListener.onScrollStateChanged(this.sv.scrollState);
	        }
	        this.sv.handler.removeCallbacks(this);
	        
	    } else {
	    	Log.d("", "Fling。。。。。");
	    	this.sv.scrollState = SyncHorizontalScrollView.ScrollState.FLING;
	    	if (this.sv.scrollStateListener != null) {
	    		this.sv.scrollStateListener.onScrollStateChanged(this.sv.scrollState);
	    	}
	        // Saving the offset before reposting makes the next run measure movement over one
	        // checkDelay.
	        this.sv.lastScrollX = this.sv.getScrollX();
	        this.sv.handler.postDelayed(this, this.sv.checkDelay);
	        return;
	    }
	}
	
}
