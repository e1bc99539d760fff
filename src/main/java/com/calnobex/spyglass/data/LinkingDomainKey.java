package com.calnobex.spyglass.data;

import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.spyglass.data.api.IBacklinkDomain;

public final class LinkingDomainKey {
	private final String domain;

	public LinkingDomainKey(UnicodeURL url) {
		String host = url.getHost();
		domain = host.startsWith("www.") ? host.substring(4) : host;
	}

	public LinkingDomainKey(IBacklinkDomain d) { this(d.getUrl()); }

	@Override
	public boolean equals(Object o) { return o instanceof LinkingDomainKey k && domain.equals(k.domain); }

	@Override
	public int hashCode() { return domain.hashCode(); }
}
