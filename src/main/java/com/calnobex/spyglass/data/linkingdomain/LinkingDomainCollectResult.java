package com.calnobex.spyglass.data.linkingdomain;

import com.calnobex.commons.util.UnicodeURL;

import java.io.Serializable;
import java.util.Date;

public class LinkingDomainCollectResult implements Serializable {
	private final UnicodeURL url;
	private Date firstSeen;
	private long backlinks, dofollowBacklinks;
	private Integer inLinkRank;

	public LinkingDomainCollectResult(UnicodeURL url) { this.url = url; }

	public UnicodeURL getUrl() { return url; }
	public Date getFirstSeen() { return firstSeen; }
	public void setFirstSeen(Date v) { firstSeen = v; }
	public long getBacklinks() { return backlinks; }
	public void setBacklinks(long v) { backlinks = v; }
	public long getDofollowBacklinks() { return dofollowBacklinks; }
	public void setDofollowBacklinks(long v) { dofollowBacklinks = v; }
	public Integer getInLinkRank() { return inLinkRank; }
	public void setInLinkRank(Integer v) { inLinkRank = v; }
}
