// Stand-in for the maker's cloud backlink index (Blex) API: the answer to a new/lost backlinks query.
package com.calnobex.commons.io.blex.api.newlost.backlink;

import java.util.List;

public class NewLostBacklinksResult {
	private final List<NewLostBacklink> backlinks;

	public NewLostBacklinksResult(List<NewLostBacklink> backlinks) { this.backlinks = backlinks; }

	public List<NewLostBacklink> getBacklinks() { return backlinks; }
}
