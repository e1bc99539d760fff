// Stand-in for the maker's Google Analytics support: the referral visits check (not available here).
package com.calnobex.commons.analytics;

import java.util.Date;

public class TotalReferralVisitsChecker extends TotalByDateSessionsChecker {
	public TotalReferralVisitsChecker(Date startDate) {
		super(startDate);
	}
}
