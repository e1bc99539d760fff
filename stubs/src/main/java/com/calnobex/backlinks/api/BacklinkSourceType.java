// Stand-in for the maker's backlink sources: the kinds of source that find backlinks.
package com.calnobex.backlinks.api;

public enum BacklinkSourceType {
	BLEX(true), ANALYTICS(false);

	private final boolean anchorForUnique;

	BacklinkSourceType(boolean anchorForUnique) {
		this.anchorForUnique = anchorForUnique;
	}

	public boolean useAnchorForBacklinkUnique() {
		return anchorForUnique;
	}
}
