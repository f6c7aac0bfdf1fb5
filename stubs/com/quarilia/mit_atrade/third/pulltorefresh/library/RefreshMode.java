// Stand-in for the vendored pull-to-refresh library's library.RefreshMode (the Mode values).
package com.quarilia.mit_atrade.third.pulltorefresh.library;

import com.quarilia.mit_atrade.third.pulltorefresh.PullToRefreshBase;

public interface RefreshMode {
	PullToRefreshBase.Mode BOTH = PullToRefreshBase.Mode.BOTH;
	PullToRefreshBase.Mode DISABLED = PullToRefreshBase.Mode.DISABLED;
}
