// Stand-in for the maker's date utilities: dates relative to now.
package com.calnobex.commons.util;

import java.time.ZonedDateTime;
import java.util.Date;

public final class DateUtil {
	public static Date minusYears(long years) {
		return Date.from(ZonedDateTime.now().minusYears(years).toInstant());
	}
}
