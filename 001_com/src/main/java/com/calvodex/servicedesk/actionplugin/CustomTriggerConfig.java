/*
 * Abstract base for trigger configuration that declares the hooks a concrete config supplies for
 * criteria display, column info, queries and validation. It also holds one shared static check
 * that the site names in criteria exist. isValidData looks only at criteria whose selcrit is 54
 * and resolves their comma-separated names against the cached site data.
 */
package com.calvodex.servicedesk.actionplugin;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.QueryConstants;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class CustomTriggerConfig {
	public abstract JSONObject getOperationHoursDetails() throws Exception;
	public abstract JSONArray getOperationsInfo() throws Exception;
	public abstract String getSelectValue(Criteria criteria);
	public abstract Vector getCriteriaDisplayValues(int columnIndex, Vector criteriaValues) throws Exception;
	public abstract Map getValuesForGivenField(int fieldValue) throws Exception;
	public abstract JSONObject getAutoActionChangeCritValues(String fieldName) throws Exception;
	public abstract SelectQueryImpl createSelectQuery() throws Exception;
	public abstract HashMap getColumnInfo(int columnIndex, String fieldName) throws Exception;
	
	/**
	 * Returns a map with isValid and, on success, data, which maps upper-case site names to ids.
	 * An empty array yields an empty map with no isValid key. The method stops at the first
	 * criterion whose names do not all resolve. The name map is shared across criteria, so later
	 * data also holds earlier entries.
	 */
	public static Map isValidData(final JSONArray catArr) throws Exception
    {
    	final HashMap validMap = new HashMap();
    	final JSONObject nameIdMap = new JSONObject(); 
		if(catArr.length() > 0)
		{
        	validMap.put("isValid", Boolean.TRUE);   //NO I18N
        	for(int i=0;i<catArr.length();i++)
        	{
        		int siteCnt = 0;
        		JSONObject fieldObject = (JSONObject)catArr.get(i);
            	if(fieldObject.get("selcrit").equals("54"))
                {
                    final DataObject sites = ServiceDeskUtil.getInstance().getAllSiteDoFromCache();
                    String values = (String)fieldObject.get("values");
                    String[] valList = values.split(",");
                    ArrayList<String> tempList = new ArrayList<String>();
                    values=values.toLowerCase();
                    for(int index=0; index<valList.length; index++){
                    	// The special value counts as resolved without a database row and maps to
                    	// notAssignedVAL.
                    	if(valList[index].trim().equalsIgnoreCase("not associated to any site")){
                    		
                    		nameIdMap.put("NOT ASSOCIATED TO ANY SITE", "notAssignedVAL");
                    		
                    		siteCnt++;
                    	}
                    	// Blank entries and repeats after trimming are dropped, so tempList is the
                    	// distinct set of names to check.
                    	if(!(valList[index].trim()).isEmpty() && !tempList.contains(valList[index].trim())){
                    		tempList.add(valList[index].trim());
                    	 }
                    }
                    String[] array = tempList.toArray(new String[tempList.size()]);
                    final Criteria siteCri = new Criteria(Column.getColumn("SDOrganization", "NAME"), array, QueryConstants.IN, false);    //No I18N
                    final Iterator siteIterator = sites.getRows("SDOrganization", siteCri);
                    while (siteIterator.hasNext()) {
                        final Row siteRow = (Row) siteIterator.next();
                        final Long id = (Long) siteRow.get("ORG_ID");
                        final Row siteDefRow = sites.getRow("SiteDefinition", new Criteria(Column.getColumn("SiteDefinition", "SITEID"), id, QueryConstants.EQUAL));
                        // only sites that are not deleted count as valid
                        if(siteDefRow.get("ISDELETED").equals(Boolean.FALSE)){
                        	String siteName = (String) siteRow.get("NAME");
	                        nameIdMap.put(siteName.toUpperCase(), id.toString());
	                        siteCnt++;
                        }
                    }
                    // Example: values "SiteA, SiteA ,not associated to any site" give two distinct
                    // names. With SiteA present and not deleted, the count is 2 and the criterion
                    // passes. If SiteA is deleted, the count is 1 and isValid is false.
                    if(tempList.size()!=siteCnt){
                    	validMap.put("isValid", Boolean.FALSE);    //No I18N
                    	return validMap;
                    }
                    validMap.put("isValid", Boolean.TRUE);               //NO I18N
                    validMap.put("data", nameIdMap);						//NO I18N
                }
        	}
        }	
         return validMap;
     }

	public abstract void validateCriteria(JSONArray criteria) throws Exception;
	
}
