/*
 * Fetches total traffic and keyword counts for a list of URLs by splitting it into chunks, each
 * run as its own sub-operation of this concurrent composite. Each chunk's results are appended to
 * one shared list that getOperationResult returns.
 */
package com.calnobex.spyglass.task.operation.bulkanalysis;

import com.calnobex.commons.io.pagereader.api.serverrequest.ServerRequestInfo;
import com.calnobex.commons.io.proxifier.IProxifiedConnectionSettings;
import com.calnobex.commons.io.utils.TokenHolder;
import com.calnobex.commons.localization.IStringKey;
import com.calnobex.commons.modules.concurrent.util.operations.ConcurrentCompositeOperation;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.spyglass.data.ScopeMode;
import com.calnobex.spyglass.data.TotalTrafficResult;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;

public class GetTotalTrafficCompositeOperation extends ConcurrentCompositeOperation {

	private List<TotalTrafficResult> results;

	public GetTotalTrafficCompositeOperation(IProxifiedConnectionSettings proxySettings, ServerRequestInfo serverRequestInfo,
											 TokenHolder spyGlassTokenHolder, ScopeMode scopeMode, List<UnicodeURL> targetUrls) {
		super(IStringKey.EMPTY);
		// Synchronized wrapper because the chunk sub-operations append to it from their own
		// completion callbacks.
		this.results = Collections.synchronizedList(new ArrayList<>());
		List<List<UnicodeURL>> partitions = Lists.partition(targetUrls.stream()
				.sorted(Comparator.comparing(url -> StringUtils.reverseDelimited(url.getHost(), '.')))
				.collect(Collectors.toList()), 500);
		for (List<UnicodeURL> partition : partitions) {
			GetTotalTrafficOperation getTotalTrafficOperation =
					new GetTotalTrafficOperation(proxySettings, serverRequestInfo, spyGlassTokenHolder, scopeMode, partition) {
				@Override
				protected void operationFinished() {
					// Results are appended chunk by chunk in the order the chunks finish, not in
					// input order.
					GetTotalTrafficCompositeOperation.this.results.addAll(getOperationResult());
				}
			};
			addSubOperation(getTotalTrafficOperation);
			if(BulkAnalysisCompositeOperation.earlyExit) {break;}
		}
	}

	public List<TotalTrafficResult> getOperationResult() {
		// Returns the shared list itself, not a copy.
		return results;
	}
}
