package com.calnobex.spyglass.data;

import com.calnobex.backlinks.api.BacklinkResult;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.spyglass.data.api.BacklinkRecord;

import java.util.Objects;

public final class BacklinkKey {
	private final UnicodeURL page;
	private final String anchorText;

	public BacklinkKey(BacklinkResult r) { this(r.getUrl(), r.getAnchorText()); }
	public BacklinkKey(UnicodeURL page) { this(page, null); }
	public BacklinkKey(BacklinkRecord r) { this(r.getPage(), r.getAnchorText()); }

	private BacklinkKey(UnicodeURL page, String anchorText) {
		this.page = page;
		this.anchorText = anchorText;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof BacklinkKey k && Objects.equals(page, k.page) && Objects.equals(anchorText, k.anchorText);
	}

	@Override
	public int hashCode() { return Objects.hash(page, anchorText); }
}
