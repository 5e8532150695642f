/*
 * Carries four values for an action executor: a map of extra properties, a data JSON object, a
 * diff JSON object and an HTML data JSON object. They are set once in the constructor and read
 * back through getters; there are no setters, and any of them may be null.
 */
package com.calvodex.servicedesk.actionplugin.executor;

import java.util.HashMap;

import org.json.JSONObject;

public class ExecutorData {
	private HashMap additionalProps = null;
	private JSONObject dataJSON = null;
	private JSONObject diffJSON = null;
	private JSONObject htmlDataJson = null;
	
	public  ExecutorData(HashMap additionalProps, JSONObject dataJSON, JSONObject diffJSON, JSONObject htmlDataJson) {
		this.additionalProps = additionalProps;
		this.dataJSON = dataJSON;	
		this.diffJSON = diffJSON;		
		this.htmlDataJson = htmlDataJson;
	}
	
	public  JSONObject getDataJSON() {
		return dataJSON;
	}
	
	public  JSONObject getDiffJSON() {
		return diffJSON;
	}
	
	public  HashMap getAdditionalProps() {
		return additionalProps;
	}
	
	public  JSONObject getHtmlDataJson() {
		return htmlDataJson;
	}

}
