// Stand-in for the maker's factor cache: factor values already computed in one analysis, by key.
package com.calnobex.commons.application.modules.io.cache;

import com.calnobex.commons.io.searchengine.captcha.SearchEngineManager;
import com.calnobex.factors.IFactorSettings;

import java.util.concurrent.ConcurrentHashMap;

public class FactorsCacheMap extends ConcurrentHashMap<String, Comparable<?>> {
	public FactorsCacheMap(IFactorSettings settings, SearchEngineManager manager) {
	}
}
