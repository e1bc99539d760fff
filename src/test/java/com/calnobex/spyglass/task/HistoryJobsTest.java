package com.calnobex.spyglass.task;

import com.calnobex.commons.io.blex.api.Mode;
import com.calnobex.commons.io.blex.api.newlost.NewLostType;
import com.calnobex.commons.io.blex.api.newlost.backlink.AnchorType;
import com.calnobex.commons.io.blex.api.newlost.backlink.Follow;
import com.calnobex.commons.io.blex.api.newlost.backlink.LinkType;
import com.calnobex.commons.io.blex.api.newlost.backlink.NewLostBacklink;
import com.calnobex.commons.io.blex.api.newlost.backlink.NewLostBacklinksCount;
import com.calnobex.commons.io.pagereader.api.serverrequest.ServerRequestInfoFactory;
import com.calnobex.commons.io.proxifier.ConnectionSettings;
import com.calnobex.commons.io.utils.TokenHolder;
import com.calnobex.commons.util.UnicodeURLUtil;
import com.calnobex.spyglass.data.ScopeMode;
import com.calnobex.spyglass.data.history.*;
import com.calnobex.spyglass.service.BacklinkHistoryService;
import com.calnobex.spyglass.service.LinkingDomainHistoryService;
import com.calnobex.spyglass.service.SpyGlassProjectService;
import com.calnobex.spyglass.task.operation.history.backlink.GetNewLostBacklinksCountCompositeOperation;
import com.calnobex.spyglass.task.operation.history.util.*;
import com.calnobex.spyglass.task.operation.rebuild.CollectBacklinksCompositeOperation;
import org.junit.jupiter.api.Test;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.*;
import java.util.function.Function;
import java.util.stream.Stream;

import static com.calnobex.spyglass.task.TestIndex.row;
import static java.util.stream.Collectors.joining;
import static org.junit.jupiter.api.Assertions.*;

class HistoryJobsTest {
	static final String S = "http://site.example/";
	static final String ALL = "20:1/0 10:3/0 5:0/1 3:0/1", DOFOLLOW = "20:1/0 10:1/0 3:0/1";

	// a.example ranks 2, c.example 1; b.example keeps a live link from before the year; e links elsewhere
	static SpyGlassProjectService project() throws Exception {
		TestIndex.write(new String[] {
				row("http://a.example/p", S, "A", "text", false, 10, null, "1.1.1.1"),
				row("http://www.a.example/q", S + "y", "A2", "text", true, 10, null, "1.1.1.2"),
				row("http://b.example/p", S + "x", "B", "image", true, 400, 5, "2.2.2.2"),
				row("http://c.example/p", S, "C", "text", false, 20, 3, "3.3.3.3"),
				row("http://d.example/p", "http://blog.site.example/", "D", "redirect", false, 10, null, "4.4.4.4"),
				row("http://e.example/p", "http://other.example/", "E", "text", false, 10, null, "5.5.5.5"),
				row("http://b.example/r", S, "B2", "text", false, 400, null, "2.2.2.3"),
				row("http://x1.example/", "http://a.example/", "X", "text", false, 500, null, "6.6.6.6"),
				row("http://x2.example/", "http://a.example/", "X", "text", false, 500, null, "6.6.6.7"),
				row("http://x1.example/", "http://c.example/", "X", "text", false, 500, null, "6.6.6.6")}, (String[]) null);
		return new SpyGlassProjectService(UnicodeURLUtil.getURLHttp(S), ScopeMode.DOMAIN_WITH_SUBDOMAINS);
	}

	static BacklinkHistoryService backlinks(SpyGlassProjectService p) throws Exception {
		TestIndex.runAndWait(cb -> new SpyGlassTaskServiceImpl(e -> {}).addNewLostBacklinksTask(p, id -> {}, cb));
		return p.getBacklinkHistoryService();
	}

	static LinkingDomainHistoryService domains(SpyGlassProjectService p) throws Exception {
		TestIndex.runAndWait(cb -> new SpyGlassTaskServiceImpl(e -> {}).addNewLostLinkingDomainsTask(p, id -> {}, cb));
		return p.getLinkingDomainHistoryService();
	}

