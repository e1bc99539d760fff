// Stand-in for the maker's cloud backlink index client (Blex): answers each query from the local index in SPYGLASS_CLOUD_DATA instead of the server.
package com.calnobex.commons.io.blex.impl;

import com.calnobex.backlinks.api.BacklinkResult;
import com.calnobex.commons.io.blex.api.BlexClient;
import com.calnobex.commons.io.blex.api.Mode;
import com.calnobex.commons.io.blex.api.newlost.backlink.NewLostBacklinksCountRequest;
import com.calnobex.commons.io.blex.api.newlost.backlink.NewLostBacklinksCountResult;
import com.calnobex.commons.io.blex.api.newlost.backlink.NewLostBacklinksRequest;
import com.calnobex.commons.io.blex.api.newlost.backlink.NewLostBacklinksResult;
import com.calnobex.commons.io.blex.api.newlost.linkingdomain.NewLostLinkingDomain;
import com.calnobex.commons.io.blex.api.newlost.linkingdomain.NewLostLinkingDomainsCountRequest;
import com.calnobex.commons.io.blex.api.newlost.linkingdomain.NewLostLinkingDomainsCountResult;
import com.calnobex.commons.io.blex.api.newlost.linkingdomain.NewLostLinkingDomainsRequest;
import com.calnobex.commons.io.blex.api.newlost.linkingdomain.NewLostLinkingDomainsResult;
import com.calnobex.commons.io.blex.statistics.api.BacklinkStatisticsExtended;
import com.calnobex.commons.io.pagereader.api.PageReader;
import com.calnobex.commons.io.pagereader.api.serverrequest.ServerRequestInfo;
import com.calnobex.commons.io.utils.TokenHolder;
import com.calnobex.commons.util.UnicodeURL;

import java.io.IOException;
import java.util.List;

public class BlexClientImpl implements BlexClient {

	public BlexClientImpl(PageReader reader, ServerRequestInfo info, TokenHolder tokenHolder) {
	}

	@Override
	public NewLostBacklinksResult getNewLostBacklinks(NewLostBacklinksRequest r) throws IOException {
		return new NewLostBacklinksResult(LocalCloudIndex.load().newLostBacklinks(r));
	}

	@Override
	public NewLostBacklinksCountResult getNewLostBacklinksCount(NewLostBacklinksCountRequest r) throws IOException {
		return new NewLostBacklinksCountResult(LocalCloudIndex.load().backlinksCounts(r));
	}

	@Override
	public NewLostLinkingDomainsResult getNewLostLinkingDomains(NewLostLinkingDomainsRequest r) throws IOException {
		return new NewLostLinkingDomainsResult(LocalCloudIndex.load().newLostLinkingDomains(r));
	}

	@Override
	public NewLostLinkingDomainsCountResult getNewLostLinkingDomainsCount(NewLostLinkingDomainsCountRequest r) throws IOException {
		return new NewLostLinkingDomainsCountResult(LocalCloudIndex.load().linkingDomainsCounts(r));
	}

	@Override
	public List<BacklinkResult> getBacklinks(UnicodeURL url, Mode mode) throws IOException {
		return LocalCloudIndex.load().backlinks(url, mode);
	}

	@Override
	public BacklinkStatisticsExtended getStatistics(UnicodeURL url, Mode mode) throws IOException {
		return LocalCloudIndex.load().statistics(url, mode);
	}

	@Override
	public List<NewLostLinkingDomain> getLinkingDomains(UnicodeURL url, Mode mode) throws IOException {
		return LocalCloudIndex.load().linkingDomains(url, mode);
	}
}
