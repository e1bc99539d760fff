package com.calnobex.spyglass.data.api;

import com.calnobex.backlinks.api.BacklinkResult;
import com.calnobex.commons.io.searchengine.validator.scanstatus.ScanStatus;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.spyglass.data.BacklinkCollectResult;

import java.io.Serializable;

public class BacklinkRecord implements Serializable {
	private final long id;
	private final UnicodeURL page;
	private String anchorText;
	private UnicodeURL anchorUrl;
	private boolean nofollow;
	private String kind;
	private ScanStatus linkStatus;
	private Integer pageInLinkRank, domainInLinkRank;

	public BacklinkRecord(long id, BacklinkCollectResult r) {
		this.id = id;
		page = r.getBacklinkResult().getUrl();
		update(r, false);
	}

	public final void update(BacklinkCollectResult r, boolean keepAnchor) {
		BacklinkResult b = r.getBacklinkResult();
		if (!keepAnchor) {
			anchorText = b.getAnchorText();
		}
		anchorUrl = b.getAnchorUrl();
		nofollow = b.isNofollow();
		kind = b.getKind();
	}

	public long getId() { return id; }
	public UnicodeURL getPage() { return page; }
	public String getAnchorText() { return anchorText; }
	public void setAnchorText(String v) { anchorText = v; }
	public UnicodeURL getAnchorUrl() { return anchorUrl; }
	public boolean isNofollow() { return nofollow; }
	public void setNofollow(boolean v) { nofollow = v; }
	public String getKind() { return kind; }
	public ScanStatus getLinkStatus() { return linkStatus; }
	public void setLinkStatus(ScanStatus v) { linkStatus = v; }
	public Integer getPageInLinkRank() { return pageInLinkRank; }
	public void setPageInLinkRank(Integer v) { pageInLinkRank = v; }
	public Integer getDomainInLinkRank() { return domainInLinkRank; }
	public void setDomainInLinkRank(Integer v) { domainInLinkRank = v; }
}
