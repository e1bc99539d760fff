// Stand-in for the maker's operation framework: a single operation: execute(), then the success hook, always the finished hook.
package com.calnobex.commons.modules.concurrent.util.operations;

import com.calnobex.commons.localization.IStringKey;

public abstract class IndeterminateOperation extends AbstractOperation {
	protected IndeterminateOperation(IStringKey title) {
		super(title);
	}

	protected abstract void execute() throws Exception;

	protected void operationSuccess() {}

	protected void operationFinished() {}

	@Override
	public void run() throws Exception {
		try {
			execute();
			operationSuccess();
		} finally {
			operationFinished();
		}
	}
}
