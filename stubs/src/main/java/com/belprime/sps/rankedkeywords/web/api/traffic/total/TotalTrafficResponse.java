// Stand-in for the maker's ranked-keywords traffic service: the answer to a total-traffic query, one entry per URL.
package com.belprime.sps.rankedkeywords.web.api.traffic.total;

import java.util.List;

public class TotalTrafficResponse {
	private final List<TotalTrafficByUrl> trafficByUrl;

	public TotalTrafficResponse(List<TotalTrafficByUrl> trafficByUrl) { this.trafficByUrl = trafficByUrl; }

	public List<TotalTrafficByUrl> getTrafficByUrl() { return trafficByUrl; }
}
