// Stand-in for the maker's operation framework: an operation that reports its statistic.
package com.calnobex.commons.modules.concurrent.util;

public interface OperationStatisticProvider {
	OperationStatistic getOperationStatistic();
}
