/*
 * Builds one pager page per board found in the ware list, after a leading "AA" page that collects
 * every ware, and records each page's code string in ATradeApp.boardWares.
 */
package com.quarilia.mit_atrade.market.activity.quotation;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.bp.F130.R;
import com.quarilia.mit_atrade.commons.base.LogHelper.AppLogger;
import com.quarilia.mit_atrade.commons.base.activity.AtyBase;
import com.quarilia.mit_atrade.market.common.NewFragQuotation;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 板块行情（菜单 2003）：每个板块一页 NewFragQuotation，第一页 "AA" 为全部商品。
 * 板块取自商品列表的 BOARD；ATradeApp.boardWares 记下各板块的商品代码（板块号 + 商品代码，逗号分隔）。
 */
public class DuoAtyQuotation extends AtyBase {
	static final String TAG = AppLogger.getTag(DuoAtyQuotation.class);

	/** 各页的板块号 */
	String[] pageCodes;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.duo_aty_quotation);
		((TextView) findViewById(R.id.txtTitle)).setText("行情");
		Map<String, String> boards = new LinkedHashMap<String, String>();
		boards.put("AA", "");
		for (Map<String, String> ware : ATradeApp.wareList) {
			String board = ware.get("BOARD");
			// Example: BOARD "01" with WAREID "X" adds "01X," to both "AA" and "01", so every code
			// keeps its board prefix and a trailing comma.
			String code = board + ware.get("WAREID") + ",";
			boards.put("AA", boards.get("AA") + code);
			boards.put(board, (boards.containsKey(board) ? boards.get(board) : "") + code);
		}
		// putAll overwrites keys that are already present but keeps boards from earlier calls that
		// are now absent.
		ATradeApp.boardWares.putAll(boards);
		// The LinkedHashMap keeps first-seen order, so "AA" is always page 0 and the other boards
		// follow in ware-list order.
		pageCodes = boards.keySet().toArray(new String[boards.size()]);

		ViewPager pager = (ViewPager) findViewById(R.id.quotation_pager);
		pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				return NewFragQuotation.newInstance(pageCodes[position]);
			}

			@Override
			public int getCount() {
				return pageCodes.length;
			}

			@Override
			public CharSequence getPageTitle(int position) {
				return "AA".equals(pageCodes[position]) ? "全部" : pageCodes[position];
			}
		});
		pager.addOnPageChangeListener(new PageChangeListener(this));
	}
}