	static Date day(int ago) {
		return Date.from(LocalDate.now().minusDays(ago).atStartOfDay(ZoneId.systemDefault()).toInstant());
	}

	static String ago(Date d) {
		return d == null ? "-" : "" + ChronoUnit.DAYS.between(d.toInstant().atZone(ZoneId.systemDefault()).toLocalDate(), LocalDate.now());
	}

	static String describeBacklinks(List<HistoricalBacklink> l) {
		return l.stream().map(b -> b.getUrlFrom() + " " + b.getAnchor() + " " + b.getAnchorType() + " " + b.getFollow() + " "
				+ ago(b.getFirstSeen()) + " " + ago(b.getLostSeen()) + " " + b.getInlinkRank()).collect(joining(", "));
	}

	static String describeHistory(Map<Date, NewLost> m) {
		return m.entrySet().stream().map(e -> ago(e.getKey()) + ":" + e.getValue().getNewCount() + "/" + e.getValue().getLostCount()).collect(joining(" "));
	}

	static String describeCounts(List<NewLostBacklinksCount> l) {
		return l.stream().map(x -> ago(x.getDate()) + ":" + x.getNewCount() + "/" + x.getLostCount()).collect(joining(" "));
	}

	static <E> List<Object> map(E[] values, Function<E, ?> f) {
		return Stream.of(values).<Object>map(f::apply).toList();
	}

	@Test
	void backlinksJob() throws Exception {
		BacklinkHistoryService h = backlinks(project());
		assertEquals("http://a.example/p A TEXT DOFOLLOW 10 - 2, http://www.a.example/q A2 TEXT NOFOLLOW 10 - 2, "
				+ "http://c.example/p C TEXT DOFOLLOW 20 - 1, http://d.example/p D null REDIRECT 10 - 0", describeBacklinks(h.getNewBacklinks()));
		assertEquals("http://c.example/p C TEXT DOFOLLOW 20 3 1, http://b.example/p B IMAGE NOFOLLOW 400 5 0", describeBacklinks(h.getLostBacklinks()));
		assertEquals(ALL, describeHistory(h.getBacklinksHistory()));
		assertEquals(DOFOLLOW, describeHistory(h.getDofollowBacklinksHistory()));
	}

	@Test
	void domainsJob() throws Exception {
		LinkingDomainHistoryService h = domains(project());
		Function<List<HistoricalLinkingDomain>, String> s = l -> l.stream().map(d -> d.getDomain() + " " + ago(d.getFirstSeen()) + " "
				+ ago(d.getLostSeen()) + " " + d.getInlinkRank() + " " + d.getBacklinks() + "/" + d.getDofollowBacklinks()).collect(joining(", "));
		// b.example is not lost: one of its links is live
		assertEquals("a.example 10 - 2 2/1, c.example 20 - 1 0/0, d.example 10 - 0 1/1", s.apply(h.getNewLinkingDomains()));
		assertEquals("c.example 20 3 1 1/1", s.apply(h.getLostLinkingDomains()));
		assertEquals("20:1/0 10:2/0 3:0/1", describeHistory(h.getLinkingDomainsHistory()));
	}

	@Test
	void filtersNarrowBacklinks() throws Exception {
		SpyGlassProjectService p = project();
		p.getBacklinkHistoryService().setLinkTypeFilter(LinkTypeFilter.NOFOLLOW);
		BacklinkHistoryService h = backlinks(p);
		assertEquals("http://www.a.example/q A2 TEXT NOFOLLOW 10 - 2", describeBacklinks(h.getNewBacklinks()));
		assertEquals("http://b.example/p B IMAGE NOFOLLOW 400 5 0", describeBacklinks(h.getLostBacklinks()));
		h.setLinkTypeFilter(LinkTypeFilter.ALL_LINK_TYPES);
		h.setAnchorTypeFilter(AnchorTypeFilter.IMAGE);
		backlinks(p);
		assertEquals("", describeBacklinks(h.getNewBacklinks()));
		assertEquals("http://b.example/p B IMAGE NOFOLLOW 400 5 0", describeBacklinks(h.getLostBacklinks()));
	}

