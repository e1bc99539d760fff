package com.calnobex.spyglass.service.scheduler.alerts.analyser;

import com.calnobex.spyglass.service.SpyGlassProjectService;
import com.calnobex.spyglass.service.scheduler.alerts.analyser.update.BacklinkAlertInfo;

import java.util.List;
import java.util.stream.Collectors;

public final class AlertBacklinksUtil {
	private AlertBacklinksUtil() {}

	public static List<BacklinkAlertInfo> mapToInfoList(SpyGlassProjectService p) {
		return p.getBacklinkService().getBacklinks().stream()
				.map(r -> new BacklinkAlertInfo(r.getId(), r.getPage(), r.getAnchorText(), r.getLinkStatus(), r.isNofollow()))
				.collect(Collectors.toList());
	}
}
