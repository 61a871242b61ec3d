/*
 * Turns fen into yuan text by dividing by 100.0, so 250 gives "2.5" and 200 gives "2.0".
 */
package com.galvalio.pay.util;

/**
 * 金额格式化：分转换为元
 *
 */
public class MoneyFormatter {

	public static String format(Long fen) {
		return String.valueOf(fen / 100.0);
	}

}
