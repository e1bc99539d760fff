// Stand-in for the maker's cloud backlink index (Blex) API: the numbers of new and lost linking domains on one day.
package com.calnobex.commons.io.blex.api.newlost.linkingdomain;

import java.io.Serializable;
import java.util.Date;

public class NewLostLinkingDomainsCount implements Serializable {
	private final Date date;
	private final int newCount, lostCount;

	public NewLostLinkingDomainsCount(Date date, int newCount, int lostCount) {
		this.date = date;
		this.newCount = newCount;
		this.lostCount = lostCount;
	}

	public Date getDate() { return date; }
	public int getNewCount() { return newCount; }
	public int getLostCount() { return lostCount; }
}
