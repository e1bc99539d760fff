// Stand-in for the maker's URL utilities: parses a text as an http(s) URL, "http://" assumed when it has no scheme.
package com.calnobex.commons.util;

import java.net.MalformedURLException;
import java.net.URL;

public final class UnicodeURLUtil {
	public static UnicodeURL getURLHttp(String s) throws MalformedURLException {
		String text = s.trim();
		return new UnicodeURL(new URL(text.matches("(?s)[a-zA-Z][a-zA-Z0-9+.-]*://.*") ? text : "http://" + text));
	}
}
