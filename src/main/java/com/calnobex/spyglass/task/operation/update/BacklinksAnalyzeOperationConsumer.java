/*
 * Applies the results of a backlink analysis to the project's services and then publishes a
 * project-changed event. Both entry points run the work on the dispatch thread through
 * runOperation. acceptWithAnalyse then builds a fresh alert info list from the updated project,
 * compares it with the caller's list under the given conditions, and passes the resulting alert
 * events to the caller's consumer. The transaction is committed in a finally block, so it is
 * committed even when an update throws. In that case the exception propagates and no event is
 * published.
 */
package com.calnobex.spyglass.task.operation.update;

import com.calnobex.commons.application.service.event.EventPublisher;
import com.calnobex.commons.application.util.transaction.Transaction;
import com.calnobex.commons.application.util.update.CheckTotalSessionsOperation;
import com.calnobex.commons.model.scheduler.alerts.events.AlertEvent;
import com.calnobex.commons.util.ThreadSafeUtil;
import com.calnobex.spyglass.service.LinkingDomainService;
import com.calnobex.spyglass.service.SpyGlassProjectService;
import com.calnobex.spyglass.service.event.ProjectChangedEvent;
import com.calnobex.spyglass.service.scheduler.alerts.analyser.AlertBacklinksUtil;
import com.calnobex.spyglass.service.scheduler.alerts.analyser.update.BacklinkAlertInfo;
import com.calnobex.spyglass.service.scheduler.alerts.analyser.update.SpyGlassUpdateBacklinksAlertAnalyser;
import com.calnobex.spyglass.service.scheduler.alerts.conditions.SpyGlassAlertConditions;
import com.calnobex.spyglass.task.operation.common.TotalRefferalSessionsConsumer;

import java.util.List;
import java.util.function.Consumer;

public class BacklinksAnalyzeOperationConsumer implements Consumer<BackinksAnalyzeCompositeOperation> {

    private final SpyGlassProjectService projectService;
    private final EventPublisher eventPublisher;
    private final TotalRefferalSessionsConsumer totalSessionsConsumer;

    public BacklinksAnalyzeOperationConsumer(SpyGlassProjectService projectService, EventPublisher eventPublisher) {
        this.projectService = projectService;
        this.eventPublisher = eventPublisher;

        // Created here rather than passed in, so each consumer instance has its own.
        totalSessionsConsumer = new TotalRefferalSessionsConsumer();
    }

    @Override
    public void accept(BackinksAnalyzeCompositeOperation operation) {
        // Work is handed to the dispatch thread instead of running on the caller's thread.
        ThreadSafeUtil.runInDispatchThread(() -> runOperation(operation));
    }

    private void runOperation(BackinksAnalyzeCompositeOperation operation) {
        // Opened before any update so that all of the updates below fall inside it.
        Transaction transaction = projectService.getTransactionManager().beginFakeTransaction();

        try {
            // Backlinks are updated first, then linked pages, then each linking domain result in
            // list order.
            projectService.getBacklinkService().updateBacklinks(operation.getBackLinkAnalyzeResults());

            projectService.getLinkedPagesService().updatePages(operation.getLinkedPageAnalyzeResults());

            LinkingDomainService linkingDomainService = projectService.getLinkingDomainService();

            operation.getLinkingDomainAnalyzeResult()
                    .forEach(linkingDomainService::updateLinkingDomain);

            CheckTotalSessionsOperation.Result totalSessionsResult = operation.getTotalSessionsResult();

            // The total sessions result may be absent. Only that step is skipped when it is null.
            if (totalSessionsResult != null) {
                this.totalSessionsConsumer.accept(this.projectService, totalSessionsResult);
            }

        } finally {
            // Passing true commits whatever the steps above applied, whether they all succeeded or
            // one threw.
            transaction.commit(true);
        }

        // Runs after the commit and is reached only when no update threw.
        eventPublisher.publish(new ProjectChangedEvent(this, projectService.getProjectId()));
    }

    public void acceptWithAnalyse(BackinksAnalyzeCompositeOperation operation,
                                  List<BacklinkAlertInfo> backlinkAlertInfos,
                                  SpyGlassAlertConditions conditions,
                                  Consumer<List<AlertEvent>> consumer) {
        ThreadSafeUtil.runInDispatchThread(() -> {
            runOperation(operation);

            // Built after runOperation, so this list reflects the newly applied data, while
            // backlinkAlertInfos is whatever the caller supplied.
            List<BacklinkAlertInfo> infoList = AlertBacklinksUtil.mapToInfoList(projectService);

            new SpyGlassUpdateBacklinksAlertAnalyser(backlinkAlertInfos, infoList, conditions)
                    .analyze()
                    .collect(consumer);
        });

    }
}
