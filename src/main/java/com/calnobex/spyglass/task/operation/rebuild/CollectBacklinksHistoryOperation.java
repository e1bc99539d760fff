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

class CollectBacklinksHistoryOperation extends GetBacklinksHistoryCompositeOperation {
    
    final CollectBacklinksCompositeOperation.CollectHistoryOperation owner;
    
    final CollectBacklinksResult collectBacklinksResult;
    
    CollectBacklinksHistoryOperation(CollectBacklinksCompositeOperation.CollectHistoryOperation paramOwner, IProxifiedConnectionSettings paramIProxifiedConnectionSettings, TokenHolder paramTokenHolder, ServerRequestInfo paramServerRequestInfo, ModeFilter paramModeFilter, LinkTypeFilter paramLinkTypeFilter, AnchorTypeFilter paramAnchorTypeFilter, Date paramDate1, Date paramDate2, String paramString, UnicodeURL paramUnicodeURL, CollectBacklinksResult paramCollectBacklinksResult) {
        super(paramIProxifiedConnectionSettings, paramTokenHolder, paramServerRequestInfo, paramModeFilter, paramLinkTypeFilter, paramAnchorTypeFilter, paramDate1, paramDate2, paramString, paramUnicodeURL);
        
        this.owner = paramOwner;
        this.collectBacklinksResult = paramCollectBacklinksResult;
    }
    
    @Override
    protected void operationFinished() {
        GetNewLostBacklinksCompositeOperation localGetNewLostBacklinksCompositeOperation = getNewLostBacklinksCompositeOperation();
        

        this.collectBacklinksResult.setNewBacklinks(localGetNewLostBacklinksCompositeOperation.getNewBacklinks());
        this.collectBacklinksResult.setLostBacklinks(localGetNewLostBacklinksCompositeOperation.getLostBacklinks());
        
        GetNewLostBacklinksCountCompositeOperation localGetNewLostBacklinksCountCompositeOperation = getNewLostBacklinksCountCompositeOperation();
        
        this.collectBacklinksResult.setBacklinksCounts(localGetNewLostBacklinksCountCompositeOperation.getBacklinksCount());
        this.collectBacklinksResult.setDofollowBacklinksCounts(localGetNewLostBacklinksCountCompositeOperation.getDofollowBacklinksCount());
    }
}
