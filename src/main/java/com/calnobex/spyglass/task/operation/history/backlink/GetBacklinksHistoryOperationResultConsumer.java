/*
 * Splits a finished history operation into its two sub-operations and hands each to its own
 * consumer. Both consumers share one BacklinkHistoryService, so the lists are handled first and
 * the counts second.
 */
package com.calnobex.spyglass.task.operation.history.backlink;

import com.calnobex.spyglass.service.BacklinkHistoryService;

import java.util.function.Consumer;

public class GetBacklinksHistoryOperationResultConsumer implements Consumer<GetBacklinksHistoryCompositeOperation> {

	private final GetNewLostBacklinksOperationResultConsumer newLostConsumer;
	private final GetNewLostBacklinksCountOperationResultConsumer newLostCountConsumer;

	public GetBacklinksHistoryOperationResultConsumer(BacklinkHistoryService backlinkHistoryService) {
		this.newLostConsumer = new GetNewLostBacklinksOperationResultConsumer(backlinkHistoryService);
		this.newLostCountConsumer = new GetNewLostBacklinksCountOperationResultConsumer(backlinkHistoryService);
	}

	@Override
	public void accept(GetBacklinksHistoryCompositeOperation operation) {
		newLostConsumer.accept(operation.getNewLostBacklinksCompositeOperation());
		newLostCountConsumer.accept(operation.getNewLostBacklinksCountCompositeOperation());
	}
}
