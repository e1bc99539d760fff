package com.calnobex.spyglass.service;

import com.calnobex.commons.util.DateUtil;
import com.calnobex.spyglass.data.history.HistoricalLinkingDomain;
import com.calnobex.spyglass.data.history.NewLost;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class LinkingDomainHistoryService implements Serializable {
	private Date from = DateUtil.minusYears(1), to = new Date();
	private List<HistoricalLinkingDomain> newLinkingDomains = new ArrayList<>(), lostLinkingDomains = new ArrayList<>();
	private Map<Date, NewLost> linkingDomainsHistory = new TreeMap<>();

	public Date getFrom() { return from; }
	public void setFrom(Date v) { from = v; }
	public Date getTo() { return to; }
	public void setTo(Date v) { to = v; }
	public List<HistoricalLinkingDomain> getNewLinkingDomains() { return newLinkingDomains; }
	public void setNewLinkingDomains(List<HistoricalLinkingDomain> v) { newLinkingDomains = new ArrayList<>(v); }
	public List<HistoricalLinkingDomain> getLostLinkingDomains() { return lostLinkingDomains; }
	public void setLostLinkingDomains(List<HistoricalLinkingDomain> v) { lostLinkingDomains = new ArrayList<>(v); }
	public Map<Date, NewLost> getLinkingDomainsHistory() { return linkingDomainsHistory; }
	public void setLinkingDomainsHistory(Map<Date, NewLost> v) { linkingDomainsHistory = new TreeMap<>(v); }
}
