// Stand-in for the maker's proxy support: a direct connection with its HTTP settings.
package com.calnobex.commons.io.proxifier;

import com.calnobex.commons.io.pagereader.api.HttpSettings;

public class ConnectionSettings implements IProxifiedConnectionSettings {
	private final HttpSettings httpSettings;

	public ConnectionSettings() {
		this(new HttpSettings(30000));
	}

	private ConnectionSettings(HttpSettings httpSettings) {
		this.httpSettings = httpSettings;
	}

	@Override
	public HttpSettings getHttpSettings() {
		return httpSettings;
	}

	public static IProxifiedConnectionSettings cloneWithNewHttpSettings(IProxifiedConnectionSettings settings, HttpSettings http) {
		return new ConnectionSettings(http);
	}
}
