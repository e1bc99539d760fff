/*
 * Task descriptor for a bulk analysis task, holding how many target URLs it covers alongside the
 * BULK_ANALYSIS task type.
 */
package com.calnobex.spyglass.task.operation.bulkanalysis;

import com.calnobex.commons.application.modules.taskmanager.data.SimpleTaskInfo;
import com.calnobex.spyglass.task.SpyGlassTaskType;

public class BulkAnalysisTaskInfo extends SimpleTaskInfo {

	private int targetUrlsCount;

	public BulkAnalysisTaskInfo(int targetUrlsCount) {
		super(SpyGlassTaskType.BULK_ANALYSIS);
		this.targetUrlsCount = targetUrlsCount;
	}

	public int getTargetUrlsCount() {
		return targetUrlsCount;
	}
}
