// Stand-in for the maker's factors library: the factor list's implementation (the same constant objects).
package com.calnobex.factors.impl;

import com.calnobex.factors.SearchEngineFactorsList;

public final class SearchEngineFactorsListImpl implements SearchEngineFactorsList {
}
