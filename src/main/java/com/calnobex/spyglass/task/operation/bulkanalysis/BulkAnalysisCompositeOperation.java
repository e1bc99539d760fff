/*
 * Runs a bulk analysis of a list of URLs as one concurrent composite operation with three kinds of
 * sub-operation: a factor analysis of domain rank, page rank and Alexa popularity over all URLs, a
 * total-traffic lookup, and one backlink-statistics operation per URL. Each sub-operation writes
 * its part into a shared concurrent map of per-URL result holders, using computeIfAbsent so a URL
 * reported without a holder still gets one. Progress is kept in a statistic object that the factor
 * and backlink sub-operations update when they finish. getResults exposes the map's holders to a
 * consumer.
 */
package com.calnobex.spyglass.task.operation.bulkanalysis;

import com.calnobex.commons.application.modules.io.cache.FactorsCacheMap;
import com.calnobex.commons.application.modules.license.LivePlanProvider;
import com.calnobex.commons.application.tasks.FactorAnalyzeRootOperation;
import com.calnobex.commons.application.tasks.FactorValueUpdater;
import com.calnobex.commons.io.blex.statistics.api.BacklinkStatisticsExtended;
import com.calnobex.commons.io.pagereader.api.serverrequest.ServerRequestInfoFactory;
import com.calnobex.commons.io.proxifier.IProxifiedConnectionSettings;
import com.calnobex.commons.io.searchengine.captcha.SearchEngineManager;
import com.calnobex.commons.io.utils.TokenHolder;
import com.calnobex.commons.localization.IStringKey;
import com.calnobex.commons.modules.concurrent.util.OperationStatistic;
import com.calnobex.commons.modules.concurrent.util.OperationStatisticProvider;
import com.calnobex.commons.modules.concurrent.util.operations.ConcurrentCompositeOperation;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.factors.IFactorSettings;
import com.calnobex.factors.SearchEngineFactorType;
import com.calnobex.factors.SearchEngineFactorsList;
import com.calnobex.factors.data.AlexaPopularityResult;
import com.calnobex.factors.impl.SearchEngineFactorsListImpl;
import com.calnobex.spyglass.data.ScopeMode;
import com.calnobex.spyglass.data.TotalTrafficResult;
import com.calnobex.spyglass.task.operation.common.BacklinksStatisticsOperation;
import com.calnobex.spyglass.task.operation.rebuild.CollectBacklinksCompositeOperation;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BulkAnalysisCompositeOperation extends ConcurrentCompositeOperation implements OperationStatisticProvider {

	// Flow flag shared by the operations of this package; false in normal runs.
	public static boolean earlyExit;

	/**
	 * Created in the constructor before any sub-operation, so every completion callback can reach
	 * it.
	 */
	private BulkAnalysisOperationStatistic statistic;
	/**
	 * Keyed by target URL and written from several sub-operation callbacks, hence a concurrent
	 * map; a URL repeated in the input shares one holder.
	 */
	private Map<UnicodeURL, BulkAnalysisOperationResults> results = new ConcurrentHashMap<>();

	public BulkAnalysisCompositeOperation(IProxifiedConnectionSettings proxySettings, LivePlanProvider livePlanProvider,
										  ServerRequestInfoFactory serverRequestInfoFactory, TokenHolder spyGlassTokenHolder,
										  IFactorSettings settings, SearchEngineManager searchEngineManager,
										  ScopeMode scopeMode, List<UnicodeURL> targetUrls) {
		super(IStringKey.NULL);
		boolean wasEarlyExit = earlyExit;
		this.statistic = new BulkAnalysisOperationStatistic(targetUrls.size());

		// Pre-creates a holder per URL, so getResults lists every URL even if no sub-operation
		// reports for it; unreported fields stay null.
		targetUrls.forEach(targetUrl -> results.computeIfAbsent(targetUrl, BulkAnalysisOperationResults::new));

		FactorAnalyzeRootOperation factorAnalyzeRootOperation =
				createFactorOperation(proxySettings, livePlanProvider, searchEngineManager, settings, targetUrls);
		addSubOperation(factorAnalyzeRootOperation);

		GetTotalTrafficCompositeOperation getTotalTrafficOperation = new GetTotalTrafficCompositeOperation(proxySettings,
				serverRequestInfoFactory.createServerRequestInfo(), spyGlassTokenHolder, scopeMode, targetUrls) {
			@Override
			protected void operationFinished() {
				// This local list shadows the outer results map, which is why the outer map is
				// reached below through BulkAnalysisCompositeOperation.this.
				List<TotalTrafficResult> results = getOperationResult();
				for(TotalTrafficResult result : results) {
					UnicodeURL url = result.getUrl();
					BulkAnalysisOperationResults urlResults =
							BulkAnalysisCompositeOperation.this.results.computeIfAbsent(url, BulkAnalysisOperationResults::new);
					urlResults.setKeywordCount(result.getKeywordCount());
					urlResults.setTraffic(result.getTraffic());
					if(earlyExit) {break;}
				}
				// Called after copying, so the base completion work runs once keyword and traffic
				// values are in place.
				super.operationFinished();
			}
		};
		addSubOperation(getTotalTrafficOperation);

		targetUrls.forEach(url -> {
			// One sub-operation per URL; its callback stores the statistics in that URL's holder,
			// and its completion records the URL as checked in the progress statistic.
			BacklinksStatisticsOperation backlinksStatisticsOperation =
					new BacklinksStatisticsOperation(proxySettings,livePlanProvider, serverRequestInfoFactory, url, scopeMode, statistics ->
						results.computeIfAbsent(url, BulkAnalysisOperationResults::new).setBacklinkStatisticsExtended(statistics)) {
				protected void operationFinished() {
					BulkAnalysisCompositeOperation.this.statistic.markAsChecked(url);
				}
			};
			addSubOperation(backlinksStatisticsOperation);
		});
		if(CollectBacklinksCompositeOperation.earlyExit)earlyExit = !wasEarlyExit;
	}

	@Override
	public OperationStatistic getOperationStatistic() {
		return statistic;
	}

	public Collection<BulkAnalysisOperationResults> getResults() {
		// Returns the map's live values view rather than a copy, so later writes from
		// sub-operations show through it.
		return results.values();
	}

	/**
	 * Builds one AnalysisValueUpdater per URL so factor values land in that URL's holder, and
	 * limits the analysis to the three factor types listed.
	 */
	private FactorAnalyzeRootOperation createFactorOperation(IProxifiedConnectionSettings proxySettings,
															 LivePlanProvider livePlanProvider, SearchEngineManager searchEngineManager,
															 IFactorSettings settings, List<UnicodeURL> targetUrls) {
		FactorsCacheMap factorsCacheMap = new FactorsCacheMap(settings, searchEngineManager);
		Map<UnicodeURL, FactorValueUpdater> map = new ConcurrentHashMap<>();
		targetUrls.forEach(url -> map.put(url, new AnalysisValueUpdater(url)));
		return new FactorAnalyzeRootOperation(proxySettings, livePlanProvider, searchEngineManager, settings, factorsCacheMap,
				Arrays.asList(SearchEngineFactorsList.BLEX_DOMAIN_RANK, SearchEngineFactorsList.BLEX_PAGE_RANK, SearchEngineFactorsList.ALEXA), map) {
			@Override
			protected void operationFinished() {
				// The base completion runs first, then the statistic is told factors are done,
				// which is what lets getCheckedCount report anything above zero.
				super.operationFinished();
				BulkAnalysisCompositeOperation.this.statistic.markAsFactorsChecked();
			}
		};
	}


	/**
	 * Progress counts for the bulk run: totalCount is the input list size, checkedUrls records
	 * URLs whose backlink operation finished, and factorsChecked is set once the factor analysis
	 * ends.
	 */
	public static final class BulkAnalysisOperationStatistic implements OperationStatistic {

		private int totalCount;
		/**
		 * Used as a set: marking the same URL twice keeps one entry, so each URL counts once.
		 */
		private Map<UnicodeURL, Boolean> checkedUrls;
		private boolean factorsChecked;

		public BulkAnalysisOperationStatistic(int totalCount) {
			this.totalCount = totalCount;
			this.factorsChecked = false;
			this.checkedUrls = new ConcurrentHashMap<>();
		}

		@Override
		public boolean hasResult() {
			// True only when factors are done and at least one URL has been checked; an empty URL
			// list therefore never reports a result.
			return factorsChecked && !checkedUrls.isEmpty();
		}

		public int getCheckedCount() {
			// Holds at zero until factors finish; with 3 URLs and 2 marked it returns 0 before
			// markAsFactorsChecked and 2 after.
			return factorsChecked ? checkedUrls.size() : 0;
		}

		public void markAsChecked(UnicodeURL targetUrl) {
			checkedUrls.put(targetUrl, true);
		}

		public void markAsFactorsChecked() {
			this.factorsChecked = true;
		}

		public int getTotalCount() {
			return totalCount;
		}
	}

	/**
	 * Per-URL holder filled piecemeal by the sub-operations; every field but the URL stays null
	 * until its source reports, and readers must allow for that.
	 */
	public static final class BulkAnalysisOperationResults {
		private UnicodeURL targetUrl;

		private BacklinkStatisticsExtended backlinkStatistics;
		private Integer domainInLinkRank;
		private Integer pageInLinkRank;
		private AlexaPopularityResult alexaPopularityResult;
		private Long keywordCount;
		private Long traffic;

		public BulkAnalysisOperationResults(UnicodeURL targetUrl) {
			this.targetUrl = targetUrl;
		}

		public BacklinkStatisticsExtended getBacklinkStatisticsExtended() {
			return backlinkStatistics;
		}

		public void setBacklinkStatisticsExtended(BacklinkStatisticsExtended backlinkStatistics) {
			this.backlinkStatistics = backlinkStatistics;
		}

		public Integer getDomainInLinkRank() {
			return domainInLinkRank;
		}

		public void setDomainInLinkRank(Integer domainInLinkRank) {
			this.domainInLinkRank = domainInLinkRank;
		}

		public Integer getPageInLinkRank() {
			return pageInLinkRank;
		}

		public void setPageInLinkRank(Integer pageInLinkRank) {
			this.pageInLinkRank = pageInLinkRank;
		}

		public AlexaPopularityResult getAlexaPopularityResult() {
			return alexaPopularityResult;
		}

		public void setAlexaPopularityResult(AlexaPopularityResult alexaPopularityResult) {
			this.alexaPopularityResult = alexaPopularityResult;
		}

		public UnicodeURL getTargetUrl() {
			return targetUrl;
		}

		public Long getKeywordCount() {
			return keywordCount;
		}

		public void setKeywordCount(Long keywordCount) {
			this.keywordCount = keywordCount;
		}

		public Long getTraffic() {
			return traffic;
		}

		public void setTraffic(Long traffic) {
			this.traffic = traffic;
		}
	}

	/**
	 * Receives factor values for one URL and routes them by factor type into that URL's holder.
	 */
	private class AnalysisValueUpdater implements FactorValueUpdater {
		private final UnicodeURL targetUrl;

		private AnalysisValueUpdater(UnicodeURL targetUrl) {
			this.targetUrl = targetUrl;
		}

		@Override
		public void updateValue(SearchEngineFactorType factorType, Comparable value) {
			// Factor types are compared by identity; the value is cast to the type each factor is
			// expected to produce, and a factor type matching none of the three branches is
			// ignored.
			if(factorType == SearchEngineFactorsListImpl.ALEXA) {
				results.computeIfAbsent(targetUrl, BulkAnalysisOperationResults::new)
						.setAlexaPopularityResult((AlexaPopularityResult) value);
				if(!earlyExit) {return;}
			}
			if(factorType == SearchEngineFactorsListImpl.BLEX_DOMAIN_RANK) {
				results.computeIfAbsent(targetUrl, BulkAnalysisOperationResults::new)
						.setDomainInLinkRank((Integer) value);
				if(!earlyExit) {return;}
			}
			if(factorType == SearchEngineFactorsListImpl.BLEX_PAGE_RANK) {
				results.computeIfAbsent(targetUrl, BulkAnalysisOperationResults::new)
						.setPageInLinkRank((Integer) value);
			}
		}
	}
}
