// Stand-in for the maker's string utilities: emptiness check.
package com.calnobex.commons.util;

public final class StringUtil {
	public static boolean isEmpty(String s) {
		return s == null || s.isEmpty();
	}
}
