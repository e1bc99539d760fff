// Stand-in for the maker's page reading settings builder: settings that do not follow redirects.
package com.calnobex.commons.io.pagereader.api;

public final class ReadURLSettingsBuilder {
	private ReadURLSettingsBuilder() {
	}

	public static ReadURLSettings createNoFollowRedirect() {
		return new ReadURLSettings(false);
	}
}
