// Stand-in for the maker's page reader factory: plain java.net.HttpURLConnection readers, optionally caching per URL.
package com.calnobex.commons.io.pagereader.impl;

import com.calnobex.commons.io.pagereader.api.IConnectionSettings;
import com.calnobex.commons.io.pagereader.api.PageReader;
import com.calnobex.commons.io.pagereader.api.PageReaderContent;
import com.calnobex.commons.io.pagereader.api.ReadURLSettings;
import com.calnobex.commons.io.pagereader.api.exception.HttpResponseIOExeption;
import com.calnobex.commons.util.UnicodeURL;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PageReaderFactory {
	private final IConnectionSettings settings;

	private PageReaderFactory(IConnectionSettings settings) {
		this.settings = settings;
	}

	public static PageReaderFactory getInstance(IConnectionSettings settings) {
		return new PageReaderFactory(settings);
	}

	public PageReader createPageReader() {
		return this::read;
	}

	public PageReader createCachedPageReader() {
		Map<UnicodeURL, PageReaderContent> cache = new ConcurrentHashMap<>();
		return (url, readSettings) -> {
			PageReaderContent content = cache.get(url);
			if (content == null) {
				content = read(url, readSettings);
				cache.put(url, content);
			}
			return content;
		};
	}

	private PageReaderContent read(UnicodeURL url, ReadURLSettings readSettings) throws IOException, InterruptedException {
		if (Thread.currentThread().isInterrupted()) {
			throw new InterruptedException();
		}
		HttpURLConnection connection = (HttpURLConnection) new URL(url.toAsciiString()).openConnection();
		try {
			connection.setInstanceFollowRedirects(readSettings.isFollowRedirect());
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(settings.getHttpSettings().getReadTimeout());
			connection.setRequestProperty("User-Agent", "Mozilla/5.0 (compatible; SEO SpyGlass)");
			int code = connection.getResponseCode();
			if (code >= 400) {
				throw new HttpResponseIOExeption(code, "HTTP " + code + " " + connection.getResponseMessage() + ": " + url);
			}
			String location = code >= 300 ? connection.getHeaderField("Location") : null;
			byte[] bytes;
			try (InputStream in = connection.getInputStream()) {
				bytes = in.readAllBytes();
			}
			return new PageReaderContent(code, location == null ? null : url.resolve(location), bytes, connection.getContentType());
		} finally {
			connection.disconnect();
		}
	}
}
