package com.calvodex.servicedesk.sdpapi.v2.form;

import com.adventnet.client.view.web.ViewContext;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;
import com.calvodex.servicedesk.framework.form.SDPBaseForm;
import com.calvodex.servicedesk.framework.form.StatusMessageForm;
import com.calvodex.servicedesk.framework.util.SDHttpRequestWrapper;
import com.calvodex.servicedesk.sdpapi.util.SDPAPIUtil;
import com.calvodex.servicedesk.sdpapi.v2.framework.SDPAPIV2ModuleExecutor;
import com.calvodex.servicedesk.sdpapi.v2.util.SDPAPIV2CompatibilityUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 *The class <tt>SDPAPIForm</tt> has following attributes :
 *<ul>
 *<li>apiVersion</li>
 *<li>operationName</li>
 *<li>authenticationResponseKeys</li>
 *<li>isAllowedValuesRequired</li>
 *<li>isListInfoRequired</li>
 *<li>entityID</li>
 *<li>inputData</li>
 *<li>sophisticatedOperation</li>
 *<li>userName</li>
 *<li>password</li>
 *<li>technicianID</li>
 *<li>httpWrapper</li>
 *<li>request</li>
 *<li>isMultipartResponse</li>
 *<li>clientVersion</li>
 *<li>parentEntity</li>
 *<li>parentEntityID</li>
 *<li>grandParent</li>
 *<li>grandParentId</li>
 *<li>entityIDs</li>
 *<li>uploadedFiles</li>
 *<li>viewContext</li>
 *<li>baseForm</li>
 *<li>entityInput</li>
 *<li>outputObj</li>
 *<li>operationalStatus</li>
 *<li>failedEntityattribute</li>
 *<li>rowCount</li>
 *<li>isV2Api</li>
 *<li>isValidationRequired</li>
 *<li>isJSONParsingEnabled</li>
 *<li>isMobileClient</li>
 *<li>apiInputString</li>
 *<li>format</li>
 *<li>systemUser</li>
 *<li>fromApproval</li>
 *</ul>
 *
 *<code>SDPAPIForm</code> is the extension of {@link com.calvodex.servicedesk.framework.form.SDPBaseForm}
 */

public class SDPAPIForm extends SDPBaseForm{

    /**
     * Constructs an object for the <tt>SDPAPIForm</tt>
     */
    public SDPAPIForm(){
    }
    
    /**
     * Constructs an object for the <tt>SDPAPIForm</tt>
     * @param operationName     --   The type of operation to be performed
     * @param apiVersion        --   The API version  
     */
  
    public SDPAPIForm(String operationName , int apiVersion){
        this.operationName=operationName;
        this.apiVersion = apiVersion;
    }
    
    /**
     * Requests use version 1 unless the two-argument constructor sets another.
     */
    private int apiVersion=1;
    
    /**
     * Gets the version of API for a request
     * @return apiVersion   --   The API version to be extracted
     */
    
    public int getApiVersion(){
        return apiVersion;
    }
    
    private List authenticationResponseKeys = new ArrayList();
    
    /**
     * Each call appends to the list, and duplicates are kept.
     */
    public void setAuthenticationResponseKey(String authenticationResponseKey){
        authenticationResponseKeys.add(authenticationResponseKey);
    }
    
    public List getAuthenticationResponseKeys(){
        return authenticationResponseKeys;
    }
    
    private SDPAPIV2ModuleExecutor moduleExecutor = null;
    
    /**
     * Sets the module executor for the entity
     * @param moduleExecutor   --   The module executor instance
     * @see com.calvodex.servicedesk.sdpapi.v2.framework.SDPAPIV2ModuleExecutor
     */
    
    public void setModuleExecutor(SDPAPIV2ModuleExecutor moduleExecutor){
        this.moduleExecutor = moduleExecutor;
    }
    
    public SDPAPIV2ModuleExecutor getModuleExecutor(){
        return moduleExecutor;
    }
    
    /**
     * Set the operation to be performed
     * @param operationName   --  The operation to be performed
     */
    
    public void setOperationName(String operationName){
        this.operationName = operationName;
    }
    
    /**
     * Gets the operation to be performed
     * @return operationName   --   The operation to be performed
     */
    
    public String getOperationName(){
        return operationName;
    }
    
    private String operationName=null;
    
    private boolean isAllowedValuesRequired = false;
    