	@Test
	void rangeBoundsAreInclusiveAndCountsCoverTheYear() throws Exception {
		SpyGlassProjectService p = project();
		BacklinkHistoryService b = p.getBacklinkHistoryService();
		LinkingDomainHistoryService d = p.getLinkingDomainHistoryService();
		b.setFrom(day(20));
		b.setTo(day(5));
		d.setFrom(day(20));
		d.setTo(day(4));
		backlinks(p);
		domains(p);
		assertEquals(List.of("A", "A2", "C", "D"), b.getNewBacklinks().stream().map(HistoricalBacklink::getAnchor).toList());
		assertEquals(List.of("B"), b.getLostBacklinks().stream().map(HistoricalBacklink::getAnchor).toList());
		assertEquals(ALL, describeHistory(b.getBacklinksHistory()));
		assertEquals(List.of("a.example", "c.example", "d.example"), d.getNewLinkingDomains().stream().map(HistoricalLinkingDomain::getDomain).toList());
		assertEquals(List.of(), d.getLostLinkingDomains());
	}

	@Test
	void countFollowBranches() throws Exception {
		project();
		for (String[] t : new String[][] {{"HREF_LINKS", "20:1/0 10:2/0 5:0/1 3:0/1", DOFOLLOW}, {"DOFOLLOW", DOFOLLOW, DOFOLLOW}, {"NOFOLLOW", "10:1/0 5:0/1", ""}}) {
			GetNewLostBacklinksCountCompositeOperation o = new GetNewLostBacklinksCountCompositeOperation(new ConnectionSettings(), new TokenHolder(),
					new ServerRequestInfoFactory().createServerRequestInfo(), ModeFilter.DOMAIN_AND_SUBDOMAINS, LinkTypeFilter.valueOf(t[0]),
					AnchorTypeFilter.ANY, null, UnicodeURLUtil.getURLHttp(S));
			o.run();
			assertEquals(t[1] + "|" + t[2], describeCounts(o.getBacklinksCount()) + "|" + describeCounts(o.getDofollowBacklinksCount()), t[0]);
		}
	}

	@Test
	void historyLeavesCollectFlagsAlone() throws Exception {
		CollectBacklinksCompositeOperation.factorAnalysis = ModeMapper.reversed = true;
		try {
			SpyGlassProjectService p = project();
			domains(p);
			domains(p);
			AnchorTypeMapper.toApi(AnchorTypeFilter.IMAGE);
			assertTrue(CollectBacklinksCompositeOperation.factorAnalysis);
			assertFalse(CollectBacklinksCompositeOperation.toggled);
		} finally {
			CollectBacklinksCompositeOperation.factorAnalysis = ModeMapper.reversed = CollectBacklinksCompositeOperation.toggled = false;
		}
	}

	@Test
	void mappers() {
		assertEquals(List.of(Mode.URL, Mode.DOMAIN, Mode.HOST), map(ModeFilter.values(), ModeMapper::toApi));
		assertEquals(List.of(ModeFilter.EXACT_URL, ModeFilter.DOMAIN_ONLY, ModeFilter.DOMAIN_AND_SUBDOMAINS), map(ScopeMode.values(), ModeMapper::toModel));
		assertEquals(Arrays.asList(null, AnchorType.TEXT, AnchorType.IMAGE), map(AnchorTypeFilter.values(), AnchorTypeMapper::toApi));
		assertEquals(Arrays.asList(null, Follow.DOFOLLOW, Follow.NOFOLLOW, null, null), map(LinkTypeFilter.values(), FollowMapper::toApi));
		assertEquals(Arrays.asList(null, null, null, LinkType.HREF, LinkType.REDIRECT), map(LinkTypeFilter.values(), LinkTypeMapper::toApi));
		Function<Object[], Object> follow = a -> FollowMapper.toModel(new NewLostBacklink(S, S, "", null, (LinkType) a[0], (Boolean) a[1], null, null, NewLostType.NEW, 0)).name();
		assertEquals(List.of("NOFOLLOW", "DOFOLLOW", "REDIRECT"), map(new Object[][] {{LinkType.REDIRECT, true}, {LinkType.HREF, false}, {LinkType.REDIRECT, false}}, follow));
	}
}
