/*
 * Runs one API request against a module entity. performOperation calls invokeServerLogic once for
 * each entry of the entity input array, or once with input map 0 when the array is empty.
 * invokeServerLogic then dispatches on the operation name to GET, GET_ALL, add, update or delete.
 * Each branch appends a success or error message to the request wrapper and records an operation
 * status on the form, and the fetch branches also add the fetched JSON as output. The inputIndex
 * field carries the current loop position to add and update, so it must be set before
 * invokeServerLogic runs. performOperation always returns null.
 */
package com.calvodex.framework.sqlbuilder;

import com.calvodex.framework.dto.DataTransferObject;
import com.calvodex.servicedesk.framework.util.MessageUtil;
import com.calvodex.servicedesk.framework.util.SDRequestWrapper;
import com.calvodex.servicedesk.sdpapi.SDPAPIException;
import com.calvodex.servicedesk.sdpapi.v2.form.SDPAPIForm;
import com.calvodex.servicedesk.sdpapi.v2.framework.SDPAPIV2ModuleExecutor;
import com.calvodex.servicedesk.sdpapi.v2.util.SDPAPIV2Util;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.logging.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommonAPIExecutor extends SDPAPIV2ModuleExecutor{
	private static final Logger LOGGER = Logger.getLogger(CommonAPIExecutor.class.getName());
	private static MessageUtil messageUtil = MessageUtil.getInstance();
	/**
	 * Index of the input entry being processed; add and update read it to pick which entry of the
	 * entity input array to send, and it stays 0 when the array is empty.
	 */
	private int inputIndex = 0;
	public CommonAPIExecutor(SDPAPIForm apiForm) {
		super(apiForm);
	}

	@Override
	public Object performOperation() throws SDPAPIException, Exception 
	{
		JSONArray inputData = apiForm.getEntityInputArray();
		// With no input entries the operation still runs once, using input map 0, so an operation
		// without a body, such as a GET by id, is still dispatched.
		if(inputData.length() == 0) {
			invokeServerLogic(apiForm, SDPAPIV2Util.getInstance().getInputAsRequestWrapper(apiForm.getEntityInputMap(0), apiForm));
		}else{
			for (int i = 0; i < inputData.length(); i++) {
				inputIndex = i;
				invokeServerLogic(apiForm, SDPAPIV2Util.getInstance().getInputAsRequestWrapper(apiForm.getEntityInputMap(i), apiForm));
			}
		}
		return null;
	}
	@SuppressWarnings("unchecked")
	private void invokeServerLogic(SDPAPIForm apiForm,SDRequestWrapper sdRequest) throws Exception {
		if("GET".equals(apiForm.getOperationName())){  
			// A GET with no entity id adds no output and no status.
			if(apiForm.getEntityID()!= null){
			/* GET based on the ID given */
				Long primarykeyColumnValue = getPrimaryKeyColumnValue(apiForm.getEntityID());
				String subEntityName = null;
				// The sophisticated operation names a sub-entity, which must be a key of the
				// module's tableDetails; otherwise an error status is added and nothing is
				// fetched.
				if(apiForm.getSophisticatedOperation() != null) {
					subEntityName = apiForm.getSophisticatedOperation();
					if(AQBManager.getInstance().getModuleDetails(apiForm.getEntity()).tableDetails.get(subEntityName) == null){
						messageUtil.appendMessageForm(sdRequest,messageUtil.constructMSGForm("error","sdp.purchase.request.api.subentity.not.found"));
						apiForm.addOperationStatus("0",sdRequest.getAttribute("StatusMessage"));
						return; 
					}
				}
				try {
					// An id that did not parse to a positive long skips the fetch and falls
					// through to the shared not-found block below.
					if(primarykeyColumnValue != null) {
						JSONObject jsonData = null;
						Boolean isDataFound = true;
						// Without input data the record is read either from the list view or
						// directly; with input data the input becomes a list filter, or is ignored
						// in favour of a direct fetch.
						if(apiForm.getAPIInputData().length() == 0) {
							/*
							 * In case of the subentity is related with the parententity in one2many, then it has to be fetched from the List view
							 * Otherwise get the data directly for the record
							 */
							if(subEntityName != null && AQBManager.getInstance().hasManyRelationship(apiForm.getEntity(), subEntityName)) {
								// Without a filter the list view is asked for rows 1 to 25, and
								// only the first returned row is kept under the entity name.
								JSONObject filterJson = new JSONObject();
								JSONObject listInfo = new JSONObject();
								listInfo.put("start_index", 1);
								listInfo.put("end_index", 25);
								filterJson.put("list_info", listInfo);
								jsonData = new APIUtil().getListViewData(filterJson,apiForm.getEntity(),subEntityName,primarykeyColumnValue);
								List returnedDatas = (ArrayList)jsonData.get(subEntityName);
								if(returnedDatas.size() <= 0) {
									isDataFound = false;
								}
								else {
									jsonData.put(apiForm.getEntity(),returnedDatas.get(0));
								}
							}
							else {
								jsonData = new APIUtil().getJSONObject(primarykeyColumnValue,apiForm.getEntity(),subEntityName,false,false,true,true,false);
								subEntityName = ((subEntityName == null) ? apiForm.getEntity():subEntityName); //Actually response will be based on the subentity if exist otherwise for entity itself
								Object returnedData = jsonData.get(subEntityName);
								// DOManager answers org.json objects: only an empty object or array
								// counts as no data. Any other type is treated as found.
								if(returnedData instanceof JSONObject) {
									if(((JSONObject)returnedData).length() <= 0 ) {
										isDataFound = false;
									}
								}
								else if(returnedData instanceof JSONArray) {
									if(((JSONArray)returnedData).length() <= 0 ) {
										isDataFound = false;
									}
								}
								
							}
						}
						else {
							/* Apply the filter and fetch it from the ListView */
							JSONObject jsonFilter = apiForm.getAPIInputData();
							// Any of list_info, include or fields_required makes the input a list
							// filter; input with only other keys leads to a direct fetch of the
							// whole record.
							if(jsonFilter.has("list_info") || jsonFilter.has("include") || jsonFilter.has("fields_required")) {
								// list_info is added when it is missing, and with no sub-entity it
								// is replaced by an empty object even when given, so
								// {"list_info":{"row_count":5}} becomes {"list_info":{}}.
								if(!jsonFilter.has("list_info") || subEntityName == null) {
									jsonFilter.put("list_info", new JSONObject());
								}
								jsonData = new APIUtil().getListViewData(jsonFilter,apiForm.getEntity(),subEntityName,primarykeyColumnValue);
								// In both cases the first returned row is put back under the
								// entity name, so the output holds one record rather than a list.
								if(subEntityName == null) {
									JSONArray returnedDatas = (JSONArray)jsonData.get(apiForm.getEntity());
									if(returnedDatas.length() <= 0) {
										isDataFound = false;
									}
									else {
										jsonData.put(apiForm.getEntity(),returnedDatas.get(0));
									}
								}
								else {
									List returnedDatas = (ArrayList)jsonData.get(subEntityName);
									if(returnedDatas.size() <= 0) {
										isDataFound = false;
									}
									else {
										jsonData.put(apiForm.getEntity(),returnedDatas.get(0));
									}
								}
							}
							else {
								/* No list filter keys in the inputdata, so fetch the record directly */
								jsonData = new APIUtil().getJSONObject(primarykeyColumnValue,apiForm.getEntity(),null,false,false,true,true,false);
								JSONObject returnedData = (JSONObject)jsonData.get(apiForm.getEntity());
								if(returnedData instanceof JSONObject) {
									if(returnedData.length() <= 0 ) {
										isDataFound = false;
									}
								}
							}
						}
						if(isDataFound) {
							apiForm.noValidation();
							/* Return success if data is there */
							messageUtil.appendMessageForm(sdRequest,messageUtil.constructMSGForm("success","sdp.admin.api.operation.fetched"));
							apiForm.addOperationStatus("0",sdRequest.getAttribute("StatusMessage"));
							apiForm.addOutput(jsonData);
						}
						else {
							// Clearing the id sends the empty result into the same not-found
							// handling that an invalid id gets.
							primarykeyColumnValue = null;//Setting the value as null so to say no data found
						}
					}
					if(primarykeyColumnValue == null) {
						// With no sub-entity, or one equal to the entity, no data is an error; for
						// a distinct sub-entity it is a success whose output is {subEntity: {}},
						// and this also happens when the id itself was invalid.
						if(apiForm.getEntity().equals(subEntityName) || subEntityName == null) {
							/* Returning error data */
							messageUtil.appendMessageForm(sdRequest,messageUtil.constructMSGForm("error","sdp.api.errormessage.no.data.dound"));
						}
						else {
							apiForm.noValidation();
							/* Return success with an empty sub entity */
							messageUtil.appendMessageForm(sdRequest,messageUtil.constructMSGForm("success","sdp.admin.api.operation.fetched"));
							JSONObject jsonData = new JSONObject();
							jsonData.put(subEntityName, new JSONObject());
							apiForm.addOutput(jsonData);
						}
						// Both outcomes share this single status entry.
						apiForm.addOperationStatus("0",sdRequest.getAttribute("StatusMessage"));
					}
				}
				catch(ValidationException ve) {
					// The error code becomes the message key as a string, for example "-1" when
					// the exception was built without a code, and the exception message is passed
					// as its argument; exceptions of other types leave this method.
					messageUtil.appendMessageForm(sdRequest,messageUtil.constructMSGForm("error",ve.getErrorCode()+"",new Object[] {ve.getMessage()}));
					apiForm.addOperationStatus("0",sdRequest.getAttribute("StatusMessage"));
				}
			}	
		}else if("add".equals(apiForm.getOperationName())){  
			JSONObject inputData = new JSONObject();
			// The add payload is the current entry of the entity input array, wrapped under the
			// entity name.
			inputData.put(apiForm.getEntity(),apiForm.getEntityInputArray().get(inputIndex));
			DataTransferObject dto = new APIUtil().add(inputData);
			// A 200 status records the new record's key as the operation status; any other code
			// becomes the message key, with the DTO message as its argument and status "0".
			if(dto.statusCode == 200){
				messageUtil.appendMessageForm(sdRequest,messageUtil.constructMSGForm("success","sdp.requests.newrequest.addsuccessmsg"));
				apiForm.addOperationStatus(dto.getAddedPKColumnValue().toString(),sdRequest.getAttribute("StatusMessage"));
			}else{
				messageUtil.appendMessageForm(sdRequest,messageUtil.constructMSGForm("error",dto.statusCode.toString(), new Object[]{dto.message}));
				apiForm.addOperationStatus("0",sdRequest.getAttribute("StatusMessage"));
			}
		}
		else if("GET_ALL".equals(apiForm.getOperationName())) {
			JSONObject filterJson = null;
			try
			{
				// With no input data the request lists rows 1 to 25 of the entity, unfiltered.
				if(apiForm.getAPIInputData().length() == 0) 
				{
					filterJson = new JSONObject();
					
					JSONObject listInfo = new JSONObject();
					listInfo.put("start_index", 1);
					listInfo.put("end_index", 25);
					filterJson.put("list_info", listInfo);
					
					JSONObject jsonData = new APIUtil().getListViewData(filterJson,apiForm.getEntity(),null,null);
					
					Boolean isDataFound = true;
					// Only an empty LinkedHashMap under the entity name counts as no data; any
					// other value, including an empty JSON array, is treated as found.
					Object allData = jsonData.get(apiForm.getEntity());
					if(allData instanceof LinkedHashMap) {
						if(((LinkedHashMap)allData).size() <= 0 ) {
							isDataFound = false;
						}
					}
					if(isDataFound) 
					{
						apiForm.noValidation();
						/* Return success if data is there */
						messageUtil.appendMessageForm(sdRequest,messageUtil.constructMSGForm("success","sdp.admin.api.operation.fetched"));
						apiForm.addOperationStatus("0",sdRequest.getAttribute("StatusMessage"));
						apiForm.addOutput(jsonData);
					}
					else 
					{
						messageUtil.appendMessageForm(sdRequest,messageUtil.constructMSGForm("error","sdp.purchase.request.not.found"));
						apiForm.addOperationStatus("0",sdRequest.getAttribute("StatusMessage"));
					}
				}
				else
				{
					filterJson = apiForm.getAPIInputData();
					// Input without list_info, include or fields_required is rejected here,
					// whereas GET falls back to a direct fetch.
					if(!(filterJson.has("list_info") || filterJson.has("include") || filterJson.has("fields_required"))) 
					{
						messageUtil.appendMessageForm(sdRequest,messageUtil.constructMSGForm("error","Key 'list_info' not found."));
						apiForm.addOperationStatus("0",sdRequest.getAttribute("StatusMessage"));
					}
					else
					{
						// Unlike GET, an existing list_info is kept as given; only a missing one
						// is added as an empty object.
						if(!filterJson.has("list_info")) 
						{
							filterJson.put("list_info", new JSONObject());
						}
						JSONObject jsonData = new APIUtil().getListViewData(filterJson,apiForm.getEntity(),null,null);
						Boolean isDataFound = true;
						Object allData = jsonData.get(apiForm.getEntity());
						if(allData instanceof LinkedHashMap) {
							if(((LinkedHashMap)allData).size() <= 0 ) {
								isDataFound = false;
							}
						}
						if(isDataFound) 
						{
							apiForm.noValidation();
							/* Return success if data is there */
							messageUtil.appendMessageForm(sdRequest,messageUtil.constructMSGForm("success","sdp.admin.api.operation.fetched"));
							apiForm.addOperationStatus("0",sdRequest.getAttribute("StatusMessage"));
							apiForm.addOutput(jsonData);
						}
						else 
						{
							messageUtil.appendMessageForm(sdRequest,messageUtil.constructMSGForm("error","sdp.purchase.request.not.found"));
							apiForm.addOperationStatus("0",sdRequest.getAttribute("StatusMessage"));
						}
					}
				}
			}
			catch (Exception e) 
			{
				// Every exception in GET_ALL, including a failed list-view call, becomes an error
				// status whose message key is the exception message.
				e.printStackTrace();
				messageUtil.appendMessageForm(sdRequest,messageUtil.constructMSGForm("error", e.getMessage()));
				apiForm.addOperationStatus("0",sdRequest.getAttribute("StatusMessage"));
			}			
		}
		else if("delete".equals(apiForm.getOperationName())){
			Long primaryKeyColumnValue = getPrimaryKeyColumnValue(apiForm.getEntityID());
			// A delete with an invalid id adds no status at all; one of an id with no record is not found.
			if(primaryKeyColumnValue != null && !isNotFound(primaryKeyColumnValue, sdRequest)) {                                                           
				// isNotFound has already added a not-found status when it returns true, so the
				// delete runs only for an existing record.
				DataTransferObject dto = new APIUtil().delete(apiForm.getEntity() ,new Long[]{primaryKeyColumnValue});
				// Success and failure both record status "0"; only the message differs.
				if(dto.statusCode == 200){
					messageUtil.appendMessageForm(sdRequest,messageUtil.constructMSGForm("success", "sdp.requests.deleterequest.deletesuccessmsg"));	
					apiForm.addOperationStatus("0",sdRequest.getAttribute("StatusMessage"));
				}else{
					messageUtil.appendMessageForm(sdRequest,messageUtil.constructMSGForm("error", dto.message));
					apiForm.addOperationStatus("0",sdRequest.getAttribute("StatusMessage"));
				}
			}
		}
		else if("update".equals(apiForm.getOperationName())){
			// Update follows the same checks as delete: an id that is not a positive long adds no
			// status, and an id with no record adds not found.
			Long primaryKeyColumnValue = getPrimaryKeyColumnValue(apiForm.getEntityID());
			if(primaryKeyColumnValue != null && !isNotFound(primaryKeyColumnValue, sdRequest)) {                                
				JSONObject json = new JSONObject();
				// The payload is the current input entry wrapped under the entity name, as in add.
				json.put(apiForm.getEntity(),apiForm.getEntityInputArray().get(inputIndex));
				DataTransferObject dto = new APIUtil().update(primaryKeyColumnValue,json);
				if(dto.statusCode == 200){
					messageUtil.appendMessageForm(sdRequest,messageUtil.constructMSGForm("success", "sdp.requests.request.updatesuccessmsg"));
					// On success the status carries the updated record's id instead of "0".
					apiForm.addOperationStatus(primaryKeyColumnValue.toString(),sdRequest.getAttribute("StatusMessage"));
				}else{
					messageUtil.appendMessageForm(sdRequest,messageUtil.constructMSGForm("error",dto.statusCode.toString(), new Object[]{dto.message}));
					apiForm.addOperationStatus("0",sdRequest.getAttribute("StatusMessage"));
				}           
			}
		}
    }
	
	/**
	 * Answers not found, as a GET does, when the entity has no record of the id.
	 */
	private boolean isNotFound(Long primaryKeyColumnValue, SDRequestWrapper sdRequest) throws Exception {
		// The record is read directly and its entity object is checked: a non-empty object means
		// found, while an empty one adds the not-found message and status "0" before returning
		// true.
		if(((JSONObject)new APIUtil().getJSONObject(primaryKeyColumnValue,apiForm.getEntity(),null,false,false,true,true,false).get(apiForm.getEntity())).length() > 0) {
			return false;
		}
		messageUtil.appendMessageForm(sdRequest,messageUtil.constructMSGForm("error","sdp.api.errormessage.no.data.dound"));
		apiForm.addOperationStatus("0",sdRequest.getAttribute("StatusMessage"));
		return true;
	}

	/**
	 * Parses the id's string form as a long; unparsable text, a null id (its toString throws) and
	 * values of 0 or below all give null, so "42" gives 42 while "abc", "0" and "-5" give null.
	 */
	private Long getPrimaryKeyColumnValue(Object requestedId) throws Exception {
		Long keyColumnValue = null;
		try{
			keyColumnValue = Long.valueOf(requestedId.toString());
		}catch(Exception e){
			return null;
		}
		if(keyColumnValue <= 0L)
			return null;

		return keyColumnValue;

	}	

	@Override
	public Boolean isValidationNeeded() throws Exception
	{
		return false;
	}

	@Override
	public String[] getDefaultFields() {
		String[] defaultFields = new String[] {};
		return defaultFields;
	}

}
