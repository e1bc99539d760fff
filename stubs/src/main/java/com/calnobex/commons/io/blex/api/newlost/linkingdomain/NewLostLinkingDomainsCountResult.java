// Stand-in for the maker's cloud backlink index (Blex) API: the answer to a daily new/lost linking domain counts query.
package com.calnobex.commons.io.blex.api.newlost.linkingdomain;

import java.util.List;

public class NewLostLinkingDomainsCountResult {
	private final List<NewLostLinkingDomainsCount> linkingDomainsCount;

	public NewLostLinkingDomainsCountResult(List<NewLostLinkingDomainsCount> linkingDomainsCount) { this.linkingDomainsCount = linkingDomainsCount; }

	public List<NewLostLinkingDomainsCount> getLinkingDomainsCount() { return linkingDomainsCount; }
}
