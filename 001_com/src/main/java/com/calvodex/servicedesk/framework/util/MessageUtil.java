/*
 * Builds status message forms for ServiceDesk operations and stores them on requests under the
 * "StatusMessage" attribute. It also wraps forms in ServiceDeskException and turns per-entity
 * status lists into JSON for API responses. A singleton from getInstance fills typeMap, which
 * converts the short names "error", "warning", "info" and "success" into the status type strings
 * that the priority and JSON methods compare against. getStatusMessagesAsJson drives the JSON
 * path: it loads the error-code properties, then calls getStatusJson for each entity, which picks
 * the overall status through getStatusTypeBasedOnPriority. getInstance must run before
 * constructMSGForm or constructSDException, because typeMap and messageUtil are only set there.
 */
package com.calvodex.servicedesk.framework.util;

import com.adventnet.servicedesk.ServiceDeskException;
import com.adventnet.servicedesk.server.utils.SDDataManager;
import com.adventnet.servicedesk.utils.SDResourceBundle;
import com.calvodex.servicedesk.framework.form.SDPBaseForm;
import com.calvodex.servicedesk.framework.form.StatusMessageForm;
import com.calvodex.servicedesk.sdpapi.v2.form.SDPAPIForm;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

public class MessageUtil {

	private static Logger logger = Logger.getLogger(MessageUtil.class.getName());
	private static MessageUtil messageUtil = null;
	/**
	 * Short type name to status type string, created and filled once inside getInstance; a type
	 * not in the map resolves to null.
	 */
	private static HashMap typeMap = null;

	/**
	 * Synchronized so that concurrent first calls create one instance and fill typeMap once.
	 */
	public static synchronized MessageUtil getInstance() {
		if (messageUtil == null) {
			messageUtil = new MessageUtil();
			typeMap = new HashMap();
			typeMap.put("error","operation_failed");
			typeMap.put("warning","operation_warning");
			typeMap.put("info","operation_info");
			typeMap.put("success","operation_success");
		}
		return messageUtil;
	}

	public StatusMessageForm constructMSGForm(String type, String messageKey) throws Exception {
		return constructMSGForm(type,messageKey,null,null);
	}

	public StatusMessageForm constructMSGForm(String type, String messageKey,Object[] concatParams) throws Exception {
		return constructMSGForm(type,messageKey,concatParams,null);
	}
	public StatusMessageForm constructMSGForm(String type, String messageKey, List paramsList) throws Exception {
		return constructMSGForm(type,messageKey,null,paramsList);
	}
	/**
	 * The shorter overloads all delegate here, passing null for whichever of concatParams,
	 * paramsList and fieldsList they omit.
	 */
	public StatusMessageForm constructMSGForm(String type, String messageKey, Object[] concatParams, List paramsList) throws Exception {
		return constructMSGForm(type, messageKey, concatParams, paramsList,null);
	}
	/**
	 * The type is translated through typeMap, so an unknown or null type leaves the status type
	 * null; such a form counts as success in the priority methods, because none of the non-success
	 * strings match.
	 */
	public StatusMessageForm constructMSGForm(String type, String messageKey, Object[] concatParams, List paramsList,Object[] fieldsList) throws Exception {
		StatusMessageForm statusMSGForm = new StatusMessageForm();
		statusMSGForm.setMessageKey(messageKey);
		statusMSGForm.setStatusType((String)typeMap.get(type));
		statusMSGForm.setConcatParams(concatParams);
		statusMSGForm.setParamsList(paramsList);
		statusMSGForm.setApiInfofields(fieldsList);
		return statusMSGForm;
	}	

	/**
	 * Replaces any existing StatusMessage attribute rather than adding to it.
	 */
	public void constructUnExpectedEror(SDRequestWrapper request) throws Exception {
		request.setAttribute("StatusMessage", constructMSGForm("error","sdp.common.unexpectederror"));
	}

