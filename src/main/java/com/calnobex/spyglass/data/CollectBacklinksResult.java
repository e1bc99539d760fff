package com.calnobex.spyglass.data;

import com.calnobex.commons.io.blex.api.newlost.backlink.NewLostBacklink;
import com.calnobex.commons.io.blex.api.newlost.backlink.NewLostBacklinksCount;
import com.calnobex.commons.io.blex.api.newlost.linkingdomain.NewLostLinkingDomain;
import com.calnobex.commons.io.blex.api.newlost.linkingdomain.NewLostLinkingDomainsCount;
import com.calnobex.commons.io.blex.statistics.api.BacklinkStatisticsExtended;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.spyglass.data.linkingdomain.LinkingDomainCollectResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;

public class CollectBacklinksResult {
	private final List<BacklinkCollectResult> backlinkCollectResults = Collections.synchronizedList(new ArrayList<>());
	private final List<LinkingDomainCollectResult> linkingDomainCollectResults = Collections.synchronizedList(new ArrayList<>());
	private Map<UnicodeURL, BacklinkFactorResult> factorResultMap = Collections.emptyMap();
	private BacklinkStatisticsExtended statistics;
	private List<NewLostBacklink> newBacklinks = Collections.emptyList(), lostBacklinks = Collections.emptyList();
	private List<NewLostLinkingDomain> newLinkingDomains = Collections.emptyList(), lostLinkingDomains = Collections.emptyList();
	private List<NewLostBacklinksCount> backlinksCounts = Collections.emptyList(), dofollowBacklinksCounts = Collections.emptyList();
	private List<NewLostLinkingDomainsCount> linkingDomainsCounts = Collections.emptyList();
	private byte[] favicon;

	public List<BacklinkCollectResult> getBacklinkCollectResults() { return backlinkCollectResults; }
	public Map<UnicodeURL, BacklinkFactorResult> getFactorResultMap() { return factorResultMap; }
	public void setFactorResultMap(Map<UnicodeURL, BacklinkFactorResult> v) { factorResultMap = v; }
	public List<LinkingDomainCollectResult> getLinkingDomainCollectResults() { return linkingDomainCollectResults; }
	public Optional<BacklinkStatisticsExtended> getStatistics() { return Optional.ofNullable(statistics); }
	public void setStatistics(BacklinkStatisticsExtended v) { statistics = v; }
	public List<NewLostBacklink> getNewBacklinks() { return newBacklinks; }
	public void setNewBacklinks(List<NewLostBacklink> v) { newBacklinks = v; }
	public List<NewLostBacklink> getLostBacklinks() { return lostBacklinks; }
	public void setLostBacklinks(List<NewLostBacklink> v) { lostBacklinks = v; }
	public List<NewLostLinkingDomain> getNewLinkingDomains() { return newLinkingDomains; }
	public void setNewLinkingDomains(List<NewLostLinkingDomain> v) { newLinkingDomains = v; }
	public List<NewLostLinkingDomain> getLostLinkingDomains() { return lostLinkingDomains; }
	public void setLostLinkingDomains(List<NewLostLinkingDomain> v) { lostLinkingDomains = v; }
	public List<NewLostBacklinksCount> getBacklinksCounts() { return backlinksCounts; }
	public void setBacklinksCounts(List<NewLostBacklinksCount> v) { backlinksCounts = v; }
	public List<NewLostBacklinksCount> getDofollowBacklinksCounts() { return dofollowBacklinksCounts; }
	public void setDofollowBacklinksCounts(List<NewLostBacklinksCount> v) { dofollowBacklinksCounts = v; }
	public List<NewLostLinkingDomainsCount> getLinkingDomainsCounts() { return linkingDomainsCounts; }
	public void setLinkingDomainsCounts(List<NewLostLinkingDomainsCount> v) { linkingDomainsCounts = v; }
	public Optional<byte[]> getFavicon() { return Optional.ofNullable(favicon); }
	public void setFavicon(byte[] v) { favicon = v; }
}
