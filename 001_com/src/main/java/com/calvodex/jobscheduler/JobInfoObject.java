/*
 * Carries one job's id, module, executor class name, input payload, parsed input store and error
 * text between the queue, the decider and the executors. It also renders itself as JSON so log
 * lines can print the whole job.
 */
package com.calvodex.jobscheduler;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class JobInfoObject {

	private static Logger logger = Logger.getLogger(JobInfoObject.class.getName());

	
	private Long jobId;
	private String moduleName;
	private String jobExecutorClass;
	private JobInput jobInput;
	private JobInputObjectStore jobInputObjectStore;
	private String errorInfo;
	public void setJobId(Long jobId) {
		this.jobId = jobId;
	}
	public Long getJobId() {
		return jobId;
	}
	public void setModuleName(String moduleName) {
		this.moduleName = moduleName;
	}
	public String getModuleName() {
		return moduleName;
	}
	public void setJobExecutorClass(String jobExecutorClass) {
		this.jobExecutorClass = jobExecutorClass;
	}
	public String getJobExecutorClass() {
		return jobExecutorClass;
	}
	public void setJobInput(JobInput jobInput) {
		this.jobInput = jobInput;
	}
	public JobInput getJobInput() {
		return jobInput;
	}
	public void setJobInputObjectStore(JobInputObjectStore jobInputObjectStore) {
		this.jobInputObjectStore = jobInputObjectStore;
	}
	public JobInputObjectStore getJobInputObjectStore() {
		return jobInputObjectStore;
	}
	public void setErrorInfo(String errorInfo) {
		this.errorInfo = errorInfo;
	}
	public String getErrorInfo() {
		return errorInfo;
	}
	
	/**
	 * JSONObject.append wraps each value in a JSONArray, so a jobId of 42 comes out as
	 * "jobId":[42] rather than a bare number.
	 */
	public JSONObject toJSONObject() throws JSONException {
		JSONObject jObj = new JSONObject();
		try {
			jObj.append("jobId", getJobId());
			jObj.append("moduleName", getModuleName());
			jObj.append("executorClass", getJobExecutorClass());
			jObj.append("jobInput", getJobInput());
			jObj.append("jobInputObjectStore", getJobInputObjectStore());
			jObj.append("errorInfo", getErrorInfo());

		} catch (JSONException e) {
			// The partly built object is logged before the exception is rethrown, showing which
			// keys were added before the failure.
			logger.log(Level.SEVERE,"JSONException occured in toJSONObject(). The partially constructed JSONObject is "+ jObj);
			throw e;
		}
		return jObj;
	}
	
	@Override
	public String toString() {
		try {
			return toJSONObject().toString();
		} catch (JSONException e) {
			e.printStackTrace();
			// Returning null keeps toString from throwing; string concatenation in the log calls
			// then prints "null" for this object.
			return null;
		}
	}
}
