// Stand-in for the maker's operation framework: runs its sub-operations concurrently (also ones added while running) on a shared daemon pool, then the finished hook.
package com.calnobex.commons.modules.concurrent.util.operations;

import com.calnobex.commons.localization.IStringKey;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.logging.Logger;

public class ConcurrentCompositeOperation extends AbstractOperation {
	private static final Logger LOG = Logger.getLogger(ConcurrentCompositeOperation.class.getName());
	private static final ExecutorService POOL = Executors.newCachedThreadPool(r -> {
		Thread t = new Thread(r, "operation");
		t.setDaemon(true);
		return t;
	});
	private final Object lock = new Object();
	private final List<AbstractOperation> waiting = new ArrayList<>();
	private boolean running;
	private int active;

	public ConcurrentCompositeOperation(IStringKey title) {
		super(title);
	}

	public void addSubOperation(AbstractOperation operation) {
		synchronized (lock) {
			if (!running) {
				waiting.add(operation);
				return;
			}
			active++;
		}
		start(operation);
	}

	protected void operationFinished() {}

	@Override
	public void run() throws Exception {
		List<AbstractOperation> first;
		synchronized (lock) {
			running = true;
			first = new ArrayList<>(waiting);
			waiting.clear();
			active += first.size();
		}
		first.forEach(this::start);
		synchronized (lock) {
			while (active > 0) lock.wait();
		}
		operationFinished();
	}

	private void start(AbstractOperation operation) {
		POOL.execute(() -> {
			try {
				operation.run();
			} catch (Exception e) {
				LOG.warning(operation.getTitle().getString() + ": " + e);
			} finally {
				Thread.interrupted();
				synchronized (lock) {
					active--;
					lock.notifyAll();
				}
			}
		});
	}
}
