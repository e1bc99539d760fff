// Stand-in for the maker's URL utilities: a normalised http(s) URL (lower-case host, "/" for an empty path, no fragment).
package com.calnobex.commons.util;

import java.io.Serializable;
import java.net.IDN;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

public final class UnicodeURL implements Serializable {
	private final String host;
	private final String path;
	private final String unicode;
	private final String ascii;

	UnicodeURL(URL url) throws MalformedURLException {
		String scheme = url.getProtocol().toLowerCase(Locale.ROOT);
		if (!scheme.equals("http") && !scheme.equals("https") || url.getHost().isEmpty()) throw new MalformedURLException("Not an http(s) URL: " + url);
		String asciiHost;
		try {
			asciiHost = IDN.toASCII(url.getHost().toLowerCase(Locale.ROOT), IDN.ALLOW_UNASSIGNED).toLowerCase(Locale.ROOT);
		} catch (IllegalArgumentException e) {
			throw new MalformedURLException("Bad host: " + url.getHost());
		}
		host = IDN.toUnicode(asciiHost, IDN.ALLOW_UNASSIGNED);
		path = url.getPath().isEmpty() ? "/" : url.getPath();
		String port = url.getPort() == -1 || url.getPort() == url.getDefaultPort() ? "" : ":" + url.getPort();
		String rest = port + path + (url.getQuery() == null ? "" : "?" + url.getQuery());
		unicode = scheme + "://" + host + rest;
		ascii = scheme + "://" + asciiHost + encode(rest);
	}

	private static String encode(String s) {
		StringBuilder b = new StringBuilder();
		for (byte c : s.getBytes(StandardCharsets.UTF_8)) {
			if (c < 0 || c == ' ') b.append('%').append(String.format("%02X", c & 0xff));
			else b.append((char) c);
		}
		return b.toString();
	}

	public String getHost() {
		return host;
	}

	public String getPath() {
		return path;
	}

	public String toUnicodeString() {
		return unicode;
	}

	public String toAsciiString() {
		return ascii;
	}

	public UnicodeURL resolve(String href) throws MalformedURLException {
		return new UnicodeURL(new URL(new URL(unicode), href.trim()));
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof UnicodeURL && ((UnicodeURL) o).ascii.equals(ascii);
	}

	@Override
	public int hashCode() {
		return ascii.hashCode();
	}

	@Override
	public String toString() {
		return unicode;
	}
}
