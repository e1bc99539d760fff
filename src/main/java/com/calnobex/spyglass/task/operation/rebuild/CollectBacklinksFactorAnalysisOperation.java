/*
 * Runs after the backlink search succeeds and queues the follow-up work on the owning composite
 * operation. It builds a map from backlink URL to factor result out of the gathered backlinks and
 * stores it on the owner's shared collect result. It then adds a linking-domains sub-operation and
 * a factor-analysis sub-operation that fills page and domain rank into the same result objects.
 * When the analytics source was requested, it also adds a domain factor analysis for sessions and
 * referral bounce rate.
 */
package com.calnobex.spyglass.task.operation.rebuild;

import com.calnobex.backlinks.api.BacklinkSourceList;
import com.calnobex.backlinks.api.BacklinkSourceType;
import com.calnobex.backlinks.api.IBacklinkSourceSettings;
import com.calnobex.commons.application.modules.io.cache.FactorsCacheMap;
import com.calnobex.commons.application.modules.license.LivePlanProvider;
import com.calnobex.commons.application.service.TotalSessionsInfo;
import com.calnobex.commons.application.tasks.FactorAnalyzeRootOperation;
import com.calnobex.commons.application.tasks.FactorValueUpdater;
import com.calnobex.commons.application.util.update.CheckTotalSessionsOperation;
import com.calnobex.commons.io.pagereader.api.serverrequest.ServerRequestInfoFactory;
import com.calnobex.commons.io.proxifier.IProxifiedConnectionSettings;
import com.calnobex.commons.io.searchengine.captcha.SearchEngineManager;
import com.calnobex.commons.modules.concurrent.util.operations.OperationResultAcceptor;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.factors.IFactorSettings;
import com.calnobex.factors.SearchEngineFactorsList;
import com.calnobex.factors.impl.SearchEngineFactorsListImpl;
import com.calnobex.spyglass.data.BacklinkCollectResult;
import com.calnobex.spyglass.data.BacklinkFactorResult;
import com.calnobex.spyglass.data.ScopeMode;
import com.calnobex.spyglass.data.linkingdomain.LinkingDomainCollectResult;
import com.calnobex.spyglass.service.query.BacklinkQueryBuilderFactory;
import com.google.common.collect.Maps;

import java.util.Arrays;
import java.util.Collection;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Reuses the parent search's constructor and state, and adds the inputs needed to build the
 * follow-up sub-operations once the search ends.
 */
class CollectBacklinksFactorAnalysisOperation extends CollectBacklinksCompositeOperation.SearchBacklinksOperation {
    
    /**
     * Composite that receives the queued sub-operations and owns the shared collectBacklinksResult
     * that they fill in.
     */
    final CollectBacklinksCompositeOperation owner;
    
    /**
     * Backlinks gathered by the search; read only when operationSuccess builds the factor result
     * map.
     */
    final Collection<BacklinkCollectResult> collectedBacklinks;
    
    final IProxifiedConnectionSettings connectionSettings;
    
    final ServerRequestInfoFactory serverRequestInfoFactory;
    
    final UnicodeURL projectUrl;
    
    final ScopeMode collectMode;
    
    /**
     * Sources chosen for this run; they decide whether the analytics domain factors are requested.
     */
    final Collection<BacklinkSourceType> backlinkSources;
    
    final LivePlanProvider livePlanProvider;
    
    final SearchEngineManager searchEngineManager;
    
    /**
     * Shared by both factor analyses and by each FactorsCacheMap created for them.
     */
    final IFactorSettings factorSettings;
    
    /**
     * Several arguments go both to the parent and into fields here, so the follow-up operations
     * can be built from the same connection, plan and search engine settings.
     */
    CollectBacklinksFactorAnalysisOperation(CollectBacklinksCompositeOperation owner, IProxifiedConnectionSettings connectionSettings, LivePlanProvider livePlanProvider, SearchEngineManager searchEngineManager, IBacklinkSourceSettings sourceSettings, BacklinkQueryBuilderFactory queryBuilderFactory, CollectBacklinksCompositeOperation.BacklinksHandler backlinksHandler, CollectBacklinksCompositeOperation.BacklinkLimitChecker limitChecker, Collection<BacklinkSourceType> backlinkSources, UnicodeURL projectUrl, TotalSessionsInfo totalSessions, OperationResultAcceptor<CheckTotalSessionsOperation.Result> sessionsAcceptor, CollectBacklinksOperationStatistics statistics, Collection<BacklinkCollectResult> collectedBacklinks, ServerRequestInfoFactory serverRequestInfoFactory, ScopeMode collectMode, IFactorSettings factorSettings) {
        super(connectionSettings, livePlanProvider, searchEngineManager, sourceSettings, queryBuilderFactory, backlinksHandler, limitChecker, backlinkSources, projectUrl, totalSessions, sessionsAcceptor, statistics);
        

        this.owner = owner;
        this.collectedBacklinks = collectedBacklinks;
        this.connectionSettings = connectionSettings;
        this.serverRequestInfoFactory = serverRequestInfoFactory;
        this.projectUrl = projectUrl;
        this.collectMode = collectMode;
        this.backlinkSources = backlinkSources;
        this.livePlanProvider = livePlanProvider;
        this.searchEngineManager = searchEngineManager;
        this.factorSettings = factorSettings;
    }
    
