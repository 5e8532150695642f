/*
 * Answers the shared code's bridge calls in three ways. Most members throw
 * UnsupportedOperationException at once, naming themselves in the message and reading neither
 * arguments nor data. A few return fixed answers: FALSE, TRUE, null, or the input unchanged. The
 * rest work through ServiceDeskUtil's user and role look-ups, DBUtilities and DataAccessUtil
 * queries, NotificationFactory mail and files under SDDataManager's root folder. notifySystemError
 * mails the admins, populateModuleAdditionalFields rewrites the report modules XML, and
 * createJSONFile writes a script's input file. The class keeps no state besides its logger, so its
 * methods may be called in any order.
 */
package com.adventnet.servicedesk.utils;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.QueryConstants;
import com.adventnet.ds.query.SelectQuery;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.UDFForm;
import com.adventnet.servicedesk.kbase.form.AttachmentForm;
import com.adventnet.servicedesk.server.utils.SDDataManager;
import com.adventnet.servicedesk.notification.util.NotificationFactory;
import com.adventnet.servicedesk.util.AeSdpBridgeInterface;
import com.calvodex.sdpod.v3api.entity.Field;
import com.calvodex.servicedesk.actionplugin.ActionExecutorConstant;
import com.calvodex.servicedesk.actionplugin.executor.ActionInterface;
import com.calvodex.servicedesk.framework.form.SDPBaseForm;
import com.calvodex.servicedesk.framework.util.SDRequestWrapper;
import com.calvodex.servicedesk.sdpapi.v2.form.SDPAPIForm;
import com.calvodex.servicedesk.v3api.utils.SDPAPIUtil;
import com.calvodex.zrmeinteg.common.IntegCommonUtil;
import com.calvodex.zrmeinteg.common.ZRMEHandlerConstant;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;
import javax.servlet.http.HttpServletRequest;
import org.apache.struts.action.ActionForm;
import org.json.JSONArray;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The help desk's side of the bridge that shared code loads by name. Members that this program's
 * code calls answer from its own tables and settings; the modules that are not part of this program
 * (requests, changes, projects, service catalogue, chat, timers, PII) refuse with
 * UnsupportedOperationException, save the global search's request look-ups, which find no request.
 */
public class AeSdpBridgeImpl implements AeSdpBridgeInterface {

    /**
     * Shared by the two members that log: notifySystemError warns when no administrator has a mail
     * address, and populateModuleAdditionalFields reports at INFO after rewriting the file.
     */
    private static Logger logger = Logger.getLogger(AeSdpBridgeImpl.class.getName());

    /**
     * This and the other addUserDetails overloads throw before reading any argument, null or not,
     * so no user row is created or half-created. The message names the member, so a stack trace
     * shows which bridge call was made.
     */
    public DataObject addUserDetails(String firstName, String lastName, String emailId, String ID, String phone, String mobile, String department) throws Exception {
        throw new UnsupportedOperationException("addUserDetails: not part of this program"); //No I18N
    }

    public DataObject addUserDetails(String firstName, String lastName, String emailId, String ID) throws Exception {
        throw new UnsupportedOperationException("addUserDetails: not part of this program"); //No I18N
    }

    public DataObject addUserDetails(UDFForm form, String userDetails, String loginDetails, String baseTable) throws Exception {
        throw new UnsupportedOperationException("addUserDetails: not part of this program"); //No I18N
    }

    public DataObject addUserDetails(UDFForm form, String userDetails, String loginDetails, boolean isApiRequest, String baseTable) throws Exception {
        throw new UnsupportedOperationException("addUserDetails: not part of this program"); //No I18N
    }

    public DataObject addUserDetails(String firstName, String lastName, String emailID) throws Exception {
        throw new UnsupportedOperationException("addUserDetails: not part of this program"); //No I18N
    }

    public DataObject addUserDetails(UDFForm form, String userDetails, String loginDetails) throws Exception {
        throw new UnsupportedOperationException("addUserDetails: not part of this program"); //No I18N
    }

    /**
     * The saveUserDetails overloads behave like addUserDetails. The exception is unchecked, so it
     * fits the throws Exception clause and reaches callers that catch Exception like any other
     * failure.
     */
    public DataObject saveUserDetails(UDFForm form, String userDetails, String loginDetails) throws Exception {
        throw new UnsupportedOperationException("saveUserDetails: not part of this program"); //No I18N
    }

    public DataObject saveUserDetails(UDFForm form, String userDetails, String loginDetails, boolean isApiRequest) throws Exception {
        throw new UnsupportedOperationException("saveUserDetails: not part of this program"); //No I18N
    }

    public DataObject saveUserDetails(UDFForm form, String baseTable) throws Exception {
        throw new UnsupportedOperationException("saveUserDetails: not part of this program"); //No I18N
    }

    /**
     * Throws rather than answering false, so a caller that branches on whether a user approves
     * services gets an exception, never a denial.
     */
    public boolean isServiceApprover(Long userID) throws Exception {
        throw new UnsupportedOperationException("isServiceApprover: not part of this program"); //No I18N
    }

    public String getServiceTable(Long serviceID) throws Exception {
        throw new UnsupportedOperationException("getServiceTable: not part of this program"); //No I18N
    }

