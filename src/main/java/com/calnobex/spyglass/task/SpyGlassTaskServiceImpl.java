package com.calnobex.spyglass.task;

import com.calnobex.backlinks.api.BacklinkSourceType;
import com.calnobex.backlinks.api.IBacklinkSourceSettings;
import com.calnobex.commons.application.modules.blockermanager.TaskLock;
import com.calnobex.commons.application.modules.datagroup.data.DataGroupSettingsRepository;
import com.calnobex.commons.application.modules.license.LivePlanProvider;
import com.calnobex.commons.application.modules.projectmanager.ProjectId;
import com.calnobex.commons.application.modules.taskmanager.data.SimpleTaskInfo;
import com.calnobex.commons.application.service.event.EventPublisher;
import com.calnobex.commons.application.util.EntitiesGetter;
import com.calnobex.commons.io.pagereader.api.serverrequest.ServerRequestInfoFactory;
import com.calnobex.commons.io.proxifier.ConnectionSettings;
import com.calnobex.commons.io.proxifier.IProxifiedConnectionSettings;
import com.calnobex.commons.io.searchengine.captcha.SearchEngineManager;
import com.calnobex.commons.io.utils.TokenHolder;
import com.calnobex.commons.model.projectlocation.ProjectLocationInfo;
import com.calnobex.commons.model.scheduler.ScheduledTaskSettings;
import com.calnobex.commons.modules.concurrent.util.OperationStatisticProvider;
import com.calnobex.commons.modules.concurrent.util.operations.AbstractOperation;
import com.calnobex.commons.modules.taskmanager.TaskId;
import com.calnobex.commons.util.ThreadSafeUtil;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.factors.IFactorSettings;
import com.calnobex.spyglass.data.BulkAnalysisResult;
import com.calnobex.spyglass.data.ScopeMode;
import com.calnobex.spyglass.data.api.BacklinkRecord;
import com.calnobex.spyglass.data.util.BacklinkDataGroup;
import com.calnobex.spyglass.service.BacklinkHistoryService;
import com.calnobex.spyglass.service.LinkingDomainHistoryService;
import com.calnobex.spyglass.service.SpyGlassProjectService;
import com.calnobex.spyglass.service.scheduler.alerts.analyser.AlertBacklinksUtil;
import com.calnobex.spyglass.service.scheduler.alerts.analyser.update.BacklinkAlertInfo;
import com.calnobex.spyglass.service.scheduler.alerts.conditions.SpyGlassAlertConditions;
import com.calnobex.spyglass.task.operation.bulkanalysis.BulkAnalysisCompositeOperation;
import com.calnobex.spyglass.task.operation.bulkanalysis.BulkAnalysisResultConsumer;
import com.calnobex.spyglass.task.operation.bulkanalysis.BulkAnalysisTaskInfo;
import com.calnobex.spyglass.task.operation.bulkanalysis.BulkAnalysisTaskLock;
import com.calnobex.spyglass.task.operation.history.backlink.GetBacklinksHistoryCompositeOperation;
import com.calnobex.spyglass.task.operation.history.backlink.GetBacklinksHistoryOperationResultConsumer;
import com.calnobex.spyglass.task.operation.history.linkingdomain.GetLinkingDomainsHistoryCompositeOperation;
import com.calnobex.spyglass.task.operation.history.linkingdomain.GetLinkingDomainsHistoryOperationResultConsumer;
import com.calnobex.spyglass.task.operation.history.util.ModeMapper;
import com.calnobex.spyglass.task.operation.rebuild.CollectBacklinksCompositeOperation;
import com.calnobex.spyglass.task.operation.rebuild.CollectBacklinksOperationConsumer;
import com.calnobex.spyglass.task.operation.update.BackinksAnalyzeCompositeOperation;
import com.calnobex.spyglass.task.operation.update.BacklinksAnalyzeOperationConsumer;
import com.calnobex.spyglass.task.operation.update.UpdateBacklinksTaskInfo;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Consumer;
import java.util.logging.Level;
import java.util.logging.Logger;

/** Starts the program's long tasks: runs each task's operation in the background, hands it to its consumer, then runs the callbacks on the event thread. */
public class SpyGlassTaskServiceImpl implements SpyGlassTaskService {

	private static final Logger LOG = Logger.getLogger(SpyGlassTaskServiceImpl.class.getName());

	private final ExecutorService executor = Executors.newCachedThreadPool(runnable -> {
		Thread thread = new Thread(runnable, "spyglass-task");
		thread.setDaemon(true);
		return thread;
	});
	private final Set<TaskLock> runningLocks = new HashSet<>();

	private final EventPublisher eventPublisher;
	private final LivePlanProvider livePlanProvider = new LivePlanProvider();
	private final IProxifiedConnectionSettings connectionSettings = new ConnectionSettings();
	private final ServerRequestInfoFactory serverRequestInfoFactory = new ServerRequestInfoFactory();
	private final TokenHolder tokenHolder = new TokenHolder();
	private final SearchEngineManager searchEngineManager = new SearchEngineManager();
	private final IFactorSettings factorSettings = new IFactorSettings() {};
	private final IBacklinkSourceSettings backlinkSourceSettings = new IBacklinkSourceSettings() {};

