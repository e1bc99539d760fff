package com.calnobex.spyglass.task;

import com.calnobex.backlinks.api.BacklinkResult;
import com.calnobex.backlinks.api.BacklinkSourceType;
import com.calnobex.commons.application.modules.projectmanager.ProjectId;
import com.calnobex.commons.io.pagereader.api.exception.HttpResponseIOExeption;
import com.calnobex.commons.io.proxifier.ConnectionSettings;
import com.calnobex.commons.io.searchengine.validator.PartnerValidatorScanResult;
import com.calnobex.commons.io.searchengine.validator.scanstatus.ScanStatus;
import com.calnobex.commons.model.projectlocation.ProjectLocationInfo;
import com.calnobex.commons.model.scheduler.ScheduledTaskSettings;
import com.calnobex.commons.model.scheduler.alerts.events.AlertEvent;
import com.calnobex.commons.util.ThreadSafeUtil;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.commons.util.UnicodeURLUtil;
import com.calnobex.spyglass.data.BacklinkAnalyzeResult;
import com.calnobex.spyglass.data.BacklinkCollectResult;
import com.calnobex.spyglass.data.ScopeMode;
import com.calnobex.spyglass.data.api.BacklinkRecord;
import com.calnobex.spyglass.data.util.BacklinkDataGroup;
import com.calnobex.spyglass.service.SpyGlassProjectService;
import com.calnobex.spyglass.service.event.ProjectChangedEvent;
import com.calnobex.spyglass.service.scheduler.alerts.analyser.update.BacklinkAlertInfo;
import com.calnobex.spyglass.service.scheduler.alerts.analyser.update.SpyGlassUpdateBacklinksAlertAnalyser;
import com.calnobex.spyglass.service.scheduler.alerts.conditions.SpyGlassAlertConditions;
import com.calnobex.spyglass.task.operation.update.UpdateBacklinkScanResultOperation;
import com.sun.net.httpserver.HttpServer;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import static com.calnobex.commons.io.searchengine.validator.scanstatus.ScanStatus.*;
import static com.calnobex.spyglass.data.util.BacklinkDataGroup.*;
import static org.junit.jupiter.api.Assertions.*;

class UpdateBacklinksJobTest {
	static HttpServer server;
	static String site;

	@BeforeAll
	static void serve() throws Exception {
		server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		server.createContext("/", ex -> {
			String p = ex.getRequestURI().getPath();
			String body = switch (p) {
				case "/", "/page" -> "<html>ok</html>";
				case "/links" -> "<p><a href='http://other.example/'>Other</a> <a href='/page'>Best tools</a></p>";
				case "/nofollow" -> "<a rel='nofollow' href='" + site + "'>Free</a>";
				case "/plain" -> "<a href='http://other.example/'>Other</a>";
				default -> null;
			};
			if (p.equals("/moved")) {
				ex.getResponseHeaders().add("Location", "/links");
				ex.sendResponseHeaders(302, -1);
			} else if (body == null) {
				ex.sendResponseHeaders(404, -1);
			} else {
				byte[] b = body.getBytes();
				ex.sendResponseHeaders(200, b.length);
				ex.getResponseBody().write(b);
			}
			ex.close();
		});
		server.start();
		site = "http://localhost:" + server.getAddress().getPort() + "/";
	}

	@AfterAll
	static void stop() {
		server.stop(0);
	}

	static UnicodeURL url(String s) throws Exception {
		return UnicodeURLUtil.getURLHttp(s.contains("://") ? s : site + s);
	}

	static SpyGlassProjectService project() throws Exception {
		SpyGlassProjectService p = new SpyGlassProjectService(url(""), ScopeMode.DOMAIN_WITH_SUBDOMAINS);
		String[][] rows = {{"links", "Best tools", "page"}, {"nofollow", "Free", ""}, {"plain", "Old", "page"}, {"missing", "Gone", "gone"}};
		for (String[] r : rows) {
			p.getBacklinkService().addBacklink(new BacklinkCollectResult(BacklinkSourceType.BLEX,
					new BacklinkResult(url(r[0]), r[1], url(r[2]), false, "text", new Date(), null)));
		}
		return p;
	}

	static Map<String, String> states(SpyGlassProjectService p) {
		return p.getBacklinkService().getBacklinks().stream().collect(Collectors.toMap(
				b -> b.getPage().getPath(), b -> b.getLinkStatus() + (b.isNofollow() ? " nofollow" : "")));
	}

	static final Map<String, String> EXPECTED = Map.of("/links", "LINK_FOUND", "/nofollow", "LINK_FOUND nofollow",
			"/plain", "LINK_MISSING", "/missing", "PAGE_NOT_FOUND");

	@Test
	void updateWritesLinkStatusesAndLinkedPageCodes() throws Exception {
		SpyGlassProjectService project = project();
		CountDownLatch changed = new CountDownLatch(1);
		List<BacklinkDataGroup> chosen = new ArrayList<>();
		List<BacklinkDataGroup> groups = List.of(LINK_STATUS, LINKED_PAGE_STATUS);
		new SpyGlassTaskServiceImpl(e -> {
			if (e instanceof ProjectChangedEvent) changed.countDown();
		}).addUpdateBacklinkDataTask(project, chosen::addAll, groups, () -> project.getBacklinkService().getBacklinks());
		assertTrue(changed.await(30, TimeUnit.SECONDS));
		ThreadSafeUtil.invokeAndWait(() -> {});
		assertEquals(groups, chosen);
		assertEquals(EXPECTED, states(project));
		assertEquals(Map.of(url(""), 200, url("page"), 200, url("gone"), 404), project.getLinkedPagesService().getPages());
	}

