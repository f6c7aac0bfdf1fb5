// Stand-in for the vendored pull-to-refresh library's PullToRefreshConfig: the refresh listener
// (pull down = onRefresh, pull up = onLoadMore) and two more names of the Mode values.
package com.quarilia.mit_atrade.third.pulltorefresh;

public final class PullToRefreshConfig {
	private PullToRefreshConfig() {
	}

	public interface OnRefreshListener {
		void onRefresh();

		void onLoadMore();
	}

	public interface RefreshMode {
		PullToRefreshBase.Mode BOTH = PullToRefreshBase.Mode.BOTH;
		PullToRefreshBase.Mode DISABLED = PullToRefreshBase.Mode.DISABLED;
	}

	public interface Mode {
		PullToRefreshBase.Mode BOTH = PullToRefreshBase.Mode.BOTH;
		PullToRefreshBase.Mode DISABLED = PullToRefreshBase.Mode.DISABLED;
	}
}
