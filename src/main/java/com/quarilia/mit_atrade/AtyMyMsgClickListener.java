/*
 * Butter Knife click listener for AtyMyMsg: its debouncing base drops rapid repeat clicks, and
 * each accepted click calls onViewClicked without passing the clicked view.
 */
package com.quarilia.mit_atrade;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * 我的消息
 */
final class AtyMyMsgClickListener extends DebouncingOnClickListener {
	
	/**
	 * 绑定器
	 */
	final AtyMyMsg_ViewBinding binding;
	
	/**
	 * 委托Activity
	 */
	final AtyMyMsg msg;
	
	/**
	 * 构造方法
	 * @param binding 绑定器
	 * @param msg 委托Activity
	 */
	AtyMyMsgClickListener(AtyMyMsg_ViewBinding binding, AtyMyMsg msg) {
		this.binding = binding;
		this.msg = msg;
	}

	@Override
	public final void doClick(View p0) {
		msg.onViewClicked();
	}
}
