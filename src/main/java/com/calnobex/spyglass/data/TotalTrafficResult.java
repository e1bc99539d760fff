package com.calnobex.spyglass.data;

import com.calnobex.commons.util.UnicodeURL;

public class TotalTrafficResult {
	private final UnicodeURL url;
	private final Long keywordCount;
	private final Long traffic;

	public TotalTrafficResult(UnicodeURL url, long keywordCount, long traffic) {
		this.url = url;
		this.keywordCount = keywordCount;
		this.traffic = traffic;
	}

	public UnicodeURL getUrl() { return url; }
	public Long getKeywordCount() { return keywordCount; }
	public Long getTraffic() { return traffic; }
}
