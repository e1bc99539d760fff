package com.calnobex.spyglass.data.history;

import java.io.Serializable;
import java.util.Date;

public class HistoricalLinkingDomain implements Serializable {
	private final String domain;
	private final Date firstSeen, lostSeen;
	private final int inlinkRank;
	private final long backlinks, dofollowBacklinks;

	public HistoricalLinkingDomain(String domain, Date firstSeen, Date lostSeen, int inlinkRank, long backlinks, long dofollowBacklinks) {
		this.domain = domain;
		this.firstSeen = firstSeen;
		this.lostSeen = lostSeen;
		this.inlinkRank = inlinkRank;
		this.backlinks = backlinks;
		this.dofollowBacklinks = dofollowBacklinks;
	}

	public String getDomain() { return domain; }
	public Date getFirstSeen() { return firstSeen; }
	public Date getLostSeen() { return lostSeen; }
	public int getInlinkRank() { return inlinkRank; }
	public long getBacklinks() { return backlinks; }
	public long getDofollowBacklinks() { return dofollowBacklinks; }
}