	public SpyGlassTaskServiceImpl(EventPublisher eventPublisher) {
		this.eventPublisher = eventPublisher;
	}

	@Override
	public void addCreateProjectTask(SpyGlassProjectService spyGlassProjectService, Collection<BacklinkSourceType> sources, boolean addReadyToCheck, Runnable readyCb) {
		spyGlassProjectService.setBacklinkSources(sources);
		runInBackground(() -> runCollect(SpyGlassTaskType.CREATE_PROJECT, spyGlassProjectService, sources, true), readyCb);
	}

	@Override
	public void addRebuildProjectTask(SpyGlassProjectService spyGlassProjectService, Collection<BacklinkSourceType> sources, Runnable readyCb) {
		runInBackground(() -> runCollect(SpyGlassTaskType.REBUILD_PROJECT, spyGlassProjectService, sources, false), readyCb);
	}

	@Override
	public void addRebuildProjectSchedulerTask(ProjectLocationInfo location, ScheduledTaskSettings schedulerSettings, Consumer<ProjectId> readyCb) {
		runInBackground(() -> {
			SpyGlassProjectService projectService = SpyGlassProjectService.open(location);
			runCollect(SpyGlassTaskType.REBUILD_PROJECT, projectService, projectService.getBacklinkSources(), false);
			saveAndReport(projectService, location, readyCb);
		}, null);
	}

	@Override
	public void addUpdateBacklinkDataTask(SpyGlassProjectService spyGlassProjectService, DataGroupSettingsRepository<BacklinkDataGroup> settingsRepository,
	                                      Collection<BacklinkDataGroup> loadDataGroups, EntitiesGetter<BacklinkRecord> backlinkRecordsGetter) {
		List<BacklinkRecord> backlinks = backlinkRecordsGetter.getEntities();
		settingsRepository.setSelectedDataGroups(loadDataGroups);
		runInBackground(() -> runOperation(createUpdateTaskInfo(spyGlassProjectService, backlinks, loadDataGroups), null,
				createAnalyzeOperation(spyGlassProjectService, backlinks, loadDataGroups),
				new BacklinksAnalyzeOperationConsumer(spyGlassProjectService, eventPublisher)), null);
	}

	@Override
	public void addUpdateBacklinkDataSchedulerTask(ProjectLocationInfo location, ScheduledTaskSettings schedulerSettings,
	                                               DataGroupSettingsRepository<BacklinkDataGroup> settingsRepository,
	                                               Collection<BacklinkDataGroup> loadDataGroups, Consumer<ProjectId> readyCb) {
		settingsRepository.setSelectedDataGroups(loadDataGroups);
		runInBackground(() -> {
			SpyGlassProjectService projectService = SpyGlassProjectService.open(location);
			List<BacklinkRecord> backlinks = projectService.getBacklinkService().getBacklinks();
			List<BacklinkAlertInfo> alertInfos = AlertBacklinksUtil.mapToInfoList(projectService);
			BacklinksAnalyzeOperationConsumer consumer = new BacklinksAnalyzeOperationConsumer(projectService, eventPublisher);
			runOperation(createUpdateTaskInfo(projectService, backlinks, loadDataGroups), null,
					createAnalyzeOperation(projectService, backlinks, loadDataGroups),
					operation -> consumer.acceptWithAnalyse(operation, alertInfos, (SpyGlassAlertConditions) schedulerSettings.getAlertConditions(),
							events -> events.forEach(eventPublisher::publish)));
			saveAndReport(projectService, location, readyCb);
		}, null);
	}

	@Override
	public void addBulkAnalysisTask(SpyGlassProjectService projectService, ScopeMode scopeMode, List<UnicodeURL> urls, Consumer<TaskId> taskIdChecker, Consumer<List<BulkAnalysisResult>> readyCB, Runnable cb) {
		taskIdChecker.accept(new TaskId());
		BulkAnalysisCompositeOperation operation = new BulkAnalysisCompositeOperation(connectionSettings, livePlanProvider, serverRequestInfoFactory,
				tokenHolder, factorSettings, searchEngineManager, scopeMode, urls);
		runInBackground(() -> runOperation(new BulkAnalysisTaskInfo(urls.size()), new BulkAnalysisTaskLock(SpyGlassTaskType.BULK_ANALYSIS, projectService.getProjectId()),
				operation, new BulkAnalysisResultConsumer(readyCB)), cb);
	}

