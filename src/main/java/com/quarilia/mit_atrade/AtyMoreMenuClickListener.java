/*
 * Butter Knife click listener for the more-menu screen: its debouncing base drops rapid repeat
 * clicks, and each accepted click goes with its view to AtyMoreMenu.onViewClicked.
 */
package com.quarilia.mit_atrade;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * 更多
 */
final class AtyMoreMenuClickListener extends DebouncingOnClickListener {
	
	/**
	 * 绑定器
	 */
	final AtyMoreMenu_ViewBinding binding;
	
	/**
	 * 委托Activity
	 */
	final AtyMoreMenu menu;
	
	/**
	 * 构造方法
	 * @param binding 绑定器
	 * @param menu 委托Activity
	 */
	AtyMoreMenuClickListener(AtyMoreMenu_ViewBinding binding, AtyMoreMenu menu) {
		this.binding = binding;
		this.menu = menu;
	}

	@Override
	public final void doClick(View p0) {
		menu.onViewClicked(p0);
	}
}
