package com.calvodex.servicedesk.actionplugin.executor;

import org.json.JSONObject;

/**
 * An action-plugin executor: runs one configured action for the data it is given and returns the
 * action's result as JSON.
 */
public interface ActionInterface {
	public JSONObject execute(ExecutorData executorData) throws Exception;
}
