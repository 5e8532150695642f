/*
 * Translates JSON between a V2 API format and a V3 format, in both directions, with the same
 * helpers driven by a reverse flag (true means V3 to V2 output, false means V2 to V3 input). Each
 * direction runs the same pipeline in the same order: list_info field lists, then the filter
 * position, then per-module key renaming, then module-specific reshaping for tasks, worklogs and
 * solutions. The SDPAPIForm is shared state through the whole pass: it supplies the entity name,
 * entity id, operation name and required fields, and it receives the moved filter, the converted
 * field list and the final input array or output object. Most helpers edit the JSONObject they are
 * given in place and also return it.
 */
package com.calvodex.servicedesk.sdpapi.v2.util;

import com.calvodex.servicedesk.framework.util.MessageUtil;
import com.calvodex.servicedesk.sdpapi.v2.form.SDPAPIForm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

public class SDPAPIV2CompatibilityUtil {
	private static final Logger LOGGER = Logger.getLogger(SDPAPIV2CompatibilityUtil.class.getName());	 
	/**
	 * Lazily created singleton, set only inside the synchronized getInstance, so at most one
	 * instance is built even under concurrent first calls.
	 */
	private static SDPAPIV2CompatibilityUtil v2Util = null;
    private static MessageUtil messageUtil = null;
    public static synchronized SDPAPIV2CompatibilityUtil getInstance () {
        if ( v2Util == null ) {
        	v2Util = new SDPAPIV2CompatibilityUtil ();
        	// messageUtil is fetched in the same guarded block, so it is set exactly when the
        	// instance is first created.
        	messageUtil = MessageUtil.getInstance ();
        }
        return v2Util;
    }
    
    /***
     *Converts the V3 output to V2 output format.
     */
	public void convertV3ToV2OutputFormat(SDPAPIForm apiForm, JSONObject reponseObject) throws Exception {
	// The entity name is used as the root key of the module data, for example "tasks" for a list
	// or "task" for a single record.
	String moduleKey = apiForm.getEntity();
		// Order matters: keys are renamed by replaceKeys before doSpecialHandlings, so the special
		// handlers see keys already in their V2 names.
		reponseObject = replaceListInfoFields(reponseObject, apiForm, true);
		reponseObject = handleFilterInput(reponseObject, moduleKey, apiForm, true);
		reponseObject = replaceKeys(reponseObject, moduleKey, true);
		reponseObject = doSpecialHandlings(reponseObject, moduleKey, apiForm, true);        
		// Requires a "response_status" object in the response, since getJSONObject would throw if
		// it were missing; the id is taken from the form when the request named one.
		if (apiForm.getEntityID() != null){
		    reponseObject.getJSONObject("response_status").put("id", apiForm.getEntityID());
		}
		else{
		    // When the plural root key is absent, the last character is dropped, so "tasks" falls
		    // back to "task" for a single-record response.
		    moduleKey = (reponseObject.has(moduleKey)) ? moduleKey : moduleKey.substring(0, moduleKey.length() - 1);
		    // Only a single-object result carries an id into response_status; a list result under
		    // the same key is left without one.
		    if(reponseObject.has(moduleKey) && reponseObject.get(moduleKey) instanceof JSONObject) {
			if((reponseObject.getJSONObject(moduleKey)).has("id")) {
			    reponseObject.getJSONObject("response_status").put("id", (reponseObject.getJSONObject(moduleKey)).get("id"));
			}

		    }
		}
		// The converted object is handed back to the form as its output; nothing is returned to
		// the caller.
		apiForm.setOutput(reponseObject);
	}
	
	
	/***
     *Converts the V2 input to V3 input format.
     */
	public void convertV2ToV3InputFormat(SDPAPIForm apiForm) throws Exception{
		JSONObject apiInputData =  apiForm.getAPIInputData();
		String moduleKey = apiForm.getEntity();
		// Same plural-to-singular fallback as the output path, so V2 input rooted at either
		// "tasks" or "task" is accepted.
		moduleKey = (apiInputData.has(moduleKey)) ? moduleKey : moduleKey.substring(0, moduleKey.length() - 1); //To handle input as root element as per entity and entity

		// Empty input stops here, before any conversion, so setEntityInputArray is not called and
		// the form keeps whatever input array it had.
		if(apiInputData.length() == 0)
			return ;

	    if ( apiInputData.has(moduleKey) ){
	    	// When the request names an id but sends an empty module object, the id is copied into
	    	// that object so the later steps have a record to work with.
	    	if((apiInputData.getJSONObject(moduleKey)).length() == 0 && apiForm.getEntityID() != null){ //If Id is provided but no input data is provided
	    		(apiInputData.getJSONObject(moduleKey)).put("id",apiForm.getEntityID()); 
	    	}
	    }
	    apiInputData = replaceListInfoFields(apiInputData, apiForm, false);
	    apiInputData = handleFilterInput(apiInputData, moduleKey, apiForm, false);
		apiInputData = replaceKeys(apiInputData, moduleKey, false);
		apiInputData = doSpecialHandlings(apiInputData, moduleKey, apiForm, false);
		
		// The converted module value is wrapped as the single element of a new array, which is the
		// shape the form expects for entity input.
		if(apiInputData.has(moduleKey)){
			JSONArray newEntityInputArray = new JSONArray();
			newEntityInputArray.put(apiInputData.get(moduleKey));
			apiForm.setEntityInputArray(newEntityInputArray);
		}
	}
	
