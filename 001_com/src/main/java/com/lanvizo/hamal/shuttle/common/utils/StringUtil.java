/*
 * Null or zero-length counts as empty; " " does not.
 */
package com.lanvizo.hamal.shuttle.common.utils;

public class StringUtil {

	public static boolean isEmpty(String str) {
		return null == str || "".equals(str);
	}

}
