package com.calnobex.spyglass.task;

import com.calnobex.backlinks.api.BacklinkResult;
import com.calnobex.commons.application.modules.license.LivePlanProvider;
import com.calnobex.commons.io.blex.api.newlost.backlink.NewLostBacklink;
import com.calnobex.commons.io.blex.api.newlost.linkingdomain.NewLostLinkingDomain;
import com.calnobex.commons.io.blex.statistics.api.BacklinkStatisticsExtended;
import com.calnobex.commons.model.projectlocation.ProjectLocationInfo;
import com.calnobex.commons.model.scheduler.ScheduledTaskSettings;
import com.calnobex.commons.util.ThreadSafeUtil;
import com.calnobex.commons.util.UnicodeURLUtil;
import com.calnobex.spyglass.data.BacklinkCollectResult;
import com.calnobex.spyglass.data.CollectBacklinksResult;
import com.calnobex.spyglass.data.ScopeMode;
import com.calnobex.spyglass.data.StatisticsMode;
import com.calnobex.spyglass.data.linkingdomain.LinkingDomainCollectResult;
import com.calnobex.spyglass.service.LinkingDomainService.LinkingDomain;
import com.calnobex.spyglass.service.SpyGlassProjectService;
import com.calnobex.spyglass.task.operation.rebuild.CollectBacklinksOperationStatistics;
import com.calnobex.spyglass.task.operation.rebuild.CollectBacklinksResultConsumer;
import org.junit.jupiter.api.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.*;
import java.util.function.Function;
import java.util.stream.*;

import static com.calnobex.backlinks.api.BacklinkSourceType.*;
import static com.calnobex.spyglass.task.TestIndex.*;
import static org.junit.jupiter.api.Assertions.*;

class CollectBacklinksJobTest {
	static final String S = "http://site.example/", P = S + "page", A = "http://a.example/1", B = "http://a.example/2", C = "http://b.example/x",
			OLD = "http://c.example/old", E = "http://e.example/n";
	final SpyGlassTaskServiceImpl service = new SpyGlassTaskServiceImpl(e -> {});

	static SpyGlassProjectService project() throws Exception {
		return new SpyGlassProjectService(UnicodeURLUtil.getURLHttp(S), ScopeMode.DOMAIN_WITH_SUBDOMAINS);
	}

	static <T> Set<String> map(List<T> l, Function<T, String> f) {
		return l.stream().map(f).collect(Collectors.toSet());
	}

	static Set<String> links(SpyGlassProjectService p) {
		return map(p.getBacklinkService().getBacklinks(), b -> b.getPage() + " " + b.getAnchorUrl() + " " + b.getAnchorText() + " "
				+ b.isNofollow() + " " + b.getPageInLinkRank() + "/" + b.getDomainInLinkRank());
	}

	static Set<String> domains(SpyGlassProjectService p) {
		return map(p.getLinkingDomainService().getLinkingDomains(), x -> {
			LinkingDomain d = (LinkingDomain) x;
			return d.getUrl().getHost() + " " + d.getBacklinks() + "/" + d.getDofollowBacklinks() + " " + d.getInLinkRank();
		});
	}

	static long id(SpyGlassProjectService p, String page) {
		return p.getBacklinkService().getBacklinks().stream().filter(b -> b.getPage().toString().equals(page)).findFirst().orElseThrow().getId();
	}

	static void index(boolean later) {
		write(new String[] {row(A, S, "home", "text", later, 10, null, "10.0.0.1"), row(B, P, "page", "text", true, 20, later ? 1 : null, "10.0.0.2"),
				row(C, P, "pic", "image", false, 5, null, "10.0.1.3"), row(OLD, S, "old", "text", false, 100, 3, "10.0.2.4"),
				row("http://d.example/", A, "other site", "text", false, 50, null, "10.0.3.5"),
				later ? row(E, P, "new", "text", false, 1, null, "10.0.4.6") : "#"}, (String[]) null);
	}

	void create(SpyGlassProjectService p) throws Exception {
		runAndWait(cb -> service.addCreateProjectTask(p, List.of(BLEX), true, cb));
	}

	@Test
	void createThenRebuildAndScheduledRebuild() throws Exception {
		index(false);
		SpyGlassProjectService p = project();
		create(p);
		assertEquals(Set.of(A + " " + S + " home false 1/1", B + " " + P + " page true 0/1", C + " " + P + " pic false 0/0"), links(p));
		assertEquals(Set.of("a.example 2/1 1", "b.example 1/1 0"), domains(p));
		BacklinkStatisticsExtended st = p.getStatistics();
		assertEquals(List.of(3L, 2L, 2L, 1L, 3L, 1L), List.of(st.getTotalBacklinksCount(), st.getTotalLinkingDomainsCount(),
				st.getTotalDofollowBacklinksCount(), st.getTotalNofollowBacklinksCount(), st.getTotalIpsCount(), st.getTotalImageBacklinksCount()));
		assertEquals(Set.of(A, B, C, OLD), map(p.getNewBacklinks(), NewLostBacklink::getUrlFrom));
		assertEquals(Set.of(OLD), map(p.getLostBacklinks(), NewLostBacklink::getUrlFrom));
		assertEquals(Set.of("a.example", "b.example", "c.example"), map(p.getNewLinkingDomains(), NewLostLinkingDomain::getDomain));
		assertEquals(Set.of("c.example"), map(p.getLostLinkingDomains(), NewLostLinkingDomain::getDomain));
		assertEquals(StatisticsMode.BLEX, p.getStatisticsMode());
		ProjectLocationInfo loc = new ProjectLocationInfo(File.createTempFile("project", ".sg"));
		p.save(loc);
		long idA = id(p, A);

		index(true);
		runAndWait(cb -> service.addRebuildProjectTask(p, p.getBacklinkSources(), cb));
		Set<String> rebuilt = Set.of(A + " " + S + " home true 1/1", B + " " + P + " page true 0/1", C + " " + P + " pic false 0/0", E + " " + P + " new false 0/0");
		assertEquals(rebuilt, links(p));
		assertEquals(idA, id(p, A));
		assertEquals(Set.of(OLD, B), map(p.getLostBacklinks(), NewLostBacklink::getUrlFrom));
		assertEquals(3, p.getStatistics().getTotalBacklinksCount());

		Object[] ready = new Object[1];
		runAndWait(cb -> service.addRebuildProjectSchedulerTask(loc, new ScheduledTaskSettings(null), id -> {
			ready[0] = id;
			cb.run();
		}));
		assertEquals(p.getProjectId(), ready[0]);
		assertEquals(rebuilt, links(SpyGlassProjectService.open(loc)));
	}

