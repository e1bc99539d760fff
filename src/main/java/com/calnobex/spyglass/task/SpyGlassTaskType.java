package com.calnobex.spyglass.task;

import com.calnobex.commons.application.modules.taskmanager.data.TaskType;

public enum SpyGlassTaskType implements TaskType {
	CREATE_PROJECT,
	REBUILD_PROJECT,
	UPDATE_BACKLINK_DATA,
	BULK_ANALYSIS,
	NEW_LOST_BACKLINKS,
	NEW_LOST_LINKING_DOMAINS
}
