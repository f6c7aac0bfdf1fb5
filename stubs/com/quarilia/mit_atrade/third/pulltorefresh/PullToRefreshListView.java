// Stand-in for the vendored pull-to-refresh library's PullToRefreshListView: a ListView with one
// header row (so adapter row i is list position i + 1) inside PullToRefreshBase.
package com.quarilia.mit_atrade.third.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

public class PullToRefreshListView extends PullToRefreshBase<ListView> {
	private final ListView listView;
	private final TextView header;

	public PullToRefreshListView(Context context) {
		this(context, null);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		listView = new ListView(context);
		header = new TextView(context);
		header.setGravity(Gravity.CENTER);
		onRefreshingChanged(false);
		listView.addHeaderView(header, null, false);
		addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	@Override
	public ListView getRefreshableView() {
		return listView;
	}

	public void setAdapter(ListAdapter adapter) {
		listView.setAdapter(adapter);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		listView.setOnItemClickListener(listener);
	}

	@Override
	protected boolean isReadyForPullDown() {
		return listView.getChildCount() == 0
				|| (listView.getFirstVisiblePosition() == 0 && listView.getChildAt(0).getTop() >= listView.getPaddingTop());
	}

	@Override
	protected boolean isReadyForPullUp() {
		int n = listView.getChildCount();
		return n == 0 || (listView.getLastVisiblePosition() >= listView.getCount() - 1
				&& listView.getChildAt(n - 1).getBottom() <= listView.getHeight() - listView.getPaddingBottom());
	}

	@Override
	protected void onRefreshingChanged(boolean refreshing) {
		header.setText(refreshing ? "正在刷新…" : "下拉刷新");
	}
}
