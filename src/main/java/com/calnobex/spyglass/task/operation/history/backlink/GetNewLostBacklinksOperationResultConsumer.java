package com.calnobex.spyglass.task.operation.history.backlink;

import com.calnobex.commons.io.blex.api.newlost.NewLostType;
import com.calnobex.commons.io.blex.api.newlost.backlink.NewLostBacklink;
import com.calnobex.commons.util.ThreadSafeUtil;
import com.calnobex.spyglass.data.history.HistoricalBacklink;
import com.calnobex.spyglass.service.BacklinkHistoryService;
import com.calnobex.spyglass.task.operation.history.util.FollowMapper;

import java.util.List;
import java.util.function.Consumer;
import java.util.stream.Collectors;

public class GetNewLostBacklinksOperationResultConsumer implements Consumer<GetNewLostBacklinksCompositeOperation> {

	private final BacklinkHistoryService backlinkHistoryService;

	public GetNewLostBacklinksOperationResultConsumer(BacklinkHistoryService backlinkHistoryService) {
		this.backlinkHistoryService = backlinkHistoryService;
	}

	@Override
	public void accept(GetNewLostBacklinksCompositeOperation operation) {
		List<HistoricalBacklink> newBacklinks = toHistorical(operation.getNewBacklinks());
		List<HistoricalBacklink> lostBacklinks = toHistorical(operation.getLostBacklinks());
		ThreadSafeUtil.runInDispatchThread(() -> {
			backlinkHistoryService.setNewBacklinks(newBacklinks);
			backlinkHistoryService.setLostBacklinks(lostBacklinks);
		});
	}

	private static List<HistoricalBacklink> toHistorical(List<NewLostBacklink> backlinks) {
		return backlinks.stream().map(backlink -> new HistoricalBacklink(backlink.getUrlFrom(), backlink.getUrlTo(), backlink.getAnchor(),
				backlink.getAnchorType(), FollowMapper.toModel(backlink), backlink.getFirstSeen(),
				backlink.getType() == NewLostType.LOST ? backlink.getDate() : null, backlink.getInlinkRank())).collect(Collectors.toList());
	}
}
