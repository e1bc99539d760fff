// Stand-in for the maker's page reader result: status code, redirect target and body of a read page.
package com.calnobex.commons.io.pagereader.api;

import com.calnobex.commons.util.UnicodeURL;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PageReaderContent {
	private static final Pattern CHARSET = Pattern.compile("(?i)charset\\s*=\\s*[\"']?([^\\s;\"']+)");
	private final int responseCode;
	private final UnicodeURL redirectUrl;
	private final byte[] bytes;
	private final String contentType;

	public PageReaderContent(int responseCode, UnicodeURL redirectUrl, byte[] bytes, String contentType) {
		this.responseCode = responseCode;
		this.redirectUrl = redirectUrl;
		this.bytes = bytes;
		this.contentType = contentType;
	}

	public int getResponseCode() {
		return responseCode;
	}

	public boolean needRedirect() {
		return responseCode >= 300 && responseCode < 400 && redirectUrl != null;
	}

	public UnicodeURL getRedirectUrl() {
		return redirectUrl;
	}

	public byte[] getBytes() {
		return bytes;
	}

	public String getText() {
		Charset charset = StandardCharsets.UTF_8;
		Matcher m = contentType == null ? null : CHARSET.matcher(contentType);
		if (m != null && m.find()) {
			try {
				charset = Charset.forName(m.group(1));
			} catch (IllegalArgumentException ignored) {
			}
		}
		return new String(bytes, charset);
	}
}
