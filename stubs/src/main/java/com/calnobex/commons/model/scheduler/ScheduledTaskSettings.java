// Stand-in for the maker's scheduler model: a scheduled task's settings (its alert conditions).
package com.calnobex.commons.model.scheduler;

public class ScheduledTaskSettings {
	private final Object alertConditions;

	public ScheduledTaskSettings(Object alertConditions) {
		this.alertConditions = alertConditions;
	}

	public Object getAlertConditions() {
		return alertConditions;
	}
}
