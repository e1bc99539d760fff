/*
 * Turns a finished bulk analysis operation into a list of BulkAnalysisResult objects and passes it
 * to the handler given at construction. The mapping and the handler call run together inside
 * ThreadSafeUtil.invokeAndWait, one result per holder in the operation's result collection.
 */
package com.calnobex.spyglass.task.operation.bulkanalysis;

import com.calnobex.commons.io.blex.statistics.api.BacklinkStatisticsExtended;
import com.calnobex.commons.util.ThreadSafeUtil;
import com.calnobex.spyglass.data.BulkAnalysisResult;

import java.util.List;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.stream.Collectors;

public class BulkAnalysisResultConsumer implements Consumer<BulkAnalysisCompositeOperation> {

	private final Consumer<List<BulkAnalysisResult>> resultHandler;

	public BulkAnalysisResultConsumer(Consumer<List<BulkAnalysisResult>> resultHandler) {
		this.resultHandler = resultHandler;
	}

	@Override
	public void accept(BulkAnalysisCompositeOperation operation) {
		try {
			// Results are mapped inside the same call as the handler, so the list is built from
			// holder values as they stand at that moment.
			ThreadSafeUtil.invokeAndWait(() -> {
				ResultMapper mapper = new ResultMapper();
				List<BulkAnalysisResult> bulkAnalysisResults = operation.getResults().stream()
						.map(mapper).collect(Collectors.toList());
				resultHandler.accept(bulkAnalysisResults);
			});
		} catch (InterruptedException e) {
			// Restores the interrupt flag so code further up the thread can still see that the
			// wait was interrupted; the handler may then not have been called.
			Thread.currentThread().interrupt();
		}
	}

	/**
	 * Copies one holder's fields into a BulkAnalysisResult; null factor, keyword or traffic values
	 * are passed through as they are.
	 */
	private static class ResultMapper implements Function<BulkAnalysisCompositeOperation.BulkAnalysisOperationResults, BulkAnalysisResult> {

		@Override
		public BulkAnalysisResult apply(BulkAnalysisCompositeOperation.BulkAnalysisOperationResults operationResults) {
			BulkAnalysisResult result = new BulkAnalysisResult(operationResults.getTargetUrl());

			result.setDomainInLinkRank(operationResults.getDomainInLinkRank());
			result.setInLinkRank(operationResults.getPageInLinkRank());
			result.setAlexaRankFactor(operationResults.getAlexaPopularityResult());

			BacklinkStatisticsExtended backlinkStatisticsExtended = operationResults.getBacklinkStatisticsExtended();
			// A URL with no backlink statistics leaves all link counts and anchor text diversity
			// unset on the result.
			if(backlinkStatisticsExtended != null) {
				result.setLinkingDomains(backlinkStatisticsExtended.getTotalLinkingDomainsCount());
				result.setDofollowLinkingDomains(backlinkStatisticsExtended.getTotalDofollowDomainsCount());
				result.setIps(backlinkStatisticsExtended.getTotalIpsCount());
				result.setCblocks(backlinkStatisticsExtended.getTotalCBlocksCount());
				result.setBacklinks(backlinkStatisticsExtended.getTotalBacklinksCount());
				result.setDofollowBacklinks(backlinkStatisticsExtended.getTotalDofollowBacklinksCount());
				result.setNofollowBacklinks(backlinkStatisticsExtended.getTotalNofollowBacklinksCount());
				result.setTextBacklinks(backlinkStatisticsExtended.getTotalTextBacklinksCount());
				result.setImageBacklinks(backlinkStatisticsExtended.getTotalImageBacklinksCount());
				result.setAnchorUrls(backlinkStatisticsExtended.getTotalAnchorUrlsCount());
				result.setAnchorTexts(backlinkStatisticsExtended.getTotalAnchorTextsCount());
				// Anchor texts as a percentage of backlinks: 40 anchor texts over 200 backlinks
				// gives 100.0 * 40 / 200 = 20.0; the 100.0 factor makes the division floating
				// point.
				Double anchorTextDiversity = 100.0 * backlinkStatisticsExtended.getTotalAnchorTextsCount() / backlinkStatisticsExtended.getTotalBacklinksCount();
				// Zero anchor texts over zero backlinks gives 0.0 / 0 = NaN, in which case the
				// diversity is left unset.
				if(!anchorTextDiversity.isNaN()) {
					result.setAnchorTextDiversity(anchorTextDiversity);
				}
			}
			result.setKeywords(operationResults.getKeywordCount());
			result.setTraffic(operationResults.getTraffic());

			return result;
		}
	}
}
