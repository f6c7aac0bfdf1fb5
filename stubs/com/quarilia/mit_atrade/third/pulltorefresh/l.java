// Stand-in for the vendored pull-to-refresh library's obfuscated names (l): b = the modes,
// e = the two-way refresh listener (a() pull down / reload, b() pull up / next page).
package com.quarilia.mit_atrade.third.pulltorefresh;

public final class l {
	private l() {
	}

	public interface b {
		PullToRefreshBase.Mode BOTH = PullToRefreshBase.Mode.BOTH;
		PullToRefreshBase.Mode DISABLED = PullToRefreshBase.Mode.DISABLED;
	}

	public interface e<V> extends PullToRefreshConfig.OnRefreshListener {
		void a();

		void b();

		@Override
		default void onRefresh() {
			a();
		}

		@Override
		default void onLoadMore() {
			b();
		}
	}
}
