/*
 * Declares the abstract operations that one bridge implementation must supply so other parts of
 * the product can reach them through a single type. Nothing here keeps state or fixes a call
 * order. Arguments are mostly Long identifiers, strings, forms or DataObject rows, and results are
 * DataObject, Criteria, JSON objects, wrapper Booleans or raw collections. Most signatures declare
 * throws Exception, so callers must catch or rethrow a checked Exception. The few that declare
 * nothing cannot throw checked exceptions from an implementation at all.
 */
package com.adventnet.servicedesk.util;

import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.SelectQuery;
import com.adventnet.persistence.DataObject;
import com.adventnet.servicedesk.UDFForm;
import com.adventnet.servicedesk.kbase.form.AttachmentForm;
import com.adventnet.servicedesk.utils.SDResourceBundle;
import com.calvodex.sdpod.v3api.entity.Field;
import com.calvodex.servicedesk.actionplugin.executor.ActionInterface;
import com.calvodex.servicedesk.framework.form.SDPBaseForm;
import com.calvodex.servicedesk.framework.util.SDRequestWrapper;
import com.calvodex.servicedesk.sdpapi.v2.form.SDPAPIForm;
import com.calvodex.servicedesk.v3api.utils.SDPAPIUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionForm;
import org.json.JSONArray;
import org.json.JSONObject;

/*
 * This Interface has abstract method declaration for methods that need to be available via SDPUtil for use from outside servicedesk (SD_DM etc) 
 * using 'SDPUtil.<methodname>' syntax
 */

public interface AeSdpBridgeInterface {


	//SDPUtil methods
	public DataObject addUserDetails(String firstName, String lastName, String emailId, String ID, String phone, String mobile, String department) throws Exception;
	/**
	 * Six addUserDetails overloads exist. Three take only strings (three, four or seven of them).
	 * The other three take a UDFForm plus userDetails and loginDetails strings, optionally
	 * followed by a baseTable, or by an isApiRequest flag and a baseTable. A concrete implementing
	 * class has to define every one.
	 */
	public DataObject addUserDetails(String firstName, String lastName, String emailId, String ID) throws Exception;
	public DataObject addUserDetails(UDFForm form, String userDetails, String loginDetails, String baseTable) throws Exception;
	public DataObject addUserDetails(UDFForm form, String userDetails, String loginDetails, boolean isApiRequest, String baseTable) throws Exception;
	public DataObject addUserDetails(String firstName, String lastName, String emailID) throws Exception;

	public DataObject addUserDetails (UDFForm form,String userDetails, String loginDetails) throws Exception;	
	/**
	 * The three saveUserDetails overloads mirror the form-based addUserDetails shapes: the form
	 * with userDetails and loginDetails, the same with an isApiRequest flag, or the form with only
	 * a baseTable name.
	 */
	public DataObject saveUserDetails(UDFForm form, String userDetails, String loginDetails) throws Exception;
	public DataObject saveUserDetails(UDFForm form, String userDetails, String loginDetails, boolean isApiRequest) throws Exception;
	public DataObject saveUserDetails(UDFForm form, String baseTable) throws Exception;
	/**
	 * Returns a primitive boolean, whereas many checks below return a Boolean wrapper. A wrapper
	 * result can be null, and unboxing a null Boolean throws NullPointerException, so callers of
	 * those should not unbox blindly.
	 */
	public boolean isServiceApprover(Long userID) throws Exception;

	//ServiceDefaultUtil methods
	public String getServiceTable(Long serviceID) throws Exception;

	/**
	 * Gives the default role as a Long. getUserDefaultProjectRoleString takes the same Long userID
	 * but returns a String, and setUserDefaultProjectRole works from a Struts ActionForm and a
	 * request DataObject instead of an id.
	 */
	public Long getUserDefaultProjectRole(Long userID) throws Exception;

	public Boolean setUserDefaultProjectRole(ActionForm actionForm, DataObject requestDO) throws Exception;

	public String getUserDefaultProjectRoleString(Long userID) throws Exception;

	/**
	 * Both the user ids and the role id arrive as Strings, not Long, so turning them into numeric
	 * keys is left to the implementation.
	 */
	public Boolean updateProjectRoleForUsers(String[] userIDs, String projectRoleID) throws Exception;

	//ServiceDefintionUtil methods
	public Hashtable serviceDefinition() throws Exception;	

	/**
	 * Returns a Criteria from the target, applyTo, matchOperator and value strings, and also
	 * receives an existing parentCriteria.
	 */
	public Criteria getCriteria(String target, String applyTo, Criteria parentCriteria, String matchOperator, String value) throws Exception;

