// Stand-in for the maker's threading utilities: runs code on the real Swing event thread.
package com.calnobex.commons.util;

import javax.swing.SwingUtilities;
import java.lang.reflect.InvocationTargetException;

public final class ThreadSafeUtil {
	public static void runInDispatchThread(Runnable r) {
		if (SwingUtilities.isEventDispatchThread()) r.run();
		else SwingUtilities.invokeLater(r);
	}

	public static void invokeAndWait(Runnable r) throws InterruptedException {
		if (SwingUtilities.isEventDispatchThread()) {
			r.run();
			return;
		}
		try {
			SwingUtilities.invokeAndWait(r);
		} catch (InvocationTargetException e) {
			Throwable cause = e.getCause();
			if (cause instanceof Error) throw (Error) cause;
			throw cause instanceof RuntimeException ? (RuntimeException) cause : new RuntimeException(cause);
		}
	}
}