	@Override
	public void addNewLostBacklinksTask(SpyGlassProjectService projectService, Consumer<TaskId> taskIdChecker, Runnable cb) {
		taskIdChecker.accept(new TaskId());
		BacklinkHistoryService historyService = projectService.getBacklinkHistoryService();
		GetBacklinksHistoryCompositeOperation operation = new GetBacklinksHistoryCompositeOperation(connectionSettings, tokenHolder,
				serverRequestInfoFactory.createServerRequestInfo(), ModeMapper.toModel(projectService.getScopeMode()), historyService.getLinkTypeFilter(),
				historyService.getAnchorTypeFilter(), historyService.getFrom(), historyService.getTo(), historyService.getUrlFrom(), projectService.getProjectUrl());
		runInBackground(() -> runOperation(new SimpleTaskInfo(SpyGlassTaskType.NEW_LOST_BACKLINKS), null, operation,
				new GetBacklinksHistoryOperationResultConsumer(historyService)), cb);
	}

	@Override
	public void addNewLostLinkingDomainsTask(SpyGlassProjectService projectService, Consumer<TaskId> taskIdChecker, Runnable cb) {
		taskIdChecker.accept(new TaskId());
		LinkingDomainHistoryService historyService = projectService.getLinkingDomainHistoryService();
		GetLinkingDomainsHistoryCompositeOperation operation = new GetLinkingDomainsHistoryCompositeOperation(connectionSettings, tokenHolder,
				serverRequestInfoFactory.createServerRequestInfo(), ModeMapper.toModel(projectService.getScopeMode()), historyService.getFrom(),
				historyService.getTo(), projectService.getProjectUrl());
		runInBackground(() -> runOperation(new SimpleTaskInfo(SpyGlassTaskType.NEW_LOST_LINKING_DOMAINS), null, operation,
				new GetLinkingDomainsHistoryOperationResultConsumer(historyService)), cb);
	}

	private void runCollect(SpyGlassTaskType taskType, SpyGlassProjectService projectService, Collection<BacklinkSourceType> sources, boolean updateStatisticsMode) throws Exception {
		CollectBacklinksCompositeOperation operation = new CollectBacklinksCompositeOperation(connectionSettings, livePlanProvider, searchEngineManager,
				backlinkSourceSettings, serverRequestInfoFactory, tokenHolder, factorSettings, projectService.getTotalSessionsService(),
				projectService.getProjectUrl(), projectService.getScopeMode(), sources);
		runOperation(new SimpleTaskInfo(taskType), null, operation, new CollectBacklinksOperationConsumer(projectService, eventPublisher, updateStatisticsMode));
	}

	private BackinksAnalyzeCompositeOperation createAnalyzeOperation(SpyGlassProjectService projectService, List<BacklinkRecord> backlinks, Collection<BacklinkDataGroup> dataGroups) {
		return new BackinksAnalyzeCompositeOperation(connectionSettings, livePlanProvider, searchEngineManager, factorSettings,
				projectService.getTotalSessionsService(), projectService.getProjectUrl(), backlinks,
				projectService.getLinkingDomainService().getLinkingDomains(), dataGroups);
	}

	private UpdateBacklinksTaskInfo createUpdateTaskInfo(SpyGlassProjectService projectService, List<BacklinkRecord> backlinks, Collection<BacklinkDataGroup> dataGroups) {
		String factorName = dataGroups.isEmpty() ? "" : dataGroups.iterator().next().name();
		return new UpdateBacklinksTaskInfo(projectService.getProjectUrl().toUnicodeString(), backlinks.size(), factorName, dataGroups.size(),
				backlinks.size() == projectService.getBacklinkService().getBacklinks().size());
	}

	private void saveAndReport(SpyGlassProjectService projectService, ProjectLocationInfo location, Consumer<ProjectId> readyCb) throws Exception {
		projectService.save(location);
		ThreadSafeUtil.invokeAndWait(() -> readyCb.accept(projectService.getProjectId()));
	}

	/** Runs the operation, then hands it to its consumer unless its statistic says it found nothing; waits for the consumer's work on the event thread. */
	private <O extends AbstractOperation> void runOperation(SimpleTaskInfo taskInfo, TaskLock lock, O operation, Consumer<? super O> consumer) throws Exception {
		if (lock != null) {
			synchronized (runningLocks) {
				while (!runningLocks.add(lock)) {
					runningLocks.wait();
				}
			}
		}
		try {
			LOG.fine(taskInfo.getTaskType() + " started");
			operation.run();
			if (!(operation instanceof OperationStatisticProvider) || ((OperationStatisticProvider) operation).getOperationStatistic().hasResult()) {
				consumer.accept(operation);
			}
			ThreadSafeUtil.invokeAndWait(() -> {});
		} finally {
			if (lock != null) {
				synchronized (runningLocks) {
					runningLocks.remove(lock);
					runningLocks.notifyAll();
				}
			}
		}
	}

	private void runInBackground(TaskBody body, Runnable cb) {
		executor.execute(() -> {
			try {
				body.run();
			} catch (Exception e) {
				LOG.log(Level.WARNING, "Task failed: " + e, e);
			}
			if (cb != null) {
				try {
					ThreadSafeUtil.invokeAndWait(cb);
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
			}
		});
	}

	private interface TaskBody {
		void run() throws Exception;
	}
}
