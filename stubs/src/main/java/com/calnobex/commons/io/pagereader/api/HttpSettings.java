// Stand-in for the maker's page reader: HTTP settings (the read timeout).
package com.calnobex.commons.io.pagereader.api;

import java.io.Serializable;

public class HttpSettings implements Serializable {
	private final int readTimeout;

	public HttpSettings(int readTimeoutMillis) {
		this.readTimeout = readTimeoutMillis;
	}

	public int getReadTimeout() {
		return readTimeout;
	}

	public static HttpSettings cloneWithMaxHttpReadTimeout(HttpSettings settings, int timeout) {
		return new HttpSettings(Math.max(settings.readTimeout, timeout));
	}
}
