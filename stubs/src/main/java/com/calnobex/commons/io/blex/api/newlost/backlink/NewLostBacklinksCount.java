// Stand-in for the maker's cloud backlink index (Blex) API: the numbers of new and lost backlinks on one day.
package com.calnobex.commons.io.blex.api.newlost.backlink;

import java.io.Serializable;
import java.util.Date;

public class NewLostBacklinksCount implements Serializable {
	private final Date date;
	private final int newCount, lostCount;

	public NewLostBacklinksCount(Date date, int newCount, int lostCount) {
		this.date = date;
		this.newCount = newCount;
		this.lostCount = lostCount;
	}

	public Date getDate() { return date; }
	public int getNewCount() { return newCount; }
	public int getLostCount() { return lostCount; }
}
