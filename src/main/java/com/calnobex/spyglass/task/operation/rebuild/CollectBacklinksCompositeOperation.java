package com.calnobex.spyglass.task.operation.rebuild;

import com.calnobex.backlinks.api.BacklinkResult;
import com.calnobex.backlinks.api.BacklinkSourceList;
import com.calnobex.backlinks.api.BacklinkSourceType;
import com.calnobex.backlinks.api.IBacklinkSourceSettings;
import com.calnobex.commons.analytics.GoogleAnalyticsSettings;
import com.calnobex.commons.application.modules.license.LivePlanProvider;
import com.calnobex.commons.application.service.TotalSessionsInfo;
import com.calnobex.commons.application.tasks.FactorValueUpdater;
import com.calnobex.commons.application.util.update.CheckTotalSessionsOperation;
import com.calnobex.commons.io.blex.api.BlexClient;
import com.calnobex.commons.io.blex.api.newlost.linkingdomain.NewLostLinkingDomain;
import com.calnobex.commons.io.blex.impl.BlexClientImpl;
import com.calnobex.commons.io.pagereader.api.IConnectionSettings;
import com.calnobex.commons.io.pagereader.api.PageReader;
import com.calnobex.commons.io.pagereader.api.PageReaderContent;
import com.calnobex.commons.io.pagereader.api.ReadURLSettings;
import com.calnobex.commons.io.pagereader.api.ReadURLSettingsBuilder;
import com.calnobex.commons.io.pagereader.api.serverrequest.ServerRequestInfo;
import com.calnobex.commons.io.pagereader.api.serverrequest.ServerRequestInfoFactory;
import com.calnobex.commons.io.pagereader.impl.PageReaderFactory;
import com.calnobex.commons.io.proxifier.IProxifiedConnectionSettings;
import com.calnobex.commons.io.searchengine.captcha.GoogleAnalyticsAccountRequester;
import com.calnobex.commons.io.searchengine.captcha.SearchEngineManager;
import com.calnobex.commons.io.utils.TokenHolder;
import com.calnobex.commons.modules.concurrent.util.OperationStatistic;
import com.calnobex.commons.modules.concurrent.util.OperationStatisticProvider;
import com.calnobex.commons.modules.concurrent.util.operations.ConcurrentCompositeOperation;
import com.calnobex.commons.modules.concurrent.util.operations.IndeterminateOperation;
import com.calnobex.commons.modules.concurrent.util.operations.OperationResultAcceptor;
import com.calnobex.commons.util.DateUtil;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.commons.util.UnicodeURLUtil;
import com.calnobex.factors.IFactorSettings;
import com.calnobex.factors.SearchEngineFactorType;
import com.calnobex.factors.SearchEngineFactorsList;
import com.calnobex.spyglass.data.BacklinkCollectResult;
import com.calnobex.spyglass.data.BacklinkFactorResult;
import com.calnobex.spyglass.data.CollectBacklinksResult;
import com.calnobex.spyglass.data.ScopeMode;
import com.calnobex.spyglass.data.history.AnchorTypeFilter;
import com.calnobex.spyglass.data.history.LinkTypeFilter;
import com.calnobex.spyglass.data.history.ModeFilter;
import com.calnobex.spyglass.data.linkingdomain.LinkingDomainCollectResult;
import com.calnobex.spyglass.service.query.BacklinkQueryBuilderFactory;
import com.calnobex.spyglass.task.operation.common.BacklinksStatisticsOperation;
import com.calnobex.spyglass.task.operation.common.CheckTotalRefferalSessionsOperation;
import com.calnobex.spyglass.task.operation.history.util.ModeMapper;
import com.calnobex.spyglass.util.SpyGlassStringKey;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CollectBacklinksCompositeOperation extends ConcurrentCompositeOperation implements OperationStatisticProvider {

	// Flow flags shared with other operations; false in normal runs.
	public static boolean earlyExit, flowSwitch, statisticsEnabled, factorAnalysis, toggled;

	final CollectBacklinksResult collectBacklinksResult = new CollectBacklinksResult();
	private final CollectBacklinksOperationStatistics statistics;
	private volatile CheckTotalSessionsOperation.Result totalSessionsResult;

	public CollectBacklinksCompositeOperation(IProxifiedConnectionSettings connectionSettings, LivePlanProvider livePlanProvider, SearchEngineManager searchEngineManager,
	                                          IBacklinkSourceSettings sourceSettings, ServerRequestInfoFactory serverRequestInfoFactory, TokenHolder tokenHolder,
	                                          IFactorSettings factorSettings, TotalSessionsInfo totalSessions, UnicodeURL projectUrl, ScopeMode scope,
	                                          Collection<BacklinkSourceType> sources) {
		super(new SpyGlassStringKey("operation.collect.backlinks"));
		statistics = new CollectBacklinksOperationStatistics(sources);
		List<BacklinkCollectResult> collected = collectBacklinksResult.getBacklinkCollectResults();
		addSubOperation(new CollectBacklinksFactorAnalysisOperation(this, connectionSettings, livePlanProvider, searchEngineManager, sourceSettings,
				new BacklinkQueryBuilderFactory(scope), new BacklinksHandler(collected), new BacklinkLimitChecker(livePlanProvider, statistics), sources,
				projectUrl, totalSessions, result -> totalSessionsResult = result, statistics, collected, serverRequestInfoFactory, scope, factorSettings));
		addSubOperation(new CollectHistoryOperation(connectionSettings, tokenHolder, serverRequestInfoFactory.createServerRequestInfo(), projectUrl, scope));
		addSubOperation(new BacklinksStatisticsOperation(connectionSettings, livePlanProvider, serverRequestInfoFactory, projectUrl, scope,
				collectBacklinksResult::setStatistics));
		addSubOperation(new IndeterminateOperation(new SpyGlassStringKey("operation.read.favicon")) {
			@Override
			protected void execute() throws InterruptedException {
				try {
					PageReader reader = PageReaderFactory.getInstance(connectionSettings).createPageReader();
					ReadURLSettings settings = ReadURLSettingsBuilder.createNoFollowRedirect();
					PageReaderContent content = reader.getContent(projectUrl.resolve("/favicon.ico"), settings);
					for (int i = 0; i < 5 && content.needRedirect(); i++) {
						content = reader.getContent(content.getRedirectUrl(), settings);
					}
					if (content.getResponseCode() == HttpURLConnection.HTTP_OK && content.getBytes() != null && content.getBytes().length > 0) {
						collectBacklinksResult.setFavicon(content.getBytes());
					}
				} catch (IOException e) {
					log("No favicon: " + e);
				}
			}
		});
	}

	public CollectBacklinksResult getCollectBacklinksResult() {
		return collectBacklinksResult;
	}

	public CheckTotalSessionsOperation.Result getTotalSessionsResult() {
		return totalSessionsResult;
	}

	@Override
	public OperationStatistic getOperationStatistic() {
		return statistics;
	}

	Map<UnicodeURL, BacklinkFactorResult> createFactorResultMap(Collection<BacklinkCollectResult> backlinks) {
		Map<UnicodeURL, BacklinkFactorResult> map = new LinkedHashMap<>();
		backlinks.forEach(backlink -> map.computeIfAbsent(backlink.getBacklinkResult().getUrl(), url -> new BacklinkFactorResult()));
		return map;
	}

	private static BlexClient createBlexClient(IConnectionSettings connectionSettings, ServerRequestInfo serverRequestInfo) {
		return new BlexClientImpl(PageReaderFactory.getInstance(connectionSettings).createPageReader(), serverRequestInfo, new TokenHolder());
	}

	static class SearchBacklinksOperation extends IndeterminateOperation {
		private final IConnectionSettings connectionSettings;
		private final BacklinkQueryBuilderFactory queryBuilderFactory;
		private final BacklinksHandler backlinksHandler;
		private final BacklinkLimitChecker limitChecker;
		private final Collection<BacklinkSourceType> sources;
		private final UnicodeURL projectUrl;
		private final TotalSessionsInfo totalSessions;
		private final OperationResultAcceptor<CheckTotalSessionsOperation.Result> sessionsAcceptor;
		private final CollectBacklinksOperationStatistics statistics;

		SearchBacklinksOperation(IConnectionSettings connectionSettings, LivePlanProvider livePlanProvider, SearchEngineManager searchEngineManager,
		                         IBacklinkSourceSettings sourceSettings, BacklinkQueryBuilderFactory queryBuilderFactory, BacklinksHandler backlinksHandler,
		                         BacklinkLimitChecker limitChecker, Collection<BacklinkSourceType> sources, UnicodeURL projectUrl, TotalSessionsInfo totalSessions,
		                         OperationResultAcceptor<CheckTotalSessionsOperation.Result> sessionsAcceptor, CollectBacklinksOperationStatistics statistics) {
			super(new SpyGlassStringKey("operation.search.backlinks"));
			this.connectionSettings = connectionSettings;
			this.queryBuilderFactory = queryBuilderFactory;
			this.backlinksHandler = backlinksHandler;
			this.limitChecker = limitChecker;
			this.sources = sources;
			this.projectUrl = projectUrl;
			this.totalSessions = totalSessions;
			this.sessionsAcceptor = sessionsAcceptor;
			this.statistics = statistics;
		}

		@Override
		protected void execute() throws Exception {
			for (BacklinkSourceType source : sources) {
				for (BacklinkResult backlink : findBacklinks(source)) {
					checkStopped();
					if (limitChecker.isLimitReached()) {
						log("Backlinks limit of the plan reached");
						break;
					}
					backlinksHandler.handle(source, backlink);
					statistics.backlinkAdded();
				}
				statistics.searchFinished(source);
			}
		}

		private List<BacklinkResult> findBacklinks(BacklinkSourceType source) throws Exception {
			if (source != BacklinkSourceList.ANALYTICS_BACKLINK_SOURCE_TYPE) {
				return createBlexClient(connectionSettings, new ServerRequestInfoFactory().createServerRequestInfo())
						.getBacklinks(projectUrl, ModeMapper.toApi(ModeMapper.toModel(queryBuilderFactory.getScopeMode())));
			}
			new CheckTotalRefferalSessionsOperation(connectionSettings, new GoogleAnalyticsSettings(), new GoogleAnalyticsAccountRequester(), totalSessions,
					sessionsAcceptor).run();
			return Collections.emptyList();
		}
	}

	static class BacklinksHandler {
		private final List<BacklinkCollectResult> target;

		BacklinksHandler(List<BacklinkCollectResult> target) {
			this.target = target;
		}

		void handle(BacklinkSourceType source, BacklinkResult backlink) {
			target.add(new BacklinkCollectResult(source, backlink));
		}
	}

	static class BacklinkLimitChecker {
		private final LivePlanProvider livePlanProvider;
		private final CollectBacklinksOperationStatistics statistics;

		BacklinkLimitChecker(LivePlanProvider livePlanProvider, CollectBacklinksOperationStatistics statistics) {
			this.livePlanProvider = livePlanProvider;
			this.statistics = statistics;
		}

		boolean isLimitReached() {
			return statistics.getBacklinksFoundCount() >= livePlanProvider.getBacklinksLimit();
		}
	}

	static class LinkingDomainsOperation extends IndeterminateOperation {
		private final IConnectionSettings connectionSettings;
		private final ServerRequestInfoFactory serverRequestInfoFactory;
		private final UnicodeURL projectUrl;
		private final ScopeMode scope;
		private final List<LinkingDomainCollectResult> target;

		LinkingDomainsOperation(IConnectionSettings connectionSettings, ServerRequestInfoFactory serverRequestInfoFactory, UnicodeURL projectUrl,
		                        ScopeMode scope, List<LinkingDomainCollectResult> target) {
			super(new SpyGlassStringKey("operation.collect.linking.domains"));
			this.connectionSettings = connectionSettings;
			this.serverRequestInfoFactory = serverRequestInfoFactory;
			this.projectUrl = projectUrl;
			this.scope = scope;
			this.target = target;
		}

		@Override
		protected void execute() throws Exception {
			for (NewLostLinkingDomain domain : createBlexClient(connectionSettings, serverRequestInfoFactory.createServerRequestInfo())
					.getLinkingDomains(projectUrl, ModeMapper.toApi(ModeMapper.toModel(scope)))) {
				LinkingDomainCollectResult result = new LinkingDomainCollectResult(UnicodeURLUtil.getURLHttp(domain.getDomain()));
				result.setFirstSeen(domain.getFirstSeen());
				result.setBacklinks(domain.getBacklinks());
				result.setDofollowBacklinks(domain.getDofollowBacklinks());
				result.setInLinkRank(domain.getInlinkRank());
				target.add(result);
			}
		}
	}

	public static class LinkingDomainFactorValueUpdater implements FactorValueUpdater {
		private final LinkingDomainCollectResult result;

		public LinkingDomainFactorValueUpdater(LinkingDomainCollectResult result) {
			this.result = result;
		}

		@Override
		public void updateValue(SearchEngineFactorType factorType, Comparable value) {
			if (factorType == SearchEngineFactorsList.BLEX_DOMAIN_RANK) {
				result.setInLinkRank((Integer) value);
			}
		}
	}

	static class BacklinkFactorValueUpdater implements FactorValueUpdater {
		private final BacklinkFactorResult result;

		BacklinkFactorValueUpdater(BacklinkFactorResult result) {
			this.result = result;
		}

		@Override
		public void updateValue(SearchEngineFactorType factorType, Comparable value) {
			if (factorType == SearchEngineFactorsList.BLEX_PAGE_RANK) {
				result.setPageInLinkRank((Integer) value);
			} else if (factorType == SearchEngineFactorsList.BLEX_DOMAIN_RANK) {
				result.setDomainInLinkRank((Integer) value);
			}
		}
	}

	class CollectHistoryOperation extends ConcurrentCompositeOperation {
		CollectHistoryOperation(IProxifiedConnectionSettings connectionSettings, TokenHolder tokenHolder, ServerRequestInfo serverRequestInfo,
		                        UnicodeURL projectUrl, ScopeMode scope) {
			super(new SpyGlassStringKey("operation.collect.history"));
			ModeFilter modeFilter = ModeMapper.toModel(scope);
			Date from = DateUtil.minusYears(1), to = new Date();
			addSubOperation(new CollectBacklinksHistoryOperation(this, connectionSettings, tokenHolder, serverRequestInfo, modeFilter,
					LinkTypeFilter.ALL_LINK_TYPES, AnchorTypeFilter.ANY, from, to, null, projectUrl, collectBacklinksResult));
			addSubOperation(new CollectLinkingDomainsHistoryOperation(this, connectionSettings, tokenHolder, serverRequestInfo, modeFilter, from, to,
					projectUrl, collectBacklinksResult));
		}
	}
}
