/*
 * Lock key for bulk analysis tasks: two locks are equal when their task types are equal and their
 * project ids are both null or equal.
 */
package com.calnobex.spyglass.task.operation.bulkanalysis;

import com.calnobex.commons.application.modules.blockermanager.TaskLock;
import com.calnobex.commons.application.modules.projectmanager.ProjectId;
import com.calnobex.commons.application.modules.taskmanager.data.TaskType;

public class BulkAnalysisTaskLock implements TaskLock {

	private final ProjectId projectId;
	private final TaskType taskType;

	public BulkAnalysisTaskLock(TaskType taskType, ProjectId projectId) {
		this.projectId = projectId;
		this.taskType = taskType;
	}

	@Override
	public int hashCode() {
		// Uses only the fields equals compares, so equal locks hash alike; a null project id
		// contributes 0.
		int result = taskType.hashCode();
		result = 31 * result + (projectId != null ? projectId.hashCode() : 0);
		result = 31 * result + taskType.hashCode();
		return result;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		BulkAnalysisTaskLock that = (BulkAnalysisTaskLock) o;

		if (!taskType.equals(that.taskType)) return false;
		return projectId != null ? projectId.equals(that.projectId) : that.projectId == null;
	}
}
