/*
 * Builds and parses the JSON text that a service-desk API sends and receives. Outgoing responses
 * share one envelope: getResultElement makes {"result":{"status","message"}}, a converter adds a
 * "Details" key, and wrapOperationObject nests the whole under "operation" and logs it before it
 * is turned into a string. Appending to "Details" turns it into an array, while put stores a
 * single object. Incoming payloads are read by getElementAsProperties, which uses getObject to
 * reach operation.details and flattens it into Properties with lowercase keys. The only shared
 * state is a lazily created singleton and a static MessageUtil reference, and the string builders
 * print any exception and return null instead of throwing.
 */
package com.calvodex.servicedesk.sdpapi.util;

import com.adventnet.servicedesk.server.utils.SDDataManager;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.SDResourceBundle;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;
import com.calvodex.servicedesk.framework.util.MessageUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.TreeMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.XML;
import org.w3c.dom.Document;

public class SDPAPIJSONUtil
{
	/**
	 * Holds the singleton. It stays null until the first getInstance call.
	 */
	private static SDPAPIJSONUtil jsonUtil = null;
	private static MessageUtil messageUtil = MessageUtil.getInstance();
	private static final Logger LOGGER = Logger.getLogger(SDPAPIJSONUtil.class.getName());
	/**
	 * Asks ServiceDeskUtil for an instance registered under "API_JSON_UTIL", so that a subclass
	 * can be supplied. If the lookup throws or returns null, a plain SDPAPIJSONUtil is created
	 * instead.
	 */
	public static SDPAPIJSONUtil getInstance()
	{
		if(jsonUtil == null)
		{
			try
			{
				ServiceDeskUtil su = ServiceDeskUtil.getInstance();       
	            jsonUtil = (SDPAPIJSONUtil)su.getUtilClassInstance("API_JSON_UTIL", null);
			}
			catch(Exception e){e.printStackTrace();}
            if(jsonUtil==null)
            {
            	jsonUtil = new SDPAPIJSONUtil();
            }
		}
		// Reassigned on every call, even when the singleton already exists.
		messageUtil = MessageUtil.getInstance();
                
		return jsonUtil;
	}
	
    /**
     * Converts a map with one of two shapes: each HashMap value becomes a new object appended to
     * the "Details" array, and each scalar value is collected into a shared object that is put
     * under "Details".
     */
    public void convertToElements(LinkedHashMap data,JSONObject resultElement) throws JSONException{
    	JSONObject resultObj = new JSONObject();
        Iterator i = data.keySet().iterator();
        while(i.hasNext()){
        	Object key = i.next();
        	Object value = data.get(key);
        	
        	try{
        		// This is true only when the value's runtime class is HashMap itself or one of its
        		// superclasses. A LinkedHashMap value therefore falls through to the string
        		// branch. A null value throws NullPointerException here, which the catch below
        		// turns into an empty string.
        		if(value.getClass().isInstance(new HashMap()))
        		{
        			resultObj = new JSONObject();
                	dumpValuesInObject((HashMap)value,resultObj);
                	resultElement.append("Details", resultObj);
        		}
        		else if(value instanceof JSONArray) {
        			// The array goes into resultObj, but it reaches "Details" only when a later
        			// scalar or failing entry puts resultObj there.
        			resultObj.put(String.valueOf(key), value);
        		}
        		else {
        			
        			// These three text fields may arrive HTML-escaped, so they are decoded before
        			// output.
        			if(String.valueOf(key).equals("SHORTDESCRIPTION") || (String.valueOf(key).equals("SUBJECT")) || String.valueOf(key).equals("DESCRIPTION")){
                		resultObj.put(String.valueOf(key), replaceChar(String.valueOf(value)));
        			}
                	else if(String.valueOf(key).equals("STATUS") && (String.valueOf(value) != null) && (String.valueOf(value).equals("Onhold"))) {
                		resultObj.put(String.valueOf(key), "On Hold");
        			}
                	else{
                		resultObj.put(String.valueOf(key), String.valueOf(value));
                	}
                	resultElement.put("Details", resultObj);
        		}
        	}
        	catch(Exception ee){
        		resultObj.put(String.valueOf(key), "");
        		resultElement.put("Details", resultObj);
        	}
        }
    }
    
