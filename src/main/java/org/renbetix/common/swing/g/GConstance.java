package org.renbetix.common.swing.g;

/**
 * G组件的全局设置
 */
public class GConstance {
	/** 是否对文字做平滑（抗锯齿）处理，由 ComponentUtils.initGlobalFontSetting 打开 */
	public static boolean FONTSMOOTH = false;
}