    /**
     * The project role members (get, set, string form and bulk update) all refuse; none reads or
     * changes the roles of the users given.
     */
    public Long getUserDefaultProjectRole(Long userID) throws Exception {
        throw new UnsupportedOperationException("getUserDefaultProjectRole: not part of this program"); //No I18N
    }

    public Boolean setUserDefaultProjectRole(ActionForm actionForm, DataObject requestDO) throws Exception {
        throw new UnsupportedOperationException("setUserDefaultProjectRole: not part of this program"); //No I18N
    }

    public String getUserDefaultProjectRoleString(Long userID) throws Exception {
        throw new UnsupportedOperationException("getUserDefaultProjectRoleString: not part of this program"); //No I18N
    }

    public Boolean updateProjectRoleForUsers(String[] userIDs, String projectRoleID) throws Exception {
        throw new UnsupportedOperationException("updateProjectRoleForUsers: not part of this program"); //No I18N
    }

    /**
     * No Hashtable of service definitions is built, not even an empty one; callers get the
     * exception instead.
     */
    public Hashtable serviceDefinition() throws Exception {
        throw new UnsupportedOperationException("serviceDefinition: not part of this program"); //No I18N
    }

    /**
     * No Criteria is built from target, applyTo, matchOperator or value, and parentCriteria is
     * neither changed nor returned.
     */
    public Criteria getCriteria(String target, String applyTo, Criteria parentCriteria, String matchOperator, String value) throws Exception {
        throw new UnsupportedOperationException("getCriteria: not part of this program"); //No I18N
    }

    /**
     * Throws before any approver detail for requestID is stored, whatever order, setFlag or
     * approvalType say.
     */
    public void addApproverDetails(Long approverID, Double order, Long requestID, boolean setFlag, String approvalType) throws Exception {
        throw new UnsupportedOperationException("addApproverDetails: not part of this program"); //No I18N
    }

    /**
     * Neither form is compared and no history row is written for entityID.
     */
    public void createEntityHistory(SDPBaseForm oldForm, SDPBaseForm newForm, String entityTableName, String entityType, Long entityID) throws Exception {
        throw new UnsupportedOperationException("createEntityHistory: not part of this program"); //No I18N
    }

    public void updateSolutionAttachmentStatus(AttachmentForm attachmentForm, String oldName, SDRequestWrapper requestWrapper) throws Exception {
        throw new UnsupportedOperationException("updateSolutionAttachmentStatus: not part of this program"); //No I18N
    }

    public void renameTemplateToGroupMapping(ActionForm actionForm, DataObject templateDO) throws Exception {
        throw new UnsupportedOperationException("renameTemplateToGroupMapping: not part of this program"); //No I18N
    }

    /**
     * Answers null for every templateID and entityName, null included, instead of throwing, so
     * callers must treat null as no entity form.
     */
    public SDPBaseForm getAttachmentEntityForm(Long templateID, String entityName) throws Exception {
        // no module of this program has an entity form: the attachment form checks by module
        return null;
    }

    public void workOrderAssessment(DataObject wodo) throws Exception {
        throw new UnsupportedOperationException("workOrderAssessment: not part of this program"); //No I18N
    }

    public void unmarkFCRStatus(DataObject changedg) throws Exception {
        throw new UnsupportedOperationException("unmarkFCRStatus: not part of this program"); //No I18N
    }

    public void updateGroupInfoAssessment(Long resourceID) throws Exception {
        throw new UnsupportedOperationException("updateGroupInfoAssessment: not part of this program"); //No I18N
    }

    /**
     * Like the five checks that follow it, this throws instead of returning Boolean.FALSE, so a
     * caller reading the result as yes or no never receives one.
     */
    public Boolean isValidCategory(Long categoryID) throws Exception {
        throw new UnsupportedOperationException("isValidCategory: not part of this program"); //No I18N
    }

    public Boolean isGTRelated(Long groupID, Long technicianID) throws Exception {
        throw new UnsupportedOperationException("isGTRelated: not part of this program"); //No I18N
    }

    public Boolean isSGRelated(Long siteID, Long resourceID) throws Exception {
        throw new UnsupportedOperationException("isSGRelated: not part of this program"); //No I18N
    }

    public Boolean isValidSite(Long SiteID) throws Exception {
        throw new UnsupportedOperationException("isValidSite: not part of this program"); //No I18N
    }

    public Boolean isSIAssociated(Long templateID, Long resourceID) throws Exception {
        throw new UnsupportedOperationException("isSIAssociated: not part of this program"); //No I18N
    }

    public Boolean isCSAssociated(Long categoryID, Long resourceID) throws Exception {
        throw new UnsupportedOperationException("isCSAssociated: not part of this program"); //No I18N
    }

    /**
     * No site or group restriction is built; the exception comes for any userID and userRole.
     */
    public Criteria getSiteAndGroupRestrictionCriteriaForChange(String userID, String userRole) throws Exception {
        throw new UnsupportedOperationException("getSiteAndGroupRestrictionCriteriaForChange: not part of this program"); //No I18N
    }

