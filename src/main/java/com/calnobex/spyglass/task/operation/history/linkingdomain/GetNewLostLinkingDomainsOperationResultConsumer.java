/*
 * Converts the new and lost linking-domain lists of a finished operation into
 * HistoricalLinkingDomain entries and stores both in the history service. Each list goes through
 * its own DomainConverter, null results are filtered out, and both setter calls run together in
 * one task on the dispatch thread.
 */
package com.calnobex.spyglass.task.operation.history.linkingdomain;

import com.calnobex.commons.io.blex.api.newlost.NewLostType;
import com.calnobex.commons.io.blex.api.newlost.linkingdomain.NewLostLinkingDomain;
import com.calnobex.commons.util.ThreadSafeUtil;
import com.calnobex.spyglass.data.history.HistoricalLinkingDomain;
import com.calnobex.spyglass.service.LinkingDomainHistoryService;

import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.stream.Collectors;

public class GetNewLostLinkingDomainsOperationResultConsumer implements Consumer<GetNewLostLinkingDomainsCompositeOperation> {

    private final LinkingDomainHistoryService linkingDomainHistoryService;

    public GetNewLostLinkingDomainsOperationResultConsumer(LinkingDomainHistoryService linkingDomainHistoryService) {
        this.linkingDomainHistoryService = linkingDomainHistoryService;
    }

    @Override
    public void accept(GetNewLostLinkingDomainsCompositeOperation getNewLostLinkingDomainsCompositeOperation) {
        // The stream keeps the source order of the list returned by the operation.
        List<HistoricalLinkingDomain> newLinkingDomains = getNewLostLinkingDomainsCompositeOperation.getNewLinkingDomains().stream()
                .map(new DomainConverter())
                .filter(Objects::nonNull)
                .collect(Collectors.toList());

        List<HistoricalLinkingDomain> lostLinkingDomains = getNewLostLinkingDomainsCompositeOperation.getLostLinkingDomains().stream()
                .map(new DomainConverter())
                .filter(Objects::nonNull)
                .collect(Collectors.toList());

        // Both setters run inside one dispatch-thread task, so the new list is set before the lost
        // list and neither update runs on its own.
        ThreadSafeUtil.runInDispatchThread(() -> {
            linkingDomainHistoryService.setNewLinkingDomains(newLinkingDomains);
            linkingDomainHistoryService.setLostLinkingDomains(lostLinkingDomains);
        });
    }

    /**
     * Copies the fields of one NewLostLinkingDomain into a HistoricalLinkingDomain.
     */
    private static class DomainConverter implements Function<NewLostLinkingDomain, HistoricalLinkingDomain> {

        @Override
        public HistoricalLinkingDomain apply(NewLostLinkingDomain linkingDomain) {
            String domain = linkingDomain.getDomain();
            Date firstSeen = linkingDomain.getFirstSeen();
            // lostSeen stays null for NEW entries. Only a LOST entry carries its event date here.
            // For example, a LOST entry dated on some day yields that day as lostSeen, while a NEW
            // entry with the same fields yields null.
            Date lostSeen = null;
            if (linkingDomain.getType() == NewLostType.LOST) {
                lostSeen = linkingDomain.getDate();
            }
            int inlinkRank = linkingDomain.getInlinkRank();
            long backlinks = linkingDomain.getBacklinks();
            long dofollowBacklinks = linkingDomain.getDofollowBacklinks();

            // firstSeen comes from the entry for both types, so it is set whether the domain was
            // gained or lost.
            return new HistoricalLinkingDomain(domain, firstSeen, lostSeen, inlinkRank, backlinks, dofollowBacklinks);
        }
    }
}
