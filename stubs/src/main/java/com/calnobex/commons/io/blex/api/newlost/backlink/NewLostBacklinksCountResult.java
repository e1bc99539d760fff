// Stand-in for the maker's cloud backlink index (Blex) API: the answer to a daily new/lost backlink counts query.
package com.calnobex.commons.io.blex.api.newlost.backlink;

import java.util.List;

public class NewLostBacklinksCountResult {
	private final List<NewLostBacklinksCount> backlinksCounts;

	public NewLostBacklinksCountResult(List<NewLostBacklinksCount> backlinksCounts) { this.backlinksCounts = backlinksCounts; }

	public List<NewLostBacklinksCount> getBacklinksCounts() { return backlinksCounts; }
}
