/*
 * A second Butter Knife click listener for the home fragment: its debouncing base drops rapid
 * repeat clicks, and each accepted click goes with its view to HomeFragment.onViewClicked.
 */
package com.quarilia.mit_atrade;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * 首页
 */
final class HomeFragmentSecondClickListener extends DebouncingOnClickListener {
	
	/**
	 * 绑定器
	 */
	final HomeFragment_ViewBinding binding;
	
	/**
	 * 委托Fragment
	 */
	final HomeFragment fragment;
	
	/**
	 * 构造方法
	 * @param binding 绑定器
	 * @param fragment 委托Fragment
	 */
	HomeFragmentSecondClickListener(HomeFragment_ViewBinding binding, HomeFragment fragment) {
		this.binding = binding;
		this.fragment = fragment;
	}

	@Override
	public final void doClick(View p0) {
		fragment.onViewClicked(p0);
	}
}
