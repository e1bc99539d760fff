// Stand-in for the maker's factor analysis task: computes InLink Ranks and the Alexa rank from the local cloud index; the Analytics factors have no value without an account.
package com.calnobex.commons.application.tasks;

import com.calnobex.commons.application.modules.io.cache.FactorsCacheMap;
import com.calnobex.commons.application.modules.license.LivePlanProvider;
import com.calnobex.commons.io.blex.impl.LocalCloudIndex;
import com.calnobex.commons.io.proxifier.IProxifiedConnectionSettings;
import com.calnobex.commons.io.searchengine.captcha.SearchEngineManager;
import com.calnobex.commons.modules.concurrent.util.operations.IndeterminateOperation;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.factors.IFactorSettings;
import com.calnobex.factors.SearchEngineFactorType;
import com.calnobex.factors.SearchEngineFactorsList;
import com.calnobex.factors.data.AlexaPopularityResult;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.List;
import java.util.Map;

public class FactorAnalyzeRootOperation extends IndeterminateOperation {
	private final FactorsCacheMap cache;
	private final List<SearchEngineFactorType> factors;
	private final Map<UnicodeURL, ? extends FactorValueUpdater> updaters;

	public FactorAnalyzeRootOperation(IProxifiedConnectionSettings connectionSettings, LivePlanProvider livePlanProvider, SearchEngineManager searchEngineManager,
			IFactorSettings settings, FactorsCacheMap cache, List<SearchEngineFactorType> factors, Map<UnicodeURL, ? extends FactorValueUpdater> updaters) {
		super(() -> "Factor analysis");
		this.cache = cache;
		this.factors = factors;
		this.updaters = updaters;
	}

	@Override
	protected void execute() throws Exception {
		LocalCloudIndex index = LocalCloudIndex.load();
		IOException failure = null;
		for (Map.Entry<UnicodeURL, ? extends FactorValueUpdater> e : updaters.entrySet()) {
			checkStopped();
			UnicodeURL url = e.getKey();
			for (SearchEngineFactorType factor : factors) {
				try {
					Comparable<?> value = cache.computeIfAbsent(factor.getName() + " " + url.toAsciiString(), k -> compute(index, factor, url));
					if (value != null) e.getValue().updateValue(factor, value);
				} catch (UncheckedIOException x) {
					failure = x.getCause();
				}
			}
		}
		if (failure != null) throw failure;
	}

	private static Comparable<?> compute(LocalCloudIndex index, SearchEngineFactorType factor, UnicodeURL url) {
		if (factor == SearchEngineFactorsList.BLEX_PAGE_RANK) return index.pageInLinkRank(url);
		if (factor == SearchEngineFactorsList.BLEX_DOMAIN_RANK) return index.domainInLinkRank(url);
		if (factor != SearchEngineFactorsList.ALEXA) return null;
		try {
			return new AlexaPopularityResult(index.alexaRank(url));
		} catch (IOException x) {
			throw new UncheckedIOException(x);
		}
	}
}
