package com.calvodex.servicedesk.customfilter;

import com.adventnet.servicedesk.utils.ServiceDeskUtil;
import com.calvodex.servicedesk.customfilter.util.FilterOperation;

import java.util.LinkedHashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONObject;

/**
 * The custom filters of the project and task lists, named for both modules in
 * CustomFilterSDPModuleMapper.properties. Technicians keep filters of their own; only SDAdmin makes
 * public ones. A stored filter (params, the filter's bean) is open to the user who created or last
 * updated it; a public one is seen by every technician and changed by those who may make public ones.
 */
public class ProjectTaskCustomFilter implements CustomFilterModuleInterface
{
	private static Logger logger = Logger.getLogger(ProjectTaskCustomFilter.class.getName());

	public boolean isUserPermitted(Long userId, FilterOperation operation, JSONObject params)
	{
		try
		{
			ServiceDeskUtil sdUtil = ServiceDeskUtil.getInstance();
			boolean isAdmin = sdUtil.isUserContainsRole("SDAdmin", userId);//NO I18N
			boolean isTechnician = "Technician".equals(sdUtil.getUserType(userId));//NO I18N
			if(operation == FilterOperation.CREATE_PUBLIC_FILTER)
			{
				return isAdmin;
			}
			if(params == null)
			{
				// adding a filter, or listing the filters of the module
				return isTechnician;
			}
			for(String key : new String[]{"created_by", "updated_by"})//NO I18N
			{
				Object user = params.opt(key);
				if(user instanceof JSONObject)
				{
					user = ((JSONObject) user).opt("id");//NO I18N
				}
				if(String.valueOf(userId).equals(String.valueOf(user)))
				{
					return true;
				}
			}
			return params.optBoolean("is_public") && (operation == FilterOperation.VIEW_FILTER ? isTechnician : isAdmin);//NO I18N
		}
		catch(Exception e)
		{
			logger.log(Level.SEVERE, "Error while checking the custom filter permission", e);
			return false;
		}
	}

	/**
	 * A new map on each call: the caller adds the stored filters to it. The built-in views of the
	 * project and task lists belong to those list screens, which this program does not have.
	 */
	public LinkedHashMap<String, String> getDynamicFilters(Long userId)
	{
		return new LinkedHashMap<String, String>();
	}
}