    /**
     * Decodes five HTML entities. "&amp;" goes last, so an already escaped entity is decoded
     * only once: "&amp;lt;" becomes "&lt;". Null or empty input is returned as is.
     */
    public String replaceChar(String replaceStr) throws Exception
    {
    	if(replaceStr!=null && !"".equals(replaceStr)){
    		replaceStr = replaceStr.replaceAll("&lt;", "<");
    		replaceStr = replaceStr.replaceAll("&gt;", ">");
    		replaceStr = replaceStr.replaceAll("&quot;", "\"");
    		replaceStr = replaceStr.replaceAll("&#39;", "\'");
    		replaceStr = replaceStr.replaceAll("&amp;", "&");
    	}
    	return replaceStr;
    }
    
    /**
     * Produces {"operation":{"result":{"status":"Success","message":...},"Details":...}}. It
     * returns null if any step throws.
     */
    public String getJSONResponseString(LinkedHashMap data,String message)
	{
	    String response = null;
	    try {
	        JSONObject resultElement = getResultElement("Success",message);
	        convertToElements(data,resultElement);
	        return wrapOperationObject(resultElement).toString();
	    } catch (Exception ee) {
	        ee.printStackTrace();
	        return response;
	    }
	}
    
 
    /**
     * The overload is chosen by the argument's declared type. This one expects note IDs mapped to
     * note Properties.
     */
    public String getJSONResponseString(TreeMap data,String message)
    {
        String response = null;
        try {
            JSONObject resultElement = getResultElement("Success",message);
            convertToElements(data,resultElement);
            return wrapOperationObject(resultElement).toString();
        } catch (Exception ee) {
            ee.printStackTrace();
            return response;
        }
    }
    
    /**
     * Each key must be a Long and each value a Properties, or a ClassCastException reaches the
     * caller. Every note becomes one element of the "Details" array, with "notesid" followed by
     * its fields as strings.
     */
    public void convertToElements(TreeMap data,JSONObject resultElement) throws JSONException{
        Iterator itr = data.entrySet().iterator();
        while(itr.hasNext()){
            Map.Entry entry = (Map.Entry)itr.next();
            Long noteID  = (Long)entry.getKey();
            Properties noteProp = (Properties)entry.getValue();
            JSONObject resultObj = new JSONObject();
            resultObj.put("notesid", noteID);
            dumpValuesInObject(noteProp,resultObj);
            resultElement.append("Details", resultObj);
        }
    }
    
    /**
     * Each entry becomes {"VIEWID":key,"VIEWNAME":value}, in the TreeMap's sorted key order. Keys
     * must be Strings.
     */
    public String getFilterJSONResponseString(TreeMap data,String message)
    {
    	String response = null;
        try {
        	JSONObject resultElement = getResultElement("Success",message);
        	 Iterator itr = data.entrySet().iterator();
         	
         	while(itr.hasNext()){
         		Map.Entry entry = (Map.Entry)itr.next();
         		String filterID  = (String)entry.getKey();
         		JSONObject resultObj = new JSONObject();
         		resultObj.put("VIEWID", filterID);
         		resultObj.put("VIEWNAME", entry.getValue());
         		resultElement.append("Details", resultObj);
         	}
        	 
            return wrapOperationObject(resultElement).toString();
        } catch (Exception ee) {
            ee.printStackTrace();
            return response;
        }
    }
    
    /**
     * Returns the outer {"result":...} object so that callers can add sibling keys such as
     * "Details" or "totalRows" before wrapping it.
     */
    public JSONObject getResultElement(String status,String message) throws JSONException {
        JSONObject resultObj = new JSONObject();
        resultObj.put("status", status);
        resultObj.put("message", message);
        JSONObject result = new JSONObject();                
        result.put("result",resultObj);
        return result;
    }
    
