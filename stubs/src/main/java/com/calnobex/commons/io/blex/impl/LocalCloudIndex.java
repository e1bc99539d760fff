// Stand-in for the maker's cloud index (Blex backlinks, InLink Ranks, ranked-keywords traffic): answers computed from the rows of backlinks.tsv and keywords.tsv in the folder SPYGLASS_CLOUD_DATA.
package com.calnobex.commons.io.blex.impl;

import com.belprime.sps.rankedkeywords.web.api.Scope;
import com.calnobex.backlinks.api.BacklinkResult;
import com.calnobex.commons.io.blex.api.Mode;
import com.calnobex.commons.io.blex.api.newlost.NewLostType;
import com.calnobex.commons.io.blex.api.newlost.backlink.AnchorType;
import com.calnobex.commons.io.blex.api.newlost.backlink.Follow;
import com.calnobex.commons.io.blex.api.newlost.backlink.LinkType;
import com.calnobex.commons.io.blex.api.newlost.backlink.NewLostBacklink;
import com.calnobex.commons.io.blex.api.newlost.backlink.NewLostBacklinksCount;
import com.calnobex.commons.io.blex.api.newlost.backlink.NewLostBacklinksCountRequest;
import com.calnobex.commons.io.blex.api.newlost.backlink.NewLostBacklinksRequest;
import com.calnobex.commons.io.blex.api.newlost.linkingdomain.NewLostLinkingDomain;
import com.calnobex.commons.io.blex.api.newlost.linkingdomain.NewLostLinkingDomainsCount;
import com.calnobex.commons.io.blex.api.newlost.linkingdomain.NewLostLinkingDomainsCountRequest;
import com.calnobex.commons.io.blex.api.newlost.linkingdomain.NewLostLinkingDomainsRequest;
import com.calnobex.commons.io.blex.statistics.api.BacklinkStatisticsExtended;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.commons.util.UnicodeURLUtil;
import com.calnobex.commons.util.os.Platform;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.MalformedURLException;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Stream;

import static java.util.stream.Collectors.groupingBy;
import static java.util.stream.Collectors.summingLong;
import static java.util.stream.Collectors.toList;

public final class LocalCloudIndex {
	private record Row(UnicodeURL from, UnicodeURL to, String anchor, String kind, boolean nofollow, LocalDate firstSeen, LocalDate lostOn, String ip, String domain) {
		boolean live() {
			LocalDate today = LocalDate.now();
			return !firstSeen.isAfter(today) && (lostOn == null || lostOn.isAfter(today));
		}
		boolean dofollow() { return !nofollow; }
		boolean is(String k) { return kind.equals(k); }
	}

	private record Keyword(String keyword, UnicodeURL url, long traffic) {}

	private final List<Row> rows;
	private final Path keywordsFile;
	private final List<Keyword> keywords;

	private LocalCloudIndex(List<Row> rows, Path keywordsFile, List<Keyword> keywords) {
		this.rows = rows;
		this.keywordsFile = keywordsFile;
		this.keywords = keywords;
	}

	public static LocalCloudIndex load() throws IOException {
		String folder = Platform.getEnviromentVariable("SPYGLASS_CLOUD_DATA", null);
		if (folder == null) throw new IOException("SPYGLASS_CLOUD_DATA is not set");
		Path dir = Path.of(folder);
		List<Row> rows = new ArrayList<>();
		for (String[] c : read(dir.resolve("backlinks.tsv"))) {
			UnicodeURL from = UnicodeURLUtil.getURLHttp(c[0]);
			rows.add(new Row(from, UnicodeURLUtil.getURLHttp(c[1]), c[2], c[3], "1".equals(c[4]), LocalDate.parse(c[5]),
					col(c, 6).isEmpty() ? null : LocalDate.parse(c[6]), col(c, 7), stripWww(from.getHost())));
		}
		Path kf = dir.resolve("keywords.tsv");
		List<Keyword> keywords = null;
		if (Files.exists(kf)) {
			keywords = new ArrayList<>();
			for (String[] c : read(kf)) keywords.add(new Keyword(c[0], UnicodeURLUtil.getURLHttp(c[1]), Long.parseLong(c[3].trim())));
		}
		return new LocalCloudIndex(rows, kf, keywords);
	}

	public List<BacklinkResult> backlinks(UnicodeURL q, Mode mode) {
		return live(q, mode).map(r -> new BacklinkResult(r.from(), r.anchor(), r.to(), r.nofollow(), r.kind(), date(r.firstSeen()), r.ip())).collect(toList());
	}

