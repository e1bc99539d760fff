package com.calnobex.spyglass.data.history;

import com.calnobex.commons.io.blex.api.newlost.backlink.AnchorType;

import java.io.Serializable;
import java.util.Date;

public class HistoricalBacklink implements Serializable {
	private final String urlFrom, urlTo, anchor;
	private final AnchorType anchorType;
	private final Follow follow;
	private final Date firstSeen, lostSeen;
	private final int inlinkRank;

	public HistoricalBacklink(String urlFrom, String urlTo, String anchor, AnchorType anchorType, Follow follow, Date firstSeen, Date lostSeen, int inlinkRank) {
		this.urlFrom = urlFrom;
		this.urlTo = urlTo;
		this.anchor = anchor;
		this.anchorType = anchorType;
		this.follow = follow;
		this.firstSeen = firstSeen;
		this.lostSeen = lostSeen;
		this.inlinkRank = inlinkRank;
	}

	public String getUrlFrom() { return urlFrom; }
	public String getUrlTo() { return urlTo; }
	public String getAnchor() { return anchor; }
	public AnchorType getAnchorType() { return anchorType; }
	public Follow getFollow() { return follow; }
	public Date getFirstSeen() { return firstSeen; }
	public Date getLostSeen() { return lostSeen; }
	public int getInlinkRank() { return inlinkRank; }
}
