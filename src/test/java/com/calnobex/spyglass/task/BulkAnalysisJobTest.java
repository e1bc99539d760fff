package com.calnobex.spyglass.task;

import com.calnobex.commons.application.modules.projectmanager.ProjectId;
import com.calnobex.commons.util.UnicodeURLUtil;
import com.calnobex.spyglass.data.BulkAnalysisResult;
import com.calnobex.spyglass.data.ScopeMode;
import com.calnobex.spyglass.service.SpyGlassProjectService;
import com.calnobex.spyglass.task.operation.bulkanalysis.BulkAnalysisTaskLock;
import org.junit.jupiter.api.Test;

import java.util.*;
import java.util.concurrent.*;

import static com.calnobex.spyglass.data.ScopeMode.*;
import static com.calnobex.spyglass.task.SpyGlassTaskType.*;
import static com.calnobex.spyglass.task.TestIndex.row;
import static org.junit.jupiter.api.Assertions.*;

class BulkAnalysisJobTest {
	static final String A = "http://www.a.example/page", OTHER = "http://www.a.example/other", ABSENT = "http://absent.example/";
	final SpyGlassTaskServiceImpl service = new SpyGlassTaskServiceImpl(e -> {});

	static String[] links() {
		return new String[] {row("http://www.x.example/1", A, "buy", "text", false, 10, null, "10.0.0.1"),
				row("http://blog.x.example/2", A, "", "image", true, 5, null, "10.0.0.2"),
				row("http://y.example/3", OTHER, "buy", "text", false, 5, null, "10.0.1.1"),
				row("http://z.example/4", "http://shop.a.example/", "shop", "text", true, 5, null, "10.1.0.1"),
				row("http://www.x.example/5", A, "cheap", "redirect", false, 5, null, "10.0.0.1"),
				row("http://y.example/6", OTHER, "best", "text", false, 5, null, "10.0.1.2"),
				row("http://w.example/7", A, "old", "text", false, 20, 2, "10.2.0.1")};
	}

	static String kw(String k, String url, long traffic) {
		return k + "\t" + url + "\t1\t" + traffic;
	}

	static void index() {
		TestIndex.write(links(), kw("k1", A, 100), kw("k2", OTHER, 30), kw("k3", "http://shop.a.example/", 5), kw("k9", "http://b.example/", 1000));
	}

	static SpyGlassProjectService project() throws Exception {
		return new SpyGlassProjectService(UnicodeURLUtil.getURLHttp("http://site.example/"), DOMAIN_WITH_SUBDOMAINS);
	}

	void start(SpyGlassProjectService p, ScopeMode m, Map<String, BulkAnalysisResult> out, List<String> ev, Runnable done, String... urls) throws Exception {
		List<com.calnobex.commons.util.UnicodeURL> list = new ArrayList<>();
		for (String u : urls) list.add(UnicodeURLUtil.getURLHttp(u));
		service.addBulkAnalysisTask(p, m, list, id -> ev.add(id == null ? "null" : "id"), rs -> {
			ev.add("ready");
			rs.forEach(r -> out.put(r.getUrl().toUnicodeString(), r));
		}, () -> {
			ev.add("cb");
			done.run();
		});
	}