	public BacklinkStatisticsExtended statistics(UnicodeURL q, Mode mode) {
		List<Row> l = live(q, mode).toList();
		Predicate<Row> all = r -> true, hasIp = r -> !r.ip().isEmpty();
		return new BacklinkStatisticsExtended(distinct(l, all, Row::domain), distinct(l, Row::dofollow, Row::domain), distinct(l, hasIp, Row::ip),
				distinct(l, hasIp, r -> r.ip().substring(0, r.ip().lastIndexOf('.'))), l.size(), count(l, Row::dofollow), count(l, Row::nofollow),
				count(l, r -> r.is("text")), count(l, r -> r.is("image")), distinct(l, all, Row::to), distinct(l, r -> !r.anchor().isEmpty(), Row::anchor));
	}

	public List<NewLostLinkingDomain> linkingDomains(UnicodeURL q, Mode mode) {
		return byDomain(rows(q, mode)).entrySet().stream().filter(e -> e.getValue().stream().anyMatch(Row::live))
				.map(e -> linkingDomain(e.getKey(), e.getValue(), NewLostType.NEW)).collect(toList());
	}

	public int pageInLinkRank(UnicodeURL page) { return rank(live(page, Mode.URL)); }

	public int domainInLinkRank(UnicodeURL url) { return domainRank(stripWww(url.getHost())); }

	public long[] traffic(String url, Scope scope) throws IOException {
		UnicodeURL q = UnicodeURLUtil.getURLHttp(url);
		Mode mode = switch (scope) { case URL -> Mode.URL; case DOMAIN -> Mode.HOST; case DOMAIN_WITH_SUBS -> Mode.DOMAIN; };
		List<Keyword> l = keywords().stream().filter(k -> inScope(q, mode, k.url())).toList();
		return new long[] {l.stream().map(Keyword::keyword).distinct().count(), l.stream().mapToLong(Keyword::traffic).sum()};
	}

	public int alexaRank(UnicodeURL url) throws IOException {
		Map<String, Long> byDomain = keywords().stream().collect(groupingBy(k -> stripWww(k.url().getHost()), summingLong(Keyword::traffic)));
		Long own = byDomain.get(stripWww(url.getHost()));
		return own == null ? 0 : 1 + (int) byDomain.values().stream().filter(t -> t > own).count();
	}

	public List<NewLostBacklink> newLostBacklinks(NewLostBacklinksRequest r) {
		boolean isNew = r.getType() == NewLostType.NEW;
		Map<String, Integer> ranks = new HashMap<>();
		Stream<NewLostBacklink> s = filtered(r.getTarget(), r.getMode(), r.getFollow(), r.getLinkType(), r.getAnchorType(), r.getUrlFrom())
				.filter(b -> within(isNew ? b.firstSeen() : b.lostOn(), r.getFrom(), r.getTo()))
				.map(b -> new NewLostBacklink(b.from().toUnicodeString(), b.to().toUnicodeString(), b.anchor(),
						b.is("redirect") ? null : b.is("image") ? AnchorType.IMAGE : AnchorType.TEXT, b.is("redirect") ? LinkType.REDIRECT : LinkType.HREF,
						b.nofollow(), date(b.firstSeen()), date(isNew ? b.firstSeen() : b.lostOn()), r.getType(), ranks.computeIfAbsent(b.domain(), this::domainRank)));
		if (r.getOrderBy() != null) s = s.sorted(Comparator.comparingInt(NewLostBacklink::getInlinkRank).reversed());
		return s.limit(r.getLimit()).collect(toList());
	}

	public List<NewLostBacklinksCount> backlinksCounts(NewLostBacklinksCountRequest r) {
		List<Row> l = filtered(r.getTarget(), r.getMode(), r.getFollow(), r.getLinkType(), r.getAnchorType(), r.getUrlFrom()).toList();
		return counts(r.getFrom(), r.getTo(), l.stream().map(Row::firstSeen), l.stream().map(Row::lostOn), NewLostBacklinksCount::new);
	}

	public List<NewLostLinkingDomain> newLostLinkingDomains(NewLostLinkingDomainsRequest r) {
		Stream<NewLostLinkingDomain> s = byDomain(rows(target(r.getTarget()), r.getMode())).entrySet().stream()
				.filter(e -> within(eventDay(e.getValue(), r.getType()), r.getFrom(), r.getTo()))
				.map(e -> linkingDomain(e.getKey(), e.getValue(), r.getType()));
		if (r.getOrderBy() != null) s = s.sorted(Comparator.comparingInt(NewLostLinkingDomain::getInlinkRank).reversed());
		return s.limit(r.getLimit()).collect(toList());
	}

	public List<NewLostLinkingDomainsCount> linkingDomainsCounts(NewLostLinkingDomainsCountRequest r) {
		Collection<List<Row>> domains = byDomain(rows(target(r.getTarget()), r.getMode())).values();
		return counts(r.getFrom(), r.getTo(), domains.stream().map(l -> eventDay(l, NewLostType.NEW)),
				domains.stream().map(l -> eventDay(l, NewLostType.LOST)), NewLostLinkingDomainsCount::new);
	}

