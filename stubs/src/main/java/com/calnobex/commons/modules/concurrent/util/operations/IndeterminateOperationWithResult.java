// Stand-in for the maker's operation framework: an operation that hands executeAndReturn()'s value to its acceptor.
package com.calnobex.commons.modules.concurrent.util.operations;

import com.calnobex.commons.localization.IStringKey;

public abstract class IndeterminateOperationWithResult<T> extends IndeterminateOperation {
	private final OperationResultAcceptor<T> acceptor;

	protected IndeterminateOperationWithResult(IStringKey title, OperationResultAcceptor<T> acceptor) {
		super(title);
		this.acceptor = acceptor;
	}

	protected abstract T executeAndReturn() throws Exception;

	@Override
	protected final void execute() throws Exception {
		acceptor.accept(executeAndReturn());
	}
}
