// Stand-in for the maker's backlink sources: one backlink a source found.
package com.calnobex.backlinks.api;

import com.calnobex.commons.util.UnicodeURL;

import java.io.Serializable;
import java.util.Date;

public class BacklinkResult implements Serializable {
	private final UnicodeURL url;
	private final String anchorText;
	private final UnicodeURL anchorUrl;
	private final boolean nofollow;
	private final String kind;
	private final Date firstSeen;
	private final String ip;

	public BacklinkResult(UnicodeURL url, String anchorText, UnicodeURL anchorUrl, boolean nofollow, String kind, Date firstSeen, String ip) {
		this.url = url;
		this.anchorText = anchorText;
		this.anchorUrl = anchorUrl;
		this.nofollow = nofollow;
		this.kind = kind;
		this.firstSeen = firstSeen;
		this.ip = ip;
	}

	public UnicodeURL getUrl() {
		return url;
	}

	public String getAnchorText() {
		return anchorText;
	}

	public UnicodeURL getAnchorUrl() {
		return anchorUrl;
	}

	public boolean isNofollow() {
		return nofollow;
	}

	public String getKind() {
		return kind;
	}

	public Date getFirstSeen() {
		return firstSeen;
	}

	public String getIp() {
		return ip;
	}
}
