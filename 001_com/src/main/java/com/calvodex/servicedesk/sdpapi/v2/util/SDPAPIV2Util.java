package com.calvodex.servicedesk.sdpapi.v2.util;

import com.adventnet.servicedesk.ServiceDeskException;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;
import com.calvodex.servicedesk.framework.util.MessageUtil;
import com.calvodex.servicedesk.framework.util.SDFormUtil;
import com.calvodex.servicedesk.framework.util.SDHttpRequestWrapper;
import com.calvodex.servicedesk.framework.util.SDRequestWrapper;
import com.calvodex.servicedesk.sdpapi.util.SDPAPIUtil;
import com.calvodex.servicedesk.sdpapi.v2.form.SDPAPIForm;
import com.calvodex.servicedesk.sdpapi.v2.framework.APIDeclarationsInterface;
import com.calvodex.servicedesk.sdpapi.v2.framework.APIReferEntityInterface;
import com.calvodex.servicedesk.sdpapi.v2.framework.SDPAPIResponseConstructor;
import com.calvodex.servicedesk.sdpapi.v2.framework.SDPAPIV2ModuleExecutor;
import com.calvodex.servicedesk.sdpapi.v2.framework.SDPAPIValidations;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SDPAPIV2Util {

	
	private static final Logger LOGGER = Logger.getLogger(SDPAPIUtil.class.getName()); // NO I18N
	private static SDPAPIV2Util v2Util = null;
	private static MessageUtil messageUtil = null;
	/**
	 * This table is the fallback singular name for a parent entity whose executor gives none.
	 */
	public static final HashMap<String, String> SINGULARMODULENAMES = new HashMap<String, String>();
	
	static
	{
		SINGULARMODULENAMES.put("requests", "request");
		SINGULARMODULENAMES.put("problems", "problem");
		SINGULARMODULENAMES.put("changes", "change");
		SINGULARMODULENAMES.put("projects", "project");
		SINGULARMODULENAMES.put("milestones", "milestone");
		SINGULARMODULENAMES.put("tasks", "task");
	}	
	
	/**
	 * messageUtil is set together with the instance, and getEntityIDs depends on it.
	 */
	public static synchronized SDPAPIV2Util getInstance()
	{
		if(v2Util == null)
		{
			v2Util = new SDPAPIV2Util();
			messageUtil = MessageUtil.getInstance();
		}
		return v2Util;
	}
	
	
	/**
	 * This is the same call without an HTTP request on the form.
	 */
	public JSONObject makeInternalAPIV3Call(String operation, LinkedList<HashMap<String, Object>> navigationInfo, JSONObject inputJSON) throws Exception
    {
		return makeInternalAPIV3Call(operation, navigationInfo, inputJSON, null);		
    }
	
	/**
	 * <p> This method is used to accept internal calls to the module executors.</p>
	 * <p> The module executor is chosen from the entity and the operation, and the operation is executed.</p>
	 * <p> <i> navigationInfo : The url path tokens, each as a map with the keys entity, id, ids and operation.</i>
	 * The last element is the entity, the one before it the parent entity and the one before that the grand parent.</p>
	 * @param operation This should contain the operation name
	 * @param navigationInfo This should contain the navigation paths as tokens.
	 * @param inputJSON This should contain the input data
	 * @param request the http request, may be null
	 * @return outputJson return as Json Object
	 * @throws Exception for all type of exceptions.
	 */
	public JSONObject makeInternalAPIV3Call(String operation, LinkedList<HashMap<String, Object>> navigationInfo, JSONObject inputJSON, HttpServletRequest request) throws Exception
    {
    	SDPAPIForm apiForm = new SDPAPIForm();
    	try
    	{
	    	apiForm.setOperationName(operation);
	    	// pollLast removes entries from the caller's list, so navigationInfo is consumed here.
	    	// The last entry is the entity, the next one polled is the parent and the one after
	    	// that the grand parent. Any entries before those three stay in the list and are
	    	// ignored.
	    	HashMap<String, Object> navInfo = navigationInfo.pollLast();
	         if (navInfo == null || navInfo.get("entity") == null) {
	        	LOGGER.log(Level.SEVERE, "makeInternalAPIV3Call: The entity information is not found in navigationInfo");
	            throw MessageUtil.getInstance().constructSDException("sdp.api.validation.url.invalid");
	         }
	         String entityName = (String) navInfo.get("entity");
	         
	         SDPAPIV2ModuleExecutor moduleExecutor = getV2APIModuleExecutor(entityName, apiForm);
	         if(moduleExecutor == null)
	 		{
	 			throw MessageUtil.getInstance().constructSDException("sdp.api.module.notsupported");
	 		}
	         
	         // The executor and the entity name must be on the form before the input is loaded.
	         // loadEntityJsonFromInputData reads both getEntity() and getModuleExecutor() to find
	         // the entity key in the input.
	         apiForm.setModuleExecutor(moduleExecutor);
	         apiForm.setEntity(entityName);
	         apiForm.setEntityID((Long)navInfo.get("id"));
	         apiForm.setEntityIDs((String) navInfo.get("ids"));
	         apiForm.setSophisticatedOperation((String) navInfo.get("operation"));
	         if(request != null)
	         {
	        	 apiForm.setHttpRequest(request);
	         }
	
	         navInfo = navigationInfo.pollLast();
	         if (navInfo != null) {
	        	 String parentEntityName = (String) navInfo.get("entity");
	        	 Long parentEntityId     = (Long)navInfo.get("id");
	        	 if( (parentEntityName != null) && (parentEntityId !=null) )
	        	 {
	        		 apiForm.setParentEntity(parentEntityName);
	        		 apiForm.setParentEntityID((Long)navInfo.get("id"));
	        	 }
	        	 else
	        	 {
	        		 LOGGER.log(Level.SEVERE, "makeInternalAPIV3Call: The associated entity (parent) information in navigationInfo is wrong");
	                 throw MessageUtil.getInstance().constructSDException("sdp.api.validation.url.invalid");
	        	 }
	         }
	         
	         navInfo = navigationInfo.pollLast();
	         if (navInfo != null) {
	        	 String grandParentEntityName = (String) navInfo.get("entity");
	        	 Long grandParentId     = (Long)navInfo.get("id");
	        	 if( (grandParentEntityName != null) && (grandParentId !=null) )
	        	 {
	        		 apiForm.setGrandParent(grandParentEntityName);
	        		 apiForm.setGrandParentId((Long) navInfo.get("id"));
	        	 }
	        	 else
	        	 {
	        		 LOGGER.log(Level.SEVERE, "makeInternalAPIV3Call: The associated entity (grand parent) information in navigationInfo is wrong");
	                 throw MessageUtil.getInstance().constructSDException("sdp.api.validation.url.invalid");
	        	 }
	         }
	
	         if (inputJSON != null) {
	             loadEntityInputAsJsonArray(apiForm,inputJSON.toString());
	         }
	         populateEntityDetailsInInput(apiForm);
	         
	         
	         boolean flag =true;
	         if(moduleExecutor.isValidationNeeded())
	         {
	        	 flag =SDPAPIValidations.getInstance().invokeAPIInputValidation(apiForm);
	         }
	         // When validation returns false the operation is skipped, but the response is still
	         // built from the form.
	         if(flag)
	         {
	        	 moduleExecutor.invokeOperation();   	 
	         }
    	}
    	catch(Exception e)
    	{
    		MessageUtil.getInstance().handleServiceDeskException(apiForm,e);
    	}
    	SDPAPIResponseConstructor.getInstance().invokeResponseConstruction(apiForm);
        return apiForm.getOutputJson();
    }
	
	/**
	 * <p>this method is used to invoke the operation for an entity and get the api form response
	 * @param operationType should contain the operation
	 * @param inputJson should contain the Input Json
	 * @param entity should contain the entity
	 * @param entityID should contain the entity ID value
	 * @return returns outputjson data as json
	 * Don't use this method!.
	 * @deprecated  
	 * */
	@Deprecated
	public JSONObject invokeAPIOperation(String operationType,JSONObject inputJson,String entity, Long entityID) throws Exception
	{
		SDPAPIForm apiForm = new SDPAPIForm();
		apiForm.setOperationName(operationType);
		apiForm.setEntityID(entityID);
		JSONArray inputJSONArray = new JSONArray();
		inputJSONArray.put(inputJson);
		apiForm.setEntityInputArray(inputJSONArray);
		SDPAPIV2ModuleExecutor moduleExecutor = getV2APIModuleExecutor(entity, apiForm);
		if(apiForm.getModuleExecutor()==null)
		{
			apiForm.setModuleExecutor(moduleExecutor);
		}
		if(SDPAPIValidations.getInstance().invokeAPIInputValidation(apiForm))
		{
			moduleExecutor.invokeOperation();
		}
		return apiForm.getOutputJson();
	}
	
	/**
	 * this method is used to create the module executors.
	 * @param module should contain the module name
	 * @param apiForm should contain the corresponding form as param
	 * @return returns the corresponding moduleExecutor, or null if none is found
	 * @throws Exception for any exception
	 */
	public SDPAPIV2ModuleExecutor getV2APIModuleExecutor(String module, SDPAPIForm apiForm) throws Exception {
        SDPAPIV2ModuleExecutor executor = null;
        Class execClass = null;
        try {
            String moduleExecutorName = null;
            String operation = apiForm.getOperationName();
            if(!apiForm.isV2Api())
            {
            	// Executors are keyed as module + "_" + operation, for example "requests_add". The
            	// v3 table is used unless the form is marked as v2.
            	moduleExecutorName = (String) getV3ModuleExecutorsMap().get(module + "_" + operation);	 // NO I18N
            } else { //for v2
            	moduleExecutorName = (String) getV2ModuleExecutorsMap().get(module + "_" + operation);	 // NO I18N
            }
            if (moduleExecutorName == null) {
                return executor;
            }
            // The mapped class must have a public constructor taking an SDPAPIForm. Any reflection
            // failure is logged at FINE and returns null, the same as an unmapped key.
            execClass = Class.forName(moduleExecutorName);
            Class[] constructorArgsType = {SDPAPIForm.class};
            Constructor classConstructor = execClass.getConstructor(constructorArgsType);
            Object[] constructorArgs = {apiForm};
            executor = (SDPAPIV2ModuleExecutor) classConstructor.newInstance(constructorArgs);
        } catch (Exception ex) {
        	LOGGER.log(Level.FINE, "Module executor not found for module "+module);
            executor = null;
        }
        return executor;
    }
	
	/**
	 * this method is used to load the entity input as json array.
	 * @param apiForm should contain single operation input or array of operation inputs
	 * @throws Exception any exception occurs.
	 */
	public void loadEntityInputAsJsonArray(SDPAPIForm apiForm,String inputString) throws JSONException, ServiceDeskException, Exception {
         JSONArray returnArray = new JSONArray();
      	LOGGER.log(Level.FINE, "retriving json from input ---> " + inputString + " for module ---> " + apiForm.getEntity());	// NO I18N
        Object inputData = loadEntityJsonFromInputData(apiForm,inputString);
         // A JSON array under the entity key is used as is. A single object is wrapped in a
         // one-element array only if it has at least one key, so {} yields an empty array. That
         // empty array is later filled with one empty object.
         if (inputData instanceof JSONArray) {
             returnArray = (JSONArray) inputData;
         } else if (inputData instanceof JSONObject) {
             if (((JSONObject) inputData).length() > 0) {
                 returnArray.put((JSONObject) inputData);
             }
         }
        apiForm.setEntityInputArray(returnArray);
        // The filter and list info are read from the top level of the whole input, not from inside
        // the entity key.
        setFilterInputsInForm(apiForm);
        setListInfoInForm(apiForm);
     }
	
	/**
     * Retrieve the entity input data(json) from the input arguments send with the request.
     * @throws ServiceDeskException when the entity key is not found with data in inputJson for an add without file uploads.
     * </br> ServiceDeskException when the input data is not parseable as json.   
     */
        public Object loadEntityJsonFromInputData(SDPAPIForm apiForm,String inputString) throws ServiceDeskException, Exception
        {
            JSONObject inputJson = null;
            try
            {
                // A null or empty input string leaves inputJson null and does not set the API
                // input data on the form.
                if(inputString != null && (!"".equals(inputString)))
                {
                	inputJson = new JSONObject(inputString.trim());
                	apiForm.setAPIInputData(inputJson);
                }
            }
            catch(JSONException ex)
            {
                    throw MessageUtil.getInstance().constructSDException("sdp.api.errormessage.inputdata.invalid");
            }
            String moduleKey = apiForm.getEntity();
            String moduleSingularKey = apiForm.getModuleExecutor().getSingularModuleName();
            // The plural entity name is checked before the executor's singular name. For example,
            // with entity "requests" a top-level "requests" key wins over "request".
            if(inputJson != null && inputJson.has(moduleKey))
            {
            	return inputJson.get(moduleKey);
            }
            else if(inputJson != null && inputJson.has(moduleSingularKey))
            {
            	return inputJson.get(moduleSingularKey);
            }           
            else if("add".equals(apiForm.getOperationName()) && apiForm.getFileUploads().size() == 0)	// NO I18N
            {
            	throw MessageUtil.getInstance().constructSDException("sdp.api.errormessage.inputdata.entitykeynotfound");
            }

            return new JSONObject();
        }
        
        /**
         * this method is used to set the filter inputs in the apiForm.
         * @param apiForm should contain filter inputs
         * @throws Exception any exception occurs.
         */
        public void setFilterInputsInForm(SDPAPIForm apiForm) throws Exception {
        	JSONObject inputData = apiForm.getAPIInputData();
        	// Only an array value is read. Its object elements are skipped and the other elements
        	// are added as strings, for example 3 becomes "3".
        	if(inputData.has("includes") && inputData.get("includes") instanceof JSONArray) {		// NO I18N
        		JSONArray includesJson = inputData.getJSONArray("includes");		// NO I18N
        		for(int i=0; i < includesJson.length(); i++){
        			if(!(includesJson.get(i) instanceof JSONObject)){
        				apiForm.addResponseInclude(includesJson.get(i) + "");
        			}
        		}
        	}
        	if(inputData.has("fields_required") && inputData.get("fields_required") instanceof JSONArray) {		// NO I18N
        		JSONArray fieldRequired = inputData.getJSONArray("fields_required");		// NO I18N
        		for(int i=0; i < fieldRequired.length(); i++){
        			if(!(fieldRequired.get(i) instanceof JSONObject)){
        				apiForm.addFieldsRequired(fieldRequired.get(i) + "");
        			}
        		}
        	}
        }
        
        /**
         * this method is used to set the list info in the apiForm.
         * @param apiForm should contain the list info
         * @throws Exception any exception occurs.
         */
        public void setListInfoInForm(SDPAPIForm apiForm) throws Exception{
        	JSONObject inputData = apiForm.getAPIInputData();
        	if(inputData.has("list_info") && inputData.get("list_info") instanceof JSONObject) {	// NO I18N
        		apiForm.setListInfoJson(inputData.getJSONObject("list_info"));	// NO I18N
        	}

        }
        
        public Object validateJsonAttributeValue(Object value) throws Exception
        {
        	if(value instanceof JSONObject)
        	{
        		validateJsonObject((JSONObject)value);
        		return value;
        	}
        	else if(value instanceof JSONArray)
        	{
        		JSONArray valueArr = (JSONArray)value;
        		for(int i=0; i<valueArr.length(); i++)
        		{
        			if(valueArr.get(i) instanceof JSONObject)
        			{
        				validateJsonObject((JSONObject)valueArr.get(i));
        			}
        			else if(valueArr.get(i) instanceof JSONArray)
        			{
        				// A nested array is written back at the same index after its elements are
        				// processed.
        				valueArr.put(i,validateJsonAttributeValue((JSONArray)valueArr.get(i)));
        			}
        			else
        			{
        				valueArr.put(i,validateJsonAttributeValue(valueArr.get(i)));
        			}
        		}
        		value = valueArr;
        	}
        	
        	// null and "-" become JSONObject.NULL. Long, Integer, Double and Float become strings,
        	// for example 5 becomes "5" and 2.5 becomes "2.5". Objects and arrays are changed in
        	// place and returned.
        	return (value==null || "-".equals(value))?JSONObject.NULL:((value instanceof Long) || (value instanceof Integer) || (value instanceof Double) || (value instanceof Float)? value.toString():value);
    
        }
        
        public void validateJsonObject(JSONObject object) throws Exception
        {
        	try
        	{
        		Iterator<?> keys = object.keys();
        		while(keys.hasNext())
        		{
        			String key = (String)keys.next();
        			// Only the values of existing keys are replaced, so the key set does not
        			// change while it is iterated.
        			object.put(key,validateJsonAttributeValue(object.get(key)));
        		}
        	}
        	catch(Exception e)
        	{
        		e.printStackTrace();
        	}
        }
        
        /**
         * this method is used to append an attribute to every entity input of the apiForm.
         * @param attrName attribute name
         * @param attrValue attribute value
         * @param apiForm should contain the entity input array
         * @throws Exception any exception occurs.
         */
        public void appendInputAttribute(String attrName, Object attrValue, SDPAPIForm apiForm) throws Exception
        {
        	// getJSONObject throws if an input element is not an object. put overwrites any value
        	// already present under attrName.
        	JSONArray inputArray = apiForm.getEntityInputArray();
        	for(int i=0; i<inputArray.length(); i++)
        	{
        		JSONObject inputJson = inputArray.getJSONObject(i);
        		inputJson.put(attrName, attrValue);
        	}
        }
        
        public SDRequestWrapper getInputAsRequestWrapper(Map inputMap, SDPAPIForm apiForm) throws Exception
        {
        	return getInputAsRequestWrapper(inputMap, apiForm, false);
        }
        
        /**
         * this method is used to load the input map into a request wrapper along with the api details.
         * @param inputMap should contain the input
         * @param apiForm should contain the api details
         * @param skipSubWrapper whether sub wrappers are skipped
         * @return returns the request wrapper
         * @throws Exception any exception occurs.
         */
        public SDRequestWrapper getInputAsRequestWrapper(Map inputMap, SDPAPIForm apiForm, boolean skipSubWrapper) throws Exception
        {
        	SDRequestWrapper wrapper = SDFormUtil.getInstance().loadMapToRequestWrapper(inputMap, skipSubWrapper);
        	if(apiForm.getFieldsRequired().size() > 0)
        	{
        		wrapper.setAttribute("fields_required", apiForm.getFieldsRequired());	// NO I18N
        	}
        	if(apiForm.getListInfoJson() != null)
        	{
        		wrapper.setAttribute("list_info", apiForm.getListInfoJson());	// NO I18N
        	}
        	if(apiForm.getModuleExecutor() != null)
        	{
        		wrapper.setAttribute("submitaction", apiForm.getModuleExecutor().getSubmitAction());	// NO I18N
        	}
        	SDHttpRequestWrapper httpWrapper = apiForm.getHttpWrapper();
        	if(httpWrapper != null)
        	{
        		// Attachment parameters are copied only when the request carries them.
        		if(httpWrapper.getParameter("attach") != null)	// NO I18N
        		{
        			wrapper.setAttribute("attach", httpWrapper.getParameter("attach"));	// NO I18N
        		}
        		if(httpWrapper.getParameter("attSize") != null)	// NO I18N
        		{
        			wrapper.setAttribute("attSize", httpWrapper.getParameter("attSize"));	// NO I18N
        		}
        		if(httpWrapper.getParameter("attPath") != null)	// NO I18N
        		{
        			wrapper.setAttribute("attPath", httpWrapper.getParameter("attPath"));	// NO I18N
        		}
        		if(httpWrapper.getParameter("INLINEIMAGES") != null)	// NO I18N
        		{
        			wrapper.setAttribute("INLINEIMAGES", httpWrapper.getParameter("INLINEIMAGES"));	// NO I18N
        		}
        		if(httpWrapper.getParameter("MOD_IND") != null)	// NO I18N
        		{
        			wrapper.setAttribute("MOD_IND", httpWrapper.getParameter("MOD_IND"));	// NO I18N
        		}
        		// The attribute "/" holds the real path of the web application root.
        		wrapper.setAttribute("/", httpWrapper.getRealPath("/"));
        	}
        	return wrapper;
        }
        
        /**
		 * <p> Factory method that loads the refer entity util for the build type.
		 * @return APIReferEntityInterface
		 * @throws Exception
		 */
		public APIReferEntityInterface getReferEntityUtilInstance() throws Exception
		{
			Class c = null;
			// The chosen class must expose a public static no-argument getInstance, since it is
			// invoked with a null target.
			if(ServiceDeskUtil.getInstance().isAssetBuild())
			{
				c = Class.forName("com.calvodex.servicedesk.sdpapi.v2.util.APIReferEntityUtil");
			}
			else
			{
				c = Class.forName("com.calvodex.servicedesk.sdpapi.v2.util.SDPAPIReferEntityUtil");
			}
			
			  Method m = c.getMethod("getInstance");
			  
			return (APIReferEntityInterface)m.invoke(null);
		}
		/**
		 * <p> Factory method that loads the declarations util for the build type.
		 * @return APIDeclarationsInterface
		 * @throws Exception
		 */
		public APIDeclarationsInterface getDeclarationsUtilInstance()throws Exception
		{
			Class c = null;
			if(ServiceDeskUtil.getInstance().isAssetBuild())
			{
				c = Class.forName("com.calvodex.servicedesk.sdpapi.v2.util.APIDeclarationsUtil");
			}
			else
			{
				c = Class.forName("com.calvodex.servicedesk.sdpapi.v2.util.SDPAPIDeclarationsUtil");
			}
			  Method m = c.getMethod("getInstance");
			  
			  return (APIDeclarationsInterface)m.invoke(null);
		}
		
		/**
		 * this method returns the includes allowed in the api
		 * @return list of allowed includes as list
		 */
		public List getAPIAllowedIncludesList() throws Exception{
			// A new list is built on every call, so callers may modify it.
			List includes = new ArrayList();
			includes.add("permissions");		// NO I18N
			includes.add("sub_entities");		// NO I18N
			includes.add("allowed_values");		// NO I18N
			includes.add("default_values");		// NO I18N
			return includes;
		}
		
		/**
		 * This method is used  to return the entities that are referer to the corresponding entity
		 * @param inputDataArray
		 * @param fieldTypeMap
		 * @param apiForm
		 * @return
		 * @throws Exception
		 */
		public JSONObject getEntitiesJsonFromInput(JSONArray inputDataArray,Map fieldTypeMap,SDPAPIForm apiForm)throws Exception
        {
                JSONObject entitiesObj = new JSONObject();
                for(int i=0; i<inputDataArray.length(); i++)
                {
                	// Non-object inputs and attributes missing from fieldTypeMap are skipped. A
                	// failing attribute is recorded on the form, and the remaining attributes are
                	// still processed.
                	if(inputDataArray.get(i) instanceof JSONObject)
                	{
                        JSONObject inputData = inputDataArray.getJSONObject(i);
                        Iterator iter = inputData.keys();
                        while(iter.hasNext())
                        {
                                String attrName = (String)iter.next();
                                if(!fieldTypeMap.containsKey(attrName))
                                {
                                	continue;
                                }
                                String attrType = (String)fieldTypeMap.get(attrName);
                                try
                                {
                                      appendEntityID(attrType, inputData.get(attrName), entitiesObj);
                                }
                                catch(Exception ex)
                                {
                                        apiForm.setFailedEntityAttribute(attrName);
                                }
                        }
                	}
                }
                return entitiesObj;
        }
		
		/**
		 * this method is used to append the entityID
		 * @param attrType should contain the attribute type
		 * @param attrValue should contain the attribute value
		 * @param entitiesObj should contain the entityID object
		 * @throws Exception for exceptions
		 */
		private void appendEntityID(String attrType, Object attrValue, JSONObject entitiesObj)throws Exception
        {
                // Only attribute types starting with "Entity_" are collected. IDs from all input
                // objects accumulate under the same type key. For example, the values {"id":"5"}
                // and 7 for one type give [5,7].
                if(!attrType.startsWith("Entity_")) // NO I18N
                {
                        return ;
                }

                JSONArray entityIDs = entitiesObj.has(attrType) ? entitiesObj.getJSONArray(attrType) :  new JSONArray();
                JSONArray inputIDs = getEntityIDs(attrValue, false);
                for(int i=0; i<inputIDs.length(); i++)
                {
                        entityIDs.put(inputIDs.get(i));
                }
                entitiesObj.put(attrType, entityIDs);
        }
		/**
		 * this method is used to get the entity IDs.
		 * @param attrValue should contain the attribute that may contain in JSON type
		 * @return returns the corresponding Entity IDs
		 */
		public JSONArray getEntityIDs(Object attrValue, boolean longValue)throws Exception
        {
                JSONArray entityIDs = new JSONArray();
                JSONArray attrIDs = new JSONArray();
                // A string is parsed as a Long. Any other type not listed here leaves the list
                // empty, which yields an empty result.
                if(attrValue instanceof JSONObject)
                {
                        attrIDs.put((JSONObject)attrValue);
                }
                else if(attrValue instanceof Long)
                {
                	attrIDs.put(((Long)attrValue));
                }
                else if(attrValue instanceof Integer)
                {
                	attrIDs.put(Long.valueOf(((Integer)attrValue).longValue()));
                }
                else if(attrValue instanceof String)
                {
                	attrIDs.put(new Long((String)attrValue));
                }
                else if(attrValue instanceof JSONArray)
                {
                        attrIDs = (JSONArray)attrValue;
                }
                JSONObject attrJson = null;
                try
                {
                    for(int i=0; i<attrIDs.length(); i++)
                    {
                            // With longValue true, objects are skipped and only Long or Integer elements are
                            // kept. Otherwise an object contributes its "id" parsed as a Long, and
                            // an object without "id" is skipped.
                            if(!longValue && (attrIDs.get(i) instanceof JSONObject))
                            {
                                    attrJson = attrIDs.getJSONObject(i);
                                    if(attrJson.has("id")) // NO I18N
                                    {
                                            entityIDs.put(new Long(attrJson.get("id") + ""));	// NO I18N
                                    }
                            }
                            else if(attrIDs.get(i) instanceof Long || attrIDs.get(i) instanceof Integer)
                            {
                            	entityIDs.put(attrIDs.getLong(i));
                            }
                            
                    }
                    return entityIDs;
                }
                catch(Exception ex)
                {
                        // messageUtil is assigned in getInstance, so this relies on the instance
                        // having been obtained through getInstance.
                        throw messageUtil.constructSDException("sdp.api.entityids.invalid");
                }
        }
		
		
		/**
		 * this method is used to convert Map to Json
		 * @param map should contain the Map value
		 * @return returns Json.
		 */
		public JSONObject convertMapToJson(Map map)throws Exception
        {
                JSONObject mapToJson = new JSONObject();
                Iterator it = map.keySet().iterator();
                while(it.hasNext())
                {
                        String key = (it.next())+"";
                        mapToJson.put(key,map.get(key));
                }
                return mapToJson;
        }
		
		/**
		 * this method is used to populate the entity details in the input.
		 * For eg. id of the entity, entity name, entity ids
		 * @param apiForm should contain the Form
		 * @throws Exception for any exception
		 */
		public void populateEntityDetailsInInput(SDPAPIForm apiForm) throws Exception
		{
			Map typesMap = apiForm.getModuleExecutor().getFieldTypeMap();
			JSONArray inputArray = apiForm.getEntityInputArray();
			
			LOGGER.log(Level.FINE,"Url entity details. entity ---> "+apiForm.getEntity()+". entity_id ---> "+apiForm.getEntityID());
			LOGGER.log(Level.FINE,"Url parent entity details. associated_entity ---> "+apiForm.getParentEntity()+". associated_entity_id ---> "+apiForm.getParentEntityID());
			
			
			// An id in the url applies to a single entity, so it cannot be combined with more than
			// one input object.
			if(inputArray.length()>1 && apiForm.getEntityID()!=null)
			{
				throw MessageUtil.getInstance().constructSDException("sdp.api.errormessage.inputdata.url.conflict");
			}
			
			// An empty input gets one empty object, so the url-derived id and parent attributes
			// below have an object to be appended to.
			if(inputArray.length()==0)
			{
				JSONObject jsonObject = new JSONObject();
				apiForm.getEntityInputArray().put(jsonObject);
				inputArray = apiForm.getEntityInputArray();
			}
			
			
			
			// the parent entity from the url is appended to the input as {"id": parent id}
			if(apiForm.getParentEntity()!=null&&typesMap.containsKey(apiForm.getParentEntity()))
			{
				JSONObject attributeJsonObject = new JSONObject();
				attributeJsonObject.put("id",apiForm.getParentEntityID());
				
				getInstance().appendInputAttribute(apiForm.getParentEntity(), attributeJsonObject, apiForm);
			}
			
			appendParentAndAssociatedEntityToInput(apiForm);
		}
		
		/**
		 * This method is used to append the attributres like associated_entity if any parent entities present.
		 * @param apiForm
		 * @throws Exception
		 */
		private void appendParentAndAssociatedEntityToInput(SDPAPIForm apiForm) throws Exception
		{
			Map typesMap = apiForm.getModuleExecutor().getFieldTypeMap();
			// Only the first input object is checked for existing values, but appendInputAttribute
			// writes to every input object.
			Map inputMap = apiForm.getEntityInputMap(0);
			
			if(typesMap.containsKey("id") && (apiForm.getEntityID()!=null) && inputMap.get("id")== null) // attribute id is set from url
			{
				getInstance().appendInputAttribute("id", apiForm.getEntityID(), apiForm);
			}
			
			if(typesMap.containsKey("associated_entity") && (apiForm.getParentEntity()!=null) && inputMap.get("associated_entity") == null) // parent entity is set from url 
			{
				getInstance().appendInputAttribute("associated_entity", apiForm.getParentEntity(), apiForm);
			}
			
			// associated_entity_id and the singular parent attribute are appended only for
			// executors whose field types include associated_entity.
			if(!typesMap.containsKey("associated_entity"))
			{
				return;
			}
			
			if(typesMap.containsKey("associated_entity_id") && (apiForm.getParentEntityID()!=null) && inputMap.get("associated_entity_id") == null) // parent id is set from url 
			{
				// The parent id is appended as a string, for example 42 becomes "42".
				getInstance().appendInputAttribute("associated_entity_id", apiForm.getParentEntityID()+"", apiForm);
			}

			if((apiForm.getParentEntity()!=null)&&(apiForm.getParentEntityID()!=null))
			{
				// This lookup uses this form's operation name and API version, and builds the
				// parent executor around the same form. It is used only to read the singular name
				// and is not set on the form.
				SDPAPIV2ModuleExecutor parentExecutor = SDPAPIV2Util.getInstance().getV2APIModuleExecutor(apiForm.getParentEntity(), apiForm); 
				String singularModuleName = "";
				if(parentExecutor != null)
				{
					singularModuleName = parentExecutor.getSingularModuleName();
				}
				// An empty singular name from the parent executor, or no parent executor at all,
				// falls back to the SINGULARMODULENAMES table.
				if("".equals(singularModuleName))
				{
					singularModuleName = SINGULARMODULENAMES.get(apiForm.getParentEntity());
				}
				if(singularModuleName != null && (typesMap.containsKey(apiForm.getParentEntity())||typesMap.containsKey(singularModuleName))) // parent id is set from url
				{
					JSONObject parentEntityJson = new JSONObject();
					parentEntityJson.put("id", apiForm.getParentEntityID());
					// The parent is always appended under the singular name, even when the field
					// type map matched the plural parent entity name.
					getInstance().appendInputAttribute(singularModuleName, parentEntityJson, apiForm); //singular module name has to be appened to input json.
				}
			}
		}
		
		/**
		 * This method is used to return the value from JSON for a dot separated key path
		 * @param source Get the Instance from source
		 * @param keyPath Key Path
		 * @return Returns the value from the JSON.
		 */
		public Object getValueFromJSON(Object source, String keyPath) {

	        // A dotted path walks nested objects. For example, "a.b" on {"a":{"b":1}} gives 1. A
	        // missing key or a non-object step gives null.
	        if (source instanceof JSONObject && keyPath != null) {
	            if (keyPath.contains(".")) {
	                String key = keyPath.substring(0, keyPath.indexOf("."));	// NO I18N
	                source = ((JSONObject) source).opt(key);
	                keyPath = keyPath.substring(keyPath.indexOf(".") + 1);	// NO I18N
	                return getValueFromJSON(source, keyPath);
	            } else {
	                return ((JSONObject) source).opt(keyPath);
	            }
	        }
	        return null;
	    }
		
		
		/**
		 * This method is used to set the value in the JSON 
		 * @param source  Get the Instance from source
		 * @param keyPath  Key Path
		 * @param value Value
		 * @throws JSONException
		 */
		public void putValueIntoJSON(Object source, String keyPath, Object value) throws JSONException {

	        // Missing intermediate objects are created along the path. If an existing intermediate
	        // value is not an object, or value is null, nothing is written.
	        if (source instanceof JSONObject && keyPath != null && value != null) {
	            if (keyPath.contains(".")) {	// NO I18N
	                String key = keyPath.substring(0, keyPath.indexOf("."));	// NO I18N
	                Object tempSource = ((JSONObject) source).opt(key);
	                if (tempSource == null) {
	                    tempSource = new JSONObject();
	                    ((JSONObject) source).put(key, tempSource);
	                }
	                keyPath = keyPath.substring(keyPath.indexOf(".") + 1);
	                putValueIntoJSON(tempSource, keyPath, value);
	            } else {
	                ((JSONObject) source).put(keyPath, value);
	            }
	        }
	    }
		
		 //Module executor class names loaded from properties files.
		private Map v2ModuleExecutorsMap = null;
		private Map v3ModuleExecutorsMap = null;
		
		public Map getV2ModuleExecutorsMap(){
			
			// An empty map counts as not loaded, so an empty result is loaded again on the next
			// call. The load is not synchronized.
			if(v2ModuleExecutorsMap == null || v2ModuleExecutorsMap.size() == 0)
			{
				 v2ModuleExecutorsMap = SDPAPIUtil.getInstance().getModuleClassNamesMap("NA","SDPAPIV2ModuleExecutors.properties");	// NO I18N
			}
			
			return v2ModuleExecutorsMap;
		}
		
		public Map getV3ModuleExecutorsMap(){
			
			if(v3ModuleExecutorsMap == null || v3ModuleExecutorsMap.size() == 0)
			{
				 v3ModuleExecutorsMap = SDPAPIUtil.getInstance().getModuleClassNamesMap("NA","SDPAPIV3ModuleExecutors.properties");	// NO I18N
			}
			
			return v3ModuleExecutorsMap;
		}
		
		public Map getSubSectionAttributeMap(Map fieldTypeMap , String subSectionName) throws Exception {
			Map returnMap = new HashMap();				 
			Iterator iter = fieldTypeMap.keySet().iterator();
			
			while(iter.hasNext()){
				String attribute = (String) iter.next();
				// Only keys whose first dot-separated segment equals subSectionName are kept, with
				// that segment removed. For example, "udf_fields.txt_a" becomes "txt_a" and
				// "a.b.c" becomes "b.c".
				String[] attributeTokens = attribute.split("\\.");

				 if(attributeTokens.length > 1 && attributeTokens[0].equals(subSectionName))
				 {
					 returnMap.put(attribute.substring(attribute.indexOf(".")+1), fieldTypeMap.get(attribute));
				 }
			}
			return returnMap;
		}
		
		
		/**
		 * This method replaces null and empty values with JSONObject.NULL
		 * @throws Exception 
		 */
		
		public static Object replaceJSONNullString(Object val) throws Exception  {

			if( val instanceof JSONArray ) {
				// An empty array or object becomes JSONObject.NULL. A Long below 1, such as 0 or
				// -5, also becomes NULL. So do null and "".
				return val =  ((JSONArray)val).length()>=1 && val != null?val:JSONObject.NULL;
			}
			else if( val instanceof JSONObject ) {
				return val =  ((JSONObject)val).length()>=1 && val != null?val:JSONObject.NULL;
			}
			else if( val instanceof Long) {
				return val = ((Long)val)>=1 && val != null?val:JSONObject.NULL;
			}
			else {
				return val = val!=null&&!"".equals(val)?val:JSONObject.NULL ;
			}  
		}
		
		
		/**
		 * This method convert Long value to date String 
		 * @throws Exception 
		 */
		
		public static Object convertLongToDate(Object value, long userId) throws Exception  {
			Object displayValue = JSONObject.NULL;
			if( value !=null && value != JSONObject.NULL ) {
				// value must be a Long when it is not null or JSONObject.NULL.
				Long dateLongValue = (Long)value;
				displayValue = ServiceDeskUtil.getTimeAsString(Long.valueOf(userId), dateLongValue, "-");
			}
			return displayValue;
		}
		
		
		public static HashMap getUDFTypes() throws Exception  {
			HashMap completeTypes = new HashMap() ; 
			completeTypes.put("Single Line", "text");
			completeTypes.put("Multi Line", "multi_line_text");
			completeTypes.put("Pick List", "pick_list");
			completeTypes.put("Date/Time", "datetime");
			completeTypes.put("Numeric", "numeric");
			completeTypes.put("Decimal", "decimal");
			return completeTypes;
		}
		/**
		 * Construct url tokenizer
		 * @param path url
		 * @return url tokens, at most the last 7
		 */
		public List getV2URLTokensAsList(String path, SDPAPIForm apiForm)
		{
			LinkedList urlTokenList = new LinkedList();
			// Repeated or leading slashes produce no empty tokens. For example, "/a//b/" gives [a,
			// b].
			StringTokenizer token = new StringTokenizer(path, "/");	// NO I18N
			if (token.hasMoreTokens()) {
				while (token.hasMoreTokens())	
				{
					urlTokenList.add(token.nextToken());		
				}	
			}
			// Only the last seven tokens are kept. For example, a path of nine tokens drops the
			// first two. The result is a view backed by the local list.
			return urlTokenList.subList(((urlTokenList.size()-7) < 0 ? 0 : urlTokenList.size()-7), (urlTokenList.size()));
		}
}