	/**
	 * The attribute holds either one form or an ArrayList of forms: the first call stores the form
	 * alone, the second turns it into a two-element list, and later calls add to that list.
	 */
	public void appendMessageForm(SDRequestWrapper request,StatusMessageForm msgForm) {
		if (request.getAttribute("StatusMessage") == null) {
			request.setAttribute("StatusMessage", msgForm);
		} else if (request.getAttribute("StatusMessage") instanceof ArrayList) {
			((ArrayList)request.getAttribute("StatusMessage")).add(msgForm);
		} else {
			ArrayList list = new ArrayList();
			list.add(request.getAttribute("StatusMessage"));
			list.add(msgForm);
			request.setAttribute("StatusMessage",list);
		}
	}

	/**
	 * Overwrites any existing attribute, unlike appendMessageForm.
	 */
	public void setErorrMessageForm(SDRequestWrapper request,StatusMessageForm msgForm) throws Exception {
		request.setAttribute("StatusMessage", msgForm);
	}

	/**
	 * When the form carries no status message, the request attribute is left unchanged.
	 */
	public void loadMessageFromForm(SDRequestWrapper request,SDPBaseForm form) throws Exception {
		if (form.getStatusMSG() != null) {
			request.setAttribute("StatusMessage", form.getStatusMSG());
		}
	}

	/**
	 * A ServiceDeskException that carries a form is recorded under entity "0". One without a form
	 * records nothing here. Any other exception prints its stack trace and records a generic
	 * unknown-error form.
	 */
	public void handleServiceDeskException(SDPAPIForm apiForm,Exception exp) throws Exception {

		if (exp instanceof ServiceDeskException && ((ServiceDeskException)exp).getStatusMessageForm() != null) {
			apiForm.addOperationStatus("0", ((ServiceDeskException)exp).getStatusMessageForm());
		} else if (!(exp instanceof ServiceDeskException)) {
			exp.printStackTrace();
			apiForm.addOperationStatus("0", constructMSGForm("error","sdp.api.unknown.error"));
		}	
	}

	/**
	 * For a ServiceDeskException its form is stored even when null, replacing the attribute; any
	 * other exception becomes the unexpected-error form.
	 */
	public void handleServiceDeskException(SDRequestWrapper request,Exception exp) throws Exception {

		if (exp instanceof ServiceDeskException) {
			setErorrMessageForm(request,((ServiceDeskException)exp).getStatusMessageForm());
		} else {
			constructUnExpectedEror(request);
		}	
	}

	public ServiceDeskException constructSDException(String msgKey) throws Exception {
		return constructSDException(msgKey,null,null);
	}

	public ServiceDeskException constructSDException(String msgKey,List paramsList) throws Exception {
		Object[] responseFields = null;
		return constructSDException(msgKey, paramsList,responseFields);
	}

	/**
	 * Goes through the static messageUtil, so getInstance must already have run; the form's type
	 * is always "error", which maps to operation_failed.
	 */
	public ServiceDeskException constructSDException(String msgKey,List paramsList,Object[] responseAPIFields) throws Exception {
		ServiceDeskException sde	= new ServiceDeskException();
		sde.setStatusMessageForm(messageUtil.constructMSGForm("error",msgKey, null,paramsList,responseAPIFields));
		return sde;
	}

	public ServiceDeskException constructNotAuthorizedSDException() throws Exception {
		ServiceDeskException sde	= new ServiceDeskException();
		sde.setStatusMessageForm(messageUtil.constructMSGForm("error","sdp.common.operation.autherror"));
		return sde;
	}

	/**
	 * Precedence is failed, then warning, then info, then success; for example
	 * ["operation_info","operation_warning"] gives operation_warning, and an empty list gives
	 * operation_success.
	 */
	public String getStatusTypeBasedOnPriority(List statusTypes) {

		if (statusTypes.contains("operation_failed")) {
			return "operation_failed";
		} else if (statusTypes.contains("operation_warning")) {
			return "operation_warning";
		} else if (statusTypes.contains("operation_info")) {
			return "operation_info";
		}
		return "operation_success";
	}

