package com.calnobex.spyglass.service.scheduler.alerts.analyser;

import com.calnobex.spyglass.service.SpyGlassProjectService;
import com.calnobex.spyglass.service.scheduler.alerts.analyser.update.BacklinkAlertInfo;

import java.util.List;
import java.util.stream.Collectors;

public final class AlertBacklinksUtil {
	private AlertBacklinksUtil() {}

	public static List<BacklinkAlertInfo> mapToInfoList(SpyGlassProjectService projectService) {
		return projectService.getBacklinkService().getBacklinks().stream()
				.map(record -> new BacklinkAlertInfo(record.getId(), record.getPage(), record.getAnchorText(), record.getLinkStatus(), record.isNofollow()))
				.collect(Collectors.toList());
	}
}