	/**
	 * For reverse = true, it replaces the V3 listinfo's 'fields_required' with V2 structure
	 * For reverse = false, it replaces the V2 'list_info's 'fields_required' and 'fields_required' with V3 structure
	 * 
	 */
	public JSONObject replaceListInfoFields(JSONObject json, SDPAPIForm apiForm, boolean reverse)throws Exception{
		if(json.has("list_info")){
			// The reverse path only rewrites the list info when the form recorded a non-empty
			// field list during the input conversion.
			if(reverse){
				if(apiForm.getFieldsRequired().size()>0){
					List fields_required = apiForm.getFieldsRequired();
			    	Object listInfo = json.get("list_info");
			    	// list_info may arrive as an array, in which case only its first element
			    	// receives the V2 field string.
			    	if (listInfo instanceof JSONArray){
			    		((JSONArray)listInfo).getJSONObject(0).put("fields_required", getFieldsRequiredAsString(fields_required, apiForm.getEntity()));
			    		// The top-level fields_required list is dropped because V2 carries the
			    		// same information as a string inside list_info.
			    		json.remove("fields_required");
			    	}
			    	else if (listInfo instanceof JSONObject){
			    		json.getJSONObject("list_info").put("fields_required", getFieldsRequiredAsString(fields_required, apiForm.getEntity()));
			    		json.remove("fields_required");
			    	}
				}
			}
			else{
				// The forward path assumes list_info is an object and its fields_required is a
				// string such as "[title,status]"; the parsed list is stored both on the JSON root
				// and on the form for the reverse pass.
				if(json.getJSONObject("list_info").has("fields_required")){
					 String fieldsRequired = json.getJSONObject("list_info").getString("fields_required");;
					 List fieldsReq = getFieldsRequiresAsJson(fieldsRequired, apiForm);
					 json.put("fields_required", fieldsReq);
					 apiForm.setFieldsRequired(fieldsReq);
					 json.getJSONObject("list_info").remove("fields_required");
				}
			}
		}
		return json;
	}
	
