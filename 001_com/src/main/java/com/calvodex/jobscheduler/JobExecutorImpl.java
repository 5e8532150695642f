/*
 * Base for job executors: call() runs preExecute, execute and postExecuteOnSuccess in that order,
 * and any exception from them propagates to JobExecutor through the Future. preExecute fills in
 * missing input from the DB and from loadJobInputObjectStore before marking the job IN_PROGRESS. A
 * successful run and the default failure handler both delete the job row through
 * deleteJobOnComplete.
 */
package com.calvodex.jobscheduler;

import java.util.concurrent.TimeoutException;
import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class JobExecutorImpl implements JobExecutorIfc {
	
	private static Logger logger = Logger.getLogger(JobExecutorImpl.class.getName());
	protected JobInfoObject jobInfoObject;
	
	public JobExecutorImpl(JobInfoObject jobInfoObject) {
		// Field initializers run before this body, so this passes the default 360, which the
		// setter accepts unchanged.
		this.setTimeOutInMilliSeconds(this.timeOutInMilliSeconds);
		this.jobInfoObject = jobInfoObject;
		logger.log(Level.FINE, "Constructor called for job Id: "+this.jobInfoObject.getJobId());
	}
	
	@Override
	public void preExecute() throws Exception {
		logger.log(Level.FINE, "preExecute called for job Id: "+this.jobInfoObject.getJobId());
		JobInput jobInput = this.jobInfoObject.getJobInput();
		logger.log(Level.FINE, "preExecute jobInput: "+jobInput);
		// Input is only reloaded from the DB when none came with the JobInfoObject or it holds no
		// keys; non-empty input supplied by the caller is kept.
		if(jobInput == null || jobInput.isEmpty()){
			logger.log(Level.FINE, "Going to build The JobInfoObjectFromDB-loadJobInputFromDB");
			JobSchedulerUtil.loadJobInputFromDB(this.jobInfoObject);
			logger.log(Level.INFO, "after loadJobInputFromDB - this.jobInfoObject: "+this.jobInfoObject);
		}
		// The store is built from the input only when absent or empty, so a store passed in
		// through JobQueue.addOneTimeJobToQueue is reused as is.
		if(this.jobInfoObject.getJobInputObjectStore() == null || this.jobInfoObject.getJobInputObjectStore().isEmpty() ){
			this.loadJobInputObjectStore();
			logger.log(Level.INFO, "after loadJobInputObjectStore - this.jobInfoObject: "+this.jobInfoObject);
		}
		JobSchedulerUtil.updateJobStatus(this.jobInfoObject.getJobId(), JobSchedulerStatusEnum.IN_PROGRESS);
		logger.log(Level.INFO, "preExecute end for job Id: "+this.jobInfoObject.getJobId());
	}

	/**
	 * This Implementation should overide this method accrodingly 
	 */
	
	@Override
	public void postExecuteOnSuccess() throws Exception {
		logger.log(Level.FINE, "postExecute called for job Id: "+this.jobInfoObject.getJobId());
		deleteJobOnComplete();
		logger.log(Level.INFO, "postExecute end for job Id: "+this.jobInfoObject.getJobId());
	}

	/**
	 * This Implemenation should overide this method accrodingly 
	 */
	
	@Override
	public Object call() throws Exception {
		preExecute();
		execute();
		// postExecuteOnSuccess runs only if execute returns normally, so the row is deleted here
		// only for jobs that completed.
		postExecuteOnSuccess();
		return "Successfully Completed the job Id: "+this.jobInfoObject.getJobId();
	}

	protected void deleteJobOnComplete() throws Exception{
		try{
			logger.log(Level.INFO, "deleteJobOnComplete job Id: "+this.jobInfoObject.getJobId());
			JobSchedulerUtil.deleteCompletedJobsFromDB(this.jobInfoObject.getJobId());
		}catch(Exception e){
			logger.log(Level.SEVERE, "Exception deleteJobOnComplete: "+this.jobInfoObject.getJobId());
			e.printStackTrace();
			throw e;
		}
	}
	
	@Override
	public void onJobExecutionTimeOut(TimeoutException te) throws Exception {
		logger.log(Level.SEVERE, "onJobExecutionTimeOut handling for the jobId: "+this.jobInfoObject.getJobId());
		//Implementation will have to do Cleanup method steps (or steps that need to be executed) for that execution implementation 
	}

	@Override
	public void onJobExecutionFailure(Exception e) throws Exception {
		logger.log(Level.SEVERE, "onJobExecutionFailure - deleting the job Id: "+this.jobInfoObject.getJobId());
		//Implementation will have to do Cleanup method steps (or steps that need to be executed) for that execution implementation
		//here as an example we are deleting the job alone
		try{
			deleteJobOnComplete();
		}catch(Exception e1){
			e1.printStackTrace();
			// If deleting fails, the exception passed in, not the deletion error, is what this
			// method throws.
			throw e;
		}
	}

	private long timeOutInMilliSeconds = 360L;
	
	@Override
	public void setTimeOutInMilliSeconds(long timeOutInMilliSeconds) {
		// The upper bound is the current value, so the timeout can only go down: from 360, a call
		// with 100 sets 100, and a later call with 200 is refused and leaves 100. Values below 5
		// are refused too.
		if(timeOutInMilliSeconds >= (long) (5) && timeOutInMilliSeconds <= this.timeOutInMilliSeconds){
			this.timeOutInMilliSeconds = timeOutInMilliSeconds;
		}else{
			logger.log(Level.WARNING, "timeOutInMilliSeconds="+timeOutInMilliSeconds+" should be between 5 seconds to "+this.timeOutInMilliSeconds+" seconds. So setting timeOutInMilliSeconds as "+getTimeOutInMilliSeconds()+" seconds.");
		}
	}
	
	@Override
	public long getTimeOutInMilliSeconds() {
		logger.log(Level.FINE, "getTimeOutInMilliSeconds timeOutInMilliSeconds: "+this.timeOutInMilliSeconds);
		return timeOutInMilliSeconds;
	}
}
