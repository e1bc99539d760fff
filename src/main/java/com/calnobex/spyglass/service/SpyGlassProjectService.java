package com.calnobex.spyglass.service;

import com.calnobex.backlinks.api.BacklinkSourceType;
import com.calnobex.commons.application.modules.projectmanager.ProjectId;
import com.calnobex.commons.io.blex.api.newlost.backlink.NewLostBacklink;
import com.calnobex.commons.io.blex.api.newlost.backlink.NewLostBacklinksCount;
import com.calnobex.commons.io.blex.api.newlost.linkingdomain.NewLostLinkingDomain;
import com.calnobex.commons.io.blex.api.newlost.linkingdomain.NewLostLinkingDomainsCount;
import com.calnobex.commons.io.blex.statistics.api.BacklinkStatisticsExtended;
import com.calnobex.commons.model.projectlocation.ProjectLocationInfo;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.spyglass.data.ScopeMode;
import com.calnobex.spyglass.data.StatisticsMode;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class SpyGlassProjectService implements Serializable {
	private final ProjectId projectId = new ProjectId();
	private final UnicodeURL projectUrl;
	private final ScopeMode scopeMode;
	private Collection<BacklinkSourceType> backlinkSources = new ArrayList<>(List.of(BacklinkSourceType.BLEX));
	private final BacklinkService backlinkService = new BacklinkService();
	private final LinkingDomainService linkingDomainService = new LinkingDomainService();
	private final LinkedPagesService linkedPagesService = new LinkedPagesService();
	private final TotalSessionsService totalSessionsService = new TotalSessionsService();
	private final BacklinkHistoryService backlinkHistoryService = new BacklinkHistoryService();
	private final LinkingDomainHistoryService linkingDomainHistoryService = new LinkingDomainHistoryService();
	private final TransactionManager transactionManager = new TransactionManager();
	private StatisticsMode statisticsMode = StatisticsMode.PROJECT;
	private BacklinkStatisticsExtended statistics;
	private List<NewLostBacklink> newBacklinks = new ArrayList<>(), lostBacklinks = new ArrayList<>();
	private List<NewLostLinkingDomain> newLinkingDomains = new ArrayList<>(), lostLinkingDomains = new ArrayList<>();
	private List<NewLostBacklinksCount> newLostBacklinksCount = new ArrayList<>(), newLostDofollowBacklinksCount = new ArrayList<>();
	private List<NewLostLinkingDomainsCount> newLostLinkingDomainsCount = new ArrayList<>();
	private byte[] favicon;

	public SpyGlassProjectService(UnicodeURL projectUrl, ScopeMode scopeMode) {
		this.projectUrl = projectUrl;
		this.scopeMode = scopeMode;
	}

	public static SpyGlassProjectService open(ProjectLocationInfo location) throws IOException {
		try (ObjectInputStream in = new ObjectInputStream(new BufferedInputStream(new FileInputStream(location.getFile())))) {
			return (SpyGlassProjectService) in.readObject();
		} catch (ClassNotFoundException | ClassCastException e) {
			throw new IOException("Not a SpyGlass project: " + location.getFile(), e);
		}
	}

	public void save(ProjectLocationInfo location) throws IOException {
		try (ObjectOutputStream out = new ObjectOutputStream(new BufferedOutputStream(new FileOutputStream(location.getFile())))) {
			out.writeObject(this);
		}
	}

	public ProjectId getProjectId() { return projectId; }
	public UnicodeURL getProjectUrl() { return projectUrl; }
	public ScopeMode getScopeMode() { return scopeMode; }
	public Collection<BacklinkSourceType> getBacklinkSources() { return backlinkSources; }
	public void setBacklinkSources(Collection<BacklinkSourceType> v) { backlinkSources = new ArrayList<>(v); }
	public BacklinkService getBacklinkService() { return backlinkService; }
	public LinkingDomainService getLinkingDomainService() { return linkingDomainService; }
	public LinkedPagesService getLinkedPagesService() { return linkedPagesService; }
	public TotalSessionsService getTotalSessionsService() { return totalSessionsService; }
	public BacklinkHistoryService getBacklinkHistoryService() { return backlinkHistoryService; }
	public LinkingDomainHistoryService getLinkingDomainHistoryService() { return linkingDomainHistoryService; }
	public TransactionManager getTransactionManager() { return transactionManager; }
	public StatisticsMode getStatisticsMode() { return statisticsMode; }
	public void setStatisticsMode(StatisticsMode v) { statisticsMode = v; }
	public BacklinkStatisticsExtended getStatistics() { return statistics; }
	public void setStatistics(BacklinkStatisticsExtended v) { statistics = v; }
	public List<NewLostBacklink> getNewBacklinks() { return newBacklinks; }
	public void setNewBacklinks(List<NewLostBacklink> v) { newBacklinks = new ArrayList<>(v); }
	public List<NewLostBacklink> getLostBacklinks() { return lostBacklinks; }
	public void setLostBacklinks(List<NewLostBacklink> v) { lostBacklinks = new ArrayList<>(v); }
	public List<NewLostLinkingDomain> getNewLinkingDomains() { return newLinkingDomains; }
	public void setNewLinkingDomains(List<NewLostLinkingDomain> v) { newLinkingDomains = new ArrayList<>(v); }
	public List<NewLostLinkingDomain> getLostLinkingDomains() { return lostLinkingDomains; }
	public void setLostLinkingDomains(List<NewLostLinkingDomain> v) { lostLinkingDomains = new ArrayList<>(v); }
	public void setNewLostBacklinksCount(List<NewLostBacklinksCount> v) { newLostBacklinksCount = new ArrayList<>(v); }
	public void setNewLostDofollowBacklinksCount(List<NewLostBacklinksCount> v) { newLostDofollowBacklinksCount = new ArrayList<>(v); }
	public void setNewLostLinkingDomainsCount(List<NewLostLinkingDomainsCount> v) { newLostLinkingDomainsCount = new ArrayList<>(v); }
	public byte[] getFavicon() { return favicon; }
	public void setFavicon(byte[] v) { favicon = v; }
}
