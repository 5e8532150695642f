/*
 * Sets up a bounded thread pool, starts the queue filler thread, then loops forever taking jobs
 * from JobQueue and handing each to the pool as a JobExecutor. The volatile flag records whether
 * startup succeeded, and other threads read it through isJobSchedulerRunning.
 */
package com.calvodex.jobscheduler;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

public class JobScheduler implements Runnable {

	private static Logger logger = Logger.getLogger(JobScheduler.class.getName());
	private static volatile boolean isJobSchedulerRunning = true;

	public static boolean isJobSchedulerRunning() {
		return isJobSchedulerRunning;
	}



	@Override
	public void run() {
		logger.log(Level.INFO, "JobScheduler started...");
		
		BlockingQueue<Runnable> runnableJobQueue = new ArrayBlockingQueue<Runnable>(JobSchedulerUtil.getRunnableJobQueueSize()); // to retain the runnable jobs
		CustomThreadPoolExecutor tpe=new CustomThreadPoolExecutor(JobSchedulerUtil.getCoreThreadPoolSize(),JobSchedulerUtil.getMaxThreadPoolSize(), JobSchedulerUtil.getThreadKeepAliveTimeInMilliSeconds(), TimeUnit.MILLISECONDS,runnableJobQueue);
		// Lets even core threads exit once they have been idle for the keep-alive time.
		tpe.allowCoreThreadTimeOut(true);
		logger.log(Level.INFO, "JobScheduler - runnableJobQueue, CustomThreadPoolExecutor created...");
		
		// The most tasks the executor can hold at once, queued plus running; with the defaults
		// this is 100 + 8 = 108.
		int boundry = JobSchedulerUtil.getRunnableJobQueueSize()+JobSchedulerUtil.getMaxThreadPoolSize();
		
		BoundedExecutor be = new BoundedExecutor(tpe, boundry);
		isJobSchedulerRunning = true;
		try {
			// A failure here or in starting the filler ends run and clears the running flag.
			JobQueue.initJobQueue();
			
			//Filling from the db into the queue
			new Thread(new JobQueueFiller()).start();
			

			while (true) {
				logger.log(Level.INFO, "Starting to get job from queue to execute.");
				JobInfoObject jobInfoObject = null;
				// An error for one job is caught here, so the loop keeps taking jobs.
				try {
					jobInfoObject = JobQueue.getJobFromQueue();
					JobExecutor jobExecutor = new JobExecutor(jobInfoObject);		
					be.execute(jobExecutor);	
				} catch (Exception e) {
					logger.log(Level.SEVERE, "Job Execution Exception for jobInfoObject: "+jobInfoObject+"; Exception is : "+e);
					e.printStackTrace();
				}finally {
					logger.log(Level.FINE, "Worker or RunnableJobQueue size: "+runnableJobQueue.size()+"; JOBQ size: "+JobQueue.size());
				}
			}

		} catch (Exception e) {
			isJobSchedulerRunning = false;
			logger.log(Level.SEVERE, "Exception in starting JobScheduler. Hence not starting JobScheduler.. "+e);
			e.printStackTrace();
		} 
	}
}
