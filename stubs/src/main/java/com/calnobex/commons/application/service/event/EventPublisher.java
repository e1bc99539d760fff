// Stand-in for the maker's application services: announces an event to the host program.
package com.calnobex.commons.application.service.event;

@FunctionalInterface
public interface EventPublisher {
	void publish(Object event);
}
