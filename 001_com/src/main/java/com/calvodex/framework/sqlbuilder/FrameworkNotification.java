/*
 * Hooks a module can supply through ModuleDetails.notifyObj; getCompareObject and
 * updateAdditionalCriteria take a Compare and return one, so an implementation may pass on the
 * given criteria or another.
 */
package com.calvodex.framework.sqlbuilder;

import org.json.JSONArray;
import org.json.JSONObject;

public interface FrameworkNotification {
	
	public JSONArray getAllowedValues(String columnName, String value) throws Exception;
	
	public void updatePermissions(ModuleDetails moduleDetails, String identifier, JSONObject requestJSON) throws Exception;

	public Compare getCompareObject(Compare compareObj, String identifier, String value) throws Exception;
	
	public Compare updateAdditionalCriteria(Compare compareObj, JSONObject requestJSON) throws Exception;
	
}
