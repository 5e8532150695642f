/*
 * The contract each module's custom filter class fulfils: a permission check for a user and filter
 * operation, and that user's dynamic filters as an ordered map of strings.
 */
package com.calvodex.servicedesk.customfilter;

import com.calvodex.servicedesk.customfilter.util.FilterOperation;

import java.util.LinkedHashMap;

import org.json.JSONObject;

public interface CustomFilterModuleInterface
{
    public boolean isUserPermitted(Long userId, FilterOperation operation, JSONObject params) ;
	public LinkedHashMap<String, String> getDynamicFilters(Long userId);
}
