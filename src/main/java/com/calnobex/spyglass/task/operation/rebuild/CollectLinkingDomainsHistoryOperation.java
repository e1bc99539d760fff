/*
 * Fetches linking-domain history for a domain and, when the inherited history operations finish,
 * copies their results into a shared CollectBacklinksResult. The new and lost domain lists come
 * from one child operation, and the domain counts come from another. The caller later reads that
 * result object, so these setters are this operation's output.
 */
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

/**
 * Overrides only the completion hook. The query settings go unchanged to the parent
 * linking-domains history operation.
 */
class CollectLinkingDomainsHistoryOperation extends GetLinkingDomainsHistoryCompositeOperation {
    
    final CollectBacklinksCompositeOperation.CollectHistoryOperation owner;
    
    final CollectBacklinksResult collectBacklinksResult;
    
    /**
     * The history range and the mode filter go to the parent. Only the owner and the shared result
     * are kept here.
     */
    CollectLinkingDomainsHistoryOperation(CollectBacklinksCompositeOperation.CollectHistoryOperation owner, IProxifiedConnectionSettings connectionSettings, TokenHolder tokenHolder, ServerRequestInfo serverRequestInfo, ModeFilter modeFilter, Date historyFrom, Date historyTo, UnicodeURL domain, CollectBacklinksResult collectBacklinksResult) {
        super(connectionSettings, tokenHolder, serverRequestInfo, modeFilter, historyFrom, historyTo, domain);
        this.owner = owner;
        this.collectBacklinksResult = collectBacklinksResult;
    }
    
    /**
     * Runs after the parent's child operations end, and reads their getters without any check.
     */
    @Override
    protected void operationFinished() {
        // Supplies the lists of new and lost linking domains.
        GetNewLostLinkingDomainsCompositeOperation newLostOperation = getNewLostLinkingDomainsCompositeOperation();
        

        this.collectBacklinksResult.setNewLinkingDomains(newLostOperation.getNewLinkingDomains());
        this.collectBacklinksResult.setLostLinkingDomains(newLostOperation.getLostLinkingDomains());
        
        // A separate child operation supplies the new and lost counts.
        GetNewLostLinkingDomainsCountCompositeOperation countOperation = getNewLostLinkingDomainsCountCompositeOperation();
        
        this.collectBacklinksResult.setLinkingDomainsCounts(countOperation.getLinkingDomainsCounts());
    }
}
