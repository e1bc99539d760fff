// Stand-in for the maker's ranked-keywords traffic service: keyword count and total traffic of one URL.
package com.belprime.sps.rankedkeywords.web.api.traffic.total;

public class TotalTrafficByUrl {
	private final String url;
	private final long keywordCount, traffic;

	public TotalTrafficByUrl(String url, long keywordCount, long traffic) {
		this.url = url;
		this.keywordCount = keywordCount;
		this.traffic = traffic;
	}

	public String getUrl() { return url; }
	public long getKeywordCount() { return keywordCount; }
	public long getTraffic() { return traffic; }
}