    protected void operationSuccess() {
        boolean trackingEnabled = CollectBacklinksOperationStatistics.trackingEnabled;
        

        // Each URL maps to one BacklinkFactorResult, and the factor updaters below write into that
        // object.
        Map<UnicodeURL, BacklinkFactorResult> factorResultMap = this.owner.createFactorResultMap(this.collectedBacklinks);
        
        // Stored before any sub-operation is queued, so the result that is later synced to the
        // project already holds the objects the rank analysis fills.
        this.owner.collectBacklinksResult.setFactorResultMap(factorResultMap);
        
        // The linking-domains operation gets the owner's list of linking-domain results, which is
        // the same list the domain updaters below are built from.
        this.owner.addSubOperation(new CollectBacklinksCompositeOperation.LinkingDomainsOperation(this.connectionSettings, this.serverRequestInfoFactory, this.projectUrl, this.collectMode, this.owner.collectBacklinksResult.getLinkingDomainCollectResults()));
        

        // Sessions and referral bounce rate come only from the analytics source, so domain factors
        // are requested only when that source was among the chosen ones.
        if (this.backlinkSources.contains(BacklinkSourceList.ANALYTICS_BACKLINK_SOURCE_TYPE)) {
            // Reflects the list's contents at this moment. When two results share a URL, the merge
            // chains their updaters with andThen, so both receive the values and toMap does not
            // throw on the duplicate key.
            Map<UnicodeURL, FactorValueUpdater> linkingDomainUpdaters = this.owner.collectBacklinksResult.getLinkingDomainCollectResults().stream().collect(Collectors.toMap(LinkingDomainCollectResult::getUrl, (linkingDomainCollectResult) -> {
                return new CollectBacklinksCompositeOperation.LinkingDomainFactorValueUpdater(linkingDomainCollectResult);
            }, FactorValueUpdater::andThen));
            

            // Uses its own FactorsCacheMap, separate from the one the rank analysis below uses.
            this.owner.addSubOperation(new FactorAnalyzeRootOperation(this.connectionSettings, this.livePlanProvider, this.searchEngineManager, this.factorSettings, new FactorsCacheMap(this.factorSettings, this.searchEngineManager), Arrays.asList(SearchEngineFactorsList.SESSIONS_FACTOR_DOMAIN_TYPE, SearchEngineFactorsList.REFERRAL_BOUNCE_RATE_DOMAIN_TYPE), linkingDomainUpdaters));
        }
        

        // A new cache for the page-rank and domain-rank analysis of the backlink URLs.
        FactorsCacheMap factorsCacheMap = new FactorsCacheMap(this.factorSettings, this.searchEngineManager);
        
        // Maps.transformValues gives a live view, so a new BacklinkFactorValueUpdater is made each
        // time a value is read, and each one wraps the BacklinkFactorResult stored in
        // factorResultMap.
        this.owner.addSubOperation(new FactorAnalyzeRootOperation(this.connectionSettings, this.livePlanProvider, this.searchEngineManager, this.factorSettings, factorsCacheMap, Arrays.asList(SearchEngineFactorsListImpl.BLEX_PAGE_RANK, SearchEngineFactorsListImpl.BLEX_DOMAIN_RANK), Maps.transformValues(factorResultMap, (factorResult) -> {
            return new CollectBacklinksCompositeOperation.BacklinkFactorValueUpdater(factorResult);
        })));
        
        if (CollectBacklinksCompositeOperation.statisticsEnabled) {
            CollectBacklinksOperationStatistics.trackingEnabled = !trackingEnabled;
        }
    }
}