    /**
     * Copies every entry as a string and writes a null value as "". A key that is not a String
     * throws ClassCastException, which ends the loop, so the object keeps only the entries copied
     * before it.
     */
    private void dumpValuesInObject(HashMap hashMap, JSONObject resultObj) 
    {
        try {
            Iterator i = hashMap.keySet().iterator();
            while(i.hasNext()){
                String key = (String)i.next();
                Object value = hashMap.get(key);
                String valueStr = "";
                if(value != null){
                    valueStr = String.valueOf(value);
                }
                resultObj.put(key, valueStr);
            }                        
        } catch (Exception ee) {
            ee.printStackTrace();
        } 
    }
    
    /**
     * Parses the trimmed input, which throws NullPointerException for null input and JSONException
     * for malformed JSON or a missing path. Each key is lowercased and trimmed, and when two keys
     * collide after that, the one iterated last wins.
     */
    public Properties getElementAsProperties (String input ,String element) throws JSONException {
    	Properties elementProps = new Properties();
    	JSONObject obj = new JSONObject(input.trim());	
    	JSONObject detailsObj = getObject(obj, element);
    	Iterator itr = detailsObj.keys();
    	while(itr.hasNext()) {
    		String key = (String)itr.next();
    		if(detailsObj.get(key) instanceof JSONArray) {
    			JSONArray jsonArr = (JSONArray) detailsObj.get(key);
    			ArrayList values = new ArrayList();
    			// An array value is stored as ArrayList.toString text, so ["a","b"] is stored as
    			// "[a, b]".
    			for(int i=0;i<jsonArr.length();i++) {
    				values.add(jsonArr.get(i));
    			}
    			key = key.toLowerCase();
    			elementProps.put(key.trim(), values.toString());
    		}
    		else {
	    		// Scalars and nested objects are stored as their String.valueOf text. A nested
	    		// object is stored as its JSON text.
	    		String value = String.valueOf(detailsObj.get(key));
	    		key = key.toLowerCase();
	    		elementProps.put(key.trim(), value);
    		}
    	}
		return elementProps;
    }
        
    public String getJSONResponseString(Properties data,String message)
	{
	    String response = null;
	    try {
	        JSONObject resultElement = getResultElement("Success",message);
	        // When data is null or empty, "Details" is left out and the response carries only the
	        // result.
	        if(data!=null && data.size()>0){
	        	convertToElements(data,resultElement);
	        }	        	
	        return wrapOperationObject(resultElement).toString();
	    } catch (Exception ee) {
	        ee.printStackTrace();
	        return response;
	    }
	}
    
    /**
     * Wraps the properties in one object and appends it, so "Details" is an array with a single
     * element.
     */
    public void convertToElements(Properties data,JSONObject resultElement) throws JSONException{
        JSONObject resultObj = new JSONObject();
        dumpValuesInObject(data,resultObj);
        resultElement.append("Details", resultObj);
    }
    
    /**
     * The Boolean is unboxed, so a null isUpdated throws NullPointerException.
     */
    public String getJSONResponseForUpdate(Boolean isUpdated,String requestID) throws JSONException {
    	JSONObject resultElement = null;
    	if(isUpdated)
    	{
    		resultElement = getResultElement("Success","Request "+requestID+" successfully edited");
    	}
    	else 
    	{
    		resultElement = getResultElement("Failed","Failed to edit request "+requestID);
    	}
    	return wrapOperationObject(resultElement).toString();
    } 

    public JSONObject wrapOperationObject(JSONObject resultElement) throws JSONException {
    	JSONObject operationObj = new JSONObject();
    	operationObj.put("operation", resultElement);
    	// Logs every wrapped response in full at INFO level.
    	LOGGER.log(Level.INFO, "Json response : {0}", operationObj);
        return operationObj;
    }
    
    public String getJSONResponseForDelete(String requestID) throws JSONException {
    	JSONObject resultElement = null;
		resultElement = getResultElement("Success","Request "+requestID+" successfully deleted");
    	return wrapOperationObject(resultElement).toString();
    } 
    
