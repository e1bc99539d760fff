// Stand-in for the maker's application utilities: a project transaction to commit.
package com.calnobex.commons.application.util.transaction;

@FunctionalInterface
public interface Transaction {
	void commit(boolean notifyChanged);
}