    /**
     * Delegates with isTechnicianConsole false. The four-argument form never reads that flag, so
     * both forms give the same answer for the same mustBeOwner.
     */
    public boolean isUserAllowedToViewEntity(String moduleName, Long entityID, boolean mustBeOwner) throws Exception {
        return isUserAllowedToViewEntity(moduleName, entityID, mustBeOwner, false);
    }

    /**
     * The answer rests on isTechnician() and mustBeOwner alone. entity, requestID and
     * isTechnicianConsole are never read, so any two records of any module give the same answer.
     */
    public boolean isUserAllowedToViewEntity(String entity, Long requestID, boolean mustBeOwner, boolean isTechnicianConsole) throws Exception {
        // technicians see every record; a requester only where the record need not be his own
        return ServiceDeskUtil.getInstance().isTechnician() || !mustBeOwner;
    }

    /**
     * Only isTechnician() decides: mustBeOwner, moduleName and entityID are not read. A
     * non-technician is refused for every record, even where the view check passes him because
     * mustBeOwner is false.
     */
    public boolean isUserAllowedToEditEntity(String moduleName, Long entityID, boolean mustBeOwner) throws Exception {
        return ServiceDeskUtil.getInstance().isTechnician();
    }

    /**
     * Throws rather than answering false; no parent look-up is made for requestID.
     */
    public boolean isParentEntityExists(String moduleName, Long requestID) throws Exception {
        throw new UnsupportedOperationException("isParentEntityExists: not part of this program"); //No I18N
    }

    /**
     * The exception comes before any query, so no configuration DataObject is read or returned.
     */
    public DataObject getChgTpltConfiguration() throws Exception {
        throw new UnsupportedOperationException("getChgTpltConfiguration: not part of this program"); //No I18N
    }

    public void updateUDFFieldsInChgClosureRules(DataObject customDO) throws Exception {
        throw new UnsupportedOperationException("updateUDFFieldsInChgClosureRules: not part of this program"); //No I18N
    }

    /**
     * Both work order attachment members refuse; no attachment state or history row changes for
     * the ids given.
     */
    public void updateWorkorderStatesAttachment(Long workorderAttachmentID) throws Exception {
        throw new UnsupportedOperationException("updateWorkorderStatesAttachment: not part of this program"); //No I18N
    }

    public void addWorkorderAttachmentHistory(Long workOrderID, Long workOrderStatesAttachmentID, String oldFileName, String action) throws Exception {
        throw new UnsupportedOperationException("addWorkorderAttachmentHistory: not part of this program"); //No I18N
    }

    /**
     * No rule named by ruleID is changed for the fields in the list.
     */
    public void updateRulesForRemovedFields(String tablename, Long ruleID, ArrayList fields) throws Exception {
        throw new UnsupportedOperationException("updateRulesForRemovedFields: not part of this program"); //No I18N
    }

    /**
     * No suggestion text is built; the exception takes the place of the String result.
     */
    public String getSuggestionsForNotification(DataObject requestDO) throws Exception {
        throw new UnsupportedOperationException("getSuggestionsForNotification: not part of this program"); //No I18N
    }

    /**
     * Both timer members refuse; no timer entry is stopped or deleted for the technician ids
     * given.
     */
    public void stopTechMarkTimer(Long technicianID, Long workitemID) throws Exception {
        throw new UnsupportedOperationException("stopTechMarkTimer: not part of this program"); //No I18N
    }

    public void deleteTimerEntriesForTechnicians(String[] technicianID) throws Exception {
        throw new UnsupportedOperationException("deleteTimerEntriesForTechnicians: not part of this program"); //No I18N
    }

    /**
     * Throws instead of evaluating the rule, so requestDO is never matched against it, even when
     * the rule is null.
     */
    public boolean matchesRule(DataObject requestDO, Criteria rule) throws Exception {
        throw new UnsupportedOperationException("matchesRule: not part of this program"); //No I18N
    }

    /**
     * calTime is never checked against any operational hours or holidays, and applyHoliday makes
     * no difference.
     */
    public boolean checkOperationalTime(long calTime, Long operationalHoursID, boolean applyHoliday) throws Exception {
        throw new UnsupportedOperationException("checkOperationalTime: not part of this program"); //No I18N
    }

    public void notifySystemError(String subject, String message) throws Exception {
        // mailed to the administrators (users of the SDAdmin role) that have a mail address
        Long roleId = (Long) DBUtilities.getInstance().getResultObject("AaaRole", new Criteria(Column.getColumn("AaaRole", "NAME"), "SDAdmin", QueryConstants.EQUAL), "ROLE_ID"); //No I18N
        // The role id, found by the role's NAME, goes into ServiceDeskUtil's users-for-role query;
        // of the result only the AaaUser rows are read.
        DataObject admins = DataAccessUtil.getInstance().get(ServiceDeskUtil.getInstance().getUsersforRoleQuery(roleId));
        StringBuffer to = new StringBuffer();
        // One mail look-up per AaaUser row, by its USER_ID. With no rows the loop does nothing and
        // the list stays empty.
        for (Iterator it = admins.getRows("AaaUser"); it.hasNext();) {
            String mail = ServiceDeskUtil.getInstance().getUserEMailID((Long) ((Row) it.next()).get("USER_ID"));
            // Null and empty addresses are skipped, so a user without a mail neither stops the
            // loop nor adds an empty entry between commas.
            if (mail != null && !mail.equals("")) {
                // A comma goes before every address but the first: with addresses a and b in row
                // order, to reads "a,b".
                to.append(to.length() > 0 ? "," : "").append(mail);
            }
        }
        // One send call goes to all collected addresses together. With none, nothing is sent and
        // only the warning records the subject.
        if (to.length() > 0) {
            NotificationFactory.getInstance().sendMailNotification(to.toString(), subject, message);
        } else {
            logger.log(Level.WARNING, "No administrator mail address for the system error: {0}", subject);
        }
    }