	private interface CountFactory<T> { T create(Date day, int newCount, int lostCount); }

	private static List<String[]> read(Path file) throws IOException {
		try (Stream<String> lines = Files.lines(file)) {
			return lines.filter(l -> !l.isBlank() && !l.startsWith("#")).map(l -> l.split("\t", -1)).toList();
		}
	}

	private static String col(String[] c, int i) { return i < c.length ? c[i].trim() : ""; }

	private List<Keyword> keywords() throws IOException {
		if (keywords == null) throw new NoSuchFileException(keywordsFile.toString());
		return keywords;
	}

	private static UnicodeURL target(String s) {
		try {
			return UnicodeURLUtil.getURLHttp(s);
		} catch (MalformedURLException e) {
			throw new UncheckedIOException(e);
		}
	}

	private static String stripWww(String host) { return host.startsWith("www.") ? host.substring(4) : host; }

	private static boolean inDomain(String domain, String host) { return host.equals(domain) || host.endsWith("." + domain); }

	private static boolean inScope(UnicodeURL q, Mode mode, UnicodeURL u) {
		return switch (mode) {
			case URL -> q.equals(u);
			case HOST -> q.getHost().equals(u.getHost());
			case DOMAIN -> inDomain(stripWww(q.getHost()), u.getHost());
		};
	}

	private Stream<Row> rows(UnicodeURL q, Mode mode) { return rows.stream().filter(r -> inScope(q, mode, r.to())); }

	private Stream<Row> live(UnicodeURL q, Mode mode) { return rows(q, mode).filter(Row::live); }

	private Stream<Row> filtered(String target, Mode mode, Follow follow, LinkType linkType, AnchorType anchorType, String urlFrom) {
		return rows(target(target), mode)
				.filter(r -> follow == null || (follow == Follow.DOFOLLOW ? r.dofollow() && !r.is("redirect") : r.nofollow()))
				.filter(r -> linkType == null || (linkType == LinkType.REDIRECT) == r.is("redirect"))
				.filter(r -> anchorType == null || r.is(anchorType == AnchorType.IMAGE ? "image" : "text"))
				.filter(r -> urlFrom == null || r.from().toUnicodeString().contains(urlFrom));
	}

	private int domainRank(String domain) { return rank(rows.stream().filter(r -> r.live() && inDomain(domain, r.to().getHost()))); }

	private static int rank(Stream<Row> live) { return (int) Math.min(100, live.map(Row::domain).distinct().count()); }

	private static Map<String, List<Row>> byDomain(Stream<Row> rows) { return rows.collect(groupingBy(Row::domain, LinkedHashMap::new, toList())); }

	private static LocalDate eventDay(List<Row> rows, NewLostType type) {
		if (type == NewLostType.NEW) return rows.stream().map(Row::firstSeen).min(Comparator.naturalOrder()).orElse(null);
		return rows.stream().allMatch(r -> r.lostOn() != null) ? rows.stream().map(Row::lostOn).max(Comparator.naturalOrder()).orElse(null) : null;
	}

	private NewLostLinkingDomain linkingDomain(String domain, List<Row> rows, NewLostType type) {
		List<Row> counted = type == NewLostType.NEW ? rows.stream().filter(Row::live).toList() : rows;
		return new NewLostLinkingDomain(domain, date(eventDay(rows, NewLostType.NEW)), date(eventDay(rows, type)), type, domainRank(domain),
				counted.size(), count(counted, Row::dofollow));
	}

	private static long count(List<Row> rows, Predicate<Row> p) { return rows.stream().filter(p).count(); }

	private static long distinct(List<Row> rows, Predicate<Row> p, Function<Row, ?> key) { return rows.stream().filter(p).map(key).distinct().count(); }

	private static <T> List<T> counts(Date from, Date to, Stream<LocalDate> news, Stream<LocalDate> losts, CountFactory<T> factory) {
		TreeMap<LocalDate, int[]> days = new TreeMap<>();
		news.filter(d -> within(d, from, to)).forEach(d -> days.computeIfAbsent(d, k -> new int[2])[0]++);
		losts.filter(d -> within(d, from, to)).forEach(d -> days.computeIfAbsent(d, k -> new int[2])[1]++);
		return days.entrySet().stream().map(e -> factory.create(date(e.getKey()), e.getValue()[0], e.getValue()[1])).collect(toList());
	}

	private static boolean within(LocalDate d, Date from, Date to) {
		return d != null && (from == null || !d.isBefore(day(from))) && (to == null || !d.isAfter(day(to)));
	}

	private static LocalDate day(Date d) { return d.toInstant().atZone(ZoneId.systemDefault()).toLocalDate(); }

	private static Date date(LocalDate d) { return d == null ? null : Date.from(d.atStartOfDay(ZoneId.systemDefault()).toInstant()); }
}
