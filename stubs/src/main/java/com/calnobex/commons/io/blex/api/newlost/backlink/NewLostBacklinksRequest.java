// Stand-in for the maker's cloud backlink index (Blex) API: a query for new or lost backlinks of a target in a period, with filters.
package com.calnobex.commons.io.blex.api.newlost.backlink;

import com.calnobex.commons.io.blex.api.Mode;
import com.calnobex.commons.io.blex.api.newlost.NewLostType;

import java.util.Date;

public class NewLostBacklinksRequest {
	private final String target;
	private Mode mode;
	private NewLostType type;
	private Date from, to;
	private Follow follow;
	private LinkType linkType;
	private AnchorType anchorType;
	private String urlFrom;
	private OrderBy orderBy;
	private int limit = Integer.MAX_VALUE;

	private NewLostBacklinksRequest(String target) { this.target = target; }

	public String getTarget() { return target; }
	public Mode getMode() { return mode; }
	public NewLostType getType() { return type; }
	public Date getFrom() { return from; }
	public Date getTo() { return to; }
	public Follow getFollow() { return follow; }
	public LinkType getLinkType() { return linkType; }
	public AnchorType getAnchorType() { return anchorType; }
	public String getUrlFrom() { return urlFrom; }
	public OrderBy getOrderBy() { return orderBy; }
	public int getLimit() { return limit; }

	public static class Builder {
		private final NewLostBacklinksRequest r;

		public Builder(String target) { r = new NewLostBacklinksRequest(target); }

		public Builder setMode(Mode mode) { r.mode = mode; return this; }
		public Builder setType(NewLostType type) { r.type = type; return this; }
		public Builder setFrom(Date from) { r.from = from; return this; }
		public Builder setTo(Date to) { r.to = to; return this; }
		public Builder setFollow(Follow follow) { r.follow = follow; return this; }
		public Builder setLinkType(LinkType linkType) { r.linkType = linkType; return this; }
		public Builder setAnchorType(AnchorType anchorType) { r.anchorType = anchorType; return this; }
		public Builder setUrlFrom(String urlFrom) { r.urlFrom = urlFrom; return this; }
		public Builder setOrderBy(OrderBy orderBy) { r.orderBy = orderBy; return this; }
		public Builder setLimit(int limit) { r.limit = limit; return this; }
		public NewLostBacklinksRequest build() { return r; }
	}
}
