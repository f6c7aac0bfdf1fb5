package com.quarilia.mit_atrade.trapattern.common.activity;

import com.quarilia.mit_atrade.NewAtySet;

/**
 * 设置：NewAtySet 的界面（版本检测、关于我们）
 */
public class AtySet extends NewAtySet {
}