	//Security Utility
	public void addApproverDetails(Long approverID, Double order, Long requestID, boolean setFlag, String approvalType) throws Exception;

	/**
	 * Takes two SDPBaseForm arguments named oldForm and newForm plus the entity table name, type
	 * and id. A caller must therefore keep the form as it was before editing so it can pass it
	 * here.
	 */
	public void createEntityHistory(SDPBaseForm oldForm, SDPBaseForm newForm, String entityTableName, String entityType, Long entityID) throws Exception;

	/**
	 * Needs the SDRequestWrapper of the current request besides the AttachmentForm and the
	 * previous file name, so it can only be called where that wrapper is available.
	 */
	public void updateSolutionAttachmentStatus(AttachmentForm attachmentForm, String oldName, SDRequestWrapper requestWrapper) throws Exception;

	public void renameTemplateToGroupMapping(ActionForm actionForm, DataObject templateDO) throws Exception;

	public SDPBaseForm getAttachmentEntityForm(Long templateID, String entityName) throws Exception;

	// ChangeAction methods
	public void workOrderAssessment(DataObject wodo) throws Exception;

	public void unmarkFCRStatus(DataObject changedg)throws Exception;

	public void updateGroupInfoAssessment(Long resourceID)throws Exception;

	public Boolean isValidCategory(Long categoryID) throws Exception;

	/**
	 * isGTRelated and isSGRelated take two Long ids each, as do isSIAssociated and isCSAssociated
	 * below. Because every argument is a Long, swapping the order still compiles, so keep the
	 * declared order (for example groupID before technicianID).
	 */
	public Boolean isGTRelated(Long groupID,Long technicianID) throws Exception;
	public Boolean isSGRelated(Long siteID, Long resourceID) throws Exception;

	public Boolean isValidSite(Long SiteID) throws Exception;

	public Boolean isSIAssociated(Long templateID,Long resourceID)throws Exception;

	public Boolean isCSAssociated(Long categoryID,Long resourceID) throws Exception;

	/**
	 * Takes userID and userRole as Strings rather than Long. isSuperUserInChange and
	 * getRestrictionRoleCriteria use the same String convention for user ids and roles.
	 */
	public Criteria getSiteAndGroupRestrictionCriteriaForChange(String userID,String userRole) throws Exception;

	/*
	 *  CommonSecurity methods
	 */
	public boolean isUserAllowedToViewEntity(String moduleName, Long entityID, boolean mustBeOwner) throws Exception;
	/**
	 * Adds an isTechnicianConsole flag to the three-argument overload above.
	 * isUserAllowedToEditEntity keeps the moduleName, entityID, mustBeOwner shape without that
	 * flag.
	 */
	public boolean isUserAllowedToViewEntity(String entity, Long requestID, boolean mustBeOwner, boolean isTechnicianConsole) throws Exception;
	public boolean isUserAllowedToEditEntity(String moduleName, Long entityID, boolean mustBeOwner) throws Exception;
	public boolean isParentEntityExists(String moduleName, Long requestID) throws Exception;	
	public DataObject getChgTpltConfiguration() throws Exception;
	public void updateUDFFieldsInChgClosureRules(DataObject customDO)throws Exception;

	public void updateWorkorderStatesAttachment(Long workorderAttachmentID) throws Exception;
	/**
	 * Takes the work order id and the states-attachment id as separate Longs, plus the old file
	 * name and an action string, so both ids must be known at the call site.
	 */
	public void addWorkorderAttachmentHistory(Long workOrderID, Long workOrderStatesAttachmentID, String oldFileName, String action) throws Exception;

	/**
	 * The fields list is a raw ArrayList, so its element type is not checked at compile time; a
	 * wrong element type only surfaces inside the implementation.
	 */
	public void updateRulesForRemovedFields(String tablename, Long ruleID, ArrayList fields) throws Exception;

	/*
	 * Worklist Utility
	 */
	public String getSuggestionsForNotification(DataObject requestDO) throws Exception;

	public void stopTechMarkTimer(Long technicianID, Long workitemID) throws Exception;
	/**
	 * stopTechMarkTimer takes one technician and one work item as Long values, but this method
	 * takes technician ids as a String array.
	 */
	public void deleteTimerEntriesForTechnicians(String[] technicianID) throws Exception;

	/*
	 * Worklist Auto Worklist
	 */
	public boolean matchesRule(DataObject requestDO, Criteria rule) throws Exception;

	/*
	 * Worklist Operational Hours
	 */
	public boolean checkOperationalTime(long calTime, Long operationalHoursID, boolean applyHoliday) throws Exception;