	Map<String, BulkAnalysisResult> run(ScopeMode m, String... urls) throws Exception {
		Map<String, BulkAnalysisResult> out = new ConcurrentHashMap<>();
		List<String> ev = new CopyOnWriteArrayList<>();
		SpyGlassProjectService p = project();
		TestIndex.runAndWait(cb -> {
			try {
				start(p, m, out, ev, cb, urls);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		assertEquals(List.of("id", "ready", "cb"), ev);
		assertEquals(urls.length, out.size());
		return out;
	}

	static Object[] all(BulkAnalysisResult r) {
		return new Object[] {r.getDomainInLinkRank(), r.getInLinkRank(), r.getAlexaRankFactor() == null ? null : r.getAlexaRankFactor().getRank(),
				r.getLinkingDomains(), r.getDofollowLinkingDomains(), r.getIps(), r.getCblocks(), r.getBacklinks(), r.getDofollowBacklinks(),
				r.getNofollowBacklinks(), r.getTextBacklinks(), r.getImageBacklinks(), r.getAnchorUrls(), r.getAnchorTexts(),
				r.getAnchorTextDiversity(), r.getKeywords(), r.getTraffic()};
	}

	@Test
	void bulkAnalysisGivesEachUrlItsRanksStatisticsAndTraffic() throws Exception {
		index();
		Map<String, BulkAnalysisResult> out = run(DOMAIN_WITH_SUBDOMAINS, A, ABSENT);
		// the lost row is not counted; the empty anchor is no anchor text
		assertArrayEquals(new Object[] {4, 2, 2, 4L, 2L, 5L, 3L, 6L, 4L, 2L, 4L, 1L, 3L, 4L, 100.0 * 4 / 6, 3L, 135L}, all(out.get(A)));
		assertArrayEquals(new Object[] {0, 0, 0, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, null, 0L, 0L}, all(out.get(ABSENT)));
	}

	@Test
	void scopeModeNarrowsStatisticsAndTraffic() throws Exception {
		index();
		Map<ScopeMode, List<Long>> want = Map.of(EXACT_URL, List.of(3L, 1L, 100L), DOMAIN_ONLY, List.of(5L, 2L, 130L),
				DOMAIN_WITH_SUBDOMAINS, List.of(6L, 3L, 135L));
		for (ScopeMode m : ScopeMode.values()) {
			BulkAnalysisResult r = run(m, A).get(A);
			assertEquals(want.get(m), List.of(r.getBacklinks(), r.getKeywords(), r.getTraffic()), m.name());
		}
	}

	@Test
	void trafficFailureGivesMinusOneButTheRestStillComes() throws Exception {
		TestIndex.write(links(), (String[]) null);
		Map<String, BulkAnalysisResult> out = run(DOMAIN_WITH_SUBDOMAINS, A, ABSENT);
		for (BulkAnalysisResult r : out.values()) assertEquals(List.of(-1L, -1L), List.of(r.getKeywords(), r.getTraffic()));
		BulkAnalysisResult a = out.get(A);
		assertEquals(List.of(4, 2, 6L, 100.0 * 4 / 6), List.of(a.getDomainInLinkRank(), a.getInLinkRank(), a.getBacklinks(), a.getAnchorTextDiversity()));
	}

	@Test
	void trafficOverflowIsClampedToIntMax() throws Exception {
		TestIndex.write(links(), kw("k", A, Long.MAX_VALUE));
		BulkAnalysisResult r = run(EXACT_URL, A).get(A);
		assertEquals(List.of(1L, (long) Integer.MAX_VALUE), List.of(r.getKeywords(), r.getTraffic()));
	}

	@Test
	void lockIsPerTypeAndProjectAndTwoTasksOnOneProjectBothComplete() throws Exception {
		SpyGlassProjectService p = project();
		BulkAnalysisTaskLock lock = new BulkAnalysisTaskLock(BULK_ANALYSIS, p.getProjectId()), same = new BulkAnalysisTaskLock(BULK_ANALYSIS, p.getProjectId());
		assertEquals(lock, same);
		assertEquals(lock.hashCode(), same.hashCode());
		assertNotEquals(lock, new BulkAnalysisTaskLock(BULK_ANALYSIS, new ProjectId()));
		assertNotEquals(lock, new BulkAnalysisTaskLock(NEW_LOST_BACKLINKS, p.getProjectId()));
		index();
		CountDownLatch done = new CountDownLatch(2);
		List<Map<String, BulkAnalysisResult>> outs = List.of(new ConcurrentHashMap<>(), new ConcurrentHashMap<>());
		for (Map<String, BulkAnalysisResult> out : outs) start(p, DOMAIN_WITH_SUBDOMAINS, out, new CopyOnWriteArrayList<>(), done::countDown, A);
		assertTrue(done.await(30, TimeUnit.SECONDS), "a second bulk task on the project never finished");
		for (Map<String, BulkAnalysisResult> out : outs) assertEquals(6L, out.get(A).getBacklinks());
	}
}