	/**
	 * For reverse = true, it pull the filter field from 'list_info' object to its appropriate position which is same as like V2 
	 * For reverse = false, it always keep filter field in listinfo json form factor and remove it from module json
	 * 
	 */
	public JSONObject handleFilterInput(JSONObject json, String moduleKey, SDPAPIForm apiForm, boolean reverse)throws Exception{
		// Singular fallback again; after this, moduleKey names whichever of the two root keys is
		// present.
		moduleKey = (json.has(moduleKey)) ? moduleKey : moduleKey.substring(0, moduleKey.length() - 1); //To handle input as root element as per entity and entity
		
		if(reverse){
			// Reverse: the filter saved on the form during input conversion is pushed back into
			// the module data and then removed from the form's list info.
			if (apiForm.getListInfoJson() != null && apiForm.getListInfoJson().has("filter")){
				JSONObject listInfo= apiForm.getListInfoJson();
				if(json.has(moduleKey)){
					Object jsonObj = json.get(moduleKey);
					if(jsonObj instanceof JSONArray){
						JSONArray jsonArr = (JSONArray) jsonObj;
						// For a list result, every element gets the same filter value.
						for (int i=0; i<jsonArr.length(); i++) {
							JSONObject entityInputData = jsonArr.getJSONObject(i);
							entityInputData.put("filter", listInfo.get("filter"));
							jsonArr.put(i, entityInputData);
						}
						listInfo.remove("filter");
				    	apiForm.setListInfoJson(listInfo);
						json.put(moduleKey, jsonArr);
					}
					else{
						JSONObject entityInputData = json.getJSONObject(moduleKey);
						entityInputData.put("filter", listInfo.get("filter"));
						listInfo.remove("filter");
				    	apiForm.setListInfoJson(listInfo);
				    	json.put(moduleKey, entityInputData);
					}
				}
			}
		}
		else{
			if(json.has(moduleKey)){
				Object jsonObj = json.get(moduleKey);
				// Forward: a filter found on any module record is moved onto the form's list info;
				// with several records in an array, each put overwrites the previous one, so the
				// last record's filter wins.
				if(jsonObj instanceof JSONArray){
					JSONArray jsonArr = (JSONArray) jsonObj;
					for (int i=0; i<jsonArr.length(); i++) {
						JSONObject entityInputData = jsonArr.getJSONObject(i);
						if(entityInputData.has("filter")){
							// A new list info object is created only when the form has none, so an
							// existing list info keeps its other keys.
							if(apiForm.getListInfoJson() == null){
								JSONObject listInfo= new JSONObject();
								listInfo.put("filter", entityInputData.get("filter"));
						    	apiForm.setListInfoJson(listInfo);
							}
							else{
								JSONObject listInfo= apiForm.getListInfoJson();
								listInfo.put("filter", entityInputData.get("filter"));
						    	apiForm.setListInfoJson(listInfo);
							}
							entityInputData.remove("filter");
						}
						jsonArr.put(i, entityInputData);
					}
					json.put(moduleKey, jsonArr);
				}
				else{
					JSONObject entityInputData = json.getJSONObject(moduleKey);
					if(entityInputData.has("filter")){
						if(apiForm.getListInfoJson() == null){
							JSONObject listInfo= new JSONObject();
							listInfo.put("filter", entityInputData.get("filter"));
					    	apiForm.setListInfoJson(listInfo);
						}
						else{
							JSONObject listInfo= apiForm.getListInfoJson();
							listInfo.put("filter", entityInputData.get("filter"));
					    	apiForm.setListInfoJson(listInfo);
						}
						entityInputData.remove("filter");
					}
			       	json.put(moduleKey, entityInputData);
				}
			}
		}
		return json;
	}
	
	
	/**
	 * For reverse = true, it does some special handing to the json returned to API Consumers.
	 * For reverse = false, it does some special handing to the json received from API Consumers.
	 * 
	 */
	public JSONObject doSpecialHandlings(JSONObject json, String moduleKey, SDPAPIForm apiForm, boolean reverse)throws Exception{
		// Only these module keys get reshaped; any other entity returns unchanged.
		ArrayList<String> validModuleKeys = new ArrayList<String>();
		validModuleKeys.add("tasks");
		validModuleKeys.add("task");
		validModuleKeys.add("worklog");
		validModuleKeys.add("worklogs");
		validModuleKeys.add("worklog_timetaken");
		validModuleKeys.add("solution");
		validModuleKeys.add("solutions");
		// A key containing "task_new" is handled as "task", so it passes the whitelist check
		// below.
		if (moduleKey.contains("task_new")) {
			moduleKey = "task";
		}
	    if(!validModuleKeys.contains(moduleKey)){
	    	return json;
	    }
	    
		// The singular fallback runs after the whitelist check, so the whitelist is matched
		// against the original key, which is why both plural and singular forms are listed.
		moduleKey = (json.has(moduleKey)) ? moduleKey : moduleKey.substring(0, moduleKey.length() - 1); //To handle input as root element as per entity and entity
	    if(!json.has(moduleKey)){
	    	return json;
	    }
		Object jsonObj = json.get(moduleKey);
		if(jsonObj instanceof JSONArray){
	        JSONArray jsonArr = (JSONArray) jsonObj;
	        for (int i=0; i<jsonArr.length(); i++) {
	        	JSONObject entityInputData = jsonArr.getJSONObject(i);
	        	entityInputData = this.getCompatibleJson(entityInputData, moduleKey, apiForm, reverse);
	            jsonArr.put(i, entityInputData);
	        }
	        json.put(moduleKey, jsonArr);
	        // A worklog array of exactly one element is unwrapped, for example {"worklog":[{...}]}
	        // becomes {"worklog":{...}}; for worklog_timetaken the result is also stored under
	        // "worklog" and the old key is removed.
	        if((moduleKey.equals("worklog") || moduleKey.equals("worklog_timetaken")) && jsonArr.length() == 1){
	        	Object jObj = jsonArr.get(0);
	        	json.remove(moduleKey);
	        	json.put("worklog", jObj);
	        }
     	}
     	else{
	    	JSONObject entityInputData = json.getJSONObject(moduleKey);
	    	entityInputData =  getCompatibleJson(entityInputData, moduleKey, apiForm, reverse);
	       	json.put(moduleKey, entityInputData);
     	}
		return json;
	}
	