	/*
	 * Worklist Notification
	 */
	public void notifySystemError(String subject, String message) throws Exception;

	/**
	 * Work order ids come as a raw ArrayList, with no compile-time element typing.
	 */
	public void updateWOTablesOnCIDeletion(ArrayList workorderIDs) throws Exception;

	/*
	 * Incidentutil
	 */
	public JSONObject getSiteTechModel() throws Exception;	
	public JSONObject getGroupTechModel() throws Exception;

	/*AeSDPUtil methods*/

	public void createTableForService(Long serviceID) throws Exception;
	/**
	 * The test request id is passed as a String named testReqIDStr, while the action id, type and
	 * requesting user id are Long values.
	 */
	public JSONObject executeAction(Long actionID, JSONObject actionParams, String testReqIDStr, Long type, Long reqUserID) throws Exception;
	public Long getServiceID(Long reqID) throws Exception;
	/**
	 * Resolves a service id from a service table name string. getServiceID works from a request id
	 * instead, and getServiceTable maps a service id to a String.
	 */
	public Long getUDFServiceId(String servicetableName) throws Exception;

	public JSONObject getServiceDetails(Long serviceId) throws Exception;

	/**
	 * Returns a raw ArrayList, so callers must cast each element.
	 */
	public ArrayList getAllActionIDsInAService(Long serviceID) throws Exception;

	/*
	 * SMS Utility
	 */
	public HashMap checkSmsConfigDetails() throws Exception;
	public Boolean isSMSGatewayConfigured() throws Exception;

	public JSONObject getServiceActionReqConfigDetails(Long requestID) throws Exception;

	/*
	 * Security Utility
	 */

	public Criteria getRestrictionRoleCriteria(String tablename,String userID,String Role) throws Exception;


	/**
	 * Takes the template id as a String, although most ids in this interface are Long.
	 */
	public void deleteFromTemplateGroupMapping(String templateID) throws Exception;

	/**
	 * The old and new work order states are passed as strings along with the changed DataObject.
	 */
	public void resetRuleWoStates(DataObject changedg, String oldWorkOrderState, String newWorkOrderState) throws Exception;

	public Long getApprovalReminderTime(Long approvalID, Long userID) throws Exception;
	/**
	 * Purpose  : handling the group deletion process if it is related to approvals
	 * @throws Exception
	 */
	public void handleGroupDeletion(Long groupId)throws Exception;


	/**
	 * Sets a status by Long statusID together with a text label, and reports the outcome as a
	 * Boolean wrapper.
	 */
	public Boolean setTechAvailabilityStatus(Long userID, Long statusID, String label)throws Exception;

	public Boolean deleteTechAvailabilityStatus(Long userID)throws Exception;

	public JSONObject getTechAvailabilityInfo(Long userID) throws Exception;

	/**
	 * Takes no user argument, so the user whose access is checked has to come from state the
	 * implementation can reach itself. isUserPermittedTo likewise takes only an action string.
	 */
	public Boolean isUserAllowedToViewProjectsTab() throws Exception;

	public Boolean isUserPermittedTo(String action) throws Exception;


	/*
	 * SDUtil
	 */
	public void addNewModule(String pluralModule, String singularModule, JSONArray jsonArray)throws Exception;

	public void populateModuleAdditionalFields(String moduleName)throws Exception;

	public void updatingSRCustomFields()throws Exception;
	/**
	 * A boolean isServiceCategory flag accompanies the old and new label strings.
	 */
	public void updatingZRRenamedServiceCatagory(String oldLabel, String newLabel, boolean isServiceCategory)throws Exception;

	/*
	 * Authorization Utility
	 */
	public boolean hasNotificationAuthorization(String module, Long id, String right, String actionPerformedBy, Long requesterID) throws Exception;
	/**
	 * Method to verify whether the given request id  is valid or not for respective module ( request / problem / change )
	 * @param moduleName
	 * @param entityID
	 * @return boolean
	 * @throws Exception
	 */
	public boolean  isValidEntity(String moduleName, Long entityID)throws Exception;

	public String getLogoURL(HttpServletRequest request) throws Exception;

	public Boolean isUserAssociatedToChange(Long userID, Long changeID) throws Exception;

	/**
	 * Returns a HashMap keyed by String whose values are raw Hashtables. userID and targetType are
	 * Strings, while targetID and resourceIDObj are Long.
	 */
	public HashMap<String, Hashtable> getUIPermissionsForChange(DataObject changeDG, String userID, String targetType, 
			Long targetID,Long resourceIDObj) throws Exception;

