package com.calnobex.spyglass.task.operation.update;

import com.calnobex.commons.analytics.GoogleAnalyticsSettings;
import com.calnobex.commons.application.modules.io.cache.FactorsCacheMap;
import com.calnobex.commons.application.modules.license.LivePlanProvider;
import com.calnobex.commons.application.service.TotalSessionsInfo;
import com.calnobex.commons.application.tasks.FactorAnalyzeRootOperation;
import com.calnobex.commons.application.tasks.FactorValueUpdater;
import com.calnobex.commons.application.util.update.CheckTotalSessionsOperation;
import com.calnobex.commons.io.pagereader.api.PageReader;
import com.calnobex.commons.io.pagereader.impl.PageReaderFactory;
import com.calnobex.commons.io.proxifier.IProxifiedConnectionSettings;
import com.calnobex.commons.io.searchengine.captcha.GoogleAnalyticsAccountRequester;
import com.calnobex.commons.io.searchengine.captcha.SearchEngineManager;
import com.calnobex.commons.modules.concurrent.util.operations.ConcurrentCompositeOperation;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.factors.IFactorSettings;
import com.calnobex.factors.SearchEngineFactorsList;
import com.calnobex.spyglass.data.BacklinkAnalyzeResult;
import com.calnobex.spyglass.data.api.BacklinkRecord;
import com.calnobex.spyglass.data.api.IBacklinkDomain;
import com.calnobex.spyglass.data.linkingdomain.LinkingDomainCollectResult;
import com.calnobex.spyglass.data.util.BacklinkDataGroup;
import com.calnobex.spyglass.task.operation.common.CheckTotalRefferalSessionsOperation;
import com.calnobex.spyglass.task.operation.rebuild.CollectBacklinksCompositeOperation;
import com.calnobex.spyglass.util.SpyGlassStringKey;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

public class BackinksAnalyzeCompositeOperation extends ConcurrentCompositeOperation {

	// Flow state shared with UpdateBacklinkScanResultOperation; 0 in normal runs.
	public static int flowState;

	private final List<BacklinkAnalyzeResult> backlinkResults = new ArrayList<>();
	private final Map<UnicodeURL, Integer> linkedPageResults = new ConcurrentHashMap<>();
	private final List<LinkingDomainCollectResult> linkingDomainResults = new ArrayList<>();
	private volatile CheckTotalSessionsOperation.Result totalSessionsResult;

	public BackinksAnalyzeCompositeOperation(IProxifiedConnectionSettings connectionSettings, LivePlanProvider livePlanProvider, SearchEngineManager searchEngineManager,
	                                         IFactorSettings factorSettings, TotalSessionsInfo totalSessions, UnicodeURL projectUrl, List<BacklinkRecord> backlinks,
	                                         List<IBacklinkDomain> linkingDomains, Collection<BacklinkDataGroup> dataGroups) {
		super(new SpyGlassStringKey("operation.analyze.backlinks"));
		backlinks.forEach(record -> backlinkResults.add(new BacklinkAnalyzeResult(record)));
		if (dataGroups.contains(BacklinkDataGroup.LINK_STATUS)) {
			backlinkResults.forEach(result -> addSubOperation(new UpdateBacklinkScanResultOperation(connectionSettings, projectUrl, result)));
		}
		if (dataGroups.contains(BacklinkDataGroup.LINKED_PAGE_STATUS)) {
			PageReader pageReader = PageReaderFactory.getInstance(connectionSettings).createPageReader();
			backlinks.stream().map(BacklinkRecord::getAnchorUrl).filter(Objects::nonNull).distinct()
					.forEach(url -> addSubOperation(new UpdateAnchorLinkStatusCodeOperation(pageReader, url, linkedPageResults::put)));
		}
		if (dataGroups.contains(BacklinkDataGroup.INLINK_RANK)) {
			Map<UnicodeURL, FactorValueUpdater> updaters = new LinkedHashMap<>();
			backlinkResults.forEach(result -> updaters.merge(result.getBacklinkUrl(), (factorType, value) -> {
				if (factorType == SearchEngineFactorsList.BLEX_PAGE_RANK) {
					result.setPageInLinkRank((Integer) value);
				} else if (factorType == SearchEngineFactorsList.BLEX_DOMAIN_RANK) {
					result.setDomainInLinkRank((Integer) value);
				}
			}, FactorValueUpdater::andThen));
			addSubOperation(new FactorAnalyzeRootOperation(connectionSettings, livePlanProvider, searchEngineManager, factorSettings,
					new FactorsCacheMap(factorSettings, searchEngineManager),
					Arrays.asList(SearchEngineFactorsList.BLEX_PAGE_RANK, SearchEngineFactorsList.BLEX_DOMAIN_RANK), updaters));
		}
		if (dataGroups.contains(BacklinkDataGroup.LINKING_DOMAIN_INLINK_RANK)) {
			Map<UnicodeURL, FactorValueUpdater> updaters = new LinkedHashMap<>();
			linkingDomains.forEach(domain -> {
				LinkingDomainCollectResult result = new LinkingDomainCollectResult(domain.getUrl());
				linkingDomainResults.add(result);
				updaters.merge(domain.getUrl(), new CollectBacklinksCompositeOperation.LinkingDomainFactorValueUpdater(result), FactorValueUpdater::andThen);
			});
			addSubOperation(new FactorAnalyzeRootOperation(connectionSettings, livePlanProvider, searchEngineManager, factorSettings,
					new FactorsCacheMap(factorSettings, searchEngineManager), Arrays.asList(SearchEngineFactorsList.BLEX_DOMAIN_RANK), updaters));
		}
		if (dataGroups.contains(BacklinkDataGroup.SESSIONS)) {
			addSubOperation(new CheckTotalRefferalSessionsOperation(connectionSettings, new GoogleAnalyticsSettings(), new GoogleAnalyticsAccountRequester(),
					totalSessions, result -> totalSessionsResult = result));
		}
	}

	public Collection<BacklinkAnalyzeResult> getBackLinkAnalyzeResults() {
		return backlinkResults;
	}

	public Map<UnicodeURL, Integer> getLinkedPageAnalyzeResults() {
		return linkedPageResults;
	}

	public Collection<LinkingDomainCollectResult> getLinkingDomainAnalyzeResult() {
		return linkingDomainResults;
	}

	public CheckTotalSessionsOperation.Result getTotalSessionsResult() {
		return totalSessionsResult;
	}
}
