package com.calnobex.spyglass.data;

import com.calnobex.commons.io.searchengine.validator.PartnerValidatorScanResult;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.spyglass.data.api.BacklinkRecord;

import java.util.ArrayList;
import java.util.List;

public class BacklinkAnalyzeResult {
	private final long id;
	private final UnicodeURL backlinkUrl;
	private final List<PartnerValidatorScanResult> scanResults = new ArrayList<>();
	private Integer pageInLinkRank, domainInLinkRank;

	public BacklinkAnalyzeResult(BacklinkRecord record) {
		id = record.getId();
		backlinkUrl = record.getPage();
	}

	public long getId() { return id; }
	public UnicodeURL getBacklinkUrl() { return backlinkUrl; }
	public synchronized void addScanResult(PartnerValidatorScanResult r) { scanResults.add(r); }
	public synchronized List<PartnerValidatorScanResult> getScanResults() { return new ArrayList<>(scanResults); }
	public Integer getPageInLinkRank() { return pageInLinkRank; }
	public void setPageInLinkRank(Integer v) { pageInLinkRank = v; }
	public Integer getDomainInLinkRank() { return domainInLinkRank; }
	public void setDomainInLinkRank(Integer v) { domainInLinkRank = v; }
}
