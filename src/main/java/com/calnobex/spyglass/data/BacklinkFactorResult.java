package com.calnobex.spyglass.data;

import java.io.Serializable;

public class BacklinkFactorResult implements Serializable {
	private Integer pageInLinkRank, domainInLinkRank;

	public Integer getPageInLinkRank() { return pageInLinkRank; }
	public void setPageInLinkRank(Integer v) { pageInLinkRank = v; }
	public Integer getDomainInLinkRank() { return domainInLinkRank; }
	public void setDomainInLinkRank(Integer v) { domainInLinkRank = v; }
}
