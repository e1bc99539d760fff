// Stand-in for the maker's factor analysis: receives a computed factor value.
package com.calnobex.commons.application.tasks;

import com.calnobex.factors.SearchEngineFactorType;

public interface FactorValueUpdater {
	void updateValue(SearchEngineFactorType factorType, Comparable value);

	default FactorValueUpdater andThen(FactorValueUpdater next) {
		return (factorType, value) -> {
			updateValue(factorType, value);
			next.updateValue(factorType, value);
		};
	}
}
