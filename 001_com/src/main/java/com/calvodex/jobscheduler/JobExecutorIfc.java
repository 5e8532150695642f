package com.calvodex.jobscheduler;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeoutException;

/**
 * Being a Callable lets JobExecutor submit an instance to an ExecutorService and wait with a
 * timeout; call()'s return value is only logged. On timeout JobExecutor calls
 * onJobExecutionTimeOut while the task may still be running, then cancels it and also calls
 * onJobExecutionFailure. The value of getTimeOutInMilliSeconds is waited on as seconds.
 * Implementations are built reflectively through a public constructor taking one JobInfoObject.
 */
public interface JobExecutorIfc extends Callable<Object>{

	/**
	 * Executes Pre Execution Steps which should be done before the invocation of
	 * the actual execute(). preExecute() gets called before calling execute() by
	 * call() 
	 * 
	 * 1. Loads the JobInput from the DB if the jobInfoObject has JobInput
	 * null or empty
	 * 2. Invokes loadJobInputObjectStore() if this.jobInfoObject's JobInputObjectStore 
	 * is null or empty
	 * 3. Updated the job status as JobSchedulerStatusEnum.IN_PROGRESS in DB for 
	 * the jobDetails entry corresponding to the job Id.
	 */
	void preExecute() throws Exception;

	/**
	 * This is the Actual execution method. execute() must be invoked via call() 
	 */
	void execute() throws Exception;

	/**
	 * This gets called after the successful job completion of the asynctask
	 * execute() 
	 * 
	 * Steps:
	 * 1. Do Cleanups if there are any (or if some methods are needed to be executed
	 * on successful completion of the job) 
	 * 2. Deletes the job entry from the DB
	 */
	void postExecuteOnSuccess() throws Exception;

	/**
	 * Needs to be built according to the executor implementation... 
	 * Loads the JobInput JSON to a Java Object (JobInput) implementation. 
	 * Overriden class implementation should have the job Input Payload as JSON in the JobInput Object. 
	 * 
	 * This just returns updated jobInfoObject with JobInputObjectStore.
	 * 
	 */
	JobInfoObject loadJobInputObjectStore(JobInfoObject jobInfoObject) throws Exception;

	/**
	 * Needs to be built according to the executor implementation... 
	 * Loads the JobInput JSON to a Java Object (JobInput) implementation. 
	 * Overriden class implementation should have the job Input Payload as JSON in the JobInput Object. 
	 * 
	 * this.jobInfoobject has Jobinput as jSONObject and This method constructs 
	 * a Java Object(JobInput implementation) and sets the JobInputObjectStore in jobInfoObject.
	 * 
	 * Computes JobInputObjectStore of jobInfoObject from JobInput 
	 */
	void loadJobInputObjectStore() throws Exception;

	/**
	 * This gets called if there is any exception during the job execution.
	 * This implementation should have the cleanup steps (or steps that need to be executed) of the job.
	 * this.jobInfoObject is accessible from the implementation classes and the thrown exception is passed in.
	 */
	void onJobExecutionFailure(Exception e) throws Exception;
	
	/**
	 * This gets called when there is a timeout occurs for JobExecution.
	 * This implementation should have the cleanup steps (or steps that need to be executed) of the job.
	 * this.jobInfoObject is accessible from the implementation classes.
	 */
	void onJobExecutionTimeOut(TimeoutException te) throws Exception;

	
	/**
	 * Sets timeout in seconds 
	 */
	void setTimeOutInMilliSeconds(long timeOut);
	
	/**
	 * Gets timeout in seconds 
	 */
	long getTimeOutInMilliSeconds();

	
}