    public void setAllowedValuesRequired(boolean isAllowedValuesRequired){
        this.isAllowedValuesRequired = isAllowedValuesRequired;
    }

    public boolean getAllowedValuesRequired(){
        // For GET operations, asking for "allowed_values" in the response includes turns this on
        // whatever the flag says. In every other case the value comes from
        // setAllowedValuesRequired.
        return getResponseIncludes().contains("allowed_values") && "GET".equals(getOperationName()) ? true : isAllowedValuesRequired;
    }

    private boolean isListInfoRequired = true;
    
    public void setListInfoRequired(boolean isListInfoRquired){
        this.isListInfoRequired = isListInfoRquired;
    }
    
    public boolean getListInfoRequired(){
        return isListInfoRequired;
    }
    
    private Long entityID = null;
    
    /**
     * Sets the entityID for an entity to be operated
     * @param entityID -- The entityID to be set
     */
    
    public void setEntityID(Long entityID){
        this.entityID = entityID;
    }
    
    /**
     * Gets the entityID of an entity to be operated
     * @return entityID -- The entityID to be operated
     */
    
    public Long getEntityID(){
        return entityID;
    }
    
    private JSONObject inputData = new JSONObject();
    
    /**
     * Sets the input data for more sophisticated operations
     * @param inputData   --   The data to be set
     */
    
    public void setAPIInputData(JSONObject inputData){
        this.inputData = inputData;
    }
    
    /**
     * Gets the input data for more sophisticated operations
     * @return inputData   --   The data as JSONObject
     */
    
    public JSONObject getAPIInputData(){
        return inputData;
    }

    private JSONObject entitiesStore = new JSONObject();

    /**
     * putOpt skips a null entity, so any earlier value for that ID stays. getEntityCurrentValues
     * returns null when nothing is stored.
     */
    public void setEntityCurrentValues(String entityId, JSONObject entity) throws JSONException{
        entitiesStore.putOpt(entityId, entity);
    }

    public JSONObject getEntityCurrentValues(String entityId){
        return entitiesStore.optJSONObject(entityId);
    }
    
    private String sophisticatedOperation = null;
    
    /**
     * Sets the sophisticated operation to be performed
     * @param sophisticatedOperation   --   The sophisticated operation to be set
     */
    
    public void setSophisticatedOperation(String sophisticatedOperation){
        this.sophisticatedOperation = sophisticatedOperation;
    }
    
    /**
     * Gets the sophisticated operation to be performed
     * @return sophisticatedOperation   --   The sophisticated operation to performed
     */
    
    public String getSophisticatedOperation(){
        return sophisticatedOperation;
    }
    
    private String userName=null;
    
    /**
     * Sets the User name to be set
     * @param userName  --  The User name to be set
     */
    
    public void setUserName(String userName){
        this.userName = userName;
    }
    
    /**
     * Gets the User name
     * @return userName  --  The User name
     */
    
    public String getUserName(){
        return userName;
    }
    
    private String passWord=null;
    
    /**
     * Sets the password
     * @param passWord  --  The password to be set
     */
    
    public void setPassword(String passWord){
        this.passWord=passWord;
    }
    
    /**
     * Gets the password
     * @return passWord  --  The password
     */
    
    public String getPassword(){
        return passWord;
    }
    
    private Long technicianID = null;
    
    /**
     * Sets the technician ID 
     * @param technicianID  -- The technician ID to be set
     */
    
    public void setTechnicianID(Long technicianID){
        this.technicianID = technicianID;
    }

    /**
     * Gets the technician ID
     * @return  technicianID  --  The technician ID
     * @throws Exception
     */
    
    public Long getTechnicianID() throws Exception{
        // When no ID has been set, this falls back to the current user's ID from ServiceDeskUtil,
        // so it does not return null just because the setter was never called.
        if(technicianID == null){
            return ServiceDeskUtil.getInstance().getUserId();
        }
        return technicianID;
    }

    private SDHttpRequestWrapper httpWrapper = null;

    public void setHttpWrapper(SDHttpRequestWrapper httpWrapper){
        this.httpWrapper = httpWrapper;
    }

    public SDHttpRequestWrapper getHttpWrapper(){
        return this.httpWrapper;
    }

    private HttpServletRequest request = null;

    /**
     * Sets the Http request instance for the <tt>SDPAPIForm</tt> instance
     * @param request   --  The http request instance to be set
     * 
     * @deprecated Http request instance should not be set into any forms.
     */
    @Deprecated
    public void setHttpRequest(HttpServletRequest request){
        this.request = request;
    }