	/**
	 * Dispatches on the module key without regard to case; keys not matched here come back
	 * unchanged.
	 */
	public JSONObject getCompatibleJson(JSONObject entityInputData, String moduleKey, SDPAPIForm apiForm, boolean reverse) throws Exception{
		if("tasks".equalsIgnoreCase(moduleKey) || "task".equalsIgnoreCase(moduleKey)){
			entityInputData = getTaskCompatibleJson(entityInputData, reverse);
		}else if("worklog".equalsIgnoreCase(moduleKey) || "worklogs".equalsIgnoreCase(moduleKey)){
			entityInputData = getWorklogCompatibleJson(entityInputData, reverse);
		}else if("worklog_timetaken".equalsIgnoreCase(moduleKey)){
			entityInputData = getWorklogTimeTaken(entityInputData, reverse);
		}else if("solution".equalsIgnoreCase(moduleKey) || "solutions".equalsIgnoreCase(moduleKey)){
			entityInputData = getSolutionCompatibleJson(entityInputData, apiForm, reverse);
		}
		return entityInputData;
	}
	
	/**
	 * replaceKeys will replace any key with another key in module jsonobjects and listinfo.
	 * replaceKeys works well with module jsonobjects and listinfo because they have important keys such as 'id', 'name', etc,
	 * For reverse = true,  V3 -> V2
	 * For reverse = false, V2 -> V3
	 * 
	 */
	public JSONObject replaceKeys(JSONObject json, String moduleKey, boolean reverse) throws Exception{
		// Holds old-to-new key pairs: the V2-to-V3 map for input, and its inverse for output.
		Map v2ToV3Map = null;
		moduleKey = (json.has(moduleKey)) ? moduleKey : moduleKey.substring(0, moduleKey.length() - 1); //To handle input as root element as per entity and entity
		// Any key containing "task", including "task_new" variants, uses the task mapping.
		if(moduleKey.contains("task")){
			if(reverse){
				v2ToV3Map = reverseMap(getTaskV2ToV3AttributeMappings());
			}
			else{
				v2ToV3Map = getTaskV2ToV3AttributeMappings();
				// The "task_new" key is reduced to "task" only on the input path, before the
				// root-key lookup below.
				if (moduleKey.contains("task_new")) {
					moduleKey = "task";
				}
			}
		}
		else if("attachment".equalsIgnoreCase(moduleKey)){
			if(reverse){
				v2ToV3Map = reverseMap(getAttachmentV2ToV3AttributeMappings());
			}
			else{
				v2ToV3Map = getAttachmentV2ToV3AttributeMappings();
			}
		}
		else{
		    // Entities other than tasks and attachments have no renames, so the object is returned
		    // as is.
		    return json;
		}
		
		if(!json.has(moduleKey)){
	    	return json;
	    }
		
		// For each mapping pair, every module record is visited; for example, on output a task's
		// "scheduled_start_time" becomes "scheduled_starttime" and "associated_entity" becomes
		// "entity".
		Iterator it = v2ToV3Map.entrySet().iterator();
	    while (it.hasNext()) {
	        Map.Entry pair = (Map.Entry)it.next();
	        String key = (String)pair.getKey();//old key
	        String val = (String)pair.getValue();//new key
	        
	        // The module value is re-read for each pair, so renames from earlier pairs are already
	        // visible.
	        Object outputJson = json.get(moduleKey);
	        
	        if(outputJson instanceof JSONArray){
		        JSONArray outputJsonArray = (JSONArray) outputJson;
				for (int i=0; i<outputJsonArray.length(); i++) {
					JSONObject outputJsonObj = outputJsonArray.getJSONObject(i);
					if(outputJsonObj.has(key)){
							outputJsonObj.put(val, outputJsonObj.get(key));
						outputJsonObj.remove(key);
					}
					if("attachment".equalsIgnoreCase(moduleKey)){
						// Attachment records lose content_url in both directions, whether or not
						// any key was renamed.
						outputJsonObj.remove("content_url");
					}
					outputJsonArray.put(i, outputJsonObj);
				}
				json.put(moduleKey, outputJsonArray);
	     	}
	     	else if(outputJson instanceof JSONObject){
					if(json.getJSONObject(moduleKey).has(key)){
						json.getJSONObject(moduleKey).put(val, json.getJSONObject(moduleKey).get(key));
						json.getJSONObject(moduleKey).remove(key);
					}
					if("attachment".equalsIgnoreCase(moduleKey)){
						((JSONObject)outputJson).remove("content_url");
					}
			}
	   }
	   return json;
	}
	
