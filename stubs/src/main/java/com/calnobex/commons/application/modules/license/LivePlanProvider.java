// Stand-in for the maker's licence: always the unpaid plan, with its backlink limit.
package com.calnobex.commons.application.modules.license;

public class LivePlanProvider {
	public static final int FREE_BACKLINKS_LIMIT = 1100;

	public int getBacklinksLimit() {
		return FREE_BACKLINKS_LIMIT;
	}
}
