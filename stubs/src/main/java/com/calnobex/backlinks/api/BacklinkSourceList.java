// Stand-in for the maker's backlink sources: the known sources.
package com.calnobex.backlinks.api;

public final class BacklinkSourceList {
	public static final BacklinkSourceType ANALYTICS_BACKLINK_SOURCE_TYPE = BacklinkSourceType.ANALYTICS;
}
