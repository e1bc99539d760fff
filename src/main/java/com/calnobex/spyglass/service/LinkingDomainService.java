package com.calnobex.spyglass.service;

import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.spyglass.data.LinkingDomainKey;
import com.calnobex.spyglass.data.api.IBacklinkDomain;
import com.calnobex.spyglass.data.linkingdomain.LinkingDomainCollectResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class LinkingDomainService implements Serializable {
	private final List<LinkingDomain> domains = new ArrayList<>();
	private long nextId = 1;

	public List<IBacklinkDomain> getLinkingDomains() { return new ArrayList<>(domains); }

	public void addLinkingDomain(LinkingDomainCollectResult r) {
		LinkingDomain d = new LinkingDomain(nextId++, r.getUrl());
		d.apply(r, true);
		domains.add(d);
	}

	public void updateLinkingDomain(long id, LinkingDomainCollectResult r) {
		for (LinkingDomain d : domains) {
			if (d.id == id) {
				d.apply(r, true);
			}
		}
	}

	public void updateLinkingDomain(LinkingDomainCollectResult r) {
		LinkingDomainKey key = new LinkingDomainKey(r.getUrl());
		for (LinkingDomain d : domains) {
			if (key.equals(new LinkingDomainKey(d))) {
				d.apply(r, r.getBacklinks() > 0);
			}
		}
	}

	public static class LinkingDomain implements IBacklinkDomain, Serializable {
		private final long id;
		private final UnicodeURL url;
		private Date firstSeen;
		private long backlinks, dofollowBacklinks;
		private Integer inLinkRank;

		LinkingDomain(long id, UnicodeURL url) {
			this.id = id;
			this.url = url;
		}

		private void apply(LinkingDomainCollectResult r, boolean counts) {
			if (r.getFirstSeen() != null) {
				firstSeen = r.getFirstSeen();
			}
			if (counts) {
				backlinks = r.getBacklinks();
				dofollowBacklinks = r.getDofollowBacklinks();
			}
			if (r.getInLinkRank() != null) {
				inLinkRank = r.getInLinkRank();
			}
		}

		@Override
		public long getId() { return id; }
		@Override
		public UnicodeURL getUrl() { return url; }
		public Date getFirstSeen() { return firstSeen; }
		public long getBacklinks() { return backlinks; }
		public long getDofollowBacklinks() { return dofollowBacklinks; }
		public Integer getInLinkRank() { return inLinkRank; }
	}
}
