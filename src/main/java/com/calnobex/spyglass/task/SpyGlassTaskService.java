package com.calnobex.spyglass.task;

import com.calnobex.backlinks.api.BacklinkSourceType;
import com.calnobex.commons.application.modules.datagroup.data.DataGroupSettingsRepository;
import com.calnobex.commons.application.modules.projectmanager.ProjectId;
import com.calnobex.commons.application.service.CommonTaskService;
import com.calnobex.commons.application.util.EntitiesGetter;
import com.calnobex.commons.model.projectlocation.ProjectLocationInfo;
import com.calnobex.commons.model.scheduler.ScheduledTaskSettings;
import com.calnobex.commons.modules.taskmanager.TaskId;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.spyglass.data.BulkAnalysisResult;
import com.calnobex.spyglass.data.ScopeMode;
import com.calnobex.spyglass.data.api.BacklinkRecord;
import com.calnobex.spyglass.data.util.BacklinkDataGroup;
import com.calnobex.spyglass.service.SpyGlassProjectService;

import java.util.Collection;
import java.util.List;
import java.util.function.Consumer;

public interface SpyGlassTaskService extends CommonTaskService
{
	void addCreateProjectTask(SpyGlassProjectService spyGlassProjectService, Collection<BacklinkSourceType> sources, boolean addReadyToCheck, Runnable readyCb);

	void addRebuildProjectTask(SpyGlassProjectService spyGlassProjectService, Collection<BacklinkSourceType> sources, Runnable readyCb);

	void addRebuildProjectSchedulerTask(ProjectLocationInfo location, ScheduledTaskSettings schedulerSettings, Consumer<ProjectId> readyCb);

	void addUpdateBacklinkDataTask(SpyGlassProjectService spyGlassProjectService, DataGroupSettingsRepository<BacklinkDataGroup> settingsRepository,
	                               Collection<BacklinkDataGroup> loadDataGroups, EntitiesGetter<BacklinkRecord> backlinkRecordsGetter);

	void addUpdateBacklinkDataSchedulerTask(ProjectLocationInfo location, ScheduledTaskSettings schedulerSettings,
	                                        DataGroupSettingsRepository<BacklinkDataGroup> settingsRepository,
	                                        Collection<BacklinkDataGroup> loadDataGroups, Consumer<ProjectId> readyCb);

	void addBulkAnalysisTask(SpyGlassProjectService projectService, ScopeMode scopeMode, List<UnicodeURL> urls, Consumer<TaskId> taskIdChecker, Consumer<List<BulkAnalysisResult>> readyCB, Runnable cb);

	void addNewLostBacklinksTask(SpyGlassProjectService projectService, Consumer<TaskId> taskIdChecker, Runnable cb);

	void addNewLostLinkingDomainsTask(SpyGlassProjectService projectService, Consumer<TaskId> taskIdChecker, Runnable cb);

}
