/*
 * Turns a tap on a more-menu row into navigation, using the row's map from ATradeApp.menuList.
 * Rows with click_type "0" and a click_schema open screens inside the app, and send users without
 * an account to LoginActivity. Other rows with a non-blank android_pkg launch that app, or open
 * click_url in a view intent. The 2003, FUNDS, 1033 and 1007 branches also finish the menu
 * activity.
 */
package com.quarilia.mit_atrade;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.quarilia.mit_atrade.bp.F130.R;
import com.quarilia.mit_atrade.commons.util.UpdateManager;
import com.quarilia.mit_atrade.config.LoginActivity;
import com.quarilia.mit_atrade.contract.AtyMyContract;
import com.quarilia.mit_atrade.funds.AtyFragmentFunds;
import com.quarilia.mit_atrade.market.activity.quotation.AtyQuotation;
import com.quarilia.mit_atrade.market.activity.quotation.NewAtyQuotation;
import com.quarilia.mit_atrade.trapattern.common.activity.AtySet;
import com.quarilia.mit_atrade.warehouse.AtyWareHouseQuery;

import java.util.Map;

/**
 * 选项菜单项被单击
 */
final class AtyMoreMenuItemClickListener implements AdapterView.OnItemClickListener {
	
	/**
	 * 委托Activity
	 */
	final AtyMoreMenu menu;
	
	/**
	 * 构造方法
	 * @param menu 委托Activity
	 */
	AtyMoreMenuItemClickListener(AtyMoreMenu menu) {
		this.menu = menu;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Bundle bundle = new Bundle();
		// The position indexes ATradeApp.menuList directly, so the adapter must show that list in
		// the same order; a position past its end throws.
		Map<String, String> item = ATradeApp.menuList.get(position);

		// Each comparison starts from the literal, so a missing key reads as null and fails the
		// match. A click_type "0" row with no click_schema falls through to the external-app
		// check.
		if ("0".equals(item.get("click_type"))
				&& item.containsKey("click_schema")) {// Android内部的跳转
			// Schemas 2007 and 2020 are caught here so that they do nothing; a schema matched by
			// no branch below is also ignored.
			if ("2007".equals(item.get("click_schema")) ||
					"2020".equals(item.get("click_schema"))) {// 不处理
			} else if ("2009".equals(item.get("click_schema"))) {
				// The global market type and code are set before the login check, so they change
				// even when the user is sent to log in.
				ATradeApp.marketType = 1;
				ATradeApp.marketCode = "JQ";
				Intent intent = new Intent();
				// 已登录
				if (menu.userSession.getAccount() != null) {
					// With an account but no market session, the code logs in again if a device id
					// exists and otherwise registers the device; both calls pass "zzbj".
					if (menu.userSession.getMarketSession() != null) {
						intent.setClass(menu, AtyQuotation.class);
						menu.startActivity(intent);
					} else {
						if (ATradeApp.deviceInfo.getDeviceId() != null) {
							// 登录
							new LoginHelper(menu).login("zzbj");
						} else {
							// 重新注册设备
							new LoginHelper(menu).registerDevice("zzbj");
						}
					}
				} else {
					intent.setClass(menu, LoginActivity.class);
					// The requested schema goes with the intent as an extra, so LoginActivity can
					// see which row led there.
					intent.putExtra("click_schema", "2009");
					menu.startActivity(intent);
				}
			} else if ("2003".equals(item.get("click_schema"))) {
				ATradeApp.marketType = 2;
				ATradeApp.marketCode = "BP";
				Intent intent = new Intent();
				// 已登录
				if (menu.userSession.getAccount() != null) {
					intent.setClass(menu, NewAtyQuotation.class);
					menu.startActivity(intent);
				} else {
					intent.setClass(menu, LoginActivity.class);
					intent.putExtra("click_schema", "2003");
					menu.startActivity(intent);
				}
				// This runs after either branch, so the menu closes whether the quotation screen
				// or the login screen was opened.
				menu.finish();
			} else if ("FUNDS".equals(item.get("click_schema"))) {// 资金信息
				if (menu.userSession.getAccount() != null) {
					Intent intent = new Intent();
					intent.setClass(menu, AtyFragmentFunds.class);
					intent.putExtra("intent_key_which", R.id.sd_menu_item_funds_detail_query);
					intent.putExtra("intent_key_title", "资金明细");
					menu.startActivity(intent);
				} else {
					Intent intent = new Intent();
					intent.setClass(menu, LoginActivity.class);
					intent.putExtra("click_schema", "FUNDS");
					menu.startActivity(intent);
				}
				menu.finish();
			} else if ("MY_MSG".equals(item.get("click_schema"))) {// 我的消息
				// Messages and settings open without any login check and leave the menu open.
				Intent intent = new Intent();
				intent.setClass(menu, AtyMyMsg.class);
				menu.startActivity(intent);
			} else if ("SETTING".equals(item.get("click_schema"))) {// 设置
				Intent intent = new Intent();
				intent.setClass(menu, AtySet.class);
				menu.startActivity(intent);
			} else if ("1033".equals(item.get("click_schema"))) {// 我的合同
				Intent intent = new Intent();
				if (menu.userSession.getAccount() != null) {
					intent.setClass(menu, AtyMyContract.class);
					menu.startActivity(intent);
				} else {
					intent.setClass(menu, LoginActivity.class);
					intent.putExtra("click_schema", "1033");
					menu.startActivity(intent);
				}
				menu.finish();
			}else if ("1007".equals(item.get("click_schema"))) {// 仓单查询
				Intent intent = new Intent();
				if (menu.userSession.getAccount() != null) {
					intent.setClass(menu, AtyWareHouseQuery.class);
					menu.startActivity(intent);
				} else {
					intent.setClass(menu, LoginActivity.class);
					intent.putExtra("click_schema", "1007");
					menu.startActivity(intent);
				}
				menu.finish();
			}
		} else if (item.containsKey("android_pkg") && !"".equals(item.get("android_pkg").toString().trim())) {// Android外部跳转
			String packageName = item.get("android_pkg");
			// 判断应用是否已安装
			if ( UpdateManager.isAppInstalled(menu, packageName) ) {
				// An installed package is launched directly. Otherwise the row needs a click_url,
				// and without one the tap does nothing.
				UpdateManager.launchApp(menu, packageName);
			} else {
				if (item.containsKey("click_url")) {// 存在跳转地址
					Uri uri = Uri.parse(item.get("click_url"));
					Intent it = new Intent(Intent.ACTION_VIEW, uri);
					menu.startActivity(it);
				}
			}
		}
	}
}
