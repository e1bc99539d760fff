package com.calnobex.spyglass.example;

import com.calnobex.backlinks.api.BacklinkSourceType;
import com.calnobex.commons.model.projectlocation.ProjectLocationInfo;
import com.calnobex.commons.model.scheduler.ScheduledTaskSettings;
import com.calnobex.commons.model.scheduler.alerts.events.AlertEvent;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.commons.util.UnicodeURLUtil;
import com.calnobex.spyglass.data.BulkAnalysisResult;
import com.calnobex.spyglass.data.ScopeMode;
import com.calnobex.spyglass.data.api.BacklinkRecord;
import com.calnobex.spyglass.data.api.IBacklinkDomain;
import com.calnobex.spyglass.data.history.AnchorTypeFilter;
import com.calnobex.spyglass.data.history.LinkTypeFilter;
import com.calnobex.spyglass.data.util.BacklinkDataGroup;
import com.calnobex.spyglass.service.BacklinkHistoryService;
import com.calnobex.spyglass.service.LinkingDomainHistoryService;
import com.calnobex.spyglass.service.LinkingDomainService;
import com.calnobex.spyglass.service.SpyGlassProjectService;
import com.calnobex.spyglass.service.event.ProjectChangedEvent;
import com.calnobex.spyglass.service.scheduler.alerts.conditions.SpyGlassAlertConditions;
import com.calnobex.spyglass.task.SpyGlassTaskService;
import com.calnobex.spyglass.task.SpyGlassTaskServiceImpl;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/** The start: does the host program's part for one job per command and prints what the job wrote into the project. */
public class SpyGlassExample {

	private static final String USAGE = String.join("\n",
			"usage: <command> <project-file> [arguments]",
			"  create <project-file> <project-url> [scope] [source...]   scope: EXACT_URL | DOMAIN_ONLY | DOMAIN_WITH_SUBDOMAINS; source: BLEX | ANALYTICS",
			"  rebuild <project-file>",
			"  schedule-rebuild <project-file>",
			"  update <project-file> [data-group...]                     data-group: " + Arrays.toString(BacklinkDataGroup.values()),
			"  schedule-update <project-file> [data-group...]",
			"  bulk <project-file> <scope> <url...>",
			"  backlinks-history <project-file> [link-type] [anchor-type] link-type: " + Arrays.toString(LinkTypeFilter.values()) + "; anchor-type: " + Arrays.toString(AnchorTypeFilter.values()),
			"  domains-history <project-file>");

	private final CountDownLatch done = new CountDownLatch(1);
	private final CountDownLatch changed = new CountDownLatch(1);
	private final SpyGlassTaskService taskService = new SpyGlassTaskServiceImpl(event -> {
		if (event instanceof AlertEvent) {
			System.out.println("ALERT " + ((AlertEvent) event).getMessage());
		} else if (event instanceof ProjectChangedEvent) {
			changed.countDown();
		}
	});

	public static void main(String[] args) throws Exception {
		try {
			new SpyGlassExample().run(args);
		} catch (IllegalArgumentException | IndexOutOfBoundsException e) {
			System.err.println(e.getMessage() + "\n" + USAGE);
			System.exit(2);
		}
		System.exit(0);
	}

