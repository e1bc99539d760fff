// Stand-in for the maker's cloud backlink index (Blex) API: a query for the daily new/lost linking domain counts of a target.
package com.calnobex.commons.io.blex.api.newlost.linkingdomain;

import com.calnobex.commons.io.blex.api.Mode;

import java.util.Date;

public class NewLostLinkingDomainsCountRequest {
	private final String target;
	private Mode mode;
	private Date from, to;

	private NewLostLinkingDomainsCountRequest(String target) { this.target = target; }

	public String getTarget() { return target; }
	public Mode getMode() { return mode; }
	public Date getFrom() { return from; }
	public Date getTo() { return to; }

	public static class Builder {
		private final NewLostLinkingDomainsCountRequest r;

		public Builder(String target) { r = new NewLostLinkingDomainsCountRequest(target); }

		public Builder setMode(Mode mode) { r.mode = mode; return this; }
		public Builder setFrom(Date from) { r.from = from; return this; }
		public Builder setTo(Date to) { r.to = to; return this; }
		public NewLostLinkingDomainsCountRequest build() { return r; }
	}
}
