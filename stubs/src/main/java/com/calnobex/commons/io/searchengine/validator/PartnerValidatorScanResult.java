// Stand-in for the maker's scan result: status of one link check, with the found link's anchor, target and nofollow.
package com.calnobex.commons.io.searchengine.validator;

import com.calnobex.commons.io.searchengine.validator.scanstatus.ScanStatus;
import com.calnobex.commons.util.UnicodeURL;

import java.io.Serializable;

public class PartnerValidatorScanResult implements Serializable {
	private final ScanStatus status;
	private final String anchorText;
	private final UnicodeURL anchorUrl;
	private final boolean nofollow;

	public PartnerValidatorScanResult(ScanStatus status) {
		this(status, null, null, false);
	}

	public PartnerValidatorScanResult(ScanStatus status, String anchorText, UnicodeURL anchorUrl, boolean nofollow) {
		this.status = status;
		this.anchorText = anchorText;
		this.anchorUrl = anchorUrl;
		this.nofollow = nofollow;
	}

	public ScanStatus getStatus() {
		return status;
	}

	public String getAnchorText() {
		return anchorText;
	}

	public UnicodeURL getAnchorUrl() {
		return anchorUrl;
	}

	public boolean isNofollow() {
		return nofollow;
	}
}