	/**
	 * V2 responses use capitalized names; otherwise the same keys are overwritten with lowercase
	 * names.
	 */
	private Map getOperationToAPIDisplayNames(boolean isV2Api) throws Exception{
		Map operationResultToStatusType = new HashMap();

		operationResultToStatusType.put("operation_success","Success");
		operationResultToStatusType.put("operation_failed","Failed");
		operationResultToStatusType.put("operation_info","Info");
		operationResultToStatusType.put("operation_warning","Warning");

		if (!isV2Api) {	    
			operationResultToStatusType.put("operation_success","success");
			operationResultToStatusType.put("operation_failed","failed");
			operationResultToStatusType.put("operation_info","info");
			operationResultToStatusType.put("operation_warning","warning");
		}
		return operationResultToStatusType;
	}

	/**
	 * Reads conf/SDPAPIErrorCodes.properties under the SDDataManager root directory on every call;
	 * keys are message keys and values are status codes. A load failure is logged and yields an
	 * empty map, so JSON building continues without codes.
	 */
	private Map getApiErrorCodesMap() throws Exception{
		FileInputStream fipStream = null;
		try
		{
			fipStream = new FileInputStream(SDDataManager.getInstance().getRootDir() + "conf"+ File.separator + "SDPAPIErrorCodes.properties");
			Properties errorCodeProperties = new Properties();
			errorCodeProperties.load(fipStream);
			return new HashMap(errorCodeProperties);
		}
		catch(Exception ex)
		{
			logger.log(Level.SEVERE,"Exception when trying to close file input stream when getting error codes map", ex);
		}
		finally
		{
			if(fipStream != null)
			{
				fipStream.close();
			}
		}
		return new HashMap();
	}

	/**
	 * If the executor recorded nothing, a generic error is added under entity "0" first, so the
	 * output always has at least one entry. One entity returns a bare JSONObject; several return a
	 * JSONArray.
	 */
	public Object getStatusMessagesAsJson(SDPAPIForm apiForm) throws Exception {
		Map statusMessages = apiForm.getOperationalStatus();
		if (statusMessages.size() == 0) {
			logger.log(Level.SEVERE,"REST API FAILURE: The response status for API request is not set by the Executor");
			apiForm.addOperationStatus("0",constructMSGForm("error","sdp.api.operation.error"));
		}	
		Long technicianID =  apiForm.getTechnicianID();
		JSONArray returnArray = new JSONArray();
		Map errorCodes = getApiErrorCodesMap();

		Iterator iter = statusMessages.keySet().iterator();
		while (iter.hasNext()) {
			String entityID = (String)iter.next();
			// A new resource bundle for the technician is built for each entity.
			returnArray.put(getStatusJson(entityID, (List)statusMessages.get(entityID), errorCodes, new SDResourceBundle(technicianID),apiForm.isV2Api()));
		}
		if (returnArray.length() == 1) {
			return returnArray.get(0);
		}
		return returnArray;
	}

