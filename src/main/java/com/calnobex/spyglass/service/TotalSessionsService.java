package com.calnobex.spyglass.service;

import com.calnobex.commons.application.service.TotalSessionsInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TotalSessionsService implements TotalSessionsInfo, Serializable {
	private Date lastSiteSessionsCheckDate;
	private final List<Integer> totalSiteSessions = new ArrayList<>();

	@Override
	public Date getLastSiteSessionsCheckDate() { return lastSiteSessionsCheckDate; }
	public void setLastSiteSessionsCheckDate(Date v) { lastSiteSessionsCheckDate = v; }
	public void addTotalSiteSessions(List<Integer> sessions) { totalSiteSessions.addAll(sessions); }
	public void clearTotalSiteSessions() { totalSiteSessions.clear(); }
}
