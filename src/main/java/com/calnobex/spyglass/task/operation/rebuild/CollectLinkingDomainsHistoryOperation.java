package com.calnobex.spyglass.task.operation.rebuild;

import com.calnobex.commons.io.pagereader.api.serverrequest.ServerRequestInfo;
import com.calnobex.commons.io.proxifier.IProxifiedConnectionSettings;
import com.calnobex.commons.io.utils.TokenHolder;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.spyglass.data.CollectBacklinksResult;
import com.calnobex.spyglass.data.history.ModeFilter;
import com.calnobex.spyglass.task.operation.history.linkingdomain.GetLinkingDomainsHistoryCompositeOperation;
import com.calnobex.spyglass.task.operation.history.linkingdomain.GetNewLostLinkingDomainsCompositeOperation;
import com.calnobex.spyglass.task.operation.history.linkingdomain.GetNewLostLinkingDomainsCountCompositeOperation;

import java.util.Date;

class CollectLinkingDomainsHistoryOperation extends GetLinkingDomainsHistoryCompositeOperation {
    
    final CollectBacklinksCompositeOperation.CollectHistoryOperation owner;
    
    final CollectBacklinksResult collectBacklinksResult;
    
    CollectLinkingDomainsHistoryOperation(CollectBacklinksCompositeOperation.CollectHistoryOperation paramOwner, IProxifiedConnectionSettings paramIProxifiedConnectionSettings, TokenHolder paramTokenHolder, ServerRequestInfo paramServerRequestInfo, ModeFilter paramModeFilter, Date paramDate1, Date paramDate2, UnicodeURL paramUnicodeURL, CollectBacklinksResult paramCollectBacklinksResult) {
        super(paramIProxifiedConnectionSettings, paramTokenHolder, paramServerRequestInfo, paramModeFilter, paramDate1, paramDate2, paramUnicodeURL);
        this.owner = paramOwner;
        this.collectBacklinksResult = paramCollectBacklinksResult;
    }
    
    @Override
    protected void operationFinished() {
        GetNewLostLinkingDomainsCompositeOperation localGetNewLostLinkingDomainsCompositeOperation = getNewLostLinkingDomainsCompositeOperation();
        

        this.collectBacklinksResult.setNewLinkingDomains(localGetNewLostLinkingDomainsCompositeOperation.getNewLinkingDomains());
        this.collectBacklinksResult.setLostLinkingDomains(localGetNewLostLinkingDomainsCompositeOperation.getLostLinkingDomains());
        
        GetNewLostLinkingDomainsCountCompositeOperation localGetNewLostLinkingDomainsCountCompositeOperation = getNewLostLinkingDomainsCountCompositeOperation();
        
        this.collectBacklinksResult.setLinkingDomainsCounts(localGetNewLostLinkingDomainsCountCompositeOperation.getLinkingDomainsCounts());
    }
}