	public Long getChangeStageID(String stageName) throws Exception;

	public boolean isSuperUserInChange(String userID, String userRole) throws Exception;

	public void updateResolutionAttachmentDeleteHistory(Long workorderID, String change) throws Exception;

	/**
	 * isDeleted is a Boolean wrapper and excludeNonReqResolutionAttachments is a String, not a
	 * boolean, so the signature lets either be passed as null.
	 */
	public DataObject getWOResolutionAttachments(Long workorderID, Boolean isDeleted, String excludeNonReqResolutionAttachments) throws Exception;

	public Criteria getShareRequestCriteria(Long userID, String keyword) throws Exception;

	public Boolean isTrashRequest(Long requestID) throws Exception;

	public Boolean checkTrash(Long templateID) throws Exception;

	public Boolean isDetailAvailable(String ResTable,Long Criteria) throws Exception;

	public boolean isChatEnabledForTheUser(Long resourceID, String role)throws Exception;

	public int removeExpiredChatMemoryMessages(Long validDuration)throws Exception;

	public void updateChatNotifCount(Long userID, Long receivrID, Long isRemove) throws Exception;

	/*
	 * Generic Add Action
	 */
	public boolean isAutoReqCreateEnabled() throws Exception;

	/*
	 * LoginAction
	 */
	public Boolean showChangePW(HttpServletRequest request) throws Exception;

	/**
	 * Takes six arguments, five of them strings, with a shouldUpdate boolean between defaultColumn
	 * and additionalTable. Since most are strings, the compiler does not catch a wrong argument
	 * order.
	 */
	public void updateZRAdditionalFields(String fname, String newName, String defaultColumn,boolean shouldUpdate,String additionalTable,String appendString) throws Exception;

	/**
	 * Returns a Long. derivedIsPublic is a Boolean wrapper, and tdo is a DataObject passed in by
	 * the caller.
	 */
	public Long addWorkOrderNotes(Long workorderID,String label,Long userID, String title,String sub_catg, DataObject tdo, Boolean derivedIsPublic) throws Exception;

	public Boolean checkUserAccessPersmission(Long userID) throws Exception;

	/**
	 * Declares no checked exception, unlike most methods here. An implementation therefore cannot
	 * throw a checked Exception from it and has to handle such failures internally.
	 */
	public Long[] getAssociatedCIIDs(Long workorderID);

	public Long getParentWOId(Long requestId) throws Exception;

	public HashMap getUDFFieldsForRequest() throws Exception;

	/**
	 * Takes a Field from the com.calvodex.sdpod.v3api.entity package along with the user
	 * DataObject and id, and returns a Boolean wrapper.
	 */
	public Boolean validateRequestUserField(DataObject userDO, Field f, Long userId) throws Exception;

	public SDPAPIUtil getAPIUtilInstance();

	public void resetReorderData() throws Exception;
	public boolean checkChangeDefaultFieldNames(String fieldName) throws Exception;

	/*
	 * FileUtil
	 */
	public String createJSONFile(String fileName, JSONObject tableDetails, JSONObject resultJson, HashMap args) throws Exception;

	public ActionInterface getActionInterface(String actionName) throws Exception;	

	/**
	 * 
	 * @param piiAttributes
	 * @return the associated tables that contain PII fields present in the given list for the requested module
	 */
	public ArrayList getDependantTablesForPIIFields(ArrayList piiAttributes);
	
	/**
	 * 
	 * @param moduleName
	 * @param configDO
	 * @param bundle
	 * @param claimAll - parameter to identify to return only PII fields or all properties of PII field
	 * @return
	 * @throws Exception
	 */
	public JSONArray getPIIFieldsJSONArray(String moduleName,DataObject configDO, SDResourceBundle bundle, String claimAll) throws Exception;
	/**
	 * 
	 * @return a hashmap that contains list of modules - list of pii fields
	 * @throws Exception
	 */
	public HashMap getPIIFieldsInfo() throws Exception;
	/**
	 * 
	 * @param moduleName
	 * @param selectedPIIFields
	 * @return the dataobject that contains piifield name in PIIField table 
	 * @throws Exception
	 */
	public DataObject getPIIFieldsDataObject(String moduleName,ArrayList selectedPIIFields)throws Exception;
	
	/**
	 * 
	 * @param moduleName
	 * @param piiRemovedFields - contains module name and list of pii field names
	 * @return false if transaction fails. else true
	 */
	public boolean updateAndPersistPIIToDeleteStatus(String moduleName,HashMap piiRemovedFields);
	
