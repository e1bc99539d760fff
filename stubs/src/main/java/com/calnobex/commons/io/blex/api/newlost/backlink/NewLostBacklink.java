// Stand-in for the maker's cloud backlink index (Blex) API: a backlink that appeared or was lost, as the index reports it.
package com.calnobex.commons.io.blex.api.newlost.backlink;

import com.calnobex.commons.io.blex.api.newlost.NewLostType;

import java.io.Serializable;
import java.util.Date;

public class NewLostBacklink implements Serializable {
	private final String urlFrom, urlTo, anchor;
	private final AnchorType anchorType;
	private final LinkType linkType;
	private final boolean nofollow;
	private final Date firstSeen, date;
	private final NewLostType type;
	private final int inlinkRank;

	public NewLostBacklink(String urlFrom, String urlTo, String anchor, AnchorType anchorType, LinkType linkType, boolean nofollow, Date firstSeen, Date date, NewLostType type, int inlinkRank) {
		this.urlFrom = urlFrom;
		this.urlTo = urlTo;
		this.anchor = anchor;
		this.anchorType = anchorType;
		this.linkType = linkType;
		this.nofollow = nofollow;
		this.firstSeen = firstSeen;
		this.date = date;
		this.type = type;
		this.inlinkRank = inlinkRank;
	}

	public String getUrlFrom() { return urlFrom; }
	public String getUrlTo() { return urlTo; }
	public String getAnchor() { return anchor; }
	public AnchorType getAnchorType() { return anchorType; }
	public LinkType getLinkType() { return linkType; }
	public boolean isNofollow() { return nofollow; }
	public Date getFirstSeen() { return firstSeen; }
	public Date getDate() { return date; }
	public NewLostType getType() { return type; }
	public int getInlinkRank() { return inlinkRank; }
}
