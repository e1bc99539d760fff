// Stand-in for the maker's operation framework: receives an operation's result.
package com.calnobex.commons.modules.concurrent.util.operations;

@FunctionalInterface
public interface OperationResultAcceptor<T> {
	void accept(T result);
}
