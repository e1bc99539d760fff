package com.calnobex.spyglass.service.scheduler.alerts.analyser.update;

import com.calnobex.commons.io.searchengine.validator.scanstatus.ScanStatus;
import com.calnobex.commons.model.scheduler.alerts.events.AlertEvent;
import com.calnobex.spyglass.service.scheduler.alerts.conditions.SpyGlassAlertConditions;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.stream.Collectors;

public class SpyGlassUpdateBacklinksAlertAnalyser {
	private final List<BacklinkAlertInfo> before, after;
	private final SpyGlassAlertConditions conditions;
	private final List<AlertEvent> events = new ArrayList<>();

	public SpyGlassUpdateBacklinksAlertAnalyser(List<BacklinkAlertInfo> before, List<BacklinkAlertInfo> after, SpyGlassAlertConditions conditions) {
		this.before = before;
		this.after = after;
		this.conditions = conditions;
	}

	public SpyGlassUpdateBacklinksAlertAnalyser analyze() {
		events.clear();
		Map<Long, BacklinkAlertInfo> old = before.stream().collect(Collectors.toMap(BacklinkAlertInfo::getId, Function.identity(), (a, b) -> a));
		for (BacklinkAlertInfo now : after) {
			BacklinkAlertInfo was = old.get(now.getId());
			if (was == null || !present(was)) {
				continue;
			}
			String link = now.getPage() + " (" + now.getAnchorText() + ")";
			if (!present(now)) {
				if (conditions.isBacklinkLost()) {
					events.add(new AlertEvent("Backlink lost: " + link + ": " + now.getLinkStatus()));
				}
			} else if (conditions.isBacklinkBecameNofollow() && !was.isNofollow() && now.isNofollow()) {
				events.add(new AlertEvent("Backlink became nofollow: " + link));
			}
		}
		return this;
	}

	public void collect(Consumer<List<AlertEvent>> consumer) { consumer.accept(new ArrayList<>(events)); }

	private static boolean present(BacklinkAlertInfo info) {
		return info.getLinkStatus() == null || info.getLinkStatus() == ScanStatus.LINK_FOUND;
	}
}
