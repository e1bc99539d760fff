/*
 * Fetches backlink history for the target and, when the inherited history operations finish,
 * copies their results into a shared CollectBacklinksResult. The new and lost backlink lists come
 * from one child operation, and the total and dofollow counts come from another. The caller later
 * reads that result object, so these setters are the only output of this operation.
 */
package com.calnobex.spyglass.task.operation.rebuild;

import com.calnobex.commons.io.pagereader.api.serverrequest.ServerRequestInfo;
import com.calnobex.commons.io.proxifier.IProxifiedConnectionSettings;
import com.calnobex.commons.io.utils.TokenHolder;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.spyglass.data.CollectBacklinksResult;
import com.calnobex.spyglass.data.history.AnchorTypeFilter;
import com.calnobex.spyglass.data.history.LinkTypeFilter;
import com.calnobex.spyglass.data.history.ModeFilter;
import com.calnobex.spyglass.task.operation.history.backlink.GetBacklinksHistoryCompositeOperation;
import com.calnobex.spyglass.task.operation.history.backlink.GetNewLostBacklinksCompositeOperation;
import com.calnobex.spyglass.task.operation.history.backlink.GetNewLostBacklinksCountCompositeOperation;

import java.util.Date;

/**
 * Overrides only the completion hook. Every query setting is passed unchanged to the parent
 * history operation.
 */
class CollectBacklinksHistoryOperation extends GetBacklinksHistoryCompositeOperation {
    
    final CollectBacklinksCompositeOperation.CollectHistoryOperation owner;
    
    /**
     * The collect result shared with the rest of the rebuild, which this operation writes into
     * when it finishes.
     */
    final CollectBacklinksResult collectBacklinksResult;
    
    CollectBacklinksHistoryOperation(CollectBacklinksCompositeOperation.CollectHistoryOperation owner, IProxifiedConnectionSettings connectionSettings, TokenHolder tokenHolder, ServerRequestInfo serverRequestInfo, ModeFilter modeFilter, LinkTypeFilter linkTypeFilter, AnchorTypeFilter anchorTypeFilter, Date startDate, Date maxDate, String urlFrom, UnicodeURL targetUrl, CollectBacklinksResult collectBacklinksResult) {
        super(connectionSettings, tokenHolder, serverRequestInfo, modeFilter, linkTypeFilter, anchorTypeFilter, startDate, maxDate, urlFrom, targetUrl);
        
        this.owner = owner;
        this.collectBacklinksResult = collectBacklinksResult;
    }
    
    /**
     * Depends on the parent having finished its child operations, because their getters are read
     * here without any check.
     */
    @Override
    protected void operationFinished() {
        GetNewLostBacklinksCompositeOperation newLostOperation = getNewLostBacklinksCompositeOperation();
        

        this.collectBacklinksResult.setNewBacklinks(newLostOperation.getNewBacklinks());
        this.collectBacklinksResult.setLostBacklinks(newLostOperation.getLostBacklinks());
        
        // A separate child operation supplies the counts, apart from the lists above.
        GetNewLostBacklinksCountCompositeOperation countOperation = getNewLostBacklinksCountCompositeOperation();
        
        this.collectBacklinksResult.setBacklinksCounts(countOperation.getBacklinksCount());
        this.collectBacklinksResult.setDofollowBacklinksCounts(countOperation.getDofollowBacklinksCount());
    }
}
