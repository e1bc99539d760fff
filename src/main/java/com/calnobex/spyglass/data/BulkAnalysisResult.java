package com.calnobex.spyglass.data;

import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.factors.data.AlexaPopularityResult;

public class BulkAnalysisResult {
	private final UnicodeURL url;
	private Integer domainInLinkRank, inLinkRank;
	private AlexaPopularityResult alexaRankFactor;
	private Long linkingDomains, dofollowLinkingDomains, ips, cblocks, backlinks, dofollowBacklinks, nofollowBacklinks,
			textBacklinks, imageBacklinks, anchorUrls, anchorTexts;
	private Double anchorTextDiversity;
	private Long keywords, traffic;

	public BulkAnalysisResult(UnicodeURL url) { this.url = url; }

	public UnicodeURL getUrl() { return url; }
	public Integer getDomainInLinkRank() { return domainInLinkRank; }
	public void setDomainInLinkRank(Integer v) { domainInLinkRank = v; }
	public Integer getInLinkRank() { return inLinkRank; }
	public void setInLinkRank(Integer v) { inLinkRank = v; }
	public AlexaPopularityResult getAlexaRankFactor() { return alexaRankFactor; }
	public void setAlexaRankFactor(AlexaPopularityResult v) { alexaRankFactor = v; }
	public Long getLinkingDomains() { return linkingDomains; }
	public void setLinkingDomains(Long v) { linkingDomains = v; }
	public Long getDofollowLinkingDomains() { return dofollowLinkingDomains; }
	public void setDofollowLinkingDomains(Long v) { dofollowLinkingDomains = v; }
	public Long getIps() { return ips; }
	public void setIps(Long v) { ips = v; }
	public Long getCblocks() { return cblocks; }
	public void setCblocks(Long v) { cblocks = v; }
	public Long getBacklinks() { return backlinks; }
	public void setBacklinks(Long v) { backlinks = v; }
	public Long getDofollowBacklinks() { return dofollowBacklinks; }
	public void setDofollowBacklinks(Long v) { dofollowBacklinks = v; }
	public Long getNofollowBacklinks() { return nofollowBacklinks; }
	public void setNofollowBacklinks(Long v) { nofollowBacklinks = v; }
	public Long getTextBacklinks() { return textBacklinks; }
	public void setTextBacklinks(Long v) { textBacklinks = v; }
	public Long getImageBacklinks() { return imageBacklinks; }
	public void setImageBacklinks(Long v) { imageBacklinks = v; }
	public Long getAnchorUrls() { return anchorUrls; }
	public void setAnchorUrls(Long v) { anchorUrls = v; }
	public Long getAnchorTexts() { return anchorTexts; }
	public void setAnchorTexts(Long v) { anchorTexts = v; }
	public Double getAnchorTextDiversity() { return anchorTextDiversity; }
	public void setAnchorTextDiversity(Double v) { anchorTextDiversity = v; }
	public Long getKeywords() { return keywords; }
	public void setKeywords(Long v) { keywords = v; }
	public Long getTraffic() { return traffic; }
	public void setTraffic(Long v) { traffic = v; }
}
