/*
 * Turns the two lists of per-date new/lost counts into date-keyed maps and stores them in the
 * BacklinkHistoryService. The maps are built on the calling thread, and only the setters run on
 * the dispatch thread.
 */
package com.calnobex.spyglass.task.operation.history.backlink;

import com.calnobex.commons.io.blex.api.newlost.backlink.NewLostBacklinksCount;
import com.calnobex.commons.util.ThreadSafeUtil;
import com.calnobex.spyglass.data.history.NewLost;
import com.calnobex.spyglass.service.BacklinkHistoryService;

import java.util.Date;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Consumer;
import java.util.stream.Collectors;

/**
 * Consumes the result of {@link GetNewLostBacklinksCountCompositeOperation}
 * and updates service's fields
 */
public class GetNewLostBacklinksCountOperationResultConsumer implements Consumer<GetNewLostBacklinksCountCompositeOperation> {

	private BacklinkHistoryService backlinkHistoryService;

	public GetNewLostBacklinksCountOperationResultConsumer(BacklinkHistoryService backlinkHistoryService) {
		this.backlinkHistoryService = backlinkHistoryService;
	}

	@Override
	public void accept(GetNewLostBacklinksCountCompositeOperation operation) {
		// The TreeMap keeps dates in ascending order. If two entries share a date, the merge
		// function keeps the first: with new counts 3 then 5 for the same day, 3 is stored.
		Map<Date, NewLost> backlinksHistory = operation.getBacklinksCount()
				.stream()
				.collect(Collectors.toMap(
						NewLostBacklinksCount::getDate,
						item -> new NewLost(item.getNewCount(), item.getLostCount()),
						(x, y) -> x, TreeMap::new));
		// With a nofollow filter, the operation sets this list to an empty one, so the map here
		// ends up empty.
		Map<Date, NewLost> dofollowBacklinksHistory = operation.getDofollowBacklinksCount()
				.stream()
				.collect(Collectors.toMap(
						NewLostBacklinksCount::getDate,
						item -> new NewLost(item.getNewCount(), item.getLostCount()),
						(x, y) -> x, TreeMap::new));

		// Both setters run in one dispatch-thread task, so the two histories are replaced
		// together.
		ThreadSafeUtil.runInDispatchThread(() -> {
			backlinkHistoryService.setBacklinksHistory(backlinksHistory);
			backlinkHistoryService.setDofollowBacklinksHistory(dofollowBacklinksHistory);
		});
	}
}
