// Stand-in for the vendored auto-scroll pager library's ViewPagerUtil: the size of a page list.
package com.quarilia.mit_atrade.third.autoscrollviewpager;

import java.util.List;

public final class ViewPagerUtil {
	private ViewPagerUtil() {
	}

	/** The number of pages, 0 for no list. */
	public static int getSize(List<?> list) {
		return list == null ? 0 : list.size();
	}
}