    /**
     * Gets the Http request instance for the <tt>SDPAPIForm</tt> instance
     * @return request   --  The http request
     * 
     * @deprecated Http request instance should not be get from any forms.
     */
    @Deprecated
    public HttpServletRequest getHttpRequest(){
        return request;
    }
    
    private boolean isMultipartResponse = false;

    /**
     * Set the MultipartResponse boolean
     * @param isMultipartResponse   --   The boolean to be set
     */
    
    public void setIsMultipartResponse(boolean isMultipartResponse){
        this.isMultipartResponse = isMultipartResponse;
    }
    
    
    /**
     * Gets the MultipartResponse boolean
     * @return isMultipartResponse   --   The boolean to be extracted
     */
    
    public boolean getIsMultipartResponse(){
        return isMultipartResponse;
    }
    
    private Long clientVersion = null;
    
    /**
     * Set the client version of the request sent
     * @param clientVersion   --   The client version to be set
     */
    
    public void setClientVersion(String clientVersion){
        // Null, empty and non-numeric input leave the previous value in place, which is null by
        // default. A bad version string is dropped without an error.
        if(clientVersion == null || "".equals(clientVersion)){
            return;
        }
        try{
            this.clientVersion = new Long(clientVersion);
        }catch(NumberFormatException e){
            
        }
    }
    
    /**
     * Get the client version of the request sent
     * @return clientVersion   --   The client version
     */
    
    public Long getClientVersion(){
        return clientVersion;
    }
    
    private String parentEntity = null;
    
    /**
     * Sets the parent entity
     * @param parentEntity  --  The parent entity to be set
     */
    
    public void setParentEntity(String parentEntity){
        this.parentEntity = parentEntity;
    }
    
    /**
     * Gets the parent entity
     * @return parentEntity  --  The parent entity
     */
    
    public String getParentEntity(){
        return parentEntity;
    }
    
    private Long parentEntityID=null;
    
    /**
     * Sets the parent entity ID
     * @param parentEntityID  --  The parent entity ID to be set
     */
    
    public void setParentEntityID(Long parentEntityID){
        this.parentEntityID = parentEntityID;
    }
    
    /**
     * Gets the parent entity ID
     * @return parentEntityID  --  The parent entity ID
     */
    
    public Long getParentEntityID(){
        return parentEntityID;
    }
    
    String grandParent = null;
    
    public void setGrandParent(String grandParent){
        this.grandParent = grandParent;
    }
    
    public String getGrandParent(){
        return grandParent;
    }
    
    Long grandParentId = null;
    
    public void setGrandParentId(Long grandParentId){
        this.grandParentId = grandParentId;
    }
    
    public Long getGrandParentId(){
        return grandParentId;
    }
    
    public boolean isNonLoginEntity(){
        // An entity counts as non-login when its name is a key in
        // SDPAPINonLoginModuleExecutors.properties.
        Map nonLoginExecutors = SDPAPIUtil.getInstance().getModuleClassNamesMap(getEntity(), "SDPAPINonLoginModuleExecutors.properties");
        return nonLoginExecutors.containsKey(getEntity());
    }
    
    private List entityIDs = new ArrayList();
    
    /**
     * Sets the entity IDs, when there are multiple objects for the same entity should be operated.
     * @param ids   --  The entity IDs to be set. Expects IDs to be comma separated [123,456,...]
     */
    
    public void setEntityIDs(String ids){
        // Expects comma-separated IDs. A piece that does not parse as a Long is dropped, and that
        // includes a piece with surrounding spaces. For example, "123,abc, 456" gives [123].
        // Repeated calls append to the list and keep duplicates.
        if(ids == null || "".equals(ids)){
            return;
        }
        String[] entityIDsArray = ids.split(",");
        for(String entityID : entityIDsArray){
            try{
                entityIDs.add(new Long(entityID));
            }catch(Exception e){
                
            }            
        }
    }
    
    /**
     * Gets the entity IDs.
     * @return entityIDs   --  The entity IDs to be extracted.
     */
    
    public List getEntityIDs(){
        return entityIDs;
    }
    
    private List<File> uploadedFiles = new ArrayList<File>();
    
    /**
     * Null files are ignored, so the list never holds null.
     */
    public void addFileUpload(File file){
        if(file != null){
            uploadedFiles.add(file);
        }
    }
    
