/*
 * Runs two backlink-history queries for one target URL as sub-operations of a single concurrent
 * composite operation. The first fetches the new and lost backlink lists for the given date range,
 * and the second fetches the new/lost counts. Both receive the same connection settings, token
 * holder, filters, source URL and target URL, but only the list query receives the dates. The two
 * accessors let a result consumer read each sub-operation's result once the run is done. The
 * statistic reports whether either query found anything.
 */
package com.calnobex.spyglass.task.operation.history.backlink;

import com.calnobex.commons.io.pagereader.api.serverrequest.ServerRequestInfo;
import com.calnobex.commons.io.proxifier.IProxifiedConnectionSettings;
import com.calnobex.commons.io.utils.TokenHolder;
import com.calnobex.commons.modules.concurrent.util.OperationStatistic;
import com.calnobex.commons.modules.concurrent.util.OperationStatisticProvider;
import com.calnobex.commons.modules.concurrent.util.operations.ConcurrentCompositeOperation;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.spyglass.data.history.AnchorTypeFilter;
import com.calnobex.spyglass.data.history.LinkTypeFilter;
import com.calnobex.spyglass.data.history.ModeFilter;
import com.calnobex.spyglass.util.SpyGlassStringKey;

import java.util.Date;

public class GetBacklinksHistoryCompositeOperation extends ConcurrentCompositeOperation implements OperationStatisticProvider {

	/**
	 * Computed once at class initialisation and passed to the superclass as the operation's title
	 * key.
	 */
	private static final String TITLE_KEY = decode("sV\u001c$e1jsHW4e&hpO\u0017=wkkuU\r9v<".toCharArray());

	private final GetNewLostBacklinksCompositeOperation newLostBacklinksOperation;
	private final GetNewLostBacklinksCountCompositeOperation newLostBacklinksCountOperation;

	public GetBacklinksHistoryCompositeOperation(IProxifiedConnectionSettings proxyConnectionSettings, TokenHolder tokenHolder, ServerRequestInfo serverRequestInfo, ModeFilter modeFilter, LinkTypeFilter linkTypeFilter, AnchorTypeFilter anchorType, Date startDate, Date maxDate, String urlFrom, UnicodeURL targetURL) {
		super(new SpyGlassStringKey(TITLE_KEY));
		this.newLostBacklinksOperation = new GetNewLostBacklinksCompositeOperation(proxyConnectionSettings, tokenHolder, serverRequestInfo, modeFilter, linkTypeFilter, anchorType, startDate, maxDate, urlFrom, targetURL);
		addSubOperation(newLostBacklinksOperation);
		// Start and max dates are not passed here, because the count operation builds its own
		// window from one year ago up to the moment it is constructed.
		this.newLostBacklinksCountOperation = new GetNewLostBacklinksCountCompositeOperation(proxyConnectionSettings, tokenHolder, serverRequestInfo, modeFilter, linkTypeFilter, anchorType, urlFrom, targetURL);
		addSubOperation(newLostBacklinksCountOperation);
	}

	// XOR-decodes an obfuscated string key
	private static String decode(char[] chars) {
		for (int i = 0; i < chars.length; i++) {
			int key;
			// The key cycles with period 7 on the index, so index 9 uses the same key as index 2;
			// the array is modified in place and the result is interned.
			switch (i % 7) {
				case 0:
					key = 28;
					break;
				case 1:
					key = 38;
					break;
				case 2:
					key = 121;
					break;
				case 3:
					key = 86;
					break;
				case 4:
					key = 4;
					break;
				case 5:
					key = 69;
					break;
				default:
					key = 3;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	@Override
	public OperationStatistic getOperationStatistic() {
		// The lambda reads the sub-operations each time the statistic is queried, so it reflects
		// their current lists. It yields true if either backlink list is non-empty, or if any
		// count entry has a positive new or lost count.
		return () -> (
				!newLostBacklinksOperation.getNewBacklinks().isEmpty()
				|| !newLostBacklinksOperation.getLostBacklinks().isEmpty()
				|| newLostBacklinksCountOperation.getBacklinksCount().stream().anyMatch(item -> item.getLostCount() > 0 || item.getNewCount() > 0)
				|| newLostBacklinksCountOperation.getDofollowBacklinksCount().stream().anyMatch(item -> item.getLostCount() > 0 || item.getNewCount() > 0));
	}

	public GetNewLostBacklinksCompositeOperation getNewLostBacklinksCompositeOperation() {
		return newLostBacklinksOperation;
	}

	public GetNewLostBacklinksCountCompositeOperation getNewLostBacklinksCountCompositeOperation() {
		return newLostBacklinksCountOperation;
	}
}
