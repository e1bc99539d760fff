// Stand-in for the maker's page reading settings: only whether redirects are followed.
package com.calnobex.commons.io.pagereader.api;

public class ReadURLSettings {
	private final boolean followRedirect;

	ReadURLSettings(boolean followRedirect) {
		this.followRedirect = followRedirect;
	}

	public boolean isFollowRedirect() {
		return followRedirect;
	}
}