    /**
     * The work order tables are left as they are for the ids in the list.
     */
    public void updateWOTablesOnCIDeletion(ArrayList workorderIDs) throws Exception {
        throw new UnsupportedOperationException("updateWOTablesOnCIDeletion: not part of this program"); //No I18N
    }

    /**
     * Neither this nor getGroupTechModel builds its technician model JSON; both refuse alike.
     */
    public JSONObject getSiteTechModel() throws Exception {
        throw new UnsupportedOperationException("getSiteTechModel: not part of this program"); //No I18N
    }

    public JSONObject getGroupTechModel() throws Exception {
        throw new UnsupportedOperationException("getGroupTechModel: not part of this program"); //No I18N
    }

    /**
     * No table is created for serviceID.
     */
    public void createTableForService(Long serviceID) throws Exception {
        throw new UnsupportedOperationException("createTableForService: not part of this program"); //No I18N
    }

    /**
     * No action runs: actionID, actionParams, testReqIDStr, type and reqUserID are never read.
     */
    public JSONObject executeAction(Long actionID, JSONObject actionParams, String testReqIDStr, Long type, Long reqUserID) throws Exception {
        throw new UnsupportedOperationException("executeAction: not part of this program"); //No I18N
    }

    /**
     * The service catalogue look-ups from here to getAllActionIDsInAService refuse, whatever id or
     * table name they receive.
     */
    public Long getServiceID(Long reqID) throws Exception {
        throw new UnsupportedOperationException("getServiceID: not part of this program"); //No I18N
    }

    public Long getUDFServiceId(String servicetableName) throws Exception {
        throw new UnsupportedOperationException("getUDFServiceId: not part of this program"); //No I18N
    }

    public JSONObject getServiceDetails(Long serviceId) throws Exception {
        throw new UnsupportedOperationException("getServiceDetails: not part of this program"); //No I18N
    }

    public ArrayList getAllActionIDsInAService(Long serviceID) throws Exception {
        throw new UnsupportedOperationException("getAllActionIDsInAService: not part of this program"); //No I18N
    }

    /**
     * The map holds only the key smsMail, and its value is the String "true", not a Boolean. Any
     * other configuration key a caller asks for reads null.
     */
    public HashMap checkSmsConfigDetails() throws Exception {
        // no gateway (isSMSGatewayConfigured): SMS goes out as mail
        HashMap smsConfig = new HashMap();
        smsConfig.put("smsMail", "true"); //No I18N
        return smsConfig;
    }

    public Boolean isSMSGatewayConfigured() throws Exception {
        // no SMS gateway settings in this program: SMS goes out as mail to the user's SMS mail address
        return Boolean.FALSE;
    }

    public JSONObject getServiceActionReqConfigDetails(Long requestID) throws Exception {
        throw new UnsupportedOperationException("getServiceActionReqConfigDetails: not part of this program"); //No I18N
    }

    /**
     * No restriction criteria for tablename, userID or Role is built.
     */
    public Criteria getRestrictionRoleCriteria(String tablename, String userID, String Role) throws Exception {
        throw new UnsupportedOperationException("getRestrictionRoleCriteria: not part of this program"); //No I18N
    }

    public void deleteFromTemplateGroupMapping(String templateID) throws Exception {
        throw new UnsupportedOperationException("deleteFromTemplateGroupMapping: not part of this program"); //No I18N
    }

    /**
     * The rule states of changedg are not reset from oldWorkOrderState to newWorkOrderState.
     */
    public void resetRuleWoStates(DataObject changedg, String oldWorkOrderState, String newWorkOrderState) throws Exception {
        throw new UnsupportedOperationException("resetRuleWoStates: not part of this program"); //No I18N
    }

    public Long getApprovalReminderTime(Long approvalID, Long userID) throws Exception {
        throw new UnsupportedOperationException("getApprovalReminderTime: not part of this program"); //No I18N
    }

    /**
     * No clean-up runs for groupId; a caller deleting a group gets the exception instead.
     */
    public void handleGroupDeletion(Long groupId) throws Exception {
        throw new UnsupportedOperationException("handleGroupDeletion: not part of this program"); //No I18N
    }

    /**
     * The three availability members refuse, while isTechnicianOnline further down answers TRUE
     * for everyone, so availability can be neither set, cleared nor read here.
     */
    public Boolean setTechAvailabilityStatus(Long userID, Long statusID, String label) throws Exception {
        throw new UnsupportedOperationException("setTechAvailabilityStatus: not part of this program"); //No I18N
    }