	/**
	 * Builds the authentication reply directly instead of through wrapOperationObject, so this
	 * response is not logged. It adds "name":"AUTH" and uses lowercase "details".
	 */
	public String populateUserAuthRoles(List userRoles, HashMap technicianDetails, int roleCode ) throws JSONException{
		JSONObject operObject = new JSONObject();
		JSONObject resultObject = new JSONObject();
		resultObject.put("status","Success");
		resultObject.put("message","Authenticated succesfully.");
		resultObject.put("rolecode",String.valueOf(roleCode));
		
		JSONObject techRolesObject = new JSONObject();
		techRolesObject.put("technicianemail",(String)technicianDetails.get("technicianEmail"));
		techRolesObject.put("techniciandept",(String)technicianDetails.get("technicianDept"));
		techRolesObject.put("technicianname",(String)technicianDetails.get("technicianName"));
		// technicianId must be a Long, while the other technician values must be Strings.
		techRolesObject.put("technicianid",(Long)technicianDetails.get("technicianId"));
		techRolesObject.put("techniciantype",(String)technicianDetails.get("technicianType"));
		
		JSONObject reqRolesObject = new JSONObject();
		// Each role name becomes a key whose value is the string "true". A repeated name just
		// overwrites the same key.
		for(int i=0;i<userRoles.size();i++){
			String roleName = (String)userRoles.get(i);
			reqRolesObject.put(roleName, "true");	
		}
		JSONObject rolesObject = new JSONObject();
		rolesObject.put("requests", reqRolesObject);
		rolesObject.put("technician", techRolesObject);
		
		JSONObject detailsObject = new JSONObject();
		detailsObject.put("techniciankey",(String)technicianDetails.get("technicianKey"));
		detailsObject.put("permissions",rolesObject);
		detailsObject.put("buildnumber",SDDataManager.getInstance().getBuildNumber());
		// A failure to read the product name is only logged, and "build" is left out of the
		// details.
		try
		{
			detailsObject.put("build",  ServiceDeskUtil.getInstance().getProductName());
		}
		catch(Exception e)
		{
			LOGGER.log(Level.INFO,"Exception Occured while adding build name {0}",e);
		}
		operObject.put("name","AUTH");
		operObject.put("result", resultObject);
		operObject.put("details",detailsObject);
		return new JSONObject().put("operation", operObject).toString();
    }
	
	/**
	 * The message is formed by adding "ed" to the action. For example, element "Note", action
	 * "add" and request 5 give "Note added successfully for request 5". Any case of "failed"
	 * produces a Failed result instead.
	 */
	public String getJSONResponse(String requestID, String action, String element) throws JSONException {
    	JSONObject resultElement = null;
    	if(action != null && action.equalsIgnoreCase("failed")) {
    		resultElement = getResultElement("Failed","Operation failed for the Request "+requestID);
    	}
    	else {
    		resultElement = getResultElement("Success",element+" "+action+"ed successfully for request "+requestID);
    	}
    	
    	return wrapOperationObject(resultElement).toString();
    } 
	
	/**
	 * "note" and "worklog" go through a wrapper object, "resolution" is one level deep, and any
	 * other value, including null, returns details itself. A missing key throws JSONException.
	 */
	public JSONObject getObject(JSONObject obj, String element) throws JSONException {
		JSONObject operationObj = obj.getJSONObject("operation");
		JSONObject detailsObj = operationObj.getJSONObject("details");
		if(element != null && (element.equalsIgnoreCase("note"))) {
			JSONObject finalObj = detailsObj.getJSONObject("notes").getJSONObject("note");
			return finalObj;
		}
		else if(element != null && (element.equalsIgnoreCase("worklog"))) {
			JSONObject finalObj = detailsObj.getJSONObject("worklogs").getJSONObject("worklog");
			return finalObj;
		}
		else if(element != null && (element.equalsIgnoreCase("resolution"))) {
			JSONObject finalObj = detailsObj.getJSONObject("resolution");
			return finalObj;
		}
		else {
			return detailsObj;
		}
	}
	
	/**
	 * Properties overload with the same copying rules as the HashMap version. The Properties
	 * passed from the note and single-object paths resolve here because Properties is not a
	 * HashMap.
	 */
	private void dumpValuesInObject(Properties hashMap, JSONObject resultObj) {
		try {
			Iterator i = hashMap.keySet().iterator();
			while(i.hasNext()){
				String key = (String)i.next();
				Object value = hashMap.get(key);
				String valueStr = "";
				if(value != null){
					valueStr = String.valueOf(value);
				}
				resultObj.put(key, valueStr);
			}                        
		} catch (Exception ee) {
			ee.printStackTrace();
		} 
	}
	
