/*
 * Runs ImageTask objects on a two-thread pool created on first use. shutdown stops the pool and
 * clears the field, so the next execute builds a new one.
 */
package image.loader;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TaskExecutor {
	private ExecutorService executor;
	/**
	 * Shared monitor guarding pool creation.
	 */
	public static final byte[] LOCK = new byte[0];

	/**
	 * 向线程池添加任务，若未创建线程池，先创建
	 */
	public boolean execute(ImageTask task) {
		if (executor == null) {
			synchronized (LOCK) {
				if (executor == null) {
					executor = Executors.newFixedThreadPool(2);
				}
			}
		}
		executor.execute(task);
		return true;
	}

	public void shutdown() {
		if (executor != null) {
			executor.shutdownNow();
		}
		executor = null;
	}
}
