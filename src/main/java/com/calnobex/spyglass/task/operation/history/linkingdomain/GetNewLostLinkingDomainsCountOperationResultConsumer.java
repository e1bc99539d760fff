/*
 * Turns the per-date new and lost counts from the count operation into a map sorted by date. It
 * then hands the map to the history service on the dispatch thread.
 */
package com.calnobex.spyglass.task.operation.history.linkingdomain;

import com.calnobex.commons.io.blex.api.newlost.linkingdomain.NewLostLinkingDomainsCount;
import com.calnobex.commons.util.ThreadSafeUtil;
import com.calnobex.spyglass.data.history.NewLost;
import com.calnobex.spyglass.service.LinkingDomainHistoryService;

import java.util.Date;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Consumer;
import java.util.stream.Collectors;

public class GetNewLostLinkingDomainsCountOperationResultConsumer implements Consumer<GetNewLostLinkingDomainsCountCompositeOperation> {

    private final LinkingDomainHistoryService linkingDomainHistoryService;

    public GetNewLostLinkingDomainsCountOperationResultConsumer(LinkingDomainHistoryService linkingDomainHistoryService) {
        this.linkingDomainHistoryService = linkingDomainHistoryService;
    }

    @Override
    public void accept(GetNewLostLinkingDomainsCountCompositeOperation getNewLostLinkingDomainsCountCompositeOperation) {
        // The TreeMap supplier keeps dates in ascending order. When two counts share a date, the
        // merge function keeps the first one seen, so duplicates never throw. An empty count list
        // gives an empty map.
        Map<Date, NewLost> history = getNewLostLinkingDomainsCountCompositeOperation.getLinkingDomainsCounts().stream()
                .collect(Collectors.toMap(NewLostLinkingDomainsCount::getDate,
                        c -> new NewLost(c.getNewCount(), c.getLostCount()),
                        (oldValue, newValue) -> oldValue,
                        TreeMap::new));

        // The map is built on the calling thread, and only the service call is moved to the
        // dispatch thread.
        ThreadSafeUtil.runInDispatchThread(() -> linkingDomainHistoryService.setLinkingDomainsHistory(history));
    }
}
