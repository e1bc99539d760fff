// Stand-in for the maker's task manager: what a task is, by its type.
package com.calnobex.commons.application.modules.taskmanager.data;

public class SimpleTaskInfo {
	private final TaskType taskType;

	public SimpleTaskInfo(TaskType taskType) {
		this.taskType = taskType;
	}

	public TaskType getTaskType() {
		return taskType;
	}
}