	private void run(String[] args) throws Exception {
		if (args.length < 2) {
			throw new IllegalArgumentException("missing arguments");
		}
		ProjectLocationInfo location = new ProjectLocationInfo(new File(args[1]));
		if (!args[0].equals("create") && !location.getFile().exists()) {
			throw new IllegalArgumentException("no such project file: " + args[1]);
		}
		List<String> rest = Arrays.asList(args).subList(2, args.length);
		SpyGlassProjectService project;
		switch (args[0]) {
			case "create":
				project = new SpyGlassProjectService(UnicodeURLUtil.getURLHttp(rest.get(0)),
						rest.size() > 1 ? ScopeMode.valueOf(rest.get(1)) : ScopeMode.DOMAIN_WITH_SUBDOMAINS);
				List<BacklinkSourceType> sources = new ArrayList<>();
				rest.stream().skip(2).forEach(source -> sources.add(BacklinkSourceType.valueOf(source)));
				taskService.addCreateProjectTask(project, sources.isEmpty() ? List.of(BacklinkSourceType.BLEX) : sources, true, done::countDown);
				finish(project, location);
				break;
			case "rebuild":
				project = SpyGlassProjectService.open(location);
				taskService.addRebuildProjectTask(project, project.getBacklinkSources(), done::countDown);
				finish(project, location);
				break;
			case "schedule-rebuild":
				taskService.addRebuildProjectSchedulerTask(location, new ScheduledTaskSettings(null), projectId -> done.countDown());
				done.await();
				printProject(SpyGlassProjectService.open(location));
				break;
			case "update":
				project = SpyGlassProjectService.open(location);
				SpyGlassProjectService updated = project;
				taskService.addUpdateBacklinkDataTask(project, groups -> {}, dataGroups(rest), () -> updated.getBacklinkService().getBacklinks());
				// the update task has no callback: the host learns of its end from the project's change event
				changed.await();
				done.countDown();
				finish(project, location);
				break;
			case "schedule-update":
				taskService.addUpdateBacklinkDataSchedulerTask(location, new ScheduledTaskSettings(new SpyGlassAlertConditions(true, true)),
						groups -> {}, dataGroups(rest), projectId -> done.countDown());
				done.await();
				printProject(SpyGlassProjectService.open(location));
				break;
			case "bulk":
				project = SpyGlassProjectService.open(location);
				List<UnicodeURL> urls = new ArrayList<>();
				for (String url : rest.subList(1, rest.size())) {
					urls.add(UnicodeURLUtil.getURLHttp(url));
				}
				taskService.addBulkAnalysisTask(project, ScopeMode.valueOf(rest.get(0)), urls, taskId -> {},
						results -> results.forEach(SpyGlassExample::printBulkResult), done::countDown);
				done.await();
				break;
			case "backlinks-history":
				project = SpyGlassProjectService.open(location);
				BacklinkHistoryService backlinkHistory = project.getBacklinkHistoryService();
				backlinkHistory.setLinkTypeFilter(rest.size() > 0 ? LinkTypeFilter.valueOf(rest.get(0)) : LinkTypeFilter.ALL_LINK_TYPES);
				backlinkHistory.setAnchorTypeFilter(rest.size() > 1 ? AnchorTypeFilter.valueOf(rest.get(1)) : AnchorTypeFilter.ANY);
				taskService.addNewLostBacklinksTask(project, taskId -> {}, done::countDown);
				done.await();
				project.save(location);
				backlinkHistory.getNewBacklinks().forEach(b -> System.out.println("new  " + b.getFirstSeen() + " " + b.getUrlFrom() + " -> " + b.getUrlTo() + " [" + b.getAnchor() + "] " + b.getFollow() + " rank " + b.getInlinkRank()));
				backlinkHistory.getLostBacklinks().forEach(b -> System.out.println("lost " + b.getLostSeen() + " " + b.getUrlFrom() + " -> " + b.getUrlTo() + " [" + b.getAnchor() + "] " + b.getFollow() + " rank " + b.getInlinkRank()));
				backlinkHistory.getBacklinksHistory().forEach((day, count) -> System.out.println("day " + day + " new " + count.getNewCount() + " lost " + count.getLostCount()));
				backlinkHistory.getDofollowBacklinksHistory().forEach((day, count) -> System.out.println("dofollow day " + day + " new " + count.getNewCount() + " lost " + count.getLostCount()));
				break;
			case "domains-history":
				project = SpyGlassProjectService.open(location);
				LinkingDomainHistoryService domainHistory = project.getLinkingDomainHistoryService();
				taskService.addNewLostLinkingDomainsTask(project, taskId -> {}, done::countDown);
				done.await();
				project.save(location);
				domainHistory.getNewLinkingDomains().forEach(d -> System.out.println("new  " + d.getDomain() + " first seen " + d.getFirstSeen() + " rank " + d.getInlinkRank() + " backlinks " + d.getBacklinks() + " dofollow " + d.getDofollowBacklinks()));
				domainHistory.getLostLinkingDomains().forEach(d -> System.out.println("lost " + d.getDomain() + " first seen " + d.getFirstSeen() + " lost " + d.getLostSeen() + " rank " + d.getInlinkRank() + " backlinks " + d.getBacklinks() + " dofollow " + d.getDofollowBacklinks()));
				domainHistory.getLinkingDomainsHistory().forEach((day, count) -> System.out.println("day " + day + " new " + count.getNewCount() + " lost " + count.getLostCount()));
				break;
			default:
				throw new IllegalArgumentException("unknown command: " + args[0]);
		}
	}

