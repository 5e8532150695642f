/*
 * Wraps the job's input payload as a JSONObject; toJSONObject returns the same instance, so
 * callers such as JobQueue edit the payload in place.
 */
package com.calvodex.jobscheduler;

import org.json.JSONObject;

/**
 * Holds the job input payload as a JSONObject.
 */

public class JobInput {
	private JSONObject jobInput;

	public JobInput(){
		this.jobInput=new JSONObject();
	}
	
	public JobInput(JSONObject jobInput){
			this.jobInput=jobInput;
		
	}
	

	public JSONObject toJSONObject() {
		
		return jobInput;
	}
	
	
	public boolean isEmpty() {
		return jobInput.length() == 0;
	}

	
	@Override
	public String toString() {

		return toJSONObject().toString();
	}
}
