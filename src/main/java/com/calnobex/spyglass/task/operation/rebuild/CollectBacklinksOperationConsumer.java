/*
 * Applies a finished collect operation to the project on the Swing dispatch thread. Inside one
 * transaction it stores the collected result, records referral sessions when they exist, and
 * clears linked pages that are no longer used. Then it publishes a project-changed event. The
 * commit sits in a finally block, so it runs even when a step throws.
 */
package com.calnobex.spyglass.task.operation.rebuild;

import com.calnobex.commons.application.service.event.EventPublisher;
import com.calnobex.commons.application.util.transaction.Transaction;
import com.calnobex.commons.application.util.update.CheckTotalSessionsOperation;
import com.calnobex.commons.util.ThreadSafeUtil;
import com.calnobex.spyglass.service.SpyGlassProjectService;
import com.calnobex.spyglass.service.event.ProjectChangedEvent;
import com.calnobex.spyglass.task.operation.common.TotalRefferalSessionsConsumer;

import java.util.function.Consumer;

public class CollectBacklinksOperationConsumer implements Consumer<CollectBacklinksCompositeOperation> {
    private final SpyGlassProjectService projectService;
    private final EventPublisher eventPublisher;
    private final CollectBacklinksResultConsumer resultConsumer;
    private final TotalRefferalSessionsConsumer referralSessionsConsumer;

    /**
     * The statistics-mode flag is passed only to the result consumer, which decides whether the
     * project's statistics mode is recomputed.
     */
    public CollectBacklinksOperationConsumer(SpyGlassProjectService projectService, EventPublisher eventPublisher, boolean updateStatisticsMode) {
        this.projectService = projectService;
        this.eventPublisher = eventPublisher;
        this.resultConsumer = new CollectBacklinksResultConsumer(projectService, updateStatisticsMode);
        this.referralSessionsConsumer = new TotalRefferalSessionsConsumer();
    }

    @Override
    public void accept(CollectBacklinksCompositeOperation operation) {
        // CollectBacklinksResultConsumer asserts that it runs on the event dispatch thread, so all
        // project updates are passed to that thread here.
        ThreadSafeUtil.runInDispatchThread(new Runnable() {
            @Override
            public void run() {
                // Every project write below happens between this begin and the commit in the
                // finally block.
                Transaction transaction = projectService.getTransactionManager().beginFakeTransaction();

                try {
                    // The backlinks and linking domains are synced first, so the cleanup below
                    // sees the updated backlinks.
                    resultConsumer.accept(operation.getCollectBacklinksResult());

                    CheckTotalSessionsOperation.Result referralSessionsResult = operation.getTotalSessionsResult();
                    // A null result means there are no referral sessions to record, and that step
                    // is skipped.
                    if(referralSessionsResult != null) {
                        referralSessionsConsumer.accept(projectService, referralSessionsResult);
                    }

                    // Runs last inside the transaction, after backlinks may have been added or
                    // replaced.
                    projectService.getLinkedPagesService().clearUnused(projectService.getBacklinkService());
                } finally {
                    // Commits even when a step above throws. In that case the exception goes on,
                    // and the event below is not published.
                    transaction.commit(true);
                }

                // Published only after the commit, so listeners read the saved state.
                eventPublisher.publish(new ProjectChangedEvent(this, projectService.getProjectId()));
            }
        });
    }
}
