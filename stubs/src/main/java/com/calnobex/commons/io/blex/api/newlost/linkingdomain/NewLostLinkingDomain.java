// Stand-in for the maker's cloud backlink index (Blex) API: a linking domain that appeared or was lost, as the index reports it.
package com.calnobex.commons.io.blex.api.newlost.linkingdomain;

import com.calnobex.commons.io.blex.api.newlost.NewLostType;

import java.io.Serializable;
import java.util.Date;

public class NewLostLinkingDomain implements Serializable {
	private final String domain;
	private final Date firstSeen, date;
	private final NewLostType type;
	private final int inlinkRank;
	private final long backlinks, dofollowBacklinks;

	public NewLostLinkingDomain(String domain, Date firstSeen, Date date, NewLostType type, int inlinkRank, long backlinks, long dofollowBacklinks) {
		this.domain = domain;
		this.firstSeen = firstSeen;
		this.date = date;
		this.type = type;
		this.inlinkRank = inlinkRank;
		this.backlinks = backlinks;
		this.dofollowBacklinks = dofollowBacklinks;
	}

	public String getDomain() { return domain; }
	public Date getFirstSeen() { return firstSeen; }
	public Date getDate() { return date; }
	public NewLostType getType() { return type; }
	public int getInlinkRank() { return inlinkRank; }
	public long getBacklinks() { return backlinks; }
	public long getDofollowBacklinks() { return dofollowBacklinks; }
}
