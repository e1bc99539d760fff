// Stand-in for the maker's ranked-keywords traffic service: answers traffic from keywords.tsv of the local index instead of the server (builder settings are not needed).
package com.belprime.sps.rankedkeywords.client.impl;

import com.belprime.sps.rankedkeywords.client.RankedKeywordsClient;
import com.belprime.sps.rankedkeywords.web.api.traffic.total.TotalTrafficByUrl;
import com.belprime.sps.rankedkeywords.web.api.traffic.total.TotalTrafficRequest;
import com.belprime.sps.rankedkeywords.web.api.traffic.total.TotalTrafficResponse;
import com.calnobex.commons.io.blex.impl.LocalCloudIndex;
import com.calnobex.commons.io.utils.PageReaderHttpClient;
import com.calnobex.commons.io.utils.SpsTokenHolder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class RankedKeywordsClientImpl implements RankedKeywordsClient {

	private RankedKeywordsClientImpl() {
	}

	@Override
	public TotalTrafficResponse getTotalTraffic(TotalTrafficRequest r) throws IOException {
		LocalCloudIndex index = LocalCloudIndex.load();
		List<TotalTrafficByUrl> result = new ArrayList<>();
		for (String url : r.getUrls()) {
			long[] t = index.traffic(url, r.getScope());
			result.add(new TotalTrafficByUrl(url, t[0], t[1]));
		}
		return new TotalTrafficResponse(result);
	}

	public static class Builder {
		public Builder setTokenHolder(SpsTokenHolder tokenHolder) { return this; }
		public Builder setAuthBaseUrl(String url) { return this; }
		public Builder setBaseUrl(String url) { return this; }
		public Builder setHttpClient(PageReaderHttpClient client) { return this; }
		public RankedKeywordsClientImpl build(String personalId) { return new RankedKeywordsClientImpl(); }
		public RankedKeywordsClientImpl build(String regName, String regKey) { return new RankedKeywordsClientImpl(); }
	}
}
