// Stand-in for the maker's factors library: an Alexa rank value (0 = not ranked).
package com.calnobex.factors.data;

import java.io.Serializable;

public class AlexaPopularityResult implements Comparable<AlexaPopularityResult>, Serializable {
	private final int rank;

	public AlexaPopularityResult(int rank) {
		this.rank = rank;
	}

	public int getRank() {
		return rank;
	}

	@Override
	public int compareTo(AlexaPopularityResult o) {
		return Integer.compare(rank, o.rank);
	}

	@Override
	public String toString() {
		return String.valueOf(rank);
	}
}