	/**
	 * Takes the PII tables as a JSONArray together with a module name, and returns a JSONObject.
	 */
	public JSONObject getJSONObjectForModule(JSONArray piiTables,String moduleName)throws Exception;

	public Boolean hasChangeNonloginAuthorization(String firstName, Long entityID, Long userID) throws Exception;

	public Long getParentArchivedRequest(Long templateID) throws Exception;

	public Long getMergedArchivedRequest(Long templateID) throws Exception;

	
	public boolean isSDPChatEnabled() throws Exception;

	public boolean isNewReqChatEnabled() throws Exception;
	
	/**
	 * Declares no exception and returns a Boolean wrapper; the type argument is a String.
	 */
	public Boolean isTechnicianOnline(Long userID, String type);
	
	/**
	 * Method to handle special cases in User Merge from SDP side
	 * @param fromUserId
	 * @param toUserId
	 * @throws Exception
	 */
	public void handleSpecialCasesForUserMerge(Long fromUserId, Long toUserId) throws Exception;
	
	
	/**
	 * Method to get updated User merge query.
	 * @param query
	 * @return SelectQuery
	 * @throws Exception
	 */
	public SelectQuery getUpdatedQueryForAttributeMerge (SelectQuery query) throws Exception;
	
	
	/**
	 * Method to handle SDP related attribute like Department, Location & requester Group user merge
	 * @param fromDO
	 * @param toDO
	 * @param moduleID
	 * @param attributeDO
	 * @return DataObject - if updated
	 * @throws Exception
	 */
	public DataObject handleSDPRelatedAttributeMerge(DataObject fromDO, DataObject toDO, Long moduleID, DataObject attributeDO) throws Exception;
	
	
	/**
	 * Method to get Exclude columns for a requested type
	 * @param exceptionType
	 * @throws Exception
	 */
	public HashMap getExcludeColumns(String exceptionType) throws Exception;
	
	/**
	 * Method to get Append columns for a requested type
	 * @param exceptionType
	 * @throws Exception
	 */
	public HashMap getAppendColumns(String exceptionType) throws Exception;
	
	
	/**
	 * Method to delete orphan entries
	 * @param modificationOwners
	 * @throws Exception
	 */
	public void deleteOrphanEntriesForRequester(Long modificationOwners) throws Exception;

	public JSONObject getAllApplicationDetails(JSONObject data) throws Exception;

	public Criteria getQueueCriteria(Long queueId, String tableName, String userType) throws Exception;

	/**
	 * Uses a primitive boolean for isDeleted here, unlike the Boolean in
	 * getWOResolutionAttachments. updateHasPRForWorkOrder and updateHasPOForWorkOrder follow the
	 * same shape of a Long id plus a boolean.
	 */
	public void updateWOResolutionAttachments(Long workOrderID, boolean isDeleted)throws Exception;
	
	
	public void updateHasPRForWorkOrder(Long workOrderID, boolean hasPR)throws Exception;

	public void updateHasPOForWorkOrder(Long workOrderID, boolean hasPO)throws Exception;

	public boolean checkUserPermission(Long userId) throws Exception;
	
	/**
	 * needEmailAddress is a String, and the owner and requester ids are Long along with an
	 * SDPAPIForm.
	 */
	public JSONObject getDetails(Long ownerId, Long RequestorId, SDPAPIForm apifrm, String needEmailAddress) throws Exception;

	public Long allowedToModifyRequest(Long oldUserId) throws Exception;

	public boolean isEditor(Long userId) throws Exception;
	
	public void deleteCustomNotificationActions(Long[] ids) throws Exception;
	
	/**
	 * requestorId is a Long while userId is a String.
	 */
	public boolean canViewApproval(Long requestorId, String userId) throws Exception;

	/**
	 * Declares no exception, so an implementation must handle failures itself. Category ids come
	 * as a String array, and isRequest is a primitive boolean.
	 */
	public JSONObject deleteServiceCategories(String[] cateIds,boolean isRequest) ;
	
	//SLM's
    public boolean isRLCConfigured() throws Exception;
 	//SLM Ends
	//Notifications
    public boolean checkNotifyEnabled(String entityType, String action,Long entityID) throws Exception;
	
	public void notifyOnRequest(Long requestID, Long replierID, String notificationFlag) throws Exception;
	
	public void checkAndSendQEditNotification(Long requestID, String type) throws Exception;
	
	/**
	 * Takes an SDResourceBundle along with the internal status string, so the returned name can
	 * vary with the bundle supplied.
	 */
	public String getApprovalStatusDisplayName(String internalStatus,SDResourceBundle resourceBundle) throws Exception;

}