    public List<File> getFileUploads(){
        return uploadedFiles;
    }
    
    private ViewContext viewContext=null;
    
    /**
     * Sets view context
     * @see com.adventnet.client.view.web.ViewContext
     * @param vieCtx  --  The view context instance to be set
     */
    
    public void setViewContext(ViewContext vieCtx){
        this.viewContext = vieCtx;
    }
    
    /**
     * Gets view context.
     * @see com.adventnet.client.view.web.ViewContext
     * @return vieCtx  --  The view context instance to be extracted
     */
    
    public ViewContext getViewContext(){
        return viewContext;
    }
    
    private SDPBaseForm baseForm = null;
    
    public void setEntityForm(SDPBaseForm baseForm){
        this.baseForm = baseForm;
    }
    
    public SDPBaseForm getEntityForm(){
        return baseForm;
    }
    
    private JSONArray entityInput = new JSONArray();
    
    /**
     * Sets the list of input data for operating multiple objects
     * @param entityInput   --  The input data to be extracted as list.
     */
    
    public void setEntityInputArray(JSONArray entityInput){
        this.entityInput = entityInput;
    }
    
    public JSONArray getEntityInputArray(){
        return entityInput;
    }
    
    public Map getEntityInputMap(int index) throws Exception{
        Map input = new LinkedHashMap();
        // With an empty input array the index is ignored and an empty map is returned. Otherwise
        // an index out of range throws a JSONException.
        JSONObject inputJson = entityInput.length() > 0 ? entityInput.getJSONObject(index) : new JSONObject();
        return getJsonAsMap(inputJson);
    }
    
    /**
     * Nested JSONObjects become nested maps recursively. JSONArrays and other values are kept as
     * they are. The result is a HashMap, so key order is not kept.
     */
    private Map getJsonAsMap(JSONObject json) throws Exception{
        Map map = new HashMap();
        Iterator jsonIter = json.keys();
        String jsonKey = null;
        while(jsonIter.hasNext()){
            jsonKey = (String)jsonIter.next();
            if(json.get(jsonKey) instanceof JSONObject){
                map.put(jsonKey,getJsonAsMap(json.getJSONObject(jsonKey)));
                continue;
            }
            map.put(jsonKey, json.get(jsonKey));
        }
        return map;
    }
    
    private JSONObject outputObj = new JSONObject();
    
    /**
     * Every value is wrapped in a JSONArray. For example, addOutput("request", map) gives
     * {"request":[{...}]}. A value of any other type, such as a String, Number or null, stores an
     * empty array. Calling again with the same key replaces the earlier entry. Forms are
     * serialized with getFieldsRequired().
     */
    public void addOutput(String key,Object value) throws Exception{
        JSONArray valueArr = new JSONArray();
        
        if(value instanceof JSONObject || value instanceof Map){
            valueArr.put(value instanceof JSONObject ? (JSONObject)value : new JSONObject((Map)value));
        }
        else if(value instanceof SDPBaseForm){
            valueArr.put(((SDPBaseForm)value).getFormAsJson(getFieldsRequired()));
        }
        else if(value instanceof JSONArray || value instanceof List){
            JSONArray jsonArray = value instanceof JSONArray ? (JSONArray)value : new JSONArray((List)value);
            for(int i=0;i<jsonArray.length();i++){
                if(jsonArray.get(i) instanceof SDPBaseForm){
                    valueArr.put(((SDPBaseForm)jsonArray.get(i)).getFormAsJson(getFieldsRequired()));
                }
                else{
                    valueArr.put(jsonArray.get(i));
                }
            }
        }
        outputObj.put(key, valueArr);
    }
    
    public void addOutput(Object output) throws Exception{
        // Each top-level entry goes through addOutput(key, value), so each one ends up wrapped in
        // an array. An argument that is neither a Map nor a JSONObject fails the cast.
        JSONObject outputJson = output instanceof Map ? new JSONObject((Map)output) : (JSONObject)output;
        Iterator iter = outputJson.keys();
        String key = null;
        while(iter.hasNext()){
            key = (String)iter.next();
            addOutput(key, outputJson.get(key));
        }
    }
    
    /**
     * Replaces the whole output, which drops everything added earlier through addOutput.
     */
    public void setOutput(JSONObject outputJson) throws Exception{
        this.outputObj = outputJson;
    }
    
    public JSONObject getOutputJson() throws Exception{
        return outputObj;
    }
    