	/**
	 * filterList is stored as one string under lowercase "details.filters", not parsed as JSON.
	 */
	public String getFilterResponse(String filterList) throws JSONException {
		JSONObject resultElement = getResultElement("Success", "Request filters listed successfuly");
		JSONObject resultObj = new JSONObject();
		resultObj.put("filters", filterList);
		resultElement.put("details", resultObj);
		return wrapOperationObject(resultElement).toString();
	}
	
	/**
	 * techList must hold an Integer under "totalRows", or the method returns null. That entry is
	 * removed from the caller's table, so the caller's table no longer has it after this call.
	 */
	public String getJSONResponseForTechnicians(Hashtable techList,String message, String action)
	{
		String response = null;
		try {
			JSONObject resultElement = getResultElement("Success",message);
			resultElement.put("totalRows", ((Integer) techList.get("totalRows")).intValue());
			techList.remove("totalRows");
			convertToElements(techList,resultElement, action);
			return wrapOperationObject(resultElement).toString();
		} catch (Exception ee) {
			ee.printStackTrace();
			return response;
		}
	}
	  
	/**
	 * The action chooses the field names. For any other action, including null, each entry still
	 * appends an empty object to "Details".
	 */
	public void convertToElements(Hashtable data, JSONObject resultElement,String action) throws JSONException {
		  
		Iterator i = data.keySet().iterator();
		while(i.hasNext()){
			Object key = i.next();
			Object value = data.get(key);
			JSONObject resultObj = new JSONObject();
			if(action != null && action.equalsIgnoreCase("Technician")) {
				resultObj.put("technicianid", String.valueOf(key));
				resultObj.put("technicianname", String.valueOf(value));
			}
			else if(action != null && action.equalsIgnoreCase("Requester")) {
				resultObj.put("requesterid", String.valueOf(key));
				// Requester values must be Hashtables holding "username", "dept" and "site".
				Hashtable userD = (Hashtable)value;
				resultObj.put("requestername", (String)userD.get("username"));
				resultObj.put("requesterdept", (String)userD.get("dept"));
				resultObj.put("requestersite", (String)userD.get("site"));
			}
			else if(action != null && action.equalsIgnoreCase("Groups")) {
				resultObj.put("groupid", String.valueOf(key));
				resultObj.put("groupname", String.valueOf(value));
			}
			else if(action != null && action.equalsIgnoreCase("Site")) {
				resultObj.put("siteid", String.valueOf(key));
				resultObj.put("sitename", String.valueOf(value));
			}
			resultElement.append("Details", resultObj);
		}
	}
	
