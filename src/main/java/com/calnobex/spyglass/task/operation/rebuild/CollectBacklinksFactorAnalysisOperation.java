package com.calnobex.spyglass.task.operation.rebuild;

import com.calnobex.backlinks.api.BacklinkSourceList;
import com.calnobex.backlinks.api.IBacklinkSourceSettings;
import com.calnobex.commons.application.modules.io.cache.FactorsCacheMap;
import com.calnobex.commons.application.modules.license.LivePlanProvider;
import com.calnobex.commons.application.service.TotalSessionsInfo;
import com.calnobex.commons.application.tasks.FactorAnalyzeRootOperation;
import com.calnobex.commons.application.tasks.FactorValueUpdater;
import com.calnobex.commons.io.pagereader.api.IConnectionSettings;
import com.calnobex.commons.io.pagereader.api.serverrequest.ServerRequestInfoFactory;
import com.calnobex.commons.io.proxifier.IProxifiedConnectionSettings;
import com.calnobex.commons.io.searchengine.captcha.SearchEngineManager;
import com.calnobex.commons.modules.concurrent.util.operations.OperationResultAcceptor;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.factors.IFactorSettings;
import com.calnobex.factors.SearchEngineFactorType;
import com.calnobex.factors.SearchEngineFactorsList;
import com.calnobex.factors.impl.SearchEngineFactorsListImpl;
import com.calnobex.spyglass.data.BacklinkFactorResult;
import com.calnobex.spyglass.data.ScopeMode;
import com.calnobex.spyglass.data.linkingdomain.LinkingDomainCollectResult;
import com.calnobex.spyglass.service.query.BacklinkQueryBuilderFactory;
import com.google.common.collect.Maps;

import java.util.Arrays;
import java.util.Collection;
import java.util.Map;
import java.util.stream.Collectors;

class CollectBacklinksFactorAnalysisOperation extends CollectBacklinksCompositeOperation.SearchBacklinksOperation {
    
    final CollectBacklinksCompositeOperation owner;
    
    final Collection projectBacklinkRecords;
    
    final IProxifiedConnectionSettings connectionSettings;
    
    final ServerRequestInfoFactory serverRequestInfoFactory;
    
    final UnicodeURL projectUrl;
    
    final ScopeMode collectMode;
    
    final Collection backLinkSources;
    
    final LivePlanProvider livePlanProvider;
    
    final SearchEngineManager searchEngineManager;
    
    final IFactorSettings factorSettings;
    
    CollectBacklinksFactorAnalysisOperation(CollectBacklinksCompositeOperation paramCollectBacklinksCompositeOperation, IConnectionSettings paramIConnectionSettings, LivePlanProvider paramLivePlanProvider, SearchEngineManager paramSearchEngineManager, IBacklinkSourceSettings paramIBacklinkSourceSettings, BacklinkQueryBuilderFactory paramBacklinkQueryBuilderFactory, CollectBacklinksCompositeOperation.BacklinksHandler paramBacklinksHandler, CollectBacklinksCompositeOperation.BacklinkLimitChecker paramBacklinkLimitChecker, Collection paramCollection, UnicodeURL paramUnicodeURL, TotalSessionsInfo paramTotalSessionsInfo, OperationResultAcceptor paramOperationResultAcceptor, CollectBacklinksOperationStatistics paramCollectBacklinksOperationStatistics, Collection paramCollection1, IProxifiedConnectionSettings paramIProxifiedConnectionSettings, ServerRequestInfoFactory paramServerRequestInfoFactory, UnicodeURL paramUnicodeURL1, ScopeMode paramScopeMode, Collection paramCollection2, LivePlanProvider paramLivePlanProvider1, SearchEngineManager paramSearchEngineManager1, IFactorSettings paramIFactorSettings) {
        super(paramIConnectionSettings, paramLivePlanProvider, paramSearchEngineManager, paramIBacklinkSourceSettings, paramBacklinkQueryBuilderFactory, paramBacklinksHandler, paramBacklinkLimitChecker, paramCollection, paramUnicodeURL, paramTotalSessionsInfo, paramOperationResultAcceptor, paramCollectBacklinksOperationStatistics);
        

        this.owner = paramCollectBacklinksCompositeOperation;
        this.projectBacklinkRecords = paramCollection1;
        this.connectionSettings = paramIProxifiedConnectionSettings;
        this.serverRequestInfoFactory = paramServerRequestInfoFactory;
        this.projectUrl = paramUnicodeURL1;
        this.collectMode = paramScopeMode;
        this.backLinkSources = paramCollection2;
        this.livePlanProvider = paramLivePlanProvider1;
        this.searchEngineManager = paramSearchEngineManager1;
        this.factorSettings = paramIFactorSettings;
    }
    
    protected void operationSuccess() {
        boolean bool = CollectBacklinksOperationStatistics.trackingEnabled;
        

        Map localMap = this.owner.createFactorResultMap(this.projectBacklinkRecords);
        
        this.owner.collectBacklinksResult.setFactorResultMap(localMap);
        
        this.owner.addSubOperation(new CollectBacklinksCompositeOperation.LinkingDomainsOperation(this.connectionSettings, this.serverRequestInfoFactory, this.projectUrl, this.collectMode, this.owner.collectBacklinksResult.getLinkingDomainCollectResults()));
        

        if (this.backLinkSources.contains(BacklinkSourceList.ANALYTICS_BACKLINK_SOURCE_TYPE)) {
            Map localMap1 = (Map)this.owner.collectBacklinksResult.getLinkingDomainCollectResults().stream().collect(Collectors.toMap(LinkingDomainCollectResult::getUrl, (paramLinkingDomainCollectResult) -> {
                return new CollectBacklinksCompositeOperation.LinkingDomainFactorValueUpdater(paramLinkingDomainCollectResult);
            }, FactorValueUpdater::andThen));
            

            this.owner.addSubOperation(new FactorAnalyzeRootOperation(this.connectionSettings, this.livePlanProvider, this.searchEngineManager, this.factorSettings, new FactorsCacheMap(this.factorSettings, this.searchEngineManager), Arrays.asList(new SearchEngineFactorType[] { SearchEngineFactorsList.SESSIONS_FACTOR_DOMAIN_TYPE, SearchEngineFactorsList.REFERRAL_BOUNCE_RATE_DOMAIN_TYPE }), localMap1));
        }
        

        FactorsCacheMap localFactorsCacheMap = new FactorsCacheMap(this.factorSettings, this.searchEngineManager);
        
        this.owner.addSubOperation(new FactorAnalyzeRootOperation(this.connectionSettings, this.livePlanProvider, this.searchEngineManager, this.factorSettings, localFactorsCacheMap, Arrays.asList(new SearchEngineFactorType[] { SearchEngineFactorsListImpl.BLEX_PAGE_RANK, SearchEngineFactorsListImpl.BLEX_DOMAIN_RANK }), Maps.transformValues(localMap, (factorResult) -> {
            return new CollectBacklinksCompositeOperation.BacklinkFactorValueUpdater((BacklinkFactorResult)factorResult);
        })));
        
        if (CollectBacklinksCompositeOperation.statisticsEnabled) {
            CollectBacklinksOperationStatistics.trackingEnabled = !bool;
        }
    }
}
