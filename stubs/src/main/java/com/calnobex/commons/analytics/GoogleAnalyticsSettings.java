// Stand-in for the maker's Google Analytics support: the sign-in settings (none here).
package com.calnobex.commons.analytics;

public class GoogleAnalyticsSettings {
}
