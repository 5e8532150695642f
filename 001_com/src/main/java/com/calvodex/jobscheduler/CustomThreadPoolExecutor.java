/*
 * Runs jobs on a standard ThreadPoolExecutor; after each run, it logs any exception that escaped
 * the job at SEVERE and the active and queued counts at FINE.
 */
package com.calvodex.jobscheduler;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The JobScheduler's worker pool: a ThreadPoolExecutor that logs what each job run leaves behind.
 */
public class CustomThreadPoolExecutor extends ThreadPoolExecutor {

	private static Logger logger = Logger.getLogger(CustomThreadPoolExecutor.class.getName());

	public CustomThreadPoolExecutor(int corePoolSize, int maximumPoolSize, int keepAliveTime, TimeUnit unit, BlockingQueue<Runnable> workQueue) {
		super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue);
	}

	@Override
	protected void afterExecute(Runnable r, Throwable t) {
		super.afterExecute(r, t);
		// t is non-null only when a Runnable given to execute throws; tasks wrapped by submit keep
		// their exception in the Future, so they are not logged here.
		if (t != null) {
			logger.log(Level.SEVERE, "Job runnable ended with an exception: "+r, t);
		}
		logger.log(Level.FINE, "Active workers: "+getActiveCount()+"; queued: "+getQueue().size());
	}
}