	@Test
	void scheduledUpdateAlertsEachLostBacklinkAndSaves() throws Exception {
		File file = File.createTempFile("project", ".sgp");
		file.deleteOnExit();
		ProjectLocationInfo location = new ProjectLocationInfo(file);
		SpyGlassProjectService project = project();
		project.save(location);
		List<String> alerts = Collections.synchronizedList(new ArrayList<>());
		List<ProjectId> ready = new ArrayList<>();
		CountDownLatch done = new CountDownLatch(1);
		new SpyGlassTaskServiceImpl(e -> {
			if (e instanceof AlertEvent) alerts.add(((AlertEvent) e).getMessage());
		}).addUpdateBacklinkDataSchedulerTask(location, new ScheduledTaskSettings(new SpyGlassAlertConditions(true, true)), g -> {},
				List.of(LINK_STATUS), id -> {
					ready.add(id);
					done.countDown();
				});
		assertTrue(done.await(30, TimeUnit.SECONDS));
		assertEquals(List.of(project.getProjectId()), ready);
		Collections.sort(alerts);
		assertEquals(3, alerts.size(), alerts::toString);
		assertTrue(alerts.get(0).startsWith("Backlink became nofollow: " + site + "nofollow"), alerts::toString);
		assertTrue(alerts.get(1).startsWith("Backlink lost: " + site + "missing"), alerts::toString);
		assertTrue(alerts.get(2).startsWith("Backlink lost: " + site + "plain"), alerts::toString);
		assertEquals(EXPECTED, states(SpyGlassProjectService.open(location)));
	}

	static List<PartnerValidatorScanResult> scan(String page, Class<? extends Exception> thrown) throws Exception {
		BacklinkAnalyzeResult result = new BacklinkAnalyzeResult(new BacklinkRecord(1, new BacklinkCollectResult(BacklinkSourceType.BLEX,
				new BacklinkResult(url(page), "", url("page"), false, "text", new Date(), null))));
		UpdateBacklinkScanResultOperation op = new UpdateBacklinkScanResultOperation(new ConnectionSettings(), url(""), result);
		if (thrown == null) op.run();
		else assertInstanceOf(thrown, assertThrows(Exception.class, op::run));
		return result.getScanResults();
	}

	static String show(List<PartnerValidatorScanResult> rs) {
		return rs.stream().map(r -> r.getStatus() + (r.getAnchorText() == null ? "" : " " + r.getAnchorText() + " " + r.getAnchorUrl() + " " + r.isNofollow()))
				.collect(Collectors.joining("; "));
	}

	@Test
	void scanReportsEachLinkToTheSiteAndFollowsRedirects() throws Exception {
		assertEquals("LINK_FOUND Best tools " + site + "page false", show(scan("links", null)));
		assertEquals("LINK_FOUND Best tools " + site + "page false", show(scan("moved", null)));
		assertEquals("LINK_FOUND Free " + site + " true", show(scan("nofollow", null)));
		assertEquals("LINK_MISSING", show(scan("plain", null)));
	}

	@Test
	void scanFailureRecordsStatusThenRethrows() throws Exception {
		assertEquals("PAGE_NOT_FOUND", show(scan("missing", HttpResponseIOExeption.class)));
		assertEquals("SITE_IS_DOWN", show(scan("http://nonexistent.invalid/", UnknownHostException.class)));
	}

	static BacklinkAlertInfo info(long id, ScanStatus status, boolean nofollow) throws Exception {
		return new BacklinkAlertInfo(id, url("p" + id), "a" + id, status, nofollow);
	}

	static List<String> alerts(boolean lost, boolean nofollow) throws Exception {
		List<BacklinkAlertInfo> before = List.of(info(1, null, false), info(2, LINK_FOUND, false), info(3, LINK_MISSING, false),
				info(4, LINK_FOUND, true), info(5, LINK_FOUND, false));
		List<BacklinkAlertInfo> after = List.of(info(1, SITE_IS_DOWN, false), info(2, LINK_FOUND, true), info(3, LINK_MISSING, false),
				info(4, LINK_FOUND, true), info(5, LINK_FOUND, false), info(6, LINK_MISSING, true));
		List<String> out = new ArrayList<>();
		new SpyGlassUpdateBacklinksAlertAnalyser(before, after, new SpyGlassAlertConditions(lost, nofollow)).analyze()
				.collect(es -> es.forEach(e -> out.add(e.getMessage())));
		return out;
	}

	@Test
	void analyserAlertsOnlyOnCrossingsItsConditionsAskFor() throws Exception {
		String lost = "Backlink lost: " + site + "p1 (a1): SITE_IS_DOWN", nofollow = "Backlink became nofollow: " + site + "p2 (a2)";
		assertEquals(List.of(lost, nofollow), alerts(true, true));
		assertEquals(List.of(lost), alerts(true, false));
		assertEquals(List.of(nofollow), alerts(false, true));
		assertEquals(List.of(), alerts(false, false));
	}
}
