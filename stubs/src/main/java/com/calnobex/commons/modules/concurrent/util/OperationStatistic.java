// Stand-in for the maker's operation framework: tells whether a finished operation produced a result.
package com.calnobex.commons.modules.concurrent.util;

@FunctionalInterface
public interface OperationStatistic {
	boolean hasResult();
}