    public Boolean deleteTechAvailabilityStatus(Long userID) throws Exception {
        throw new UnsupportedOperationException("deleteTechAvailabilityStatus: not part of this program"); //No I18N
    }

    public JSONObject getTechAvailabilityInfo(Long userID) throws Exception {
        throw new UnsupportedOperationException("getTechAvailabilityInfo: not part of this program"); //No I18N
    }

    public Boolean isUserAllowedToViewProjectsTab() throws Exception {
        // the projects module is not part of this program
        return Boolean.FALSE;
    }

    /**
     * The action string is passed as a role name to isUserContainsRole, and the answer is true
     * only when that returns true. Boolean.valueOf hands back the shared TRUE or FALSE instance.
     */
    public Boolean isUserPermittedTo(String action) throws Exception {
        return Boolean.valueOf(ServiceDeskUtil.getInstance().isUserContainsRole(action));
    }

    /**
     * No module is added: pluralModule, singularModule and jsonArray are not read.
     */
    public void addNewModule(String pluralModule, String singularModule, JSONArray jsonArray) throws Exception {
        throw new UnsupportedOperationException("addNewModule: not part of this program"); //No I18N
    }

    public void populateModuleAdditionalFields(String moduleName) throws Exception {
        // the user-defined fields (ColumnAliases) of each table of the module, or of every module for
        // "AllModules", become columns of that table in the report modules file; the type is left to the
        // table's own definition
        String file = SDDataManager.getInstance().getRootDir() + ZRMEHandlerConstant.ZRMEMODULES_XML_FILE_NAME;
        IntegCommonUtil commonUtil = IntegCommonUtil.getInstance();
        // The file is parsed once into doc. Every change below goes into this in-memory document,
        // and the file itself changes only in the single write at the end.
        Document doc = commonUtil.getAsXMLDoc(file);
        // Set by the first appended column. A run that finds every field already present leaves
        // the file untouched, so repeated calls do not rewrite it.
        boolean changed = false;
        // getElementsByTagName searches the whole document at any depth, in document order.
        NodeList modules = doc.getElementsByTagName("module");
        for (int m = 0; m < modules.getLength(); m++) {
            Element module = (Element) modules.item(m);
            // With "AllModules" every module passes; any other value must equal a module's name
            // attribute exactly, case included. For moduleName "X", only a module named X is
            // edited and the others are skipped.
            if (!"AllModules".equals(moduleName) && !module.getAttribute("name").equals(moduleName)) {
                continue;
            }
            // Tables are found at any depth under the module, so a table nested further down is
            // edited too.
            NodeList tables = module.getElementsByTagName("table");
            for (int t = 0; t < tables.getLength(); t++) {
                Element table = (Element) tables.item(t);
                // Column names are stored upper-cased, so the presence test ignores case: an
                // existing column "Name" counts as present for a field "NAME" and is not added a
                // second time.
                HashMap present = new HashMap();
                NodeList columns = table.getElementsByTagName("column");
                for (int c = 0; c < columns.getLength(); c++) {
                    present.put(((Element) columns.item(c)).getAttribute("name").toUpperCase(), Boolean.TRUE);
                }
                // The field map is read per table, by the table's name attribute. Its keys become
                // column names and its values aliases, and both are cast to String.
                Map fields = ServiceDeskUtil.getInstance().getUserDefinedFieldsAsMap(table.getAttribute("name"));
                for (Iterator it = fields.entrySet().iterator(); it.hasNext();) {
                    Map.Entry field = (Map.Entry) it.next();
                    // Only fields whose upper-cased name is not yet present are appended; existing
                    // columns are never changed or removed.
                    if (!present.containsKey(((String) field.getKey()).toUpperCase())) {
                        Element column = doc.createElement("column");
                        column.setAttribute("name", (String) field.getKey());
                        column.setAttribute("alias", (String) field.getValue());
                        // New columns go after the table's existing ones, in the map's iteration
                        // order.
                        table.appendChild(column);
                        changed = true;
                    }
                }
            }
        }
        if (changed) {
            // Written back to the same path it was read from, replacing the old content.
            commonUtil.WriteIntoXMLFile(doc, file);
            logger.log(Level.INFO, "User-defined fields of {0} added to the report modules", moduleName);
        }
    }

    /**
     * No service request custom field is updated.
     */
    public void updatingSRCustomFields() throws Exception {
        throw new UnsupportedOperationException("updatingSRCustomFields: not part of this program"); //No I18N
    }

    /**
     * The rename from oldLabel to newLabel is not carried into the reports, for categories or
     * otherwise.
     */
    public void updatingZRRenamedServiceCatagory(String oldLabel, String newLabel, boolean isServiceCategory) throws Exception {
        throw new UnsupportedOperationException("updatingZRRenamedServiceCatagory: not part of this program"); //No I18N
    }

    /**
     * Throws rather than answering false, so a notification check ends in an exception, not in a
     * denial.
     */
    public boolean hasNotificationAuthorization(String module, Long id, String right, String actionPerformedBy, Long requesterID) throws Exception {
        throw new UnsupportedOperationException("hasNotificationAuthorization: not part of this program"); //No I18N
    }

