package com.syvetia.weighter;

import java.math.BigDecimal;

public class Tools {
	/**
	 * 四舍五入
	 * 
	 * @param number
	 *            数字
	 * @param len
	 *            小数点位数
	 */
	public static float nround(float number, int len) {
		// Takes the float's exact binary value; NaN or infinity throws NumberFormatException.
		BigDecimal b = new BigDecimal(number);
		return b.setScale(len, BigDecimal.ROUND_HALF_UP).floatValue();
	}
}
