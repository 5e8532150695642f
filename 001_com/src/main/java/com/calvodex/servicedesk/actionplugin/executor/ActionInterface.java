package com.calvodex.servicedesk.actionplugin.executor;

import org.json.JSONObject;

/**
 * An action plugin: runs with the data of its executor and answers with its result.
 */
public interface ActionInterface {

	public JSONObject execute(ExecutorData executorData) throws Exception;
}
