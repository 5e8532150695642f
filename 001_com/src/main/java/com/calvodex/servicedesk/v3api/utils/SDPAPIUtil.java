/*
 * Helpers for the v3 API layer: a lazily created shared instance, JSON formatting of date,
 * datetime and duration values, user-scoped lookups, security-error responses, parsing of
 * navigation paths and in-process API calls. The first four invokeAPICall overloads fill in
 * defaults and end in the twelve-argument version. That version builds InputData and an
 * APIRequest, sets policy flags, joins any running transaction, copies transient values and hands
 * the request to the entity's handler. The returned request carries its outcome in er, which
 * isAPICallSuccessfull and the JSON extraction helpers read.
 */
package com.calvodex.servicedesk.v3api.utils;

import com.adventnet.iam.security.IAMSecurityException;
import com.adventnet.servicedesk.reports.utils.TimeFormat;
import com.adventnet.servicedesk.util.AeSdpBridgeInterface;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;
import com.calvodex.sdpod.v3api.APIContext;
import com.calvodex.sdpod.v3api.APIRequest;
import com.calvodex.sdpod.v3api.APIResult;
import com.calvodex.sdpod.v3api.EntityOperation;
import com.calvodex.sdpod.v3api.InputData;
import com.calvodex.sdpod.v3api.SDPAPIException;
import com.calvodex.sdpod.v3api.bean.EntityBeanObject;
import com.calvodex.sdpod.v3api.entity.Entity;
import com.calvodex.sdpod.v3api.entity.EntityFields;
import com.calvodex.sdpod.v3api.entity.EntityLocator;
import com.calvodex.sdpod.v3api.entity.Field;
import com.calvodex.sdpod.v3api.entity.FieldType;
import com.calvodex.sdpod.v3api.handler.EntityHandler;
import com.calvodex.sdpod.v3api.handler.NavigationInfo;
import com.calvodex.sdpod.v3api.handlerimpl.DefaultEntityHandler;
import com.calvodex.sdpod.v3api.message.EntityMessages;
import com.calvodex.sdpod.v3api.message.MessageType;
import com.calvodex.sdpod.v3api.utils.APIFrameworkUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.transaction.Status;

import org.json.JSONArray;
import org.json.JSONObject;

public class SDPAPIUtil {

	private static Logger logger = Logger.getLogger(SDPAPIUtil.class.getName());
    private static SDPAPIUtil instance = null;
    /**
     * On the first call the implementation is chosen: a service desk build loads a bridge class by
     * name and takes its instance, and any other build uses this class. If creation throws, the
     * stack trace is printed and null is returned, so the next call tries again.
     */
    public static SDPAPIUtil getInstance()
    {
        if(instance == null)
        {
            try
            {
            	if(ServiceDeskUtil.getInstance().isServiceDeskBuild()) {
            		AeSdpBridgeInterface bridge = (AeSdpBridgeInterface) Class.forName("com.adventnet.servicedesk.utils.AeSdpBridgeImpl").newInstance();
            		instance = bridge.getAPIUtilInstance();
            	}
            	else {
            		instance = new SDPAPIUtil();
            	}
            }
            
            catch(Exception e){
            	e.printStackTrace();
            }
        }
        return instance;
    }
    
    //constructs date or datetime if you pass date will be returned if you pass datetime it will return that as an object
    public Object getDateOrDateTimeObject(Object value,Field field) throws Exception
    {
        // JSONObject.NULL serialises as an explicit JSON null. The match is on the exact text "0",
        // so a Long 0 matches but a Double 0.0 ("0.0") does not.
        if(String.valueOf(value).equals("0")) // If value="0" then set Date/DateTime field as null
        {
            return JSONObject.NULL;
        }
        // A Date becomes epoch milliseconds because both formatters parse the value as a long.
        if(value instanceof Date)
        {
            Date date = (Date) value;
            value=date.getTime();
        }
        // Every field type other than DATE is formatted as a datetime.
        if(field.getFieldType() == FieldType.DATE)
        {
            return getDateObject(value);
        }
        return getDateTimeObject(value);
    }

    public JSONObject getDateTimeObject(Object value) throws Exception{
        JSONObject obj=new JSONObject();
        obj.put("value", String.valueOf(value));
        Long userId = APIContext.getLoggedInUserId();
        // value must parse as a long. For example, a Double 1.0 gives "1.0", and Long.parseLong
        // throws NumberFormatException. The display text is formatted for the logged-in user.
        obj.put("display_value", ServiceDeskUtil.getTimeAsString(userId, Long.valueOf(Long.parseLong(value.toString())), "-"));
        return obj;
    }

