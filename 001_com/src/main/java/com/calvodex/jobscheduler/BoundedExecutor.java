package com.calvodex.jobscheduler;

import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.Semaphore;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Hands jobs to the pool, at most bound of them at a time (running plus waiting in the pool's
 * queue): execute blocks until one of them has finished, so the pool never rejects a job.
 */
public class BoundedExecutor {

	private static Logger logger = Logger.getLogger(BoundedExecutor.class.getName());
	private final CustomThreadPoolExecutor executor;
	private final Semaphore semaphore;

	public BoundedExecutor(CustomThreadPoolExecutor executor, int bound) {
		this.executor = executor;
		this.semaphore = new Semaphore(bound);
	}

	public void execute(final JobExecutor command) throws InterruptedException {
		semaphore.acquire();
		try {
			executor.execute(new Runnable() {
				@Override
				public void run() {
					try {
						command.run();
					} finally {
						semaphore.release();
					}
				}
			});
		} catch (RejectedExecutionException e) {
			logger.log(Level.SEVERE, "Job rejected by the pool: "+command, e);
			semaphore.release();
			throw e;
		}
	}
}
