package com.calnobex.spyglass.service;

import com.calnobex.commons.util.DateUtil;
import com.calnobex.spyglass.data.history.AnchorTypeFilter;
import com.calnobex.spyglass.data.history.HistoricalBacklink;
import com.calnobex.spyglass.data.history.LinkTypeFilter;
import com.calnobex.spyglass.data.history.NewLost;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class BacklinkHistoryService implements Serializable {
	private LinkTypeFilter linkTypeFilter = LinkTypeFilter.ALL_LINK_TYPES;
	private AnchorTypeFilter anchorTypeFilter = AnchorTypeFilter.ANY;
	private Date from = DateUtil.minusYears(1), to = new Date();
	private String urlFrom;
	private List<HistoricalBacklink> newBacklinks = new ArrayList<>(), lostBacklinks = new ArrayList<>();
	private Map<Date, NewLost> backlinksHistory = new TreeMap<>(), dofollowBacklinksHistory = new TreeMap<>();

	public LinkTypeFilter getLinkTypeFilter() { return linkTypeFilter; }
	public void setLinkTypeFilter(LinkTypeFilter v) { linkTypeFilter = v; }
	public AnchorTypeFilter getAnchorTypeFilter() { return anchorTypeFilter; }
	public void setAnchorTypeFilter(AnchorTypeFilter v) { anchorTypeFilter = v; }
	public Date getFrom() { return from; }
	public void setFrom(Date v) { from = v; }
	public Date getTo() { return to; }
	public void setTo(Date v) { to = v; }
	public String getUrlFrom() { return urlFrom; }
	public List<HistoricalBacklink> getNewBacklinks() { return newBacklinks; }
	public void setNewBacklinks(List<HistoricalBacklink> v) { newBacklinks = new ArrayList<>(v); }
	public List<HistoricalBacklink> getLostBacklinks() { return lostBacklinks; }
	public void setLostBacklinks(List<HistoricalBacklink> v) { lostBacklinks = new ArrayList<>(v); }
	public Map<Date, NewLost> getBacklinksHistory() { return backlinksHistory; }
	public void setBacklinksHistory(Map<Date, NewLost> v) { backlinksHistory = new TreeMap<>(v); }
	public Map<Date, NewLost> getDofollowBacklinksHistory() { return dofollowBacklinksHistory; }
	public void setDofollowBacklinksHistory(Map<Date, NewLost> v) { dofollowBacklinksHistory = new TreeMap<>(v); }
}
