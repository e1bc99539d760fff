// Stand-in for the maker's ranked-keywords traffic service: the total-traffic query the bulk analysis asks.
package com.belprime.sps.rankedkeywords.client;

import com.belprime.sps.rankedkeywords.web.api.traffic.total.TotalTrafficRequest;
import com.belprime.sps.rankedkeywords.web.api.traffic.total.TotalTrafficResponse;

import java.io.IOException;

public interface RankedKeywordsClient {
	TotalTrafficResponse getTotalTraffic(TotalTrafficRequest r) throws IOException;
}
