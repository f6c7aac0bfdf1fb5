package org.renbetix.common.fan.datagen;

import org.renbetix.common.lang.MathUtils;

/**
 * 随机工具类
 */
@SuppressWarnings("unchecked")
public class NumberGen {
	/**
	 * 生成min到max之间的随机数，[min,max)的范围
	 * 
	 * @param min
	 *            最小值
	 * @param max
	 *            最大值
	 * @return 随机数
	 */
	public static double between(double min, double max) {
		// For example, min 2 and max 4 with a draw of 0.5 give 3.0.
		return min + MathUtils.multiply(Math.random(), (max - min));
	}

	/**
	 * 生成min到max之间的随机数，[min,max)的范围
	 * 
	 * @param min
	 *            最小值
	 * @param max
	 *            最大值
	 * @return 随机数
	 */
	public static int between(int min, int max) {
		// The cast truncates, e.g. min 3, max 7 and a draw of 0.9 give 6.6, returned as 6.
		return (int) (min + MathUtils.multiply(Math.random(), (max - min)));
	}

	/**
	 * test
	 * 
	 * @param args
	 */
	public static void main(String[] args) {
		for (int i = 0; i < 1000; i++) {
			// 100D makes the call resolve to the double overload, since 0 widens to double.
			System.out.println(between(0, 100D));
		}
	}
}
