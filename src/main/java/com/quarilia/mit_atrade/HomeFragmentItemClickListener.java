/*
 * Turns a tap on a home-fragment menu row into navigation, using the row's map from
 * ATradeApp.menuList. Rows with click_type "0" and a click_schema open screens inside the app, and
 * send users without an account to LoginActivity. Other rows with a non-blank android_pkg launch
 * that app, or open click_url in a view intent. No branch finishes the host activity.
 */
package com.quarilia.mit_atrade;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.quarilia.mit_atrade.bp.F130.R;
import com.quarilia.mit_atrade.config.LoginActivity;
import com.quarilia.mit_atrade.contract.AtyMyContract;
import com.quarilia.mit_atrade.funds.AtyFragmentFunds;
import com.quarilia.mit_atrade.market.activity.quotation.AtyQuotation;
import com.quarilia.mit_atrade.market.activity.quotation.DuoAtyQuotation;
import com.quarilia.mit_atrade.commons.util.UpdateManager;
import com.quarilia.mit_atrade.trapattern.common.activity.AtyMsgList;
import com.quarilia.mit_atrade.trapattern.common.activity.AtySet;
import com.quarilia.mit_atrade.warehouse.AtyWareHouseQuery;

import java.util.Map;

/**
 * 菜单选项被点击
 */
final class HomeFragmentItemClickListener implements AdapterView.OnItemClickListener {
	
	/**
	 * 委托Fragment
	 */
	final HomeFragment fragment;
	
	/**
	 * 构造方法
	 * @param fragment 委托Fragment
	 */
	HomeFragmentItemClickListener(HomeFragment fragment) {
		this.fragment = fragment;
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
			// Schemas 2007 and 2020 do nothing here, and a schema matched by no branch below is
			// also ignored.
			if ("2007".equals(item.get("click_schema")) ||
					"2020".equals(item.get("click_schema"))) {// 不处理
			} else if ("2009".equals(item.get("click_schema"))) {
				// The global market type and code are set before the login check, so they change
				// even when the user is sent to log in.
				ATradeApp.marketType = 1;
				ATradeApp.marketCode = "JQ";
				Intent intent = new Intent();
				// 已登录
				if (fragment.userSession.getAccount() != null) {
					// With an account but no market session, the code logs in again through the
					// host activity if a device id exists, and otherwise registers the device;
					// both calls pass "zzbj".
					if (fragment.userSession.getMarketSession() != null) {
						intent.setClass(fragment.context, AtyQuotation.class);
						fragment.startActivity(intent);
					} else {
						if (ATradeApp.deviceInfo.getDeviceId() != null) {
							// 登录
							new LoginHelper(fragment.getActivity()).login("zzbj");
						} else {
							// 重新注册设备
							new LoginHelper(fragment.getActivity()).registerDevice("zzbj");
						}
					}
				} else {
					intent.setClass(fragment.context, LoginActivity.class);
					// The requested schema goes with the intent as an extra, so LoginActivity can
					// see which row led there.
					intent.putExtra("click_schema", "2009");
					fragment.startActivity(intent);
				}
			} else if ("2003".equals(item.get("click_schema"))) {
				// Schema 2003 switches the globals to type 2 and code "BP", and opens
				// DuoAtyQuotation once the user is logged in.
				ATradeApp.marketType = 2;
				ATradeApp.marketCode = "BP";
				Intent intent = new Intent();
				// 已登录
				if (fragment.userSession.getAccount() != null) {
					intent.setClass(fragment.context, DuoAtyQuotation.class);
					fragment.startActivity(intent);
				} else {
					intent.setClass(fragment.context, LoginActivity.class);
					intent.putExtra("click_schema", "2003");
					fragment.startActivity(intent);
				}
			} else if ("FUNDS".equals(item.get("click_schema"))) {// 资金信息
				if (fragment.userSession.getAccount() != null) {
					Intent intent = new Intent();
					// This branch builds and starts its intents through getActivity() rather than
					// through the fragment and its context, so it needs the fragment to be
					// attached.
					intent.setClass(fragment.getActivity(), AtyFragmentFunds.class);
					intent.putExtra("intent_key_which", R.id.sd_menu_item_funds_detail_query);
					intent.putExtra("intent_key_title", "资金明细");
					fragment.getActivity().startActivity(intent);
				} else {
					Intent intent = new Intent();
					intent.setClass(fragment.getActivity(), LoginActivity.class);
					intent.putExtra("click_schema", "FUNDS");
					fragment.getActivity().startActivity(intent);
				}
			} else if ("MY_MSG".equals(item.get("click_schema"))) {// 我的消息
				// Messages and settings open without any login check.
				Intent intent = new Intent();
				intent.setClass(fragment.context, AtyMsgList.class);
				fragment.startActivity(intent);
			} else if ("SETTING".equals(item.get("click_schema"))) {// 设置
				Intent intent = new Intent();
				intent.setClass(fragment.context, AtySet.class);
				fragment.startActivity(intent);
			} else if ("H5".equals(item.get("click_schema"))) {// H5商城
				Intent intent = new Intent();
				if (fragment.userSession.getAccount() != null) {
					intent.setClass(fragment.context, AtyMall.class);
					// The shop page gets the row's click_url, passed through
					// fragment.buildTokenUrl, together with the row's title. Users without an
					// account go to login with no click_schema extra.
					intent.putExtra("url", fragment.buildTokenUrl(item.get("click_url")));
					intent.putExtra("title", item.get("title"));
					fragment.startActivity(intent);
				} else {
					intent.setClass(fragment.context, LoginActivity.class);
					fragment.startActivity(intent);
				}
			} else if ("1033".equals(item.get("click_schema"))) {// 我的合同
				Intent intent = new Intent();
				if (fragment.userSession.getAccount() != null) {
					intent.setClass(fragment.context, AtyMyContract.class);
					fragment.startActivity(intent);
				} else {
					intent.setClass(fragment.context, LoginActivity.class);
					intent.putExtra("click_schema", "1033");
					fragment.startActivity(intent);
				}
			} else if ("1007".equals(item.get("click_schema"))) {// 仓单查询
				Intent intent = new Intent();
				if (fragment.userSession.getAccount() != null) {
					intent.setClass(fragment.context, AtyWareHouseQuery.class);
					fragment.startActivity(intent);
				} else {
					intent.setClass(fragment.context, LoginActivity.class);
					intent.putExtra("click_schema", "1007");
					fragment.startActivity(intent);
				}
			}
		} else if (item.containsKey("android_pkg") && !"".equals(item.get("android_pkg").toString().trim())) {// Android外部跳转
			String packageName = item.get("android_pkg");
			// 判断应用是否已安装
			if ( UpdateManager.isAppInstalled(fragment.context, packageName) ) {
				// An installed package is launched directly. Otherwise the row needs a click_url,
				// and without one the tap does nothing.
				UpdateManager.launchApp(fragment.context, packageName);
			} else {
				if (item.containsKey("click_url")) {// 存在跳转地址
					Uri uri = Uri.parse(item.get("click_url"));
					Intent it = new Intent(Intent.ACTION_VIEW, uri);
					fragment.startActivity(it);
				}
			}
		}
	}
}
