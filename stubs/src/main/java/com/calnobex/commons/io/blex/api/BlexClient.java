// Stand-in for the maker's cloud backlink index (Blex) API: the queries the task layer asks of the index.
package com.calnobex.commons.io.blex.api;

import com.calnobex.backlinks.api.BacklinkResult;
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
import com.calnobex.commons.util.UnicodeURL;

import java.io.IOException;
import java.util.List;

public interface BlexClient {
	NewLostBacklinksResult getNewLostBacklinks(NewLostBacklinksRequest r) throws IOException;
	NewLostBacklinksCountResult getNewLostBacklinksCount(NewLostBacklinksCountRequest r) throws IOException;
	NewLostLinkingDomainsResult getNewLostLinkingDomains(NewLostLinkingDomainsRequest r) throws IOException;
	NewLostLinkingDomainsCountResult getNewLostLinkingDomainsCount(NewLostLinkingDomainsCountRequest r) throws IOException;
	List<BacklinkResult> getBacklinks(UnicodeURL url, Mode mode) throws IOException;
	BacklinkStatisticsExtended getStatistics(UnicodeURL url, Mode mode) throws IOException;
	List<NewLostLinkingDomain> getLinkingDomains(UnicodeURL url, Mode mode) throws IOException;
}