    public boolean isValidEntity(String moduleName, Long entityID) throws Exception {
        throw new UnsupportedOperationException("isValidEntity: not part of this program"); //No I18N
    }

    /**
     * No logo URL is built, and the request is not read.
     */
    public String getLogoURL(HttpServletRequest request) throws Exception {
        throw new UnsupportedOperationException("getLogoURL: not part of this program"); //No I18N
    }

    /**
     * The change module members from here to isSuperUserInChange refuse for any user, change,
     * stage or role.
     */
    public Boolean isUserAssociatedToChange(Long userID, Long changeID) throws Exception {
        throw new UnsupportedOperationException("isUserAssociatedToChange: not part of this program"); //No I18N
    }

    public HashMap<String, Hashtable> getUIPermissionsForChange(DataObject changeDG, String userID, String targetType, Long targetID, Long resourceIDObj) throws Exception {
        throw new UnsupportedOperationException("getUIPermissionsForChange: not part of this program"); //No I18N
    }

    public Long getChangeStageID(String stageName) throws Exception {
        throw new UnsupportedOperationException("getChangeStageID: not part of this program"); //No I18N
    }

    public boolean isSuperUserInChange(String userID, String userRole) throws Exception {
        throw new UnsupportedOperationException("isSuperUserInChange: not part of this program"); //No I18N
    }

    /**
     * Both resolution attachment members refuse: no delete history is written and no attachment
     * DataObject comes back.
     */
    public void updateResolutionAttachmentDeleteHistory(Long workorderID, String change) throws Exception {
        throw new UnsupportedOperationException("updateResolutionAttachmentDeleteHistory: not part of this program"); //No I18N
    }

    public DataObject getWOResolutionAttachments(Long workorderID, Boolean isDeleted, String excludeNonReqResolutionAttachments) throws Exception {
        throw new UnsupportedOperationException("getWOResolutionAttachments: not part of this program"); //No I18N
    }

    public Criteria getShareRequestCriteria(Long userID, String keyword) throws Exception {
        throw new UnsupportedOperationException("getShareRequestCriteria: not part of this program"); //No I18N
    }

    /**
     * Answers FALSE for every requestID, null included, without any look-up, so no request counts
     * as trashed.
     */
    public Boolean isTrashRequest(Long requestID) throws Exception {
        return Boolean.FALSE;
    }

    public Boolean checkTrash(Long templateID) throws Exception {
        // the request module is not part of this program: no request to open from the search
        return Boolean.FALSE;
    }

    /**
     * Nothing is looked up in ResTable; the exception comes for any table name and id.
     */
    public Boolean isDetailAvailable(String ResTable, Long Criteria) throws Exception {
        throw new UnsupportedOperationException("isDetailAvailable: not part of this program"); //No I18N
    }

    /**
     * The three chat members refuse, and removeExpiredChatMemoryMessages returns no count because
     * nothing is removed.
     */
    public boolean isChatEnabledForTheUser(Long resourceID, String role) throws Exception {
        throw new UnsupportedOperationException("isChatEnabledForTheUser: not part of this program"); //No I18N
    }

    public int removeExpiredChatMemoryMessages(Long validDuration) throws Exception {
        throw new UnsupportedOperationException("removeExpiredChatMemoryMessages: not part of this program"); //No I18N
    }

    public void updateChatNotifCount(Long userID, Long receivrID, Long isRemove) throws Exception {
        throw new UnsupportedOperationException("updateChatNotifCount: not part of this program"); //No I18N
    }

    public boolean isAutoReqCreateEnabled() throws Exception {
        throw new UnsupportedOperationException("isAutoReqCreateEnabled: not part of this program"); //No I18N
    }

    /**
     * TRUE for every request, without reading it, so the change password option is always offered.
     */
    public Boolean showChangePW(HttpServletRequest request) throws Exception {
        return Boolean.TRUE;
    }

    public void updateZRAdditionalFields(String fname, String newName, String defaultColumn, boolean shouldUpdate, String additionalTable, String appendString) throws Exception {
        throw new UnsupportedOperationException("updateZRAdditionalFields: not part of this program"); //No I18N
    }

    /**
     * No note is added to the work order and no note id comes back.
     */
    public Long addWorkOrderNotes(Long workorderID, String label, Long userID, String title, String sub_catg, DataObject tdo, Boolean derivedIsPublic) throws Exception {
        throw new UnsupportedOperationException("addWorkOrderNotes: not part of this program"); //No I18N
    }

    public Boolean checkUserAccessPersmission(Long userID) throws Exception {
        throw new UnsupportedOperationException("checkUserAccessPersmission: not part of this program"); //No I18N
    }

    /**
     * Declares no throws clause yet still throws, since UnsupportedOperationException is
     * unchecked; the same holds for the other members further down that declare none.
     */
    public Long[] getAssociatedCIIDs(Long workorderID) {
        throw new UnsupportedOperationException("getAssociatedCIIDs: not part of this program"); //No I18N
    }

    /**
     * null for every requestId, with no look-up, so callers must accept null as no parent work
     * order.
     */
    public Long getParentWOId(Long requestId) throws Exception {
        return null;
    }

    public HashMap getUDFFieldsForRequest() throws Exception {
        throw new UnsupportedOperationException("getUDFFieldsForRequest: not part of this program"); //No I18N
    }