	public List getFieldsRequiresAsJson(String fieldsRequired, SDPAPIForm apiForm)throws Exception{
		List fields_required = null;
		Map v2Tov3Map = new HashMap();
		String moduleKey = apiForm.getEntity();
		// The mapping depends on the raw entity name; other entities get an empty map, so tokens
		// pass through unchanged apart from trimming.
		if("tasks".equals(moduleKey) || "task".equals(moduleKey)){
			v2Tov3Map = getTaskV2ToV3AttributeMappings();
		}else if("attachments".equals(moduleKey) || "attachment".equals(moduleKey) ){
			v2Tov3Map = getAttachmentV2ToV3AttributeMappings();
		}
		// Returns null when the text is null, empty or the literal "null"; otherwise it returns a
		// list with one entry per comma-separated token.
		if(fieldsRequired != null && !"".equals(fieldsRequired) && !"null".equalsIgnoreCase(fieldsRequired)){
			fields_required = new ArrayList();
			
			if("[get_all]".equals(fieldsRequired)){
				// "[get_all]" is replaced by every field name the module executor knows about,
				// already in bracketed list form.
				fieldsRequired = getAllFields(apiForm);
			}
			// Brackets are stripped and the text is split on commas, for example
			// "[scheduled_starttime,title]" gives ["scheduled_start_time","title"]. The lookup
			// uses each token after trimming.
			fieldsRequired = fieldsRequired.replaceAll("\\[","").replaceAll("\\]","");
			String[] fieldsArray = fieldsRequired.split(",");
			String value = null;
			for(int i=0; i<fieldsArray.length; i++){
				value = fieldsArray[i].trim();
				if(v2Tov3Map.containsKey(value)){
					value = (String) v2Tov3Map.get(value);
					}
				fields_required.add(value.trim());
			}
			}
		
		return fields_required;
	}
	
	/**
	 * Builds the V2 field string from a V3 list, for example ["scheduled_start_time","title"] for
	 * tasks gives "[scheduled_starttime, title]"; it returns null for a null or empty list.
	 */
	public String getFieldsRequiredAsString(List fields_required, String moduleKey)throws Exception{
		String fieldsRequired = null;
		Map v3Tov2Map = new HashMap();
		if("tasks".equals(moduleKey) || "task".equals(moduleKey)){
			v3Tov2Map = getTaskV2ToV3AttributeMappings();
		}else if("attachments".equals(moduleKey) || "attachment".equals(moduleKey) ){
			v3Tov2Map = getAttachmentV2ToV3AttributeMappings();
		}
		// The forward V2-to-V3 mapping is inverted here, so the lookup below maps V3 names back to
		// V2.
		v3Tov2Map = reverseMap(v3Tov2Map);
		String value = null;
		if(fields_required != null && fields_required != JSONObject.NULL && fields_required.size()>0 ){
			fieldsRequired = "[";
			for(int i=0; i<fields_required.size(); i++){
				value = (String) fields_required.get(i);
				if(v3Tov2Map.containsKey(value)){
					value = (String) v3Tov2Map.get(value);
				}
				// Only the first value is written right after the opening bracket; each later
				// value is preceded by ", ".
				if("[".equals(fieldsRequired))
				{
					fieldsRequired = fieldsRequired + value;
				}else{
					fieldsRequired = fieldsRequired + ", " + value;
				}
			}
			fieldsRequired = fieldsRequired + "]";
		}
		
		return fieldsRequired;
	}
	
