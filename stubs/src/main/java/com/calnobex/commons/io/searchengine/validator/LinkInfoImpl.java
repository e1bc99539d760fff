// Stand-in for the maker's link info: the site whose links a page is checked for.
package com.calnobex.commons.io.searchengine.validator;

import com.calnobex.commons.util.UnicodeURL;

public class LinkInfoImpl {
	private final UnicodeURL url;

	public LinkInfoImpl(UnicodeURL siteUrl) {
		this.url = siteUrl;
	}

	public UnicodeURL getUrl() {
		return url;
	}
}
