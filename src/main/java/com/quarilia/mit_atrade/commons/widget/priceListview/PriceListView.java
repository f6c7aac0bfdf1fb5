/*
 * Shows a quote table that scrolls sideways: a header row of fixed-width cells above a ListView
 * whose rows have the same cells, so the columns stay aligned. refresh copies the markets of a
 * MarketData into rows, marks the sort column in the header and tells the adapter to redraw.
 * Header clicks only report a column and row clicks only report a position. Sorting and navigation
 * are left to the caller, who sorts the data and calls refresh again.
 */
package com.quarilia.mit_atrade.commons.widget.priceListview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quarilia.mit_atrade.commons.base.adapter.BaseListAdapter;
import com.quarilia.mit_atrade.commons.widget.priceListview.entity.EntyMarket;
import com.quarilia.mit_atrade.commons.widget.priceListview.entity.data.MarketData;

import java.util.ArrayList;
import java.util.List;

/**
 * 行情报价表：表头（点击排序）+ 品种行（点击进入详情），整体可横向滚动。
 */
public class PriceListView extends HorizontalScrollView {

	/** 表头文字，下标即 MarketData.COLUMNS 的列号 */
	private static final String[] TITLES = { "代码", "最新", "涨跌", "涨跌幅", "开盘", "昨收", "最高", "最低", "订货量",
			"买价", "买量", "卖价", "卖量", "均价", "成交量" };

	/**
	 * Holds one title cell per column, in TITLES order, and refresh rewrites their text.
	 */
	private final LinearLayout header;
	private final ListView listView;
	/**
	 * Backing list shared with RowAdapter, which reads it directly. It is cleared and refilled on
	 * each refresh.
	 */
	private final List<EntyMarket> rows = new ArrayList<EntyMarket>();
	/**
	 * The spec last given to refresh, which may be null.
	 */
	private SortSpec sortSpec;
	private OnMarketItemClickListener itemClickListener;
	private OnSortChangeListener sortChangeListener;

	public PriceListView(Context context) {
		this(context, null);
	}

	public PriceListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LinearLayout table = new LinearLayout(context);
		table.setOrientation(LinearLayout.VERTICAL);
		header = new LinearLayout(context);
		for (int i = 0; i < TITLES.length; i++) {
			TextView title = cell(TITLES[i]);
			final int column = i;
			title.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (sortChangeListener != null) {
						// Always sends a new ascending spec for this column. SortSpec.update is
						// what turns a repeated click on the same column into a direction toggle.
						sortChangeListener.onSortChanged(new SortSpec(column, true));
					}
				}
			});
			header.addView(title);
		}
		listView = new ListView(context);
		listView.setAdapter(new RowAdapter());
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (itemClickListener != null) {
					itemClickListener.onMarketItemClick(position);
				}
			}
		});
		table.addView(header);
		table.addView(listView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
		addView(table, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
		// Stretches the table to the scroll view's width when all the columns together are
		// narrower than it.
		setFillViewport(true);
	}

	private TextView cell(String text) {
		TextView view = new TextView(getContext());
		// Each cell is 72 by 36dp, for example 144 by 72px at density 2, so header cells and row
		// cells line up.
		int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 72, getResources().getDisplayMetrics());
		int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 36, getResources().getDisplayMetrics());
		view.setLayoutParams(new LinearLayout.LayoutParams(width, height));
		view.setGravity(Gravity.CENTER);
		view.setText(text);
		return view;
	}

	/**
	 * 用行情表刷新（data 为 null 时清空），表头标出当前排序列。
	 */
	public void refresh(MarketData data, SortSpec spec) {
		this.sortSpec = spec;
		rows.clear();
		if (data != null) {
			rows.addAll(data.getMarkets());
		}
		for (int i = 0; i < TITLES.length; i++) {
			// Only the spec's column gets an arrow. Column 3 descending shows 涨跌幅↓, and a column
			// of -1 marks none.
			String mark = spec != null && spec.getColumn() == i ? (spec.isAscending() ? "↑" : "↓") : "";
			((TextView) header.getChildAt(i)).setText(TITLES[i] + mark);
		}
		((BaseAdapter) listView.getAdapter()).notifyDataSetChanged();
	}

	public SortSpec getSortSpec() {
		return sortSpec;
	}

	public void setOnMarketItemClickListener(OnMarketItemClickListener listener) {
		this.itemClickListener = listener;
	}

	public void setOnSortChangeListener(OnSortChangeListener listener) {
		this.sortChangeListener = listener;
	}

	private final class RowAdapter extends BaseListAdapter<EntyMarket> {
		RowAdapter() {
			super(getContext(), rows);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LinearLayout row = (LinearLayout) convertView;
			// Rows are recycled. Cells are created only for a new row, and all of them are
			// rewritten below.
			if (row == null) {
				row = new LinearLayout(getContext());
				for (int i = 0; i < TITLES.length; i++) {
					row.addView(cell(""));
				}
			}
			EntyMarket market = rows.get(position);
			String flag = market.getFieldMap().get("newPriceColor");
			for (int i = 0; i < TITLES.length; i++) {
				TextView cell = (TextView) row.getChildAt(i);
				// Looks up each cell's value by the field name at the same index in
				// MarketData.COLUMNS, and a missing field shows as "--".
				String value = market.getFieldMap().get(MarketData.COLUMNS[i]);
				cell.setText(value == null ? "--" : value);
				// Tints only the latest-price column: red for flag 1, green for flag 2, and
				// transparent otherwise. The transparent case also clears a tint left on a
				// recycled row.
				cell.setBackgroundColor(i == 1 && "1".equals(flag) ? Color.RED
						: i == 1 && "2".equals(flag) ? Color.rgb(0, 160, 0) : Color.TRANSPARENT);
			}
			return row;
		}
	}

	/**
	 * 排序设置：列号（MarketData.COLUMNS）和升/降序
	 */
	public static class SortSpec {
		private int column;
		private boolean ascending;

		public SortSpec(int column, boolean ascending) {
			this.column = column;
			this.ascending = ascending;
		}

		public int getColumn() {
			return column;
		}

		public boolean isAscending() {
			return ascending;
		}

		/** 再次点击同一列时切换升降序，点击其他列时改为该列 */
		public void update(SortSpec other) {
			// For a repeated column only the column is compared, so the toggle ignores the
			// direction carried by other.
			if (other.column == column) {
				ascending = !ascending;
			} else {
				column = other.column;
				ascending = other.ascending;
			}
		}

		/** 取消排序（按原始顺序显示） */
		public void reset() {
			// -1 matches no header column, so refresh then shows no arrow.
			column = -1;
			ascending = true;
		}
	}

	public interface OnSortChangeListener {
		void onSortChanged(SortSpec sortSpec);
	}

	public interface OnMarketItemClickListener {
		void onMarketItemClick(int position);
	}
}
