package com.calnobex.spyglass.service.scheduler.alerts.analyser.update;

import com.calnobex.commons.io.searchengine.validator.scanstatus.ScanStatus;
import com.calnobex.commons.util.UnicodeURL;

public class BacklinkAlertInfo {
	private final long id;
	private final UnicodeURL page;
	private final String anchorText;
	private final ScanStatus linkStatus;
	private final boolean nofollow;

	public BacklinkAlertInfo(long id, UnicodeURL page, String anchorText, ScanStatus linkStatus, boolean nofollow) {
		this.id = id;
		this.page = page;
		this.anchorText = anchorText;
		this.linkStatus = linkStatus;
		this.nofollow = nofollow;
	}

	public long getId() { return id; }
	public UnicodeURL getPage() { return page; }
	public String getAnchorText() { return anchorText; }
	public ScanStatus getLinkStatus() { return linkStatus; }
	public boolean isNofollow() { return nofollow; }
}
