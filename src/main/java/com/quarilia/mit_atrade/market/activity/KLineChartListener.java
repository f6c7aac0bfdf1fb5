/*
 * Called by MyGraphicalView whenever the visible K-line window moves.
 */
package com.quarilia.mit_atrade.market.activity;

import com.quarilia.mit_atrade.third.achartengine.MyGraphicalView;

/**
 * K线平移后：记下窗口右边之后的K线数（scrollIndex，推送重绘时保持该位置），
 * 平移到最早一根时请求更早的历史K线（HistoryLoadTask）。
 */
final class KLineChartListener implements MyGraphicalView.ChartListener {
	final AtyTimesharingKLine activity;

	KLineChartListener(AtyTimesharingKLine activity) {
		this.activity = activity;
	}

	@Override
	public void onWindowChanged(int min, int max) {
		AtyTimesharingKLine.clearFirstLoad(activity);
		// Example: with 200 bars and a window ending at index 180, scrollIndex becomes 20.
		activity.scrollIndex = activity.klineData.size() - max;
		// min 0 means the window has reached the oldest loaded bar; the send is a remote call, so
		// it runs on a new thread.
		if (min == 0 && !activity.historyLoading) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					HistoryLoadTask.load(activity);
				}
			}).start();
		}
	}
}
