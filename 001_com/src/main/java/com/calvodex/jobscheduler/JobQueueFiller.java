/*
 * Runs forever on its own thread, asking JobQueue to refill from the database and then sleeping
 * for the configured refill interval before the next pass.
 */
package com.calvodex.jobscheduler;

import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

public class JobQueueFiller implements Runnable{
	
	private static Logger logger = Logger.getLogger(JobQueueFiller.class.getName());

	@Override
	public void run() {
		
		// Read once, so a changed interval only takes effect on a new run of this thread.
		int jobInterval = JobSchedulerUtil.getJobRefillInterval();
		while(true) {
			logger.log(Level.INFO, "Starting job queue filler in the interval:"+jobInterval);
			try {
				JobQueue.checkAndFillQueueFromDB();
				logger.log(Level.INFO, "Next refilling time at:"+new Date(System.currentTimeMillis()+jobInterval));
				Thread.sleep(jobInterval);
			} catch (Exception e) {
				// Any failure, including an interrupted sleep, is logged and the loop starts the
				// next refill at once without sleeping.
				logger.log(Level.SEVERE, "Exception in JobQueueFiller. Exception is: "+e);
				e.printStackTrace();
			}
		}
	}
}
