// Stand-in for the maker's scheduler model: an alert raised by a scheduled task, as a message.
package com.calnobex.commons.model.scheduler.alerts.events;

public class AlertEvent {
	private final String message;

	public AlertEvent(String message) {
		this.message = message;
	}

	public String getMessage() {
		return message;
	}

	@Override
	public String toString() {
		return message;
	}
}
