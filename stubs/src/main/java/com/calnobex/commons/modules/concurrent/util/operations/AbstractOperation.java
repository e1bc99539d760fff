// Stand-in for the maker's operation framework: common base of every operation (title, stop check, log).
package com.calnobex.commons.modules.concurrent.util.operations;

import com.calnobex.commons.localization.IStringKey;

import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class AbstractOperation {
	private static final Logger LOG = Logger.getLogger(AbstractOperation.class.getName());
	private final IStringKey title;

	protected AbstractOperation(IStringKey title) {
		this.title = title;
	}

	public IStringKey getTitle() {
		return title;
	}

	public abstract void run() throws Exception;

	protected void checkStopped() throws InterruptedException {
		if (Thread.currentThread().isInterrupted()) throw new InterruptedException("Operation stopped");
	}

	protected void log(String message) {
		LOG.log(Level.FINE, () -> title.getString() + ": " + message);
	}
}
