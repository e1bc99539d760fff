/*
 * Holds a fixed description of an update backlink data task, typed UPDATE_BACKLINK_DATA. It stores
 * a backlinks URL, a factor name, factor and backlink counts, and whether all backlinks are
 * checked. Each value is set once in the constructor and read back through getters.
 */
package com.calnobex.spyglass.task.operation.update;

import com.calnobex.commons.application.modules.taskmanager.data.SimpleTaskInfo;
import com.calnobex.spyglass.task.SpyGlassTaskType;

public class UpdateBacklinksTaskInfo extends SimpleTaskInfo {
	private final String backlinksUrl;
	private final String factorName;
	private final int factorsCount;
	private final int backlinksCount;
	private final boolean checkAllBacklinks;

	/**
	 * Arguments come as URL, backlinks count, factor name, factors count, flag. This differs from
	 * the field order, so callers must match this signature.
	 */
	public UpdateBacklinksTaskInfo(String backlinksUrl, int backlinksCount, String factorName, int factorsCount, boolean checkAllBacklinks) {
		super(SpyGlassTaskType.UPDATE_BACKLINK_DATA);
		this.backlinksUrl = backlinksUrl;
		this.factorName = factorName;
		this.factorsCount = factorsCount;
		this.backlinksCount = backlinksCount;
		this.checkAllBacklinks = checkAllBacklinks;
	}

	public boolean isCheckAllBacklinks() {
		return checkAllBacklinks;
	}

	public String getBacklinksUrl() {
		return backlinksUrl;
	}

	public String getFactorName() {
		return factorName;
	}

	public int getFactorsCount() {
		return factorsCount;
	}

	public int getBacklinksCount() {
		return backlinksCount;
	}
}
