package com.calnobex.spyglass.service.scheduler.alerts.conditions;

import java.io.Serializable;

public class SpyGlassAlertConditions implements Serializable {
	private final boolean backlinkLost, backlinkBecameNofollow;

	public SpyGlassAlertConditions(boolean backlinkLost, boolean backlinkBecameNofollow) {
		this.backlinkLost = backlinkLost;
		this.backlinkBecameNofollow = backlinkBecameNofollow;
	}

	public boolean isBacklinkLost() { return backlinkLost; }
	public boolean isBacklinkBecameNofollow() { return backlinkBecameNofollow; }
}
