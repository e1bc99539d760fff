// Stand-in for the maker's cloud backlink statistics: the counts the local index computes over a target's live backlinks.
package com.calnobex.commons.io.blex.statistics.api;

import java.io.Serializable;

public class BacklinkStatisticsExtended implements Serializable {
	private final long linkingDomains, dofollowDomains, ips, cBlocks, backlinks, dofollowBacklinks, nofollowBacklinks,
			textBacklinks, imageBacklinks, anchorUrls, anchorTexts;

	public BacklinkStatisticsExtended(long linkingDomains, long dofollowDomains, long ips, long cBlocks, long backlinks, long dofollowBacklinks,
			long nofollowBacklinks, long textBacklinks, long imageBacklinks, long anchorUrls, long anchorTexts) {
		this.linkingDomains = linkingDomains;
		this.dofollowDomains = dofollowDomains;
		this.ips = ips;
		this.cBlocks = cBlocks;
		this.backlinks = backlinks;
		this.dofollowBacklinks = dofollowBacklinks;
		this.nofollowBacklinks = nofollowBacklinks;
		this.textBacklinks = textBacklinks;
		this.imageBacklinks = imageBacklinks;
		this.anchorUrls = anchorUrls;
		this.anchorTexts = anchorTexts;
	}

	public long getTotalLinkingDomainsCount() { return linkingDomains; }
	public long getTotalDofollowDomainsCount() { return dofollowDomains; }
	public long getTotalIpsCount() { return ips; }
	public long getTotalCBlocksCount() { return cBlocks; }
	public long getTotalBacklinksCount() { return backlinks; }
	public long getTotalDofollowBacklinksCount() { return dofollowBacklinks; }
	public long getTotalNofollowBacklinksCount() { return nofollowBacklinks; }
	public long getTotalTextBacklinksCount() { return textBacklinks; }
	public long getTotalImageBacklinksCount() { return imageBacklinks; }
	public long getTotalAnchorUrlsCount() { return anchorUrls; }
	public long getTotalAnchorTextsCount() { return anchorTexts; }
}
