// Stand-in for the maker's cloud backlink index (Blex) API: the answer to a new/lost linking domains query.
package com.calnobex.commons.io.blex.api.newlost.linkingdomain;

import java.util.List;

public class NewLostLinkingDomainsResult {
	private final List<NewLostLinkingDomain> linkingDomains;

	public NewLostLinkingDomainsResult(List<NewLostLinkingDomain> linkingDomains) { this.linkingDomains = linkingDomains; }

	public List<NewLostLinkingDomain> getLinkingDomains() { return linkingDomains; }
}
