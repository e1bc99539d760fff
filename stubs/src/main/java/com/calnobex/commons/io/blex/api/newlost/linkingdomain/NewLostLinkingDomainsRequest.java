// Stand-in for the maker's cloud backlink index (Blex) API: a query for new or lost linking domains of a target in a period.
package com.calnobex.commons.io.blex.api.newlost.linkingdomain;

import com.calnobex.commons.io.blex.api.Mode;
import com.calnobex.commons.io.blex.api.newlost.NewLostType;

import java.util.Date;

public class NewLostLinkingDomainsRequest {
	private final String target;
	private Mode mode;
	private NewLostType type;
	private Date from, to;
	private OrderBy orderBy;
	private int limit = Integer.MAX_VALUE;

	private NewLostLinkingDomainsRequest(String target) { this.target = target; }

	public String getTarget() { return target; }
	public Mode getMode() { return mode; }
	public NewLostType getType() { return type; }
	public Date getFrom() { return from; }
	public Date getTo() { return to; }
	public OrderBy getOrderBy() { return orderBy; }
	public int getLimit() { return limit; }

	public static class Builder {
		private final NewLostLinkingDomainsRequest r;

		public Builder(String target) { r = new NewLostLinkingDomainsRequest(target); }

		public Builder setMode(Mode mode) { r.mode = mode; return this; }
		public Builder setType(NewLostType type) { r.type = type; return this; }
		public Builder setFrom(Date from) { r.from = from; return this; }
		public Builder setTo(Date to) { r.to = to; return this; }
		public Builder setOrderBy(OrderBy orderBy) { r.orderBy = orderBy; return this; }
		public Builder setLimit(int limit) { r.limit = limit; return this; }
		public NewLostLinkingDomainsRequest build() { return r; }
	}
}