	private static List<BacklinkDataGroup> dataGroups(List<String> names) {
		List<BacklinkDataGroup> groups = new ArrayList<>();
		names.forEach(name -> groups.add(BacklinkDataGroup.valueOf(name)));
		return groups.isEmpty() ? new ArrayList<>(EnumSet.allOf(BacklinkDataGroup.class)) : groups;
	}

	private void finish(SpyGlassProjectService project, ProjectLocationInfo location) throws Exception {
		done.await();
		project.save(location);
		printProject(project);
	}

	private static void printProject(SpyGlassProjectService project) {
		System.out.println("project " + project.getProjectUrl() + " (" + project.getScopeMode() + ", statistics mode " + project.getStatisticsMode() + ")");
		for (BacklinkRecord b : project.getBacklinkService().getBacklinks()) {
			System.out.println("backlink " + b.getPage() + " -> " + b.getAnchorUrl() + " [" + b.getAnchorText() + "] " + b.getKind()
					+ (b.isNofollow() ? " nofollow" : " dofollow") + " page rank " + b.getPageInLinkRank() + " domain rank " + b.getDomainInLinkRank()
					+ " status " + b.getLinkStatus());
		}
		for (IBacklinkDomain domain : project.getLinkingDomainService().getLinkingDomains()) {
			LinkingDomainService.LinkingDomain d = (LinkingDomainService.LinkingDomain) domain;
			System.out.println("linking domain " + d.getUrl() + " first seen " + d.getFirstSeen() + " backlinks " + d.getBacklinks()
					+ " dofollow " + d.getDofollowBacklinks() + " rank " + d.getInLinkRank());
		}
		project.getLinkedPagesService().getPages().forEach((page, code) -> System.out.println("linked page " + page + " status code " + code));
		if (project.getStatistics() != null) {
			System.out.println("statistics: backlinks " + project.getStatistics().getTotalBacklinksCount() + ", linking domains " + project.getStatistics().getTotalLinkingDomainsCount()
					+ ", dofollow " + project.getStatistics().getTotalDofollowBacklinksCount() + ", IPs " + project.getStatistics().getTotalIpsCount());
		}
		project.getNewBacklinks().forEach(b -> System.out.println("new backlink " + b.getDate() + " " + b.getUrlFrom() + " [" + b.getAnchor() + "]"));
		project.getLostBacklinks().forEach(b -> System.out.println("lost backlink " + b.getDate() + " " + b.getUrlFrom() + " [" + b.getAnchor() + "]"));
		project.getNewLinkingDomains().forEach(d -> System.out.println("new linking domain " + d.getDate() + " " + d.getDomain()));
		project.getLostLinkingDomains().forEach(d -> System.out.println("lost linking domain " + d.getDate() + " " + d.getDomain()));
		if (project.getFavicon() != null) {
			System.out.println("favicon " + project.getFavicon().length + " bytes");
		}
	}

	private static void printBulkResult(BulkAnalysisResult r) {
		System.out.println(r.getUrl() + ": domain rank " + r.getDomainInLinkRank() + ", page rank " + r.getInLinkRank() + ", alexa " + r.getAlexaRankFactor()
				+ ", linking domains " + r.getLinkingDomains() + ", dofollow domains " + r.getDofollowLinkingDomains() + ", IPs " + r.getIps()
				+ ", C-blocks " + r.getCblocks() + ", backlinks " + r.getBacklinks() + ", dofollow " + r.getDofollowBacklinks() + ", nofollow " + r.getNofollowBacklinks()
				+ ", text " + r.getTextBacklinks() + ", image " + r.getImageBacklinks() + ", anchor URLs " + r.getAnchorUrls() + ", anchor texts " + r.getAnchorTexts()
				+ ", anchor text diversity " + r.getAnchorTextDiversity() + ", keywords " + r.getKeywords() + ", traffic " + r.getTraffic());
	}
}