	static BacklinkCollectResult hit(com.calnobex.backlinks.api.BacklinkSourceType s, String page, String anchor, boolean nofollow) throws Exception {
		return new BacklinkCollectResult(s, new BacklinkResult(UnicodeURLUtil.getURLHttp(page), anchor, UnicodeURLUtil.getURLHttp(S), nofollow, "text", new Date(), "10.0.0.1"));
	}

	static CollectBacklinksResult result(BacklinkCollectResult... hits) {
		CollectBacklinksResult r = new CollectBacklinksResult();
		r.getBacklinkCollectResults().addAll(List.of(hits));
		return r;
	}

	static LinkingDomainCollectResult domain(String host, long backlinks) throws Exception {
		LinkingDomainCollectResult d = new LinkingDomainCollectResult(UnicodeURLUtil.getURLHttp(host));
		d.setBacklinks(backlinks);
		return d;
	}

	static void consume(SpyGlassProjectService p, boolean statisticsMode, CollectBacklinksResult r) throws Exception {
		ThreadSafeUtil.invokeAndWait(() -> new CollectBacklinksResultConsumer(p, statisticsMode).accept(r));
	}

	@Test
	void mergeByKey() throws Exception {
		SpyGlassProjectService p = project();
		CollectBacklinksResult first = result(hit(BLEX, A, "x", false));
		first.getLinkingDomainCollectResults().add(domain("a.example", 1));
		consume(p, false, first);
		long idA = id(p, A);
		CollectBacklinksResult second = result(hit(BLEX, A, "x", true), hit(BLEX, B, "y", false),
				hit(ANALYTICS, C, "1", false), hit(ANALYTICS, C, "2", false), hit(ANALYTICS, A, "3", false));
		second.getLinkingDomainCollectResults().addAll(List.of(domain("www.a.example", 5), domain("b.example", 2)));
		consume(p, false, second);
		assertEquals(Set.of(A + " " + S + " x true null/null", B + " " + S + " y false null/null", C + " " + S + " 1 false null/null"), links(p));
		assertEquals(idA, id(p, A));
		assertEquals(Set.of("a.example 5/0 null", "b.example 2/0 null"), domains(p));
	}

	@Test
	void trackingStillAddsNewBacklinksAndDomains() throws Exception {
		CollectBacklinksOperationStatistics.trackingEnabled = true;
		try {
			SpyGlassProjectService p = project();
			CollectBacklinksResult r = result(hit(BLEX, A, "x", false));
			r.getLinkingDomainCollectResults().add(domain("a.example", 1));
			consume(p, false, r);
			assertEquals(Set.of(A + " " + S + " x false null/null"), links(p));
			assertEquals(Set.of("a.example 1/0 null"), domains(p));
		} finally {
			CollectBacklinksOperationStatistics.trackingEnabled = false;
		}
	}

	static CollectBacklinksResult withTotal(long total) throws Exception {
		CollectBacklinksResult r = result(hit(BLEX, A, "x", false), hit(BLEX, B, "y", false));
		r.setStatistics(new BacklinkStatisticsExtended(0, 0, 0, 0, total, 0, 0, 0, 0, 0, 0));
		return r;
	}

	@Test
	void statisticsModeOnlyWhenAsked() throws Exception {
		SpyGlassProjectService p = project();
		consume(p, true, withTotal(2));
		assertEquals(StatisticsMode.BLEX, p.getStatisticsMode());
		consume(p, true, withTotal(1));
		assertEquals(StatisticsMode.PROJECT, p.getStatisticsMode());
		consume(p, false, withTotal(5));
		assertEquals(StatisticsMode.PROJECT, p.getStatisticsMode());
		assertEquals(5, p.getStatistics().getTotalBacklinksCount());
	}

	@Test
	void planLimitStaysInForce() throws Exception {
		int limit = LivePlanProvider.FREE_BACKLINKS_LIMIT;
		write(IntStream.range(0, limit + 5).mapToObj(i -> row("http://l.example/" + i, S, "a" + i, "text", false, 1, null, "10.0.0.1")).toArray(String[]::new), (String[]) null);
		SpyGlassProjectService p = project();
		create(p);
		assertEquals(limit, p.getBacklinkService().getBacklinks().size());
		consume(p, false, result(hit(BLEX, "http://m.example/", "z", false)));
		assertEquals(limit, p.getBacklinkService().getBacklinks().size());
	}

	@Test
	void missingIndexFolderLeavesProjectEmpty() throws Exception {
		System.setProperty("SPYGLASS_CLOUD_DATA", Files.createTempDirectory("index").resolve("missing").toString());
		SpyGlassProjectService p = project();
		create(p);
		assertTrue(p.getBacklinkService().getBacklinks().isEmpty());
		assertTrue(p.getLinkingDomainService().getLinkingDomains().isEmpty());
		assertNull(p.getStatistics());
	}
}
