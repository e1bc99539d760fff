package com.calnobex.spyglass.data.history;

import java.io.Serializable;

public class NewLost implements Serializable {
	private final int newCount, lostCount;

	public NewLost(int newCount, int lostCount) {
		this.newCount = newCount;
		this.lostCount = lostCount;
	}

	public int getNewCount() { return newCount; }
	public int getLostCount() { return lostCount; }
}