    public JSONObject getDateObject(Object value) throws Exception {
        
    	JSONObject obj=new JSONObject();
        obj.put("value", String.valueOf(value));
        Long userId = APIContext.getLoggedInUserId();
        // The same long-parsing rule applies as for datetimes; only the display formatting
        // differs.
        obj.put("display_value", ServiceDeskUtil.getDateAsString(userId,Long.valueOf(Long.parseLong(value.toString())),"-"));
        
        return obj;
        
    }

    /**
     * When the API context has no logged-in user, this falls back to the system user. If that
     * lookup also fails, it logs the error and returns null.
     */
    public Long getCurrentUser() {
        Long userId=APIContext.getLoggedInUserId();		//loggin id of the user
        if(userId == null)
        {
            try 
            {
                userId = ServiceDeskUtil.getInstance().getSystemUser();
            }catch(Exception ex)
            {
                logger.log(Level.SEVERE, "Exception occured while fetching System User", ex);
            }
        }
        return userId;
    }
    
    public Object getTimeDiffObject(Object value) {
        // The formatted text is split on ':', and only the first two parts become hours and
        // minutes. Text without a colon makes timeArr[1] throw.
        String time = TimeFormat.format(getLong(value));
        String[] timeArr = time.split(":");
        JSONObject obj = new JSONObject();
        obj.put("hours", timeArr[0]);
        obj.put("minutes", timeArr[1]);
        return obj;
    }
    /**
     * Accepts a Long, a Double, a Float or anything whose toString parses as a long. Fractions are
     * truncated toward zero, so a Double 2.9 gives 2.
     */
    private static Long getLong(Object obj){
        if(obj instanceof Long) {
            return (Long) obj;
        }else if(obj instanceof Double){
            return ((Double)obj).longValue();
        }else if(obj instanceof Float){
            return ((Float) obj).longValue();
        }else{
            return Long.parseLong(obj.toString());
        }
    }