    public JSONObject getResponseOutput() throws Exception{
        // V2 requests have the output converted in place, and the same object is returned.
        // Otherwise the result of validateJsonAttributeValue is returned.
        if(isV2Api()){
            SDPAPIV2CompatibilityUtil.getInstance().convertV3ToV2OutputFormat(this, outputObj);
            return outputObj;
        }
        return (JSONObject)validateJsonAttributeValue(outputObj);
    }
    
    private Map operationalStatus = new LinkedHashMap();
    
    /**
     * Statuses build up per entityID in insertion order. A List is appended as a whole, and a
     * single StatusMessageForm is appended on its own. Any other type records the entity with no
     * messages. When the entity is new and a List is passed, that list itself is stored, so later
     * statuses for the entity are added to the caller's list.
     */
    public void addOperationStatus(String entityID, Object statusMessage){
        List statusList = new LinkedList();
        if(statusMessage instanceof List){
            statusList = (List)statusMessage;
        }
        else if(statusMessage instanceof StatusMessageForm){
            statusList.add(statusMessage);
        }
        if(operationalStatus.containsKey(entityID)){
            ((List)operationalStatus.get(entityID)).addAll(statusList);
        }
        else{  
            operationalStatus.put(entityID, statusList);
        }
    }
    
    public Map getOperationalStatus(){
        return operationalStatus;
    }
    
    public List failedEntityattribute = new ArrayList();
    
    public void setFailedEntityAttribute(String failedAttr){
        this.failedEntityattribute.add(failedAttr);
    }
    
    public List getFailedEntityAttribute(){
        return failedEntityattribute;
    }
    
    private Long rowCount = null;
    
    public void setRowCount(Long rc){
        rowCount = rc;
    }
    
    public Long getRowCount(){
        return rowCount;
    }

    private boolean isV2Api=false;

    public void setIsV2Api(boolean isV2){
        this.isV2Api = isV2;
    }

    public boolean isV2Api(){
        return this.isV2Api;
    }

    private boolean isValidationRequired = true;

    public boolean isValidationRequired(){
        return isValidationRequired;
    }

    /**
     * Turning validation off also turns JSON parsing off. disableJSONParsing alone leaves
     * validation on.
     */
    public void noValidation(){
        this.isValidationRequired=false;
        this.isJSONParsingEnabled=false;
    }

    private boolean isJSONParsingEnabled=true;

    /**
     * Disabling the JSON parsing for the request input
     */
    public void disableJSONParsing(){
        this.isJSONParsingEnabled=false;
    }

    /**
     * Check whether the JSON parsing is enabled
     * @return boolean
     */
    public boolean isJSONParsingEnabled(){
        return isJSONParsingEnabled;
    }

    private boolean isMobileClient = Boolean.FALSE;

    /**
     * Set the mobile client attribute
     * @param bolMobileClient   --   The boolean to be set
     */
    public void setMobileClient(boolean bolMobileClient){
        this.isMobileClient = bolMobileClient;
    }

    private String apiInputString = null;

    /**
     * Set the users API input data as String
     * @param apiInputString  --  The String input to be set
     */
    public void setApiInputString(String apiInputString){
        this.apiInputString = apiInputString;
    }

    /**
     * Gets the users API input data as String
     * @return String  --  The input data as String
     */
    public String getApiInputString(){
        return apiInputString;
    }

    private String format = null;

    public String getFormat(){
        return format;
    }

    public void setFormat(String format){
        this.format = format;
    }

    /**
     * Check whether the client is mobile
     * @return boolean  --  The MobileClient boolean returns TRUE if the client is mobile
     * @throws Exception
     */
    public boolean isMobileClient() throws Exception{
        return this.isMobileClient;
    }

    boolean systemUser = false;

    public boolean getSystemUser(){
        return systemUser;
    }

    public void setSystemUser(boolean systemUser){
        this.systemUser = systemUser;
    }

    boolean fromApproval = false;

    public boolean getFromApproval(){
        return fromApproval;
    }

    public void setFromApproval(boolean fromApproval){
        this.fromApproval = fromApproval;
    }

    /**
     * Checks the total count is required or not for the list operation in the user's request input.
     * @return boolean
     * @throws Exception
     */
    public Boolean isTotalCountRequired() throws Exception{
        // When "get_total_count" is absent from the list info, the result is false.
        if(listInfoJson.has("get_total_count")){
            return listInfoJson.getBoolean("get_total_count");
        }else{
            return false;
        }
    }


}