    public Boolean validateRequestUserField(DataObject userDO, Field f, Long userId) throws Exception {
        throw new UnsupportedOperationException("validateRequestUserField: not part of this program"); //No I18N
    }

    /**
     * A new ServiceDeskAPIUtil is made on each call, so callers never share an instance through
     * this bridge.
     */
    public SDPAPIUtil getAPIUtilInstance() {
        return new com.calvodex.servicedesk.v3api.utils.ServiceDeskAPIUtil();
    }

    public void resetReorderData() throws Exception {
        throw new UnsupportedOperationException("resetReorderData: not part of this program"); //No I18N
    }

    public boolean checkChangeDefaultFieldNames(String fieldName) throws Exception {
        throw new UnsupportedOperationException("checkChangeDefaultFieldNames: not part of this program"); //No I18N
    }

    public String createJSONFile(String fileName, JSONObject tableDetails, JSONObject resultJson, HashMap args) throws Exception {
        // the record and its changes for a custom script, in a file of its own that the script may also
        // answer into; the caller deletes it after the run
        File dir = new File(SDDataManager.getInstance().getRootDir() + "integration" + File.separator + "json");
        // Makes every missing folder on the path and does nothing if the folder already exists. If
        // it cannot be made, Files.write below throws an IOException that leaves through the
        // throws clause.
        dir.mkdirs();
        // The time in milliseconds keeps the name apart from earlier files of the same fileName:
        // fileName "run" at 1700000000000 ms gives run_1700000000000.json.
        File file = new File(dir, fileName + "_" + System.currentTimeMillis() + ".json");
        JSONObject json = new JSONObject();
        // tableDetails goes under the DATA key and resultJson under the DIFF key; both key names
        // come from ActionExecutorConstant.
        json.put(ActionExecutorConstant.DATA, tableDetails);
        json.put(ActionExecutorConstant.DIFF, resultJson);
        // Written as UTF-8 bytes. With no options, Files.write creates the file, or truncates and
        // overwrites one of the same name.
        Files.write(file.toPath(), json.toString().getBytes("UTF-8"));
        // The absolute path lets the caller find the file for the script and delete it afterwards,
        // whatever the working folder.
        return file.getAbsolutePath();
    }

    /**
     * No action interface is looked up for actionName.
     */
    public ActionInterface getActionInterface(String actionName) throws Exception {
        throw new UnsupportedOperationException("getActionInterface: not part of this program"); //No I18N
    }

    /**
     * The PII members down to getJSONObjectForModule refuse: no PII field is read, listed or
     * marked for deletion.
     */
    public ArrayList getDependantTablesForPIIFields(ArrayList piiAttributes) {
        throw new UnsupportedOperationException("getDependantTablesForPIIFields: not part of this program"); //No I18N
    }

    public JSONArray getPIIFieldsJSONArray(String moduleName, DataObject configDO, SDResourceBundle bundle, String claimAll) throws Exception {
        throw new UnsupportedOperationException("getPIIFieldsJSONArray: not part of this program"); //No I18N
    }

    public HashMap getPIIFieldsInfo() throws Exception {
        throw new UnsupportedOperationException("getPIIFieldsInfo: not part of this program"); //No I18N
    }

    public DataObject getPIIFieldsDataObject(String moduleName, ArrayList selectedPIIFields) throws Exception {
        throw new UnsupportedOperationException("getPIIFieldsDataObject: not part of this program"); //No I18N
    }

    public boolean updateAndPersistPIIToDeleteStatus(String moduleName, HashMap piiRemovedFields) {
        throw new UnsupportedOperationException("updateAndPersistPIIToDeleteStatus: not part of this program"); //No I18N
    }

    public JSONObject getJSONObjectForModule(JSONArray piiTables, String moduleName) throws Exception {
        throw new UnsupportedOperationException("getJSONObjectForModule: not part of this program"); //No I18N
    }

    public Boolean hasChangeNonloginAuthorization(String firstName, Long entityID, Long userID) throws Exception {
        throw new UnsupportedOperationException("hasChangeNonloginAuthorization: not part of this program"); //No I18N
    }

    /**
     * Both archived request look-ups answer null for every templateID, so no archived parent or
     * merged request is ever found.
     */
    public Long getParentArchivedRequest(Long templateID) throws Exception {
        return null;
    }

    public Long getMergedArchivedRequest(Long templateID) throws Exception {
        return null;
    }

    /**
     * Both chat switches throw rather than answering false.
     */
    public boolean isSDPChatEnabled() throws Exception {
        throw new UnsupportedOperationException("isSDPChatEnabled: not part of this program"); //No I18N
    }

    public boolean isNewReqChatEnabled() throws Exception {
        throw new UnsupportedOperationException("isNewReqChatEnabled: not part of this program"); //No I18N
    }

    public Boolean isTechnicianOnline(Long userID, String type) {
        // a technician is online unless he marked himself away; that marking is not part of this program
        return Boolean.TRUE;
    }

    /**
     * The user and attribute merge members refuse: neither user's records change, and the query
     * passed in is not returned.
     */
    public void handleSpecialCasesForUserMerge(Long fromUserId, Long toUserId) throws Exception {
        throw new UnsupportedOperationException("handleSpecialCasesForUserMerge: not part of this program"); //No I18N
    }

