// Stand-in for the maker's cloud backlink index (Blex) API: a query for the daily new/lost backlink counts of a target, with filters.
package com.calnobex.commons.io.blex.api.newlost.backlink;

import com.calnobex.commons.io.blex.api.Mode;

import java.util.Date;

public class NewLostBacklinksCountRequest {
	private final String target;
	private Mode mode;
	private Date from, to;
	private Follow follow;
	private LinkType linkType;
	private AnchorType anchorType;
	private String urlFrom;

	private NewLostBacklinksCountRequest(String target) { this.target = target; }

	public String getTarget() { return target; }
	public Mode getMode() { return mode; }
	public Date getFrom() { return from; }
	public Date getTo() { return to; }
	public Follow getFollow() { return follow; }
	public LinkType getLinkType() { return linkType; }
	public AnchorType getAnchorType() { return anchorType; }
	public String getUrlFrom() { return urlFrom; }

	public static class Builder {
		private final NewLostBacklinksCountRequest r;

		public Builder(String target) { r = new NewLostBacklinksCountRequest(target); }

		public Builder setMode(Mode mode) { r.mode = mode; return this; }
		public Builder setFrom(Date from) { r.from = from; return this; }
		public Builder setTo(Date to) { r.to = to; return this; }
		public Builder setFollow(Follow follow) { r.follow = follow; return this; }
		public Builder setLinkType(LinkType linkType) { r.linkType = linkType; return this; }
		public Builder setAnchorType(AnchorType anchorType) { r.anchorType = anchorType; return this; }
		public Builder setUrlFrom(String urlFrom) { r.urlFrom = urlFrom; return this; }
		public NewLostBacklinksCountRequest build() { return r; }
	}
}
