// Stand-in for the maker's task manager: a task's id, a sequence number.
package com.calnobex.commons.modules.taskmanager;

import java.util.concurrent.atomic.AtomicLong;

public class TaskId {
	private static final AtomicLong SEQUENCE = new AtomicLong();
	private final long number = SEQUENCE.incrementAndGet();

	@Override
	public String toString() {
		return "task-" + number;
	}
}
