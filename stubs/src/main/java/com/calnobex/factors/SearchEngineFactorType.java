// Stand-in for the maker's factors library: a kind of factor, by name.
package com.calnobex.factors;

import java.io.Serializable;

public final class SearchEngineFactorType implements Serializable {
	private final String name;

	public SearchEngineFactorType(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	@Override
	public String toString() {
		return name;
	}
}