	/**
	 * Swaps keys and values; if two keys shared a value, only one survives and which one is not
	 * fixed because HashMap order is not defined.
	 */
	public Map reverseMap(Map forwardMap) throws Exception{
		Map reverseMap =  new HashMap();
		for (Object key : forwardMap.keySet()) { 
			
			reverseMap.put(forwardMap.get(key),key);
		}   
		return reverseMap;
	}
	
	public JSONObject getTaskCompatibleJson(JSONObject entityInputData, boolean reverse) throws Exception{
		// Runs in both directions: a flat pair such as
		// {"associated_entity":"request","associated_entity_id":5} becomes {"request":{"id":5}}.
		// On input, replaceKeys has already turned a V2 "entity" key into "associated_entity".
		if(entityInputData.has("associated_entity") && entityInputData.has("associated_entity_id")){
			JSONObject entityJson = new JSONObject();
			entityJson.put("id", entityInputData.get("associated_entity_id"));
			entityInputData.put(entityInputData.getString("associated_entity"), entityJson);
			entityInputData.remove("associated_entity");
			entityInputData.remove("associated_entity_id");
		}
		// The reverse path turns the nested association objects back into the flat V2 fields
		// "entity" and "associated_entity_id", with "general" as the default entity.
		if(reverse){
			String entity = "general";
			Object associated_entity_id = null;
			
			if( entityInputData.has("associated_entity") && entityInputData.getString("associated_entity") != null){//For update
				if(entityInputData.get("associated_entity") != JSONObject.NULL && "general".equals(entityInputData.getString("associated_entity"))){
					entity = "general";
					associated_entity_id = JSONObject.NULL;
				}
			}
				
			// A nested comment such as {"comment":{"comment":"x"}} is flattened to "comment":"x".
			if(entityInputData.has("comment") && entityInputData.get("comment") != null && entityInputData.get("comment") != JSONObject.NULL){
				String comment = (entityInputData.getJSONObject("comment")).getString("comment");
				entityInputData.put("comment",(Object)comment);
			}
			
			// Checks run in the order request, problem, change, project, milestone, and each match
			// overwrites the previous one, so the last association present decides the entity; for
			// example, a record with both request and change ends as "change".
			if( entityInputData.has("request") && entityInputData.get("request") != null && entityInputData.get("request") != JSONObject.NULL ){
				entity = "request";
				associated_entity_id = (entityInputData.getJSONObject("request")).get("id");
				entityInputData.remove("request");
			}
			
			if( entityInputData.has("problem") && entityInputData.get("problem") != null && entityInputData.get("problem") != JSONObject.NULL ){
				entity = "problem";
				associated_entity_id = (entityInputData.getJSONObject("problem")).get("id");
				entityInputData.remove("problem");
			}
			if( entityInputData.has("change") && entityInputData.get("change") != null && entityInputData.get("change") != JSONObject.NULL){
				entity = "change";
				associated_entity_id = (entityInputData.getJSONObject("change")).get("id");
				entityInputData.remove("change");
			}
			if( entityInputData.has("project")){
				if( entityInputData.get("project") != null && entityInputData.get("project") != JSONObject.NULL ){
					entity = "project";
					associated_entity_id = (entityInputData.getJSONObject("project")).get("id");
					// Project tasks also get a flat projectid; an explicit null project clears it
					// to JSON null.
					entityInputData.put("projectid", associated_entity_id);
					entityInputData.remove("associated_entity");
				}
				else{
					entityInputData.put("projectid", JSONObject.NULL);//For update, when user remove project
				}
			}
			if( entityInputData.has("milestone")){
				if( entityInputData.get("milestone") != null && entityInputData.get("milestone") != JSONObject.NULL ){
					entity = "milestone";
					associated_entity_id = (entityInputData.getJSONObject("milestone")).get("id");
					entityInputData.put("milestoneid", associated_entity_id);
					// A milestone also sets projectid from the project object, which is still
					// present at this point because project is removed only after this block.
					entityInputData.put("projectid", (entityInputData.getJSONObject("project")).get("id"));
				}
				else{
					entityInputData.put("milestoneid", JSONObject.NULL);//For update, when user remove milestone
				}
				entityInputData.remove("milestone");
			}
			entityInputData.remove("project");
			if( entityInputData.has("associated_entity") && entityInputData.get("associated_entity") != null  //For update, user changes existing associated entity
					&& entityInputData.get("associated_entity") != JSONObject.NULL){
				entityInputData.put("entity",entityInputData.get("associated_entity"));
				entityInputData.remove("associated_entity");
			}
			// Any leftover object stored under the chosen entity name is dropped before the flat
			// fields are written.
			if( entityInputData.has(entity) && entityInputData.get(entity) != null && entityInputData.get(entity) != JSONObject.NULL){
				entityInputData.remove(entity);
			}
			entityInputData.put("entity", entity);	
			// With org.json, putting a Java null removes the key, so a general task with no
			// association ends without associated_entity_id unless JSON null was set above.
			entityInputData.put("associated_entity_id",associated_entity_id);					
		}
		
		return entityInputData;
	}
	
	
	/**
	 * Keys are V2 names and values are V3 names; the map is used as-is for input and inverted for
	 * output, so every value must stay unique.
	 */
	public  Map getTaskV2ToV3AttributeMappings() throws Exception{
		
		//Add all the attributes that need to be replaced to this method
		HashMap attributeCompatibilityMap =  new HashMap();
		attributeCompatibilityMap.put("scheduled_starttime", "scheduled_start_time");
		attributeCompatibilityMap.put("scheduled_endtime", "scheduled_end_time");
		attributeCompatibilityMap.put("actual_starttime", "actual_start_time");
		attributeCompatibilityMap.put("actual_endtime", "actual_end_time");
		
		attributeCompatibilityMap.put("entity", "associated_entity");
		
		
		return attributeCompatibilityMap;
	}
	public JSONObject getWorklogCompatibleJson(JSONObject entityInputData, boolean reverse) throws Exception{
		// Same flat-to-nested association step as for tasks, run in both directions.
		if(entityInputData.has("associated_entity") && entityInputData.has("associated_entity_id")){
			JSONObject entityJson = new JSONObject();
			entityJson.put("id", entityInputData.get("associated_entity_id"));
			String associated_entity = entityInputData.getString("associated_entity");
			entityInputData.put( associated_entity , entityJson);
			entityInputData.remove("associated_entity_id");
			entityInputData.remove("associated_entity");
		}
		if(reverse){
			// task_id defaults to JSON null and is filled in only when a non-null task is present.
			entityInputData.put("task_id",JSONObject.NULL); 
			String entity = null;
			Object associated_entity_id = null;
			
			if( entityInputData.has("task")){
				if(entityInputData.get("task") != null && entityInputData.get("task") != JSONObject.NULL){
					entity = "task";
					//task may be an object with an id or the plain id itself
					Object taskid = entityInputData.get("task");
					// The task value may be a nested object with an id or a bare id, and both
					// forms give the same task_id.
					if(taskid instanceof JSONObject){
					   associated_entity_id = (entityInputData.getJSONObject("task")).get("id");
					  }
					else{
						associated_entity_id = taskid;
					   }
					entityInputData.put("task_id",associated_entity_id);
					}
				entityInputData.remove("task");
			}	
			if( entityInputData.has("request")){
				// These branches test only for JSON null, and the nested key is removed even when
				// it holds JSON null.
				if( entityInputData.get("request") != JSONObject.NULL ){
					entity = "request";
					associated_entity_id = (entityInputData.getJSONObject("request")).get("id");
				}
				entityInputData.remove("request");
			}
			if( entityInputData.has("problem")){
				if( entityInputData.get("problem") != JSONObject.NULL ){
					entity = "problem";
					associated_entity_id = (entityInputData.getJSONObject("problem")).get("id");
				}
				entityInputData.remove("problem");
			}
			if( entityInputData.has("change")){
				if( entityInputData.get("change") != JSONObject.NULL){
					entity = "change";
					associated_entity_id = (entityInputData.getJSONObject("change")).get("id");
				}
				entityInputData.remove("change");
			}
			entityInputData.put("associated_entity_id",associated_entity_id);	
			entityInputData.remove("entity");	
			
			// Only a numeric value stored as a Long is converted; for example 5400000 ms becomes
			// "1 Hrs 30 Mins ".
			if( entityInputData.has("total_time_spent") && (entityInputData.get("total_time_spent") instanceof Long)){
				String strTime = getHrs_MinsFromMillis((entityInputData.getLong("total_time_spent")));
				entityInputData.put("total_time_spent", strTime);
			}
		}
		return entityInputData;
	}
	
