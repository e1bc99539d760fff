// Stand-in for the maker's ranked-keywords traffic service: a total-traffic query for URLs in a scope.
package com.belprime.sps.rankedkeywords.web.api.traffic.total;

import com.belprime.sps.rankedkeywords.web.api.Scope;

import java.util.List;

public class TotalTrafficRequest {
	private final Scope scope;
	private final List<String> urls;

	public TotalTrafficRequest(Scope scope, List<String> urls) {
		this.scope = scope;
		this.urls = urls;
	}

	public Scope getScope() { return scope; }
	public List<String> getUrls() { return urls; }
}