	public String getDetailsJSONResponse(LinkedHashMap outputDataHash, String sectionName, String operationName, String requestURL, Long technicianID) throws Exception
	{		
		JSONObject response = new JSONObject();
		// The status and message are read before removeOperationStatus is called on the same map.
		String operationStatus = (String)outputDataHash.get("OPERATIONSTATUS");
		String operationMessage = (String)outputDataHash.get("MESSAGE");
		String totalRows = null;
		if(outputDataHash.containsKey("totalRows"))
		{
			totalRows = String.valueOf(outputDataHash.get("totalRows"));
		}
				
		SDPAPIUtil.getInstance().removeOperationStatus(outputDataHash);
			
		SDResourceBundle bnd = null;
		// If the locale lookup fails, for example because technicianID is null, bnd stays null.
		// Every key lookup below then throws, the exception is printed, and the raw key is kept.
		try 
		{
			Locale locale = ResourcesUtil.getInstance().getLocale(Long.valueOf(technicianID.longValue()));
			bnd = new SDResourceBundle(locale);
		}
		catch (Exception ex) 
		{
			ex.printStackTrace();
		}
		int size = outputDataHash.size();
		
		JSONObject detailsElement = new JSONObject();
		detailsElement.put("name", operationName);
		detailsElement.put("module", sectionName);
		
		if(totalRows != null)
		{
			// The row count moves into the details element under "TotalRows" and is removed from
			// the map, so the row loop does not see it.
			detailsElement.put("TotalRows", totalRows);
			outputDataHash.remove("totalRows");
		}
		
		JSONArray resourceInfo = new JSONArray();
		// Special entries are removed so that the loop below can cast each remaining key to Long
		// and each value to LinkedHashMap. "resource" is removed only for GET_REQUEST_FIELDS.
		if(outputDataHash.containsKey("resource") && operationName.equals("GET_REQUEST_FIELDS"))
		{
			resourceInfo = (JSONArray)outputDataHash.get("resource");
			outputDataHash.remove("resource");
		}
		
		JSONObject sspSettings = new JSONObject();
		if(outputDataHash.containsKey("SSP_SETTINGS") && 
		   (operationName.equals("GET_REQUEST_FIELDS") || operationName.equals("GET_REQUESTS")))
		{
			sspSettings = (JSONObject)outputDataHash.get("SSP_SETTINGS");
			outputDataHash.remove("SSP_SETTINGS");
		}
		
		// Only the inner status/message object is stored, under "result", not the whole
		// {"result":...} wrapper.
		detailsElement.put("result",getInstance().getResultElement(operationStatus, operationMessage).getJSONObject("result"));
		Iterator itr = outputDataHash.entrySet().iterator();
		
		while(itr.hasNext()){
			
			Map.Entry entry = (Map.Entry)itr.next();
			Long id =(Long)entry.getKey();
			LinkedHashMap data = (LinkedHashMap)entry.getValue();
			Iterator itrL2 = data.entrySet().iterator();
			JSONObject elementsKey = new JSONObject();
			
			while(itrL2.hasNext())
			{
				Map.Entry entryL2 = (Map.Entry)itrL2.next();
				String key = (String)entryL2.getKey();
				
				try 
				{
					// A field name is replaced by its localized label when the bundle has one. A
					// MissingResourceException keeps the original name.
					key = bnd.getString(key);
				}
				catch (MissingResourceException mrex) {}
				catch (Exception ex) 
				{
					ex.printStackTrace();
				}
				Object value = entryL2.getValue();
				// List items are turned into their toString values, so a list holding 1L and 2L
				// becomes ["1","2"].
				if ( value instanceof  ArrayList)
				{
					Iterator iterator = ((ArrayList)value).iterator();
					ArrayList<String> arrayList = new ArrayList<String>();
					while (iterator.hasNext()) 
					{
						arrayList.add(iterator.next().toString());
					}
					value = (ArrayList)arrayList;
				}
				elementsKey.put(key, value);
			}
			// Each row is appended to a "details" array. With no rows left, the "details" key is
			// absent.
			detailsElement.append("details", elementsKey);	
		}
		
		// "resources" and "SSP_SETTINGS" are always present and are empty when they were not
		// supplied or were not taken for this operation.
		detailsElement.put("resources", resourceInfo);
		detailsElement.put("SSP_SETTINGS", sspSettings);
		response.put("operation",detailsElement);
		return response.toString();

	}
	
	/**
	 * Serializes the DOM document to XML text and converts that text to a JSONObject with
	 * org.json's XML class. It returns null on any failure.
	 */
	public JSONObject getDocumentAsString(Document document) throws Exception{
		try {
			XML xml = new XML();
			return xml.toJSONObject(SDPAPIXMLUtil.getInstance().getDocumentAsString(document));
		}catch (Exception e) {
			e.printStackTrace();
		}
		
		return null;
	}
	
	/**
	 * Joins the elements with commas, so ["a","b"] becomes "a,b" and an empty array gives "". An
	 * element that getString rejects is skipped after its trace is printed.
	 */
	public String jsonArrayToString(JSONArray jsonArray) {
		StringBuilder stringBuilder = new StringBuilder();
		
		for(int i=0; i<jsonArray.length(); i++) {
			try {
				stringBuilder.append(jsonArray.getString(i));
				stringBuilder.append(",");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// Removes the trailing comma that the loop leaves after the last element appended.
		if(stringBuilder.length() > 0 && stringBuilder.charAt(stringBuilder.length() - 1) == ",".charAt(0)) {
			stringBuilder.deleteCharAt(stringBuilder.length() - 1);
		}
		return stringBuilder.toString();
	}
}
