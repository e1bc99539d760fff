/*
 * Splits a finished linking-domain history operation into its two parts and hands each part to its
 * own consumer. Both consumers are built around the one LinkingDomainHistoryService passed to the
 * constructor.
 */
package com.calnobex.spyglass.task.operation.history.linkingdomain;

import com.calnobex.spyglass.service.LinkingDomainHistoryService;

import java.util.function.Consumer;

public class GetLinkingDomainsHistoryOperationResultConsumer implements Consumer<GetLinkingDomainsHistoryCompositeOperation> {

    private final GetNewLostLinkingDomainsOperationResultConsumer newLostLinkingDomainsConsumer;
    private final GetNewLostLinkingDomainsCountOperationResultConsumer newLostLinkingDomainsCountConsumer;

    public GetLinkingDomainsHistoryOperationResultConsumer(LinkingDomainHistoryService linkingDomainHistoryService) {
        newLostLinkingDomainsConsumer = new GetNewLostLinkingDomainsOperationResultConsumer(linkingDomainHistoryService);
        newLostLinkingDomainsCountConsumer = new GetNewLostLinkingDomainsCountOperationResultConsumer(linkingDomainHistoryService);
    }

    @Override
    public void accept(GetLinkingDomainsHistoryCompositeOperation getLinkingDomainsHistoryCompositeOperation) {
        // The domain lists are passed on before the per-date counts. Each consumer posts its own
        // update to the dispatch thread, so the service gets them as two separate updates, in this
        // order.
        newLostLinkingDomainsConsumer.accept(getLinkingDomainsHistoryCompositeOperation.getNewLostLinkingDomainsCompositeOperation());
        newLostLinkingDomainsCountConsumer.accept(getLinkingDomainsHistoryCompositeOperation.getNewLostLinkingDomainsCountCompositeOperation());
    }
}