	public JSONObject getWorklogTimeTaken(JSONObject entityInputData, boolean reverse) throws Exception{
		// Runs the full worklog conversion first; the reverse path then keeps only the
		// time-related keys and the two association keys.
		entityInputData = getWorklogCompatibleJson(entityInputData, reverse);
		if(reverse){
			List keysList = new ArrayList();
			keysList.add("end_time");
			keysList.add("total_time_spent");
			keysList.add("inc_nonOperationalHours");
			keysList.add("start_time");
			keysList.add("associated_entity");
			keysList.add("associated_entity_id");
			// Iterates over the keys of a copy, so removing keys from the original does not
			// disturb the iteration.
			Iterator itr = new JSONObject(entityInputData, JSONObject.getNames(entityInputData)).keys();
			while(itr.hasNext()){
				String key = (String) itr.next();
			    if(! keysList.contains(key)){
			    	entityInputData.remove(key);
			    }
			}
		}
		return entityInputData;
	}
	
	public JSONObject getSolutionCompatibleJson(JSONObject entityInputData, SDPAPIForm apiForm, boolean reverse) throws Exception{
		if(reverse){
			// Keyword reformatting applies only to list output, when the operation name is
			// "GET_ALL".
			if(entityInputData.has("key_words") && entityInputData.get("key_words") != null && entityInputData.get("key_words") != JSONObject.NULL && "GET_ALL".equals(apiForm.getOperationName())){
				JSONArray keywordsArray = entityInputData.getJSONArray("key_words");
				// An empty keyword array becomes JSON null; otherwise it becomes a string such as
				// "[a, b]".
				if(keywordsArray.length() == 0){
					entityInputData.put("key_words", JSONObject.NULL);
				}
				else{
					String keyWords = "[";
					for(int i=0; i<keywordsArray.length(); i++){
						if("[".equals(keyWords))
						{
							keyWords = keyWords + keywordsArray.getString(i);
						}else{
							keyWords = keyWords + ", " + keywordsArray.getString(i);
						}
					}
					keyWords = keyWords + "]";
					entityInputData.put("key_words", keyWords);
				}
			}
		}else if ("GET_ALL".equals(apiForm.getOperationName())){
			// On input for "GET_ALL", the solution record is replaced by an empty object,
			// discarding whatever the caller sent.
			entityInputData = new JSONObject();
		}
		return entityInputData;
	}
	