    /**
     * Returns null when the user has no sites or when any step throws. Otherwise it returns
     * partial records of the field's referenced entity for the user's site ids.
     */
    public Object getSitesForUser(Field field) {
        JSONArray returnObj = null;
        try
        {
            Long userId = ServiceDeskUtil.getInstance().getUserId();
            Vector sites = ServiceDeskUtil.getInstance().getSites(userId);
            if(sites!=null)
            {
                DefaultEntityHandler handler = (DefaultEntityHandler) EntityLocator.getEntityHandler(field.getRefEntity());
                returnObj = handler.getPartialData(sites.toArray(), "id");
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        return returnObj;
    }

    /**
     * Fetches partial data of the referenced entity for the current user's department id; any
     * exception is printed and yields null.
     */
    public Object getDepartmentsForUser(Field field)
    {
        JSONObject returnObj = null;
        try
        {
            Long userId = ServiceDeskUtil.getInstance().getUserId();
            Long deptId = ServiceDeskUtil.getInstance().getUserDeptID(userId);
            DefaultEntityHandler handler = (DefaultEntityHandler) EntityLocator.getEntityHandler(field.getRefEntity());
            returnObj = handler.getPartialData(deptId, "id");
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        return returnObj;
    }
    
    public Object getPendingStatuses(Field field)
    {
        return null;
    }
    
    public Object getGroupsForUser(Field field)
    {
        return null;
    }
    
    public Object getCompletedStatuses(Field field)
    {
        return null;
    }

    public Object getCancelledStatus(Field field)
    {
        return null;
    }
    
    public Object getApprovedStatus(Field field){
        return null;
    }
    public Object getUnApprovedStatus(Field field)
    {
    	return null;
    }
    
    public Object getLoggedInUser(Field field)
    {
        return null;
    }

    /**
     * Case-sensitive substring test, so "Multi Pick List" is true and "pick list" is false. A null
     * fieldType throws.
     */
    public static boolean isSelectableUDF(String fieldType){
        return fieldType.indexOf("Pick List")>-1 || fieldType.indexOf("MultiSelect")>-1;
    }
    /**
     * Maps the security exception's error code to an i18n message key and writes a failure response.
     */
    public static void sendSecurityErrorResponse(IAMSecurityException ex,HttpServletRequest request,HttpServletResponse response)
    {
        String errorMsg = ex.getMessage();
        String paramName = ex.getEmbedParameterName();
        // The embedded parameter name is preferred, with the top-level parameter name as the
        // fallback; either may end up null.
        if(paramName==null)
        {
            paramName = ex.getParameterName();
        }
        // Every mapped code keeps 4001 except URL_RULE_NOT_CONFIGURED (4007) and UNAUTHORISED
        // (4002). Unmapped codes also keep the exception's own message as errorMsg.
        int errorCode=4001;
        String exception = ex.getErrorCode();
        if("URL_ACTION_PARAM_MISSING".equals(exception)){
            errorMsg = "sdp.api.errormessage.invalid.url";
        }else if("DATATYPE_NOT_MATCHED".equals(exception)){
                errorMsg = "sdp.api.errormessage.invalid.inputdata";
        }else if("LESS_THAN_MIN_LENGTH".equals(exception)){
            errorMsg = "sdp.api.security.exception.value.tooshort";
        }else if("MORE_THAN_MAX_LENGTH".equals(exception)){
            errorMsg = "sdp.api.security.exception.value.toolong";
        }else if("MORE_THAN_MAX_OCCURANCE".equals(exception)){
            errorMsg = "sdp.api.security.exception.exceed.max.occurance";
        }else if("PATTERN_NOT_MATCHED".equals(exception)){
            errorMsg = "sdp.api.security.exception.value.invalid";
        }else if("UNABLE_TO_PARSE_DATA_TYPE".equals(exception)){
            errorMsg = "sdp.api.security.exception.parse";
        }else if("URL_RULE_NOT_CONFIGURED".equals(exception)){
            errorMsg = "api.common.invalid_url";
            errorCode = 4007;
        }
        
        else if("LESS_THAN_MIN_OCCURANCE".equals(exception)){
            errorMsg = "sdp.api.security.exception.value.notpresent";
        }else if("JSON_PARSE_ERROR".equals(exception)){
            // A JSON parse error maps to the i18n key only when a parameter name is known;
            // otherwise the exception message is kept.
            if(paramName!=null)
            {
                errorMsg = "sdp.api.security.exception.json.parse";
            }
        }else if("UNAUTHORISED".equals(exception)){
            errorCode =4002;
            errorMsg ="sdp.api.unauthorized";
        }else if("EXTRA_KEY_FOUND_IN_JSON".equals(exception)){
            errorMsg ="sdp.api.security.exception.json.extrakey";
        }else if("EMPTY_VALUE_NOT_ALLOWED".equals(exception)){
            errorMsg =  "sdp.api.security.exception.value.empty";
        }
        
        String i18nMsg = null;
        try
        {
           // If the bundle or key lookup fails, the key itself, or the raw exception message for
           // unmapped codes, is sent as the message.
           i18nMsg = ServiceDeskUtil.getInstance().getResourceBundleObject(request).getString(errorMsg);  
        }
        catch(Exception e)
        {        	
            i18nMsg = errorMsg;
        }
        writeFailureResponse(response,errorCode,i18nMsg,paramName);
    }
    public static void writeFailureResponse(HttpServletResponse response, int errorCode, String i18nMsg, String fieldName) {
        // The body has the form
        // {"response_status":{"status":"failed","status_code":..,"messages":[{"type":"failed","status_code":errorCode,"message":..,"field":..}]}},
        // and the HTTP status is derived from errorCode.
        JSONObject obj = new JSONObject();
        JSONObject response_status = new JSONObject();
        response_status.put("status", MessageType.FAILED.name().toLowerCase());
        response_status.put("status_code", MessageType.FAILED.getStatusCode());
        JSONArray messages = new JSONArray();
        JSONObject message = new JSONObject();
        message.put("type", MessageType.FAILED.name().toLowerCase());
        message.put("status_code", errorCode);
        message.put("message",i18nMsg);
        // org.json's put with a null value removes the key, so a null fieldName leaves out "field"
        // entirely.
        message.put("field",fieldName);
        messages.put(message);
        obj.put("response_status", response_status);
        // This works after response_status was put into obj because obj holds the same object
        // reference.
        response_status.put("messages", messages);
        int httpStatusCode = APIFrameworkUtil.getHttpStatusCode(errorCode);
        try {
            APIFrameworkUtil.writeResponse(response, obj.toString(), "application/json",httpStatusCode);
        } catch (Exception e) {
          e.printStackTrace();
        }
        
    }
    
    public static EntityBeanObject getEntityBeanObject(String entityName,Long entityId) throws Exception{
    	
    	// The handler is cast to DefaultEntityHandler, so an entity with any other handler type
    	// throws ClassCastException.
    	Entity entity = Entity.getByName(entityName);
    	DefaultEntityHandler handler = (DefaultEntityHandler) EntityLocator.getEntityHandler(entity);
    	return handler.get(entityId);
    }
    /**
     * Walks a path like "requests/5/notes". The first token names the root entity, numeric tokens
     * set the current id, and any other token is read as a field of the current entity. That
     * field's reference entity then becomes the current entity. For "requests/5/notes" the result
     * is NavigationInfo(requests, 5, notes, null). For "requests/5" no field follows, so the
     * result is null.
     */
    public static NavigationInfo getNavigationInfo(String path){
        if(path.startsWith("/")){
            path=path.substring(1);
        }
        String[] tokens = path.split("/");
        Entity curEntity=null;
        Long id=null;
        int len = tokens.length;
        NavigationInfo navInfo=null;
        for(int i=0;i<len;i++)
        {
            String token = tokens[i];
            if(i==0)
            {
                curEntity = Entity.getByPath("/"+token);
            }
            else
            {
                Long tempId = null;
                try
                {
                    // A non-numeric token throws NumberFormatException and leaves tempId null;
                    // "-3" parses as an id.
                    tempId = new Long(token);
                }catch(NumberFormatException e){
                    // non-numeric token is treated as a field name
                }
                if(tempId!=null)
                {
                    id = tempId;
                }
                else
                {
                    Field field =EntityFields.getFieldByName(curEntity, token);
                    // Each new NavigationInfo wraps the previous one, so the returned object is
                    // the last field segment with earlier segments nested inside it.
                    navInfo = new NavigationInfo(curEntity, id, field, navInfo);
                    curEntity = field.getRefEntity();
                    // The id is reset so that a field segment not preceded by its own id gets
                    // null. An id after the last field, as in "requests/5/notes/7", is parsed but
                    // not recorded.
                    id=null;
                }
            }
        }
        return navInfo;
    }
    
    public static APIRequest invokeAPICall(String entityName,Long entityID,EntityOperation operationName,JSONObject inputData,NavigationInfo navInfo,Boolean skipAuthorization,HashMap transientObj) throws Exception{
        
        // Defaults: no convenience operation.
        return invokeAPICall(entityName, entityID, operationName, inputData, navInfo, null , skipAuthorization, transientObj);
    }
    
    public static APIRequest invokeAPICall(String entityName,Long entityID,EntityOperation operationName,JSONObject inputData,NavigationInfo navInfo,String conveinenceOperation,Boolean skipAuthorization,HashMap transientObj) throws Exception{
        
        // Defaults: no explicit user id and no key tracking.
        return invokeAPICall(entityName,entityID,operationName,inputData, navInfo ,conveinenceOperation ,skipAuthorization,null, false, transientObj);
    }

    public static APIRequest invokeAPICall(String entityName, Long entityID, EntityOperation operationName,
            JSONObject inputData, NavigationInfo navInfo, String conveinenceOperation, Boolean skipAuthorization, Long userId, Boolean trackKeys, HashMap transientObj)
            throws Exception
    {
        // Defaults: validation is skipped, and the call is not marked as coming from a client.
        return invokeAPICall(entityName, entityID, operationName, inputData, navInfo, conveinenceOperation, skipAuthorization,true , false, userId, trackKeys, transientObj);
    }
    
    public static APIRequest invokeAPICall(String entityName,Long entityID,EntityOperation operationName,JSONObject inputData,NavigationInfo navInfo,String conveinenceOperation,Boolean skipAuthorization,Boolean skipValidation,Boolean fromClient,Long userId,Boolean trackKeys, HashMap transientObj) throws Exception{
        
        Entity entity = Entity.getByName(entityName);
        EntityHandler eHandler = EntityLocator.getEntityHandler(entity);
        InputData input = null;
        // A plain JSONObject takes the custom-operation path. Null input or an EntityBeanObject
        // uses the constructor, which honours trackKeys.
        if(inputData!=null && !(inputData instanceof EntityBeanObject)){
        	input = InputData.getInputDataForCustomOperation(inputData,entity,entityID);
        }else{
        	input = new InputData(inputData, entity, entityID,trackKeys);
        }
        APIRequest newAPIRequest = null;
		newAPIRequest = APIRequest.getInstance(input,navInfo,skipValidation, operationName,false,userId);
        newAPIRequest.requestPolicy.skipAuthorization=skipAuthorization;
        newAPIRequest.fromClient=fromClient;
        newAPIRequest.requestPolicy.fromClient=fromClient;
        if(conveinenceOperation!=null){
            newAPIRequest.convenienceOperationName=conveinenceOperation;
        }
        // Joins the caller's transaction: no new one is begun inside another API request or when
        // the user transaction is active. Otherwise beginNewTxn keeps the value APIRequest gave
        // it.
        if(APIContext.getAPIRequest() != null) {
            newAPIRequest.beginNewTxn = false;
        }
        else if(Status.STATUS_ACTIVE == (ResourcesUtil.getInstance().getUserTransaction().getStatus())) {
            newAPIRequest.beginNewTxn = false;
        }
        // Map keys are stringified, so a null key throws NullPointerException here.
        if (transientObj != null && !transientObj.isEmpty()){
            Iterator it = transientObj.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry pair = (Map.Entry)it.next();
                newAPIRequest.setTransientValue(pair.getKey().toString(), pair.getValue());
            }
         }
        // With a convenience operation, handler exceptions are recorded as failure messages in er
        // instead of propagating. Without one, they propagate to the caller. In either case, check
        // the outcome with isAPICallSuccessfull.
        if(conveinenceOperation!=null){
            try{
                eHandler.handleAPICall(newAPIRequest);
            }catch(Exception apiex){
                EntityMessages messages = new EntityMessages();
                messages.addFailure(apiex);
                newAPIRequest.er.addMessages(messages);
            }
        }else{
            eHandler.handleAPICall(newAPIRequest);
        }
        return newAPIRequest;
    }
   
   public static APIRequest invokeAPICall(String entityName,Long entityID,EntityOperation operationName,JSONObject listinfo, Entity entity,NavigationInfo navInfo,String conveinenceOperation,String convenienceOperationParam) throws Exception{
        
        // The handler comes from the entity argument, and the request carries listinfo as list
        // input with the optional convenience operation name and parameter.
        EntityHandler eHandler = EntityLocator.getEntityHandler(entity);
        APIRequest newAPIRequest = null;
        InputData ip = new InputData(entity,listinfo);
        newAPIRequest = APIRequest.getInstance(ip,navInfo,true, operationName);
        if(conveinenceOperation!=null){
            newAPIRequest.convenienceOperationName=conveinenceOperation;
        }
        if(convenienceOperationParam!=null){
            newAPIRequest.convenienceOperationParam=convenienceOperationParam;
        }
        eHandler.handleAPICall(newAPIRequest);
        return newAPIRequest;
    }
   
   /**
    * Runs one operation over several ids, using an empty list_info with the ids attached. The
    * result JSON is built from er before the request is returned.
    */
   public static APIRequest invokeAPICall(String entityName,Long[] entityIDs,EntityOperation operationName,JSONObject inputJSON,NavigationInfo navInfo,String conveinenceOperation) throws Exception{
       
       Entity entity = Entity.getByName(entityName);
       EntityHandler eHandler = EntityLocator.getEntityHandler(entity);
       APIRequest newAPIRequest = null;
       JSONObject list_info = new JSONObject();
       InputData ipData = new InputData(entity, list_info);
       ipData.setEntityIds(entityIDs);
       newAPIRequest = APIRequest.getInstance(ipData,navInfo,true, operationName);
       if(conveinenceOperation!=null){
           newAPIRequest.convenienceOperationName=conveinenceOperation;
       }
       eHandler.handleAPICall(newAPIRequest);
       APIResult result = new APIResult(newAPIRequest.er);
       result.getResultJSON(operationName);
       
       return newAPIRequest;
   }
   
    public static APIRequest invokeListAPICall(String entityName,JSONObject searchRule,JSONArray fieldsReq,JSONObject listInfo, NavigationInfo navInfo,Boolean skipAuthorization,Boolean fromClient) throws Exception{
        // Defaults: no convenience operation and no transient values.
        return invokeListAPICall(entityName, searchRule, fieldsReq, listInfo, navInfo, skipAuthorization, fromClient, null, null);
    }
    
    public static APIRequest invokeListAPICall(String entityName,JSONObject searchRule,JSONArray fieldsReq,JSONObject listInfo, NavigationInfo navInfo,Boolean skipAuthorization,Boolean fromClient,String conveinenceOperation, HashMap transientObj) throws Exception{
       
        Entity entity = Entity.getByName(entityName);
        EntityHandler eHandler = EntityLocator.getEntityHandler(entity);
        APIRequest newAPIRequest = null;
        // A supplied listInfo is modified in place: search_criteria and fields_required are
        // written into the caller's object.
        if(listInfo==null)
        {
            listInfo=new JSONObject();
        }
        if(searchRule!=null)
        {
            listInfo.put("search_criteria", searchRule);
        }
        if(fieldsReq!=null)
        {
            listInfo.put("fields_required", fieldsReq);
        }
        // The operation is always GET, whatever the caller is listing.
        newAPIRequest = APIRequest.getInstance(new InputData(entity, listInfo), navInfo,true,EntityOperation.GET);
        newAPIRequest.fromClient=fromClient;
        newAPIRequest.requestPolicy.fromClient=fromClient;
        newAPIRequest.requestPolicy.skipAuthorization=skipAuthorization;
        if(conveinenceOperation!=null){
            newAPIRequest.convenienceOperationName=conveinenceOperation;
        }
        
        if (transientObj != null && !transientObj.isEmpty()){
            Iterator it = transientObj.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry pair = (Map.Entry)it.next();
                newAPIRequest.setTransientValue(pair.getKey().toString(), pair.getValue());
            }
         }
        eHandler.handleAPICall(newAPIRequest);
        return newAPIRequest;
    }

    /**
     * Table names are kept in order of first appearance, with duplicates and nulls dropped.
     */
    public static List<String> getPartialFieldTables(Entity entity) throws SDPAPIException
    {
        List<String> partialFieldTables=new ArrayList<>();
        List<Field> partialFields = EntityFields.getPartialFields(entity);
        for(Field field:partialFields)
        {
            String partialFieldTable = field.getTableName();
            if(partialFieldTable!=null && !partialFieldTables.contains(partialFieldTable))
            {
                partialFieldTables.add(partialFieldTable);
            }
        }
        return partialFieldTables;
    }
    /**
     * Returns true only when the request and its message list are non-null and every message's
     * final status is SUCCESS. An empty message list gives true, and a null request gives false.
     */
    public static boolean isAPICallSuccessfull(APIRequest apiRequest) {
        if(apiRequest!=null && apiRequest.er.getMessages()!=null)
        {
            for(EntityMessages em: apiRequest.er.getMessages())
            {
                if(MessageType.SUCCESS != em.getFinalStatus())
                {
                    return false;
                }
            }
            return true;
        }
        return false;
    }
    
    public static JSONArray getJSONArrayForEntity(String entityName,JSONObject searchRule,JSONArray fieldsReq,JSONObject listInfo, NavigationInfo navInfo,Boolean skipAuthorization,Boolean fromClient) throws Exception
    {
        JSONArray toReturn=null;
        APIRequest apiRequest = invokeListAPICall(entityName, searchRule, fieldsReq,listInfo ,navInfo, skipAuthorization, fromClient);
        // The rows are read under the entity's plural name; optJSONArray returns null when that
        // key is missing.
        toReturn = apiRequest.er.getResultJSON(EntityOperation.GET).optJSONArray(apiRequest.entity.getPluralName());
        return toReturn;
    }
    
    public static JSONObject getJSONObjectForEntity(String entityName,Long entityID,EntityOperation operationName,JSONObject inputData,NavigationInfo navInfo,Boolean skipAuthorization,HashMap operationFrom) throws Exception
    {
        JSONObject toReturn=null;
       // operationFrom is passed through as the transient values.
       APIRequest apiRequest = invokeAPICall(entityName, entityID, operationName, inputData ,navInfo,skipAuthorization, operationFrom);
       // The GET result is read whatever operationName was, and the key is entityName;
       // optJSONObject returns null when that key is absent.
       toReturn = apiRequest.er.getResultJSON(EntityOperation.GET).optJSONObject(entityName);
       return toReturn;
    }  
}
