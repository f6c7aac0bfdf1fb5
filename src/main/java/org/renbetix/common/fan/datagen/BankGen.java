/*
 * Produces random bank data: account strings built from four digit groups, and names picked from a
 * fixed list.
 */
package org.renbetix.common.fan.datagen;

import org.renbetix.common.lang.StringUtils;

/**
 * 随机产生银行帐号
 */
@SuppressWarnings("javadoc")
public class BankGen implements RandomGen {
	/**
	 * Public and mutable; genBankname indexes by its current length, so it must not be empty.
	 */
	public static String[] banks = new String[] { "中国农业银行", "中国建设银行", "中国工商银行", "招商银行",
			"中国邮政储蓄", "交通银行", "商业银行" };

	/**
	 * 生成银行帐号
	 */
	public static String genBankaccount() {
		String ret = "";
		// Each of the four groups pads a value in 0..9999 to width 4 with "0", so 42 becomes a
		// "0042" block.
		for (int i = 0; i < 4; i++) {
			ret += StringUtils.fillEmptyWithStr(random.nextInt(10000), 4, "0");
		}
		return ret;
	}

	/**
	 * 生成银行名
	 */
	public static String genBankname() {
		return banks[random.nextInt(banks.length)];
	}
}