	/**
	 * Builds one message map per form in list order and collects each status type so that the
	 * overall status reflects the most severe one.
	 */
	public JSONObject getStatusJson(String entityID, List statusList,Map errorCodes,SDResourceBundle bnd,boolean isV2Api) throws Exception {
		List statusTypesList 						= new ArrayList();
		Map operationTypeToDisplayName 	= getOperationToAPIDisplayNames(isV2Api);
		List statusMessagesList 				= new LinkedList();
		for (int i=0; i < statusList.size(); i++) {
			StatusMessageForm statusForm = (StatusMessageForm)statusList.get(i);
			statusTypesList.add(statusForm.getStatusType());
			Map<String,Object> statusMessageMap = new LinkedHashMap();
			statusMessageMap.put("type",operationTypeToDisplayName.get(statusForm.getStatusType()));
			statusMessageMap.put("message",statusForm.getMSGi8nValue(bnd));
			if (errorCodes.containsKey(statusForm.getMessageKey()) ) { // case where there are SDP Error Codes based error I18nkeys are being used
				statusMessageMap.put("status_code",errorCodes.get(statusForm.getMessageKey()));
			} else { // a numeric message key is used as the status code and stripped from the message
				// Long.valueOf throws for non-numeric keys, so status_code is set only when the
				// key parses; for example, key "4001" with message "4001 Invalid input" gives
				// status_code "4001" and message "Invalid input". For a non-numeric key, any
				// occurrence of the key in the message is still removed.
				try {
					Long.valueOf(statusForm.getMessageKey());
					statusMessageMap.put("status_code",statusForm.getMessageKey());
				} catch (Exception exp) {} // No need to log exception
				statusMessageMap.put("message",statusMessageMap.get("message").toString().replace(statusForm.getMessageKey(), "").trim());
			}
			// Remove-then-put moves the code to the end of the LinkedHashMap order under
			// "statuscode", holding null when no code was found.
			if(isV2Api) {
				Object statuscode=statusMessageMap.get("status_code");
				statusMessageMap.remove("status_code");
				statusMessageMap.put("statuscode",statuscode);
			}
			// The info fields are cast to String[], and only a non-empty array adds a "fields"
			// entry.
			if (statusForm.getApiInfofields() != null && ((String[])statusForm.getApiInfofields()).length > 0) {
				String[] apiFields = (String[])statusForm.getApiInfofields();
				statusMessageMap.put("fields", apiFields);
			}
			statusMessagesList.add(statusMessageMap);
		}
		String mainStatusType = getStatusTypeBasedOnPriority(statusTypesList);
		JSONObject resultObj  = new JSONObject();

		// "id" is added only for all-digit entity IDs other than "0", the entity this class uses
		// for request-wide statuses; "1234" gives id 1234, while "0" or "abc" gives none.
		if (!"0".equals(entityID) && (entityID.matches("\\d+"))) {
			resultObj.put("id",new Long(entityID));
		}
		resultObj.put("status",(String)operationTypeToDisplayName.get(mainStatusType));
		resultObj.put("messages",statusMessagesList);
		return resultObj;
	}

	/**
	 * Same precedence as getStatusTypeBasedOnPriority, but returns numeric codes: failed 1,
	 * warning 3, info 2, otherwise 0.
	 */
	public int getStatusTypeCodeBasedOnPriority(List statusTypes) {

		if (statusTypes.contains("operation_failed")) {
			return 1;
		} else if (statusTypes.contains("operation_warning")) {
			return 3;
		} else if (statusTypes.contains("operation_info")) {
			return 2;
		}
		return 0;
	}
	
	/**
	 * Null params are skipped, so paramsList holds zero to two entries; the exception's own
	 * message text stays fixed whatever messageKey is.
	 */
	public ServiceDeskException getSDException(String messageKey,String param1,String param2)throws Exception{
		List paramsList = new LinkedList();
		if(param1!=null){
			paramsList.add(param1);
		}
		if(param2!=null){
			paramsList.add(param2);
		}
		ServiceDeskException sde=new ServiceDeskException("attachmentid not found");
		sde.setStatusMessageForm(MessageUtil.getInstance().constructMSGForm("error",messageKey,paramsList));
		return sde;
	}


	/**
	 * Built directly in the lowercase non-V2 shape, without StatusMessageForm or the error-code
	 * file: status "failed" and one message with status_code "400".
	 */
	public JSONObject getResponseForXSSAttack() {

		JSONObject errorMessage = new JSONObject().put("status_code", "400")
				.put("message", "Script tags found in the input data might XSS vulnerability")
				.put("type", "failed");
		
		JSONObject responseStatus = new JSONObject();
		responseStatus.put("messages",new JSONArray().put(errorMessage));
		responseStatus.put("status","failed");
		JSONObject response = new JSONObject();
		response.put("response_status", responseStatus);
		return response;
	}

}
