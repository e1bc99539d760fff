package com.calnobex.spyglass.data;

import com.calnobex.commons.util.UnicodeURL;

import java.io.Serializable;

public class BacklinkFactorResult implements Serializable {
	private final UnicodeURL page;
	private Integer pageInLinkRank, domainInLinkRank;

	public BacklinkFactorResult(UnicodeURL page) { this.page = page; }

	public UnicodeURL getPage() { return page; }
	public Integer getPageInLinkRank() { return pageInLinkRank; }
	public void setPageInLinkRank(Integer v) { pageInLinkRank = v; }
	public Integer getDomainInLinkRank() { return domainInLinkRank; }
	public void setDomainInLinkRank(Integer v) { domainInLinkRank = v; }
}
