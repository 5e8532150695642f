/*
 * Implements ActionInterface with an execute that ignores its input and always returns null.
 */
package com.calvodex.servicedesk.actionplugin.executor;

import org.json.JSONObject;

public class DefaultActionInterface implements ActionInterface {
	public JSONObject execute(ExecutorData executorData) throws Exception {
		return null;
	}
}
