// Stand-in for the maker's factors library: settings of a factor analysis (none here).
package com.calnobex.factors;

public interface IFactorSettings {
}