	/**
	 * Maps V2 attachment keys to V3 keys, for example "AttachmentId" becomes "id" on input and
	 * "id" becomes "AttachmentId" on output.
	 */
	public Map getAttachmentV2ToV3AttributeMappings() throws Exception{
		
		//Add all the attributes that need to be replaced to this method
		HashMap attributeCompatibilityMap =  new HashMap();
		attributeCompatibilityMap.put("AttachmentName", "file_name");
		attributeCompatibilityMap.put("AttachmentId", "id");
		attributeCompatibilityMap.put("AttachmentSize", "size");
		return attributeCompatibilityMap;
	}
	
	private String getAllFields(SDPAPIForm apiForm) throws Exception{
		List fields_required = new ArrayList();
		apiForm.getEntity();
		// Collects the keys of the module executor's field type map; the caller strips the
		// brackets that toString adds.
		Iterator fieldItr = (apiForm.getModuleExecutor()).getFieldTypeMap().keySet().iterator();
		while(fieldItr.hasNext()){
			fields_required.add((String)fieldItr.next());
		}
		return fields_required.toString();
	}
	
	private String getHrs_MinsFromMillis(Long time) throws Exception{
		
		String hrsString = "Hrs";
		String minsString = "Mins";
		
		
		// A null time gives "0 Hrs 0 Mins" with no trailing space, unlike the normal result, which
		// ends with a space.
		if(time == null){
			return "0 "+hrsString+" 0 "+minsString;
		}
		// Integer division truncates: hours are whole multiples of 3600000 ms, and minutes are
		// taken from the remainder, so leftover seconds are dropped.
		Long hrs = time/3600000;
		Long mins = (time%3600000)/60000;
		return hrs+" "+hrsString+" "+mins+" "+minsString+" ";
	}
    
}
