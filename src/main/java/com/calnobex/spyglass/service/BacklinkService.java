package com.calnobex.spyglass.service;

import com.calnobex.commons.application.modules.license.LivePlanProvider;
import com.calnobex.commons.io.searchengine.validator.PartnerValidatorScanResult;
import com.calnobex.commons.io.searchengine.validator.scanstatus.ScanStatus;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.spyglass.data.BacklinkAnalyzeResult;
import com.calnobex.spyglass.data.BacklinkCollectResult;
import com.calnobex.spyglass.data.BacklinkFactorResult;
import com.calnobex.spyglass.data.api.BacklinkRecord;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.apache.commons.lang3.StringUtils;

public class BacklinkService implements Serializable {
	private final List<BacklinkRecord> backlinks = new ArrayList<>();
	private long nextId = 1;

	public List<BacklinkRecord> getBacklinks() { return new ArrayList<>(backlinks); }

	public void addBacklink(BacklinkCollectResult r) { backlinks.add(new BacklinkRecord(nextId++, r)); }

	public void updateBacklink(long id, BacklinkCollectResult r) { updateBacklink(id, r, true); }

	public void updateBacklink(long id, BacklinkCollectResult r, boolean keepAnchor) {
		BacklinkRecord record = find(id);
		if (record != null) {
			record.update(r, keepAnchor);
		}
	}

	public void updateBacklinks(Map<UnicodeURL, BacklinkFactorResult> ranks) {
		for (BacklinkRecord record : backlinks) {
			BacklinkFactorResult f = ranks.get(record.getPage());
			if (f != null) {
				setRanks(record, f.getPageInLinkRank(), f.getDomainInLinkRank());
			}
		}
	}

	public void updateBacklinks(Collection<BacklinkAnalyzeResult> results) {
		for (BacklinkAnalyzeResult result : results) {
			BacklinkRecord record = find(result.getId());
			if (record == null) {
				continue;
			}
			List<PartnerValidatorScanResult> scans = result.getScanResults();
			if (!scans.isEmpty()) {
				PartnerValidatorScanResult scan = scans.stream().filter(s -> Objects.equals(s.getAnchorText(), record.getAnchorText()))
						.findFirst().orElse(scans.get(0));
				record.setLinkStatus(scan.getStatus());
				if (scan.getStatus() == ScanStatus.LINK_FOUND) {
					record.setNofollow(scan.isNofollow());
					if (StringUtils.isEmpty(record.getAnchorText())) {
						record.setAnchorText(scan.getAnchorText());
					}
				}
			}
			setRanks(record, result.getPageInLinkRank(), result.getDomainInLinkRank());
		}
	}

	public void updateTrial() {
		int limit = new LivePlanProvider().getBacklinksLimit();
		if (backlinks.size() > limit) {
			backlinks.subList(limit, backlinks.size()).clear();
		}
	}

	private BacklinkRecord find(long id) {
		for (BacklinkRecord record : backlinks) {
			if (record.getId() == id) {
				return record;
			}
		}
		return null;
	}

	private static void setRanks(BacklinkRecord record, Integer pageRank, Integer domainRank) {
		if (pageRank != null) {
			record.setPageInLinkRank(pageRank);
		}
		if (domainRank != null) {
			record.setDomainInLinkRank(domainRank);
		}
	}
}
