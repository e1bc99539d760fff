// Stand-in for the maker's Google Analytics support: a sign-in service, not available here, so every check fails.
package com.calnobex.commons.analytics;

import java.io.IOException;
import java.util.Date;
import java.util.List;

public class TotalByDateSessionsChecker {
	public TotalByDateSessionsChecker(Date startDate) {
	}

	public List<Integer> check(String account) throws IOException {
		throw new IOException("Google Analytics is not available");
	}
}
