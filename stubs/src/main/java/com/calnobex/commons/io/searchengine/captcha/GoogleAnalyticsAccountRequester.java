// Stand-in for the maker's Google Analytics sign-in: there is never an account.
package com.calnobex.commons.io.searchengine.captcha;

import com.calnobex.commons.analytics.GoogleAnalyticsSettings;

public class GoogleAnalyticsAccountRequester {
	public String requestAccount(GoogleAnalyticsSettings settings) {
		return null;
	}
}