    public SelectQuery getUpdatedQueryForAttributeMerge(SelectQuery query) throws Exception {
        throw new UnsupportedOperationException("getUpdatedQueryForAttributeMerge: not part of this program"); //No I18N
    }

    public DataObject handleSDPRelatedAttributeMerge(DataObject fromDO, DataObject toDO, Long moduleID, DataObject attributeDO) throws Exception {
        throw new UnsupportedOperationException("handleSDPRelatedAttributeMerge: not part of this program"); //No I18N
    }

    /**
     * Neither the exclude nor the append column map is built for exceptionType.
     */
    public HashMap getExcludeColumns(String exceptionType) throws Exception {
        throw new UnsupportedOperationException("getExcludeColumns: not part of this program"); //No I18N
    }

    public HashMap getAppendColumns(String exceptionType) throws Exception {
        throw new UnsupportedOperationException("getAppendColumns: not part of this program"); //No I18N
    }

    public void deleteOrphanEntriesForRequester(Long modificationOwners) throws Exception {
        throw new UnsupportedOperationException("deleteOrphanEntriesForRequester: not part of this program"); //No I18N
    }

    public JSONObject getAllApplicationDetails(JSONObject data) throws Exception {
        throw new UnsupportedOperationException("getAllApplicationDetails: not part of this program"); //No I18N
    }

    /**
     * No queue criteria is built for queueId, tableName or userType.
     */
    public Criteria getQueueCriteria(Long queueId, String tableName, String userType) throws Exception {
        throw new UnsupportedOperationException("getQueueCriteria: not part of this program"); //No I18N
    }

    /**
     * The work order's resolution attachment, PR and PO flags are left as they are by these three
     * members.
     */
    public void updateWOResolutionAttachments(Long workOrderID, boolean isDeleted) throws Exception {
        throw new UnsupportedOperationException("updateWOResolutionAttachments: not part of this program"); //No I18N
    }

    public void updateHasPRForWorkOrder(Long workOrderID, boolean hasPR) throws Exception {
        throw new UnsupportedOperationException("updateHasPRForWorkOrder: not part of this program"); //No I18N
    }

    public void updateHasPOForWorkOrder(Long workOrderID, boolean hasPO) throws Exception {
        throw new UnsupportedOperationException("updateHasPOForWorkOrder: not part of this program"); //No I18N
    }

    public boolean checkUserPermission(Long userId) throws Exception {
        throw new UnsupportedOperationException("checkUserPermission: not part of this program"); //No I18N
    }

    public JSONObject getDetails(Long ownerId, Long RequestorId, SDPAPIForm apifrm, String needEmailAddress) throws Exception {
        throw new UnsupportedOperationException("getDetails: not part of this program"); //No I18N
    }

    public Long allowedToModifyRequest(Long oldUserId) throws Exception {
        throw new UnsupportedOperationException("allowedToModifyRequest: not part of this program"); //No I18N
    }

    /**
     * True only when getUserType answers exactly "Technician", case included. Because equals is
     * called on the constant, a null or any other type gives false.
     */
    public boolean isEditor(Long userId) throws Exception {
        return "Technician".equals(ServiceDeskUtil.getInstance().getUserType(userId));
    }

    /**
     * No custom notification action is deleted for the ids given.
     */
    public void deleteCustomNotificationActions(Long[] ids) throws Exception {
        throw new UnsupportedOperationException("deleteCustomNotificationActions: not part of this program"); //No I18N
    }

    public boolean canViewApproval(Long requestorId, String userId) throws Exception {
        throw new UnsupportedOperationException("canViewApproval: not part of this program"); //No I18N
    }

    /**
     * Declares no throws clause and deletes no category; the exception takes the place of the JSON
     * result.
     */
    public JSONObject deleteServiceCategories(String[] cateIds, boolean isRequest) {
        throw new UnsupportedOperationException("deleteServiceCategories: not part of this program"); //No I18N
    }

    public boolean isRLCConfigured() throws Exception {
        throw new UnsupportedOperationException("isRLCConfigured: not part of this program"); //No I18N
    }

    /**
     * The notification members up to checkAndSendQEditNotification refuse; no notification is
     * checked or sent for the request.
     */
    public boolean checkNotifyEnabled(String entityType, String action, Long entityID) throws Exception {
        throw new UnsupportedOperationException("checkNotifyEnabled: not part of this program"); //No I18N
    }

    public void notifyOnRequest(Long requestID, Long replierID, String notificationFlag) throws Exception {
        throw new UnsupportedOperationException("notifyOnRequest: not part of this program"); //No I18N
    }

    public void checkAndSendQEditNotification(Long requestID, String type) throws Exception {
        throw new UnsupportedOperationException("checkAndSendQEditNotification: not part of this program"); //No I18N
    }

    /**
     * Returns internalStatus as given, null included. resourceBundle is not read, so the display
     * name is never translated.
     */
    public String getApprovalStatusDisplayName(String internalStatus, SDResourceBundle resourceBundle) throws Exception {
        return internalStatus;
    }

}
