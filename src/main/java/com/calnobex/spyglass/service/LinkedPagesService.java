package com.calnobex.spyglass.service;

import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.spyglass.data.api.BacklinkRecord;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

public class LinkedPagesService implements Serializable {
	private final Map<UnicodeURL, Integer> pages = new LinkedHashMap<>();

	public void updatePages(Map<UnicodeURL, Integer> statusCodes) { pages.putAll(statusCodes); }

	public Map<UnicodeURL, Integer> getPages() { return new LinkedHashMap<>(pages); }

	public void clearUnused(BacklinkService backlinks) {
		Set<UnicodeURL> used = backlinks.getBacklinks().stream().map(BacklinkRecord::getAnchorUrl).collect(Collectors.toSet());
		pages.keySet().retainAll(used);
	}
}
