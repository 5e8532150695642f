/*
 * Runs one job on its own single-thread executor under a time limit, as a Runnable for a scheduler
 * thread to drive. run() asks JobExecutorDecider to build the JobExecutorIfc named in the
 * JobInfoObject, submits it and waits for its call() result. Timeouts and failures go to that
 * executor's callbacks, and the finally block shuts down the executor whenever one was created.
 */
package com.calvodex.jobscheduler;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.logging.Level;
import java.util.logging.Logger;

public class JobExecutor implements Runnable {

	private JobInfoObject jobInfoObject;
	private static Logger logger = Logger.getLogger(JobExecutor.class.getName());

	public JobExecutor(JobInfoObject jobInfoObject) {
		this.jobInfoObject = jobInfoObject;
		logger.log(Level.INFO, "JobExecutor instance created for JobId: "+jobInfoObject.getJobId()+"; jobInfoObject: "+this.jobInfoObject);
	}

	@Override
	public void run() {

			ExecutorService executor = null;
			JobExecutorIfc jobExecutorIfc = null;
		try{
			// A fresh executor per run means the cancel and shutdownNow below only touch this
			// job's own worker thread.
			executor = Executors.newSingleThreadExecutor();
			jobExecutorIfc = JobExecutorDecider.decideJobExecutor(jobInfoObject);

			Future<Object> future = executor.submit(jobExecutorIfc);
			try {

				long timeOut = jobExecutorIfc.getTimeOutInMilliSeconds();
				logger.log(Level.FINE, "timeout for the new task is: "+timeOut+", jobInfoObject: "+this.jobInfoObject);
				// The timeout value is handed to get as seconds, so the default of 360 from
				// JobExecutorImpl waits six minutes.
				Object resultObject = future.get(timeOut, TimeUnit.SECONDS);
				logger.log(Level.FINE, "Successfully completed the job execution for the job id: "+jobInfoObject.getJobId()+" and the resultObject is: "+resultObject);
			} catch (TimeoutException toe) {
				toe.printStackTrace();
				logger.log(Level.WARNING, "TimeoutException occured while executing job id: "+jobInfoObject.getJobId());
				try{
					jobExecutorIfc.onJobExecutionTimeOut(toe);
				}catch(Exception e){
					e.printStackTrace();
					logger.log(Level.SEVERE, "Exception in handling onJobExecutionTimeOut for job id: "+jobInfoObject.getJobId());
				}
				logger.log(Level.WARNING, "Cancelling the future object "+future+" due to TimeoutException for the job Id "+jobInfoObject.getJobId());
				// cancel(true) interrupts the worker thread; a task that ignores interrupts keeps
				// running until it returns on its own.
				future.cancel(true);
				logger.log(Level.WARNING, "Cancelled the future: "+future+"; future.isCancelled(): "+future.isCancelled()+"; future.isDone(): "+future.isDone());
				// Rethrowing sends control to the outer catch, so a timed-out job gets
				// onJobExecutionTimeOut first and then onJobExecutionFailure as well.
				throw toe;
			}
			logger.log(Level.FINE, "Job execution completed without any exception for job id: "+jobInfoObject.getJobId());
		}catch(Exception e){
			e.printStackTrace();
			logger.log(Level.SEVERE, "Exception occured while executing job id: "+jobInfoObject.getJobId());
			try{
				jobExecutorIfc.onJobExecutionFailure(e);
			}catch(Exception e1){
				logger.log(Level.SEVERE, "Exception in handling onJobExecutionFailure: "+e1);
				e1.printStackTrace();
			}
		}
		finally{
			if(executor != null){
				logger.log(Level.INFO, "Going to shutdown the executor for the job Id:"+jobInfoObject.getJobId());
				// shutdownNow interrupts any task still running and lets the executor's thread
				// end, so no thread is kept per finished job.
				executor.shutdownNow();
				logger.log(Level.INFO, "Initiated executor shutdown for the job Id: "+jobInfoObject.getJobId());
			}
			logger.log(Level.INFO, "Job execution completed for job id: "+jobInfoObject.getJobId());
		}
	}
}
