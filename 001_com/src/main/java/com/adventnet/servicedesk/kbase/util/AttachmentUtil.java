/*
 * Manages file attachments of service desk entities. Uploaded files are staged in a per-user
 * temporary folder, recorded in the SDeskAttachment table with a per-module link row, and moved to
 * their final folder; the class also serves listing, download, delete and history requests.
 * Request-driven actions enter through commonExecute, which dispatches on the "submitaction"
 * parameter and reports outcomes through the "AttachmentForm" and "StatusMessage" request
 * attributes. Stored paths begin with ".." and are resolved when read by replacing that prefix
 * with the configured attachment home, falling back to the server home directory. Module-specific
 * joins and link rows come from helper classes loaded by name, and the single instance is reached
 * through getInstance.
 */
package com.adventnet.servicedesk.kbase.util;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.Join;
import com.adventnet.ds.query.QueryConstants;
import com.adventnet.ds.query.Range;
import com.adventnet.ds.query.SelectQuery;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.Table;
import com.adventnet.iam.security.SecurityUtil;
import com.adventnet.iam.security.UploadedFileItem;
import com.adventnet.persistence.DataAccess;
import com.adventnet.persistence.DataAccessException;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.ServiceDeskException;
import com.adventnet.servicedesk.admin.util.AdminUtil;
import com.adventnet.servicedesk.common.FileGenerator;
import com.adventnet.servicedesk.common.StringUtil;
import com.adventnet.servicedesk.kbase.form.AttachmentForm;
import com.adventnet.servicedesk.server.utils.SDDataManager;
import com.adventnet.servicedesk.util.AeSdpBridgeInterface;
import com.adventnet.servicedesk.util.AttachmentUtilInterface;
import com.adventnet.servicedesk.utils.DBUtilities;
import com.adventnet.servicedesk.utils.DataAccessUtil;
import com.adventnet.servicedesk.utils.ReplicationUtil;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.SDResourceBundle;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;
import com.adventnet.taskengine.Scheduler;
import com.calvodex.servicedesk.framework.util.MessageUtil;
import com.calvodex.servicedesk.framework.util.SDFormUtil;
import com.calvodex.servicedesk.framework.util.SDRequestWrapper;
import com.calvodex.servicedesk.sdpapi.v2.form.SDPAPIForm;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.net.URLEncoder;
import java.rmi.RemoteException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.io.CopyUtils;
import org.apache.commons.io.FileUtils;
import org.json.JSONObject;

public class AttachmentUtil
{
    /**
     * Singleton instance, created on the first getInstance call and never replaced.
     */
    private static AttachmentUtil aUtil = null;
    private static Logger logger = Logger.getLogger(AttachmentUtil.class.getName());
    /**
     * Splits the comma-separated name and size lists in addAttachments and cleans uploaded file
     * names; as an instance field of the singleton it is shared by every caller.
     */
    private StringUtil strUtil = new StringUtil();
    /**
     * Static and reassigned on every getInstance call. commonExecute relies on it, and it is set
     * whenever the instance was obtained, because getInstance is the only way past the private
     * constructor.
     */
    protected static MessageUtil messageUtil=null;
    /**
     * Table and column names for SDeskAttachment, used to build rows and queries throughout the
     * class; the ATTACHMENTKEY column holds the random key made by getAttachmentKey.
     */
    private static String tableName = "SDeskAttachment";
    private static String attName= "ATTACHMENTNAME";
    private static String attSize= "ATTACHMENTSIZE";
    private static String attPath= "ATTACHMENTPATH";
    private static String attId= "ATTACHMENTID";
    private static String attDesc = "DESCRIPTION";
    private static String attKey = "ATTACHMENTKEY";
    /**
     * File copier used by copyAttachments and the list-based tempFileCreationForRequest.
     */
    private FileGenerator fileGen = new FileGenerator();
    /**
     * Filled once, when the singleton is created; a lookup failure there is only logged and leaves
     * it null. Most methods call DataAccessUtil.getInstance() directly.
     */
    private static DataAccessUtil dataAccess = null;
    /**
     * Bucket width used by getFolderNameForID for the ID-based folders of Conversation,
     * Notifications and Resolution attachments.
     */
    private static final int CONVERSATION_FOLDER_COUNT = 5000;
    private AttachmentUtil()
    {
    }

    /**
     * Synchronized so that concurrent first calls create exactly one instance. The DataAccessUtil
     * lookup runs only on that first call, while messageUtil is refreshed on every call.
     */
    public static synchronized AttachmentUtil getInstance()
    {
        if(aUtil == null)
        {
            aUtil = new AttachmentUtil();
            try {
                dataAccess = DataAccessUtil.getInstance();
            } catch (Exception ex) {
                logger.log(Level.SEVERE, "Exception getting DataAccess instance::"+ex);
            }
        }
        messageUtil = MessageUtil.getInstance();
        return aUtil;
    }

    /**
     * Saves the files and then writes one history row and one diff row. For subModule
     * "Change_Details" the files are filed under moduleName; any other subModule is used as the
     * folder and link module itself, while history always goes to moduleName's tables. The diff
     * column is "ATT_" plus subModule, with an empty previous value and fileName as current value.
     * Exceptions are printed and rethrown, so files already saved stay in place even when the
     * history write fails.
     */
    public void addAttachmentsWithHistory(String fileName, String size, String moduleName, Long userID, Long modId, long time, String description, String operation, String subModule) throws Exception{
        try{
            if(!subModule.equals("Change_Details")){
                addAttachments(fileName, size, subModule, userID, modId, time, description);
            } else {
            addAttachments(fileName, size, moduleName, userID, modId, time, description);
            }
            DataObject historyDO = ResourcesUtil.getInstance().constructDataObject();
            // createHistoryRow picks the history table from moduleName. The diff row reuses the
            // HISTORYID object held by this row, so both rows can be added together in one
            // DataObject.
            Row attHisRow = createHistoryRow(modId, userID, operation, moduleName);
            Object hisId = attHisRow.get("HISTORYID");
            historyDO.addRow(attHisRow);
            String columnName = "ATT_"+subModule;
            historyDO.addRow(createHistoryDiffRow(hisId, columnName, "", fileName, moduleName));
            ResourcesUtil.getInstance().add(historyDO);
        } catch(Exception e){
            e.printStackTrace();
            throw e;
        }
    }
    
    /**
     * Dispatches on "submitaction" to load, add, delete or download. The return value defaults to
     * "ListAttachments", which is also what download, unknown actions and any exception return;
     * results and errors reach the caller through request attributes. Exceptions, including a
     * missing or non-numeric ATTACH_ID on download, are turned into a status message by
     * messageUtil.
     */
    public String commonExecute(SDRequestWrapper request) throws Exception
    {
        String submitAction = request.getParameter("submitaction");
        String returnTo = "ListAttachments";
        try
        {
            if("LoadAttachments".equals(submitAction))
            {
                returnTo =getInstance().loadAttachments(request);
            }
            else if("addAttachment".equals(submitAction))
            {
                returnTo =getInstance().addAttachments(request);
            } else if("deleteAttachment".equals(submitAction))
            {
                returnTo =getInstance().deleteAttachment(request);
            } else if("downloadAttachment".equals(submitAction)){
                // Long.parseLong throws NumberFormatException for a null or non-numeric ATTACH_ID;
                // the catch below turns that into a status message.
                Long attachId = Long.parseLong(request.getParameter("ATTACH_ID"));
                downloadAttachment(request,attachId );
            }

        }
        catch(Exception e)
        {
            e.printStackTrace();
            messageUtil.handleServiceDeskException(request, e);
        }
        return returnTo;
    }

    /**
     * Decides whether the caller may download attachId and, if so, puts its AttachmentForm on the
     * request; otherwise it sets "StatusMessage". When request attributes name a notification or
     * change parent, a query scoped to that parent confirms the attachment belongs to it, and
     * access is checked on the owning change, request or problem. In every other case the generic
     * getAttachmentDetails lookup and the form's download permission decide. A
     * ServiceDeskException becomes a status message; other exceptions propagate.
     */
    private void downloadAttachment(SDRequestWrapper request, Long attachId) throws Exception {
        try {
            // String.valueOf turns a missing attribute into the text "null".
            String parentEntity = String.valueOf(request.getAttribute("parentEntity"));
            if(parentEntity!="null"){
               String grandParentEntity = null;
               Long grandParentEntityId = null;
               Long parentEntityId = null;
               String verificationModule = null;
               Long verificationModuleId = null;
               Column criteriaColoumn = null;
               String moduleTable=null;
               String moduleIdColName=null;
               // For notifications, grandParentEntity, grandParentEntityId and parentEntityId must
               // all be present; if any is missing, criteriaColoumn stays null and the generic
               // lookup below is used. The grandparent's singular or plural name selects the
               // notify link table and its ID column. Each supported case matches the attachment
               // on Notify_Attachments.NOTIFICATIONID equal to parentEntityId.
               if(parentEntity.equalsIgnoreCase("notifications")){
                   grandParentEntity = (String)request.getAttribute("grandParentEntity");
                   grandParentEntityId= (Long)request.getAttribute("grandParentEntityId");
                   parentEntityId = (Long)request.getAttribute("parentEntityId");
                   if(grandParentEntity!=null && grandParentEntityId !=null && parentEntityId !=null){
                        if(grandParentEntity.equalsIgnoreCase("changes") || grandParentEntity.equalsIgnoreCase("change")){
                            moduleTable="Notify_Change";
                            moduleIdColName="CHANGEID";
                            verificationModule = "change";
                            verificationModuleId = grandParentEntityId;
                            parentEntityId= (Long) request.getAttribute("parentEntityId");
                            criteriaColoumn = new Column("Notify_Attachments","NOTIFICATIONID");
                        }
                        else if(grandParentEntity.equalsIgnoreCase("requests") || grandParentEntity.equalsIgnoreCase("request")){
                            moduleTable="Notify_WorkOrder";
                            moduleIdColName="WORKORDERID";
                            verificationModule = "request";
                            verificationModuleId = grandParentEntityId;
                            parentEntityId= (Long) request.getAttribute("parentEntityId");
                            criteriaColoumn = new Column("Notify_Attachments","NOTIFICATIONID");
                        } else if(grandParentEntity.equalsIgnoreCase("problems") || grandParentEntity.equalsIgnoreCase("problem")){
                            moduleTable="Notify_Problem";
                            moduleIdColName="PROBLEMID";
                            verificationModule = "problem";
                            verificationModuleId = grandParentEntityId;
                            parentEntityId= (Long) request.getAttribute("parentEntityId");
                            criteriaColoumn = new Column("Notify_Attachments","NOTIFICATIONID");
                        }else{
                            request.setAttribute("StatusMessage", MessageUtil.getInstance().constructMSGForm("error", "sdp.api.attachment.download.notallowed"));
                            return ;
                        }
                 
                    }
                    }
               // Change attachments are matched directly on ChangeFileAttachment.CHANGEID, and
               // access is checked against that same change.
               if(parentEntity.equalsIgnoreCase("changes")){
                         moduleTable="ChangeFileAttachment";
                         moduleIdColName="CHANGEID";
                         parentEntityId= (Long) request.getAttribute("parentEntityId");
                         criteriaColoumn = new Column("ChangeFileAttachment","CHANGEID");
                         verificationModule = "change";
                         verificationModuleId = parentEntityId;
                        }
               // criteriaColoumn is non-null only when one of the scoped branches above matched,
               // so only those cases take the scoped query.
               if(criteriaColoumn != null){
                // For "changes" the grandparent is null, which selects the plain
                // ChangeFileAttachment join; for notifications the join chain depends on the
                // grandparent.
                SelectQueryImpl attachmentQuery = (SelectQueryImpl) getModuleAttachmentSelectQuery(parentEntity,grandParentEntity);
                Criteria attachmentCriteria = new Criteria(criteriaColoumn, parentEntityId.toString(), QueryConstants.EQUAL);
                if(parentEntity.equalsIgnoreCase("notifications")){
                    attachmentCriteria = attachmentCriteria.and(new Criteria(new Column(moduleTable,moduleIdColName), grandParentEntityId.toString(), QueryConstants.EQUAL));
                    // Only the plural "requests" (any case) adds this alternative: the attachment
                    // may instead belong to a conversation of that work order whose CONVERSATIONID
                    // equals parentEntityId. This is ORed with the notification match, and the
                    // attachment ID is ANDed onto the whole result afterwards.
                    if (grandParentEntity.equalsIgnoreCase("requests")) {
                           Criteria woCritConv = new Criteria(Column.getColumn("Conversation", "WORKORDERID"), grandParentEntityId, QueryConstants.EQUAL);
                           woCritConv = woCritConv.and(new Criteria(Column.getColumn("ConversationAttachment", "CONVERSATIONID"), parentEntityId, QueryConstants.EQUAL));
                           attachmentCriteria= woCritConv.or(attachmentCriteria);
                        }
            }
                attachmentCriteria = attachmentCriteria.and(new Criteria(new Column("SDeskAttachment","ATTACHMENTID"), attachId, QueryConstants.EQUAL));
                attachmentQuery.setCriteria(attachmentCriteria);
                // An empty result means the attachment is not linked to the named parent; that
                // surfaces as a not-found exception and then as a status message.
                DataObject DO = DataAccessUtil.getInstance().get(attachmentQuery);
                if(DO.containsTable(tableName)){
                    AttachmentForm attachForm = new AttachmentForm();
                    populateAttachmentDetailsInForm(attachForm, DO);
                    attachForm.setAttachmentID(attachId);
                    // The bridge implementation is loaded by class name on each use, and the
                    // permission checks come from it.
                    AeSdpBridgeInterface sdpBridge = (AeSdpBridgeInterface) Class.forName("com.adventnet.servicedesk.utils.AeSdpBridgeImpl").newInstance();
                    boolean hasAccess = false;
                    // Request notifications are checked as "Notifications" on the work order,
                    // using the public flag that populateAttachmentDetailsInForm read into the
                    // form. Other scoped cases check the verified module and ID with the flag
                    // argument true.
                    if (parentEntity.equalsIgnoreCase("notifications") && grandParentEntity.equalsIgnoreCase("requests")) {
                        hasAccess = sdpBridge.isUserAllowedToViewEntity("Notifications", grandParentEntityId, false, attachForm.getIsPublic());
                       
                    }
                 else {
                         hasAccess = sdpBridge.isUserAllowedToViewEntity(verificationModule, verificationModuleId, true);
                       }
                    if (hasAccess ) {
                                request.setAttribute("AttachmentForm", attachForm);
                            }
                  else {
                        request.setAttribute("StatusMessage", MessageUtil.getInstance().constructMSGForm("error", "sdp.api.attachment.download.notallowed"));
                       }
                    return;
                }else{
                    throw MessageUtil.getInstance().getSDException("sdp.api.attachment.id.notfound",attachId.toString(), null);
                }
               }
               }
            // Generic path: getAttachmentDetails throws if the ID is unknown or the caller cannot
            // view it, and download permission is then checked separately.
            AttachmentForm form = getAttachmentDetails(attachId);
            if(form.isAllowedToDownloadAttachment())  {
                request.setAttribute("AttachmentForm", form);
            }
            else{
                 request.setAttribute("StatusMessage", MessageUtil.getInstance().constructMSGForm("error", "sdp.api.attachment.download.notallowed"));
            }
        } catch (ServiceDeskException e) {
            if(e.getStatusMessageForm()!=null){
                request.setAttribute("StatusMessage",e.getStatusMessageForm());
            }
        }
    }

    /**
     * Loads one attachment with every module link joined and fills a form with its module, owning
     * entity, file name, path, size and entity form. Returns null for a null ID. Throws a
     * ServiceDeskException keyed "sdp.api.attachment.id.notfound" when no row exists, and
     * "sdp.api.attachment.getall.notallowed" when the form denies viewing.
     */
    public AttachmentForm getAttachmentDetails(Long attachmentID) throws Exception {
        if (attachmentID==null) {return null;}
        SelectQuery attachmentQuery = getAttachmentSelectQuery();
        attachmentQuery.setCriteria(new Criteria(Column.getColumn("SDeskAttachment", "ATTACHMENTID"), attachmentID, QueryConstants.EQUAL));
        DataObject dob = DataAccessUtil.getInstance().get(attachmentQuery);
        if (dob.containsTable(tableName)) {
            AttachmentForm attachForm = new AttachmentForm();
            populateAttachmentDetailsInForm(attachForm, dob);
            if (!attachForm.isAllowedToViewAttachment() ) {
                throw MessageUtil
                        .getInstance()
                        .getSDException(
                                "sdp.api.attachment.getall.notallowed",
                                null, null);
            }
            attachForm.setAttachmentID(attachmentID);
            return attachForm;
        } else {
            throw MessageUtil.getInstance().getSDException("sdp.api.attachment.id.notfound", attachmentID.toString(), null);
        }
    }

    /**
     * Builds one query that left-joins SDeskAttachment to each module link table (work order,
     * task, project, milestone, solution, purchase request and chat). A single fetch therefore
     * shows which module owns an attachment, and populateAttachmentDetailsInForm tests which link
     * table came back.
     */
    private SelectQuery getAttachmentSelectQuery() throws Exception {
        SelectQuery attachmentQuery = new SelectQueryImpl(Table.getTable("SDeskAttachment"));
        attachmentQuery.addSelectColumn(Column.getColumn("SDeskAttachment", "*"));
        attachmentQuery.addJoin(new Join("SDeskAttachment", "WorkOrderAttachment", new String[]{"ATTACHMENTID"}, new String[]{"ATTACHMENTID"}, Join.LEFT_JOIN));
        attachmentQuery.addSelectColumn(Column.getColumn("WorkOrderAttachment", "*"));
        attachmentQuery.addJoin(new Join("SDeskAttachment", "TaskAttachments", new String[]{"ATTACHMENTID"}, new String[]{"ATTACHMENTID"}, Join.LEFT_JOIN));
        attachmentQuery.addSelectColumn(Column.getColumn("TaskAttachments", "*"));
        attachmentQuery.addJoin(new Join("SDeskAttachment", "ProjectAttachments", new String[]{"ATTACHMENTID"}, new String[]{"ATTACHMENTID"}, Join.LEFT_JOIN));
        attachmentQuery.addSelectColumn(Column.getColumn("ProjectAttachments", "*"));
        attachmentQuery.addJoin(new Join("SDeskAttachment", "MileStoneAttachments", new String[]{"ATTACHMENTID"}, new String[]{"ATTACHMENTID"}, Join.LEFT_JOIN));
        attachmentQuery.addSelectColumn(Column.getColumn("MileStoneAttachments", "*"));
        attachmentQuery.addJoin(new Join("SDeskAttachment", "SolutionsAttachment", new String[]{"ATTACHMENTID"}, new String[]{"ATTACHMENTID"}, Join.LEFT_JOIN));
        attachmentQuery.addSelectColumn(Column.getColumn("SolutionsAttachment", "*"));
        attachmentQuery.addJoin(new Join("SDeskAttachment", "PRAttachment", new String[]{"ATTACHMENTID"}, new String[]{"ATTACHMENTID"}, Join.LEFT_JOIN));
        attachmentQuery.addSelectColumn(Column.getColumn("PRAttachment", "*"));
        attachmentQuery.addJoin(new Join("SDeskAttachment", "ChatAttachments", new String[]{"ATTACHMENTID"}, new String[]{"ATTACHMENTID"}, Join.LEFT_JOIN));
        
        // Chat_Info is reached through ChatAttachments, so its row appears only for chat
        // attachments and supplies the chat ID.
        attachmentQuery.addJoin(new Join("ChatAttachments", "Chat_Info", new String[]{"CHAT_INFOID"}, new String[]{"CHAT_INFOID"}, Join.LEFT_JOIN));
        
        attachmentQuery.addSelectColumn(Column.getColumn("ChatAttachments", "*"));
        attachmentQuery.addSelectColumn(Column.getColumn("Chat_Info", "*"));
        return attachmentQuery;
    }

    /**
     * Only "changes" is supported; any other module returns null, so callers must check before
     * use. The inner join drops attachments that are not linked to a change.
     */
    public SelectQuery getModuleAttachmentSelectQuery(String module){
           SelectQuery attachmentQuery = null;
        if(module.equals("changes")){
            attachmentQuery = new SelectQueryImpl(Table.getTable("SDeskAttachment"));
            attachmentQuery.addSelectColumn(Column.getColumn("SDeskAttachment", "*"));
            attachmentQuery.addSelectColumn(Column.getColumn("ChangeFileAttachment", "*"));
            attachmentQuery.addJoin(new Join("SDeskAttachment", "ChangeFileAttachment", new String[]{"ATTACHMENTID"}, new String[]{"ATTACHMENTID"}, Join.INNER_JOIN)); 
        }
        return attachmentQuery;
       }

       /**
        * With no parent module this behaves like the one-argument version. With a parent, only
        * "notifications" builds a query, and other module names give null. Change parents add
        * Notify_Change, and problem parents add Notify_WorkOrder. Request parents also bring in
        * ConversationAttachment and Conversation (its ISPUBLIC and WORKORDERID) plus
        * Notify_WorkOrder and Notification, all left-joined.
        */
       public SelectQuery getModuleAttachmentSelectQuery(String module,String parentModule){
        SelectQuery attachmentQuery = null;
        if (parentModule==null) {
         if (module.equals("changes")) {
            attachmentQuery = new SelectQueryImpl(Table.getTable("SDeskAttachment"));
            attachmentQuery.addSelectColumn(Column.getColumn("SDeskAttachment", "*"));
            attachmentQuery.addSelectColumn(Column.getColumn("ChangeFileAttachment", "*"));
            attachmentQuery.addJoin(new Join("SDeskAttachment", "ChangeFileAttachment", new String[]{"ATTACHMENTID"}, new String[]{"ATTACHMENTID"}, Join.INNER_JOIN)); 
         } 
         }
        else if (module.equalsIgnoreCase("notifications")) {
            attachmentQuery = new SelectQueryImpl(Table.getTable("SDeskAttachment"));
            attachmentQuery.addSelectColumn(Column.getColumn("SDeskAttachment", "*"));
            attachmentQuery.addSelectColumn(Column.getColumn("Notify_Attachments", "*"));
            // The default is an inner join; request parents switch to a left join so that
            // attachments reached only through a conversation are not filtered out.
            int defaultJoin = Join.INNER_JOIN;
            if (parentModule.equalsIgnoreCase("requests")) {
                defaultJoin = Join.LEFT_JOIN;
          }
           attachmentQuery.addJoin(new Join("SDeskAttachment", "Notify_Attachments", new String[]{"ATTACHMENTID"}, new String[]{"ATTACHMENTID"}, defaultJoin));
           if (parentModule.equalsIgnoreCase("changes") || parentModule.equalsIgnoreCase("change")) {
                       attachmentQuery.addJoin(new Join("Notify_Attachments", "Notify_Change", new String[]{"NOTIFICATIONID"}, new String[]{"NOTIFICATIONID"}, Join.INNER_JOIN));
                    } else if (parentModule.equalsIgnoreCase("requests") || parentModule.equalsIgnoreCase("request")) {
                  attachmentQuery.addJoin(new Join("SDeskAttachment", "ConversationAttachment",new String[]{"ATTACHMENTID"}, new String[]{"ATTACHMENTID"}, Join.LEFT_JOIN));
                  attachmentQuery.addSelectColumn(Column.getColumn("ConversationAttachment", "*"));
                   attachmentQuery.addJoin(new Join("ConversationAttachment", "Conversation", new String[]{"CONVERSATIONID"}, new String[]{"CONVERSATIONID"}, Join.LEFT_JOIN));
                   attachmentQuery.addSelectColumn(Column.getColumn("Conversation", "CONVERSATIONID"));
                   attachmentQuery.addSelectColumn(Column.getColumn("Conversation", "ISPUBLIC"));
                   attachmentQuery.addSelectColumn(Column.getColumn("Conversation", "WORKORDERID"));
                   Join join1 = new Join("Notify_Attachments", "Notify_WorkOrder", new String[]{"NOTIFICATIONID"}, new String[]{"NOTIFICATIONID"}, Join.LEFT_JOIN);
                   attachmentQuery.addJoin(join1);
                   attachmentQuery.addSelectColumn(Column.getColumn("Notify_WorkOrder", "*"));
                   attachmentQuery.addSelectColumn(Column.getColumn("SDeskAttachment", "*"));
                   attachmentQuery.addJoin(new Join("Notify_WorkOrder", "Notification", new String[]{"NOTIFICATIONID"}, new String[]{"NOTIFICATIONID"}, Join.LEFT_JOIN));
                   attachmentQuery.addSelectColumn(Column.getColumn("Notification", "NOTIFICATIONID"));
                   attachmentQuery.addSelectColumn(Column.getColumn("Notification", "ISPUBLIC"));
                   } else if(parentModule.equalsIgnoreCase("problems") || parentModule.equalsIgnoreCase("problem")){
                           attachmentQuery.addJoin(new Join("Notify_Attachments", "Notify_WorkOrder", new String[]{"NOTIFICATIONID"}, new String[]{"NOTIFICATIONID"}, Join.INNER_JOIN));
                    }
                }
                return attachmentQuery;
        }


    /**
     * Sets the form's module and owning entity ID from the first link table present in the fetched
     * DataObject. The tables are checked in a fixed order: work order, task, project, milestone,
     * solution, purchase request, conversation, notification, chat. File name, path and size come
     * from the SDeskAttachment row, the size stored as decimal text. The entity form is then
     * loaded through the bridge, so permission checks on the form can use it.
     */
    private void populateAttachmentDetailsInForm(AttachmentForm attachForm, DataObject dob) throws Exception {
        Row dbRow = dob.getRow("SDeskAttachment");
        Row moduleRow;
        if(dob.containsTable("WorkOrderAttachment")){
            moduleRow = dob.getRow("WorkOrderAttachment");
            attachForm.setModule("Request");
            attachForm.setEntityID((Long)moduleRow.get("WORKORDERID"));
        }else if(dob.containsTable("TaskAttachments")){
            moduleRow = dob.getRow("TaskAttachments");
            attachForm.setModule("Task");
            attachForm.setEntityID((Long)moduleRow.get("TASKID"));
        }else if(dob.containsTable("ProjectAttachments")){
            moduleRow = dob.getRow("ProjectAttachments");
            attachForm.setModule("Project");
            attachForm.setEntityID((Long)moduleRow.get("PROJECTID"));
        }else if(dob.containsTable("MileStoneAttachments")){
            moduleRow = dob.getRow("MileStoneAttachments");
            attachForm.setModule("MileStone");
            attachForm.setEntityID((Long)moduleRow.get("MILESTONEID"));
        }else if(dob.containsTable("SolutionsAttachment")){
             moduleRow = dob.getRow("SolutionsAttachment");
             attachForm.setModule("Solutions");
             attachForm.setEntityID((Long)moduleRow.get("SOLUTIONID"));
        }else if(dob.containsTable("PRAttachment")){
            moduleRow = dob.getRow("PRAttachment");
            attachForm.setModule("PurchaseRequest");
            attachForm.setEntityID((Long)moduleRow.get("REQUESTID"));
        }else if(dob.containsTable("ConversationAttachment")){
            moduleRow = dob.getRow("Conversation");
            attachForm.setModule("Notifications");
            attachForm.setEntityID((Long)moduleRow.get("WORKORDERID"));
            attachForm.setIsPublic((Boolean)moduleRow.get("ISPUBLIC"));
        }else if(dob.containsTable("Notify_Attachments")) {
            Row modulNotifyeRow = dob.getRow("Notification");
            attachForm.setModule("Notifications");
            if(dob.containsTable("Notify_WorkOrder")){
            moduleRow = dob.getRow("Notify_WorkOrder");
            attachForm.setEntityID((Long)moduleRow.get("WORKORDERID"));
            attachForm.setIsPublic((Boolean)modulNotifyeRow.get("ISPUBLIC"));
          }
        }else if(dob.containsTable("Chat_Info")){
            moduleRow = dob.getRow("Chat_Info");
            attachForm.setModule("chat");
            attachForm.setEntityID((Long)moduleRow.get("CHATID"));
        }
        attachForm.setFileName((String)dbRow.get("ATTACHMENTNAME"));
        attachForm.setFilePath((String)dbRow.get("ATTACHMENTPATH"));
        attachForm.setSizeInBytes((Long)dbRow.get("ATTACHMENTSIZE")+"");
        loadAttachmentEntityForm(attachForm);
    }

    /**
     * Shorthand with no description; see the eight-argument overload.
     */
    public DataObject addAttachments(String attachments,String attachmentSize,String moduleName,Long userID,Long modId,long time) throws Exception{
        return addAttachments(attachments, attachmentSize, moduleName, userID, modId, time, null);
    }

    /**
     * Shorthand with the description-as-attachment flag off.
     */
    public DataObject addAttachments(String attachments,String attachmentSize,String moduleName,Long userID,Long modId,long time, String description) throws Exception{
        return addAttachments(attachments, attachmentSize, moduleName, userID, modId, time, description, false);
    }
    /**
     * Registers each file of a comma-separated list for entity modId of moduleName, then moves the
     * files from the user's temporary upload folder to their final folder. Names, sizes and
     * descriptions are matched by position, so attachmentSize needs at least as many entries as
     * attachments, while descriptions are optional per file. Returns all added rows merged into
     * one DataObject, or null when attachments is null or empty. Database rows are added before
     * any file moves, and a failed move is only logged.
     */
    public DataObject addAttachments(String attachments,String attachmentSize,String moduleName,Long userID,Long modId,long time, String description, boolean isDescAsAtachment) throws Exception{
        DataObject returnDO = null;
        logger.log(Level.FINE,"in addAttachments::");
        boolean moved = false;
        Date dt = new Date(time);
        // Most modules group files by the attachment time's "MMMyyyy" folder; Locale.US keeps the
        // month abbreviation in English whatever the server locale.
        SimpleDateFormat sd = new SimpleDateFormat("MMMyyyy", Locale.US);
        String date = sd.format(dt);
        if (attachments != null && ! (attachments.equals("")))
        {
            Vector attVec = strUtil.makeVector(attachments, ",");
            Vector sizeVec = strUtil.makeVector(attachmentSize, ",");
            Vector descVec = null;
            if(description!=null){
                // The numeric HTML entities for apostrophe and double quote are turned back into
                // those characters before the description list is split on "$##".
                description = description.replaceAll("&#39;","\'");
                description = description.replaceAll("&#34;","\"");
                descVec = strUtil.makeVector(description, "$##");
            }
            int size = attVec.size();
            Vector clonedVec = (Vector)attVec.clone();
            for (int i = 0; i < size; i++) {
                String attachName = (String) attVec.get(i);
                String attachSize = (String) sizeVec.get(i);
                String desc = "";
                if(descVec!=null && descVec.size()>i){
                    desc = (String) descVec.get(i);
                }
                logger.log(Level.FINE,"adding Attchment >> "+attachName +":"+attachSize);
                // The stored path is relative and starts with "..", which readers later replace
                // with the attachment home. The temporary path is where the upload step left the
                // file for this user.
                String attachPath = ".."+File.separator+"fileAttachments"+File.separator+moduleName+File.separator+date+File.separator+modId.toString()+File.separator+attachName;
                String tempDir = ((ServiceDeskUtil.getInstance()).getServerHomeDir()) + File.separator + "bin" + File.separator + "Attachments" + File.separator + moduleName + File.separator + userID.toString() + File.separator + attachName;
                // Conversation, Notifications and Resolution use the ID bucket folder from
                // getFolderNameForID instead of the month folder; Conversation uploads are read
                // from the "Request" temporary folder.
                if(moduleName.equals("Conversation") || moduleName.equals("Notifications") || moduleName.equals("Resolution")){
                attachPath = ".."+File.separator+"fileAttachments"+File.separator+moduleName+File.separator+getFolderNameForID(modId)+File.separator+modId.toString()+File.separator+attachName;
            if(moduleName.equals("Conversation")){
                tempDir = ((ServiceDeskUtil.getInstance()).getServerHomeDir()) + File.separator + "bin" + File.separator + "Attachments" + File.separator + "Request" + File.separator + userID.toString() + File.separator + attachName;
            }
            }
                // clonedVec serves as a counter of files present in the temporary folder: one
                // entry is removed for each missing file, so it ends empty only when none of the
                // files were found.
                File tempDirFile = new File(tempDir);
                if (!tempDirFile.exists()) {
                    clonedVec.remove(0);
                }
                // Except for Chat, an existing attachment of the same entity whose stored path
                // matches the new one is deleted first, so uploading the same name again replaces
                // the earlier database row.
                if (!("Chat".equals(moduleName))) {
                DataObject attDO = getAttachmentDO(moduleName,modId);
                logger.log(Level.FINE," getAttachments : "+attDO);
                if (!attDO.isEmpty()) {
                    Criteria crit = new Criteria(Column.getColumn("SDeskAttachment","ATTACHMENTPATH"),attachPath,QueryConstants.LIKE);
                    Row row = attDO.getRow("SDeskAttachment", crit);
                    if (row != null) {
                        ResourcesUtil.getInstance().delete(row);
                    }
                }
                }
                // Each file gets its own row; later results are merged into the first, so the
                // caller receives every added row in one DataObject.
                DataObject addedObj = addAttachmentDO(moduleName, attachName,attachSize,attachPath,modId,userID,time,desc, isDescAsAtachment);
                if (returnDO == null) {
                    returnDO = addedObj;
                } else {
                    returnDO.merge(addedObj);
                }
            }
            // When no temporary file existed at all, attVec is emptied and the move is skipped,
            // which counts as success. Otherwise every name in attVec is passed to
            // moveAttachments, including any that were missing.
            if(clonedVec.isEmpty())
            {
                moved=true;
                attVec=new Vector(clonedVec);
                logger.log(Level.INFO,"Move attachment is not required::");
            }
            if(attVec.size()>0)
        moved = moveAttachments(attVec,time,moduleName,modId,userID);
        if(!moved)
        {
            logger.log(Level.SEVERE,"attachments are not saved.");
        }
        }
return returnDO;
    }

    /**
     * Copies existing attachment files into the folder of another entity, newWOID, of module. Each
     * element of arrList is a list with the file name at index 0 and the source path at index 2,
     * the layout getAttachments produces. For modules whose name contains "Change", copy failures
     * are collected per file name and thrown together as one Exception after the loop; for other
     * modules the first IOException is rethrown at once.
     */
    public void copyAttachments(ArrayList arrList, long time, String module, Long newWOID) throws Exception {
        HashMap errorMap = new HashMap();
        try {
            ServiceDeskUtil sdUtil = ServiceDeskUtil.getInstance();
            String attachmentPathHome = sdUtil.getAttachmentPath();
            Date dt = new Date(time);
            SimpleDateFormat sd = new SimpleDateFormat("MMMyyyy", Locale.US);
            String date = sd.format(dt);
            String appHome = ".." + File.separator + "fileAttachments" + File.separator + module + File.separator + date + File.separator + newWOID.toString();
            if ("Notifications".equals(module)) {
                appHome = ".." + File.separator + "fileAttachments" + File.separator + module + File.separator + getFolderNameForID(newWOID) + File.separator + newWOID.toString();
            }
            // The regex "\\.." matches the leading "..", which is replaced with the attachment
            // home; quoteReplacement stops backslashes or dollar signs in that path from being
            // read as replacement syntax. For example,
            // "../fileAttachments/Notifications/1_5000/42" becomes the home followed by
            // "/fileAttachments/Notifications/1_5000/42".
            appHome = appHome.replaceFirst("\\..", Matcher.quoteReplacement(attachmentPathHome));
            for (int i = 0; i < arrList.size(); i++) {
            ArrayList list = (ArrayList) arrList.get(i);
            String fileName = (String) list.get(0);
            String currentDir = (String) list.get(2);
            File f1 = new File(appHome);
            f1.mkdirs();
            try {
                File f2 = new File(appHome + File.separator + fileName);
                fileGen.copyFile(currentDir, appHome + File.separator + fileName);
                // Each copied file is reported to ReplicationUtil as a created attachment.
                ReplicationUtil.logFileCreation("attachment", appHome + File.separator + fileName);
                logger.log(Level.FINE, " Attachment files copied ");
            } catch (IOException ioexception) {
                if (module == null || !module.contains("Change")) {
                    throw ioexception;
                }
                errorMap.put(fileName, "The error occured :" + ioexception.getClass().getName());
            }

            logger.log(Level.FINE, " Attachment files copied ");
            }
        } catch (Exception exception) {
            throw exception;
        }
        if(!errorMap.isEmpty() && module.contains("Change"))
            throw new Exception(errorMap.toString());
    }

    /**
     * Renames each named file from the user's temporary folder into the entity's final folder
     * under the configured attachment home; if that folder cannot be created, the server home
     * directory is used instead. Returns true only when vec is non-empty and every file moved.
     * Because attachmentsMoved starts false, an empty vec returns false. An exception ends the
     * loop and returns the flags as they stood.
     */
    public boolean moveAttachments(Vector vec,long time,String module,Long modId,Long userID){
        logger.log(Level.FINE,"in moveAttachments::  module:"+module);
        boolean attachmentsMoved = false;
        boolean allMoved = true;
        try {
            Date dt = new Date(time);
            SimpleDateFormat sd = new SimpleDateFormat("MMMyyyy", Locale.US);
            String date = sd.format(dt);
            ServiceDeskUtil sdUtil = ServiceDeskUtil.getInstance();
            String attachmentPathHome = sdUtil.getAttachmentPath();
            String defaultPath = sdUtil.getServerHomeDir();
            defaultPath = defaultPath.replace("..\\", "\\..");
            String fullPath = attachmentPathHome+File.separator+"fileAttachments"+File.separator+module+File.separator+date+File.separator+modId.toString();
            if(module.equals("Conversation") || module.equals("Notifications") || module.equals("Resolution")){
                fullPath = attachmentPathHome+File.separator+"fileAttachments"+File.separator+module+File.separator+getFolderNameForID(modId)+File.separator+modId.toString();
            }
        for(int i=0;i<vec.size();i++){
            String fileName = (String) vec.get(i);
            String tempDir = null;
            if(module.equals("Conversation")){
                tempDir = ((ServiceDeskUtil.getInstance()).getServerHomeDir()) + File.separator + "bin" + File.separator + "Attachments" + File.separator + "Request" + File.separator + userID.toString() + File.separator + fileName;
            } else{
                tempDir = ((ServiceDeskUtil.getInstance()).getServerHomeDir()) + File.separator + "bin" + File.separator + "Attachments" + File.separator + module + File.separator + userID.toString() + File.separator + fileName;
            }
            File fullPathFile = new File(fullPath);
            fullPathFile.mkdirs();
            File tempDirFile = new File(tempDir);
            File checkIfPresent = new File(fullPath + File.separator + fileName);
            // File.renameTo can fail when the target already exists, so an older file with the
            // same name is deleted first, but only when the new temporary file is there to replace
            // it.
            if(tempDirFile.exists() && checkIfPresent.exists()){
                checkIfPresent.delete();
                logger.log(Level.SEVERE,"path is available : {0}", fullPath);
            }
            // If mkdirs above did not produce the folder, the path is rebuilt under the server
            // home directory with the same month or bucket layout.
            if(!fullPathFile.exists()){
                fullPath = ServiceDeskUtil.getInstance().getServerHomeDir()+File.separator+"fileAttachments"+File.separator+module+File.separator+date+File.separator+modId.toString();
                if(module.equals("Conversation") || module.equals("Notifications") || module.equals("Resolution")){
                fullPath = ServiceDeskUtil.getInstance().getServerHomeDir()+File.separator+"fileAttachments"+File.separator+module+File.separator+getFolderNameForID(modId)+File.separator+modId.toString();
                }
                logger.log(Level.SEVERE,"path diverted to default : {0}", fullPath);
                File newFullPathFile = new File(fullPath);
                if(!newFullPathFile.exists()){
                       newFullPathFile.mkdirs();
                }
            }
            attachmentsMoved = tempDirFile.renameTo(new File(fullPath + File.separator + fileName));
            if(attachmentsMoved){
                ReplicationUtil.logFileCreation("attachment",fullPath + File.separator + fileName);
                logger.log(Level.FINE, " Attachment file {0} moved.",fileName);
            }else
            {
             String tempFile = defaultPath+File.separator+"fileAttachments"+File.separator+module+File.separator+date+File.separator+modId.toString()+File.separator+fileName;
             File defaultfullPathFile = new File(tempFile);
             logger.log(Level.FINE,"Default path used for saving");
                 if(fullPathFile.exists()&& (!tempDirFile.exists()) && defaultfullPathFile.exists())
                 {
                     attachmentsMoved = defaultfullPathFile.renameTo(new File(fullPath + File.separator + fileName));
                     logger.log(Level.FINE, " Attachment file {0} moved.",fileName);
                 }
                 else
                 {
                     logger.log(Level.SEVERE, "Attachment file {0} could not be moved.",fileName);
                 }
            }
            // allMoved records any failure, because attachmentsMoved reflects only the latest
            // file.
            allMoved = allMoved && attachmentsMoved;
        }
        }
        catch (Exception e) {
            e.printStackTrace();
            logger.log(Level.SEVERE, " Exeption while trying to move the attachment to the desired location.");
        }
        return attachmentsMoved && allMoved;
    }

    /**
     * Same as the three-argument version with no extra criteria.
     */
    public Hashtable getAttachments(String moduleName,Long modID) throws Exception{
        return getAttachments(moduleName, modID, null);
    }
    /**
     * Returns a Hashtable from attachment ID to a four-element list: name, size in bytes as a
     * Long, the full file path resolved against the attachment home, and the attachment key. Rows
     * without a key get a new one, written to the database on the spot, and rows with a null name
     * are left out. When attachCrit is given, it narrows the module query of getAttachmentDO.
     */
    public Hashtable getAttachments(String moduleName,Long modID, Criteria attachCrit) throws Exception{
        Hashtable attDetails = new Hashtable();
        DataObject attDO = null;
        if (attachCrit != null) {
            attDO = getAttachmentDO(moduleName, modID, attachCrit);
        } else {
            attDO = getAttachmentDO(moduleName, modID);
        }
        logger.log(Level.FINE,"in getAttachments:: getAttachmentDO >>> "+attDO);
        String attachmentPathHome = ServiceDeskUtil.getInstance().getAttachmentPath();
        logger.log(Level.FINE,"get from cache "+attachmentPathHome);
            if(attDO.containsTable(tableName)){
            Iterator it = attDO.getRows(tableName);
            while(it.hasNext()){
                Row row = (Row) it.next();
                Long attachId = (Long)row.get(attId);
                String attachName =(String) row.get(attName);
                Long attachSize =(Long)row.get(attSize);
                String attachPath =(String)row.get(attPath);
                // The stored ".." prefix is swapped for the attachment home as in
                // getAttachmentPath, but without falling back to the server home when the file is
                // absent.
                String fullPath = attachPath.replaceFirst("\\..", Matcher.quoteReplacement(attachmentPathHome));
                String attachKey =(String)row.get(attKey);
                if (attachKey==null) {
                attachKey=updateAttachmentKey(attDO,row);
                }
                logger.log(Level.FINE," row "+row);
                logger.log(Level.FINE," attName "+attachName);
                logger.log(Level.FINE," attSize "+attachSize);
                ArrayList list = new ArrayList(3);
                list.add(attachName);
                list.add(attachSize);
                list.add(fullPath);
                list.add(attachKey);
            if(attachName != null){
                attDetails.put(attachId,list);
            }
            }
            }
           return attDetails;
    }

    /**
     * Makes fileName unique, ignoring case, against two sources. The first is the files already in
     * the user's temporary folder "Attachments/module/userID", relative to the working directory;
     * the second is the names of attachments already stored for entityid. A clash inserts "(n)"
     * before the extension using the smallest free n: "Report.pdf" with "report.pdf" and
     * "report(1).pdf" taken becomes "Report(2).pdf". Any exception returns the last name computed.
     */
    public String checkAndUpdateFileName(String fileName, String module, String userID, String entityid) {
        logger.log(Level.FINE, " FileName " + fileName + " module " + module + " userID " + userID + " entityid " + entityid);
        String updatedFileName = fileName;
        try {
            ArrayList<String> fileNameList = new ArrayList<String>();
            if (userID!=null) {
                String filSep = System.getProperty("file.separator");
                String filePath = "Attachments"+filSep+module+filSep+userID;
                File files = new File(filePath);
                String[] filenameliststrs = files.list();
                if (filenameliststrs != null) {
                    for (int i = 0; i < filenameliststrs.length; i++) {//Converting the file names to lowercase
                        filenameliststrs[i] = filenameliststrs[i].toLowerCase();
                    }
                    fileNameList = new ArrayList<String>(Arrays.asList(filenameliststrs));
                }
            }
            // entityid can be the text "null" when a caller builds it from a null value; both that
            // text and a real null skip the lookup of stored attachments.
            if (entityid != null && !"null".equals(entityid)) {
                Hashtable<?, ?> attDetails = AttachmentUtil.getInstance().getAttachments(module, new Long(entityid));
                Enumeration<?> attIds = attDetails.keys();
                while (attIds.hasMoreElements()) {
                    Long id = (Long) attIds.nextElement();
                    List<?> list = (ArrayList) attDetails.get(id);
                    fileNameList.add(list.get(0).toString().toLowerCase());
                }
            }
            if(fileNameList!=null && fileNameList.size()>0 && fileNameList.contains(fileName.toLowerCase())){
        int i = 1;
            int attIndex = fileName.lastIndexOf(".");
                String name = fileName;
                    String ext = "";
                    // The split is at the last dot, so "a.tar.gz" becomes "a.tar(1).gz", and a
                    // name without a dot simply gets "(1)" appended.
                    if (attIndex != -1) {
                        name = fileName.substring(0, attIndex);
                        ext = fileName.substring(attIndex);
                    }
             while (fileNameList.contains(updatedFileName.toLowerCase())) {
                     updatedFileName = name+"("+i+")"+ext;
                     i++;
                }

        }
        } catch (Exception e) {
            e.printStackTrace();
            logger.log(Level.SEVERE,"Exceptions while preocessing the inout param values");
        }
        return updatedFileName;
    }

    /**
     * Puts one uploaded file into the form: it cleans and de-duplicates the name and records the
     * size. When the size is below the form's maximum, it copies the file to
     * "Attachments/<operation>/<userID>/" relative to the working directory and clears the
     * limit-exceeded flag. Files at or above the limit are not copied, and the flag keeps the
     * value the caller set. A copy failure clears the uploaded item, which UploadFile reports as a
     * file that was not moved.
     */
    public AttachmentForm setFileInAttachmentForm(AttachmentForm form) throws Exception{
        UploadedFileItem uploadedFileItem = form.getUploadedFileItem();
        String fileName = strUtil.replaceSpecialCharactersInFileName(uploadedFileItem.getFileName());
        fileName = checkAndUpdateFileName(fileName, form.getOperation(), String.valueOf(form.getUserID()), form.getEntityID().toString());
        form.setFileName(fileName);
        String sizeInBytes = (uploadedFileItem.getFileSize()+"");
        long sizeOfFile = new Long(sizeInBytes).longValue();
        form.setSizeInBytes(sizeInBytes);
        String filSep = System.getProperty("file.separator");
                // The comparison is strict, so a file exactly at the maximum size is not stored.
                if (sizeOfFile < form.getMaxSize()) {
                    form.setFilePath("Attachments"+filSep+form.getOperation()+filSep+form.getUserID()+filSep );
                    File mkdir = new File(form.getFilePath());
                    mkdir.mkdirs();
                    File uploadedFile = new File(form.getFilePath()+filSep+fileName);
                    form.setLimitExceeded(false);
                    try {
                    FileUtils.copyFile(uploadedFileItem.getUploadedFile(),uploadedFile);
                } catch (Exception e) {
                    e.printStackTrace();
                    form.setUploadedFileItem(null);
                }
                }
            return form;
    }
    /**
     * Handles a multipart upload: entity, module and title come from request parameters, and each
     * uploaded item goes through setFileInAttachmentForm. The form's attachment message then
     * decides whether the file is registered. The limit-exceeded flag is set true first so that
     * only a stored file clears it. When an item carries an upload error or could not be copied,
     * the attachment list is returned with error text; a non-multipart request only reloads the
     * list with the form's message.
     */
    private String UploadFile(AttachmentForm form, SDRequestWrapper request) throws Exception{
        String entityid = (form.getEntityID())+"";
        String operation = form.getOperation();
        boolean limitExceeded = true;
        form.setLimitExceeded(limitExceeded);
        DataObject addedDO =null;
        if (form.getIsMultiPart()) {
                HttpServletRequest httpRequest = (HttpServletRequest) request.getBaseObj();
                form.setEntityID(new Long(request.getParameter("ENTITYID")));
                form.setOperation(request.getParameter("TYPE"));
                if (request.getParameter("TITLE") != null) {
                    form.setDescription(request.getParameter("TITLE"));
                }
                try {
                    if (request.getAttribute("MULTIPART_FORM_REQUEST") != null) {
                        ArrayList<UploadedFileItem> fileList = (ArrayList<UploadedFileItem>) request.getAttribute("MULTIPART_FORM_REQUEST");
                        for (UploadedFileItem uploadedFileItem : fileList) {
                            // An item rejected during upload carries an error code, which
                            // getErrorMessage maps to user text; processing stops at the first
                            // such item.
                            if (uploadedFileItem.getException() != null) {
                               return loadAttachments(request,getErrorMessage(uploadedFileItem.getException().getErrorCode()));
                            } else {
                                form.setUploadedFileItem(uploadedFileItem);
                                form = setFileInAttachmentForm(form);
                                if (form.getUploadedFileItem() == null) {
                                    Long userID = ServiceDeskUtil.getInstance().getUserId();
                                    Locale userLocale = ResourcesUtil.getInstance().getLocale(userID);
                                    SDResourceBundle bnd = new SDResourceBundle(userLocale);
                                    return loadAttachments(request, bnd.getString("sdp.common.file.notmoved"));
                                }
                            }
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                form.setDescription(form.getDescription());
                // Only the "attach" message registers the file. For the Change module, any other
                // message returns "exceed" without reloading the list.
                if (form.getAttachmentMessage().equals("attach")) {
                       addedDO = addAttachments(form);
                }else if(form.getModule().equals("Change")){
                       return "exceed";
                }

        }
        return loadAttachments(request,form.getAttachmentMessage());
    }
    /**
     * Copies the resolved user, operation, entity and limit values into the form and returns that
     * same form; entityid must be numeric or new Long throws.
     */
    private AttachmentForm setFormValues(AttachmentForm form, long userID, String operation, String entityid, boolean isMultipart, long maxSize) {
        form.setUserID(userID);
        form.setOperation(operation);
        form.setEntityID(new Long(entityid));
        form.setIsMultiPart(isMultipart);
        form.setMaxSize(maxSize);
        return form;
    }
    /**
     * Request entry point for adding attachments. It reads ENTITYID and TYPE into a form, rejects
     * a zero entity ID and checks permission. It then either registers files already described in
     * an "uploadDetails" attribute (the API path) or handles a multipart upload. After a
     * successful attach it writes history for projects, milestones and tasks, or updates the
     * status of a solution. Returns "" with a status message when refused, the upload's view name
     * when no form reached the request, and "ListAttachments" otherwise.
     */
    public String addAttachments(SDRequestWrapper request) throws Exception{
        Long userID = null;
        String entityid = null;
        String operation =request.getParameter("TYPE");
        AttachmentForm form = new AttachmentForm();
        SDFormUtil.getInstance().loadEntityhtmlTOJForm(form, request, getAttachmentHtmlTOJForm());
        if(form.getEntityID().longValue() == 0 ) {
            throw  MessageUtil.getInstance().constructSDException("sdp.api.attachment.entitydetails.required");
        }
        Long entityID = new Long(request.getParameter("ENTITYID"));
        try {
            loadAttachmentEntityForm(form);
            AeSdpBridgeInterface sdpBridge = (AeSdpBridgeInterface) Class.forName("com.adventnet.servicedesk.utils.AeSdpBridgeImpl").newInstance();
            // For requests, a caller who is not an editor is checked against the request's state:
            // -1 and -2 produce the approved and closed messages, and 0 is refused.
            if ("request".equalsIgnoreCase(form.getModule()) && !sdpBridge.isEditor(entityID)) {
                 Long status = sdpBridge.allowedToModifyRequest(entityID);
                if (status == -1) {
                  request.setAttribute("StatusMessage",MessageUtil.getInstance().getSDException("api.attachment.request.status.approved", null, null).getStatusMessageForm());
                  return "";
                } else if (status == -2) {
                  request.setAttribute("StatusMessage",MessageUtil.getInstance().getSDException("api.attachment.request.status.closed", null, null).getStatusMessageForm());
                  return "";
                } else if (status == 0) {
                            throw new Exception();
                         }
                }
            if(!form.isAllowedToAddAttachment()){
                throw new Exception();
            }

        } catch(Exception e) {
              request.setAttribute("StatusMessage",MessageUtil.getInstance().getSDException("sdp.api.attachment.add.notallowed", null, null).getStatusMessageForm());
              return "";
        }
        userID = new Long(request.getParameter("UserID")+"");
        entityid = request.getParameter("ENTITYID");
        operation =request.getParameter("TYPE");
        boolean isMultiPart =true;
        // A plain servlet request without the parsed multipart attribute is treated as
        // non-multipart, which makes UploadFile skip the upload.
        if ((request.getBaseObj() instanceof HttpServletRequest) && request.getAttribute("MULTIPART_FORM_REQUEST")==null) {
            isMultiPart=false;
        }
        String maxMbSize = ServiceDeskUtil.getInstance().getFileAttachmentSize();
        long maxSize= form.getMaxMbSize(maxMbSize);
        form=setFormValues(form, userID, operation, entityid, isMultiPart, maxSize);
        form.setModule(operation);
        String returnTo="";
        if(request.getAttribute("uploadDetails")!=null){
            handleAddAttachmentFromAPI(request,form);
        } else{
              returnTo = UploadFile(form, request);
          }
        if (request.getAttribute("AttachmentForm") == null) {
            return returnTo;
        }
        // The form placed on the request by loadAttachments or by the API path reports whether the
        // file was attached.
        Boolean isAttached = "attach".equals(((AttachmentForm) request.getAttribute("AttachmentForm")).getAttachmentActionResponse());
        if (isAttached && ("Project".equals(operation) || "MileStone".equals(operation) || "Task".equals(operation))) {
            AeSdpBridgeInterface sdpBridge = (AeSdpBridgeInterface) Class.forName("com.adventnet.servicedesk.utils.AeSdpBridgeImpl").newInstance();
            sdpBridge.createEntityHistory(null, form, operation+"Attachment", "ADD", form.getEntityID());
        } else if (operation.equalsIgnoreCase("Solutions") && isAttached) {
              AeSdpBridgeInterface sdpBridge = (AeSdpBridgeInterface) Class.forName("com.adventnet.servicedesk.utils.AeSdpBridgeImpl").newInstance();
              sdpBridge.updateSolutionAttachmentStatus(form, "Added Attachment", request);
             }

         return "ListAttachments";
        }


    /**
     * Registers files the API has already staged, described by the comma-separated "attach" and
     * "attSize" entries of the "uploadDetails" attribute. For each new row of the module's link
     * table, it records the added attachment and its name on the form. Task adds entity history.
     * Request also updates the work order state, writes work order history with the name and
     * formatted size, and sends notifications naming all uploaded files. It ends by putting the
     * form and a success message on the request.
     */
    public void handleAddAttachmentFromAPI(SDRequestWrapper request,AttachmentForm form) throws Exception{
        HashMap uploadDetails = (HashMap) request.getAttribute("uploadDetails");
        String fileNames = (String)uploadDetails.get("attach");
        String attachSizes = (String) uploadDetails.get("attSize");
        String attachPaths = (String) uploadDetails.get("attPath");
        DataObject addedDO = addAttachments(fileNames, attachSizes, form.getOperation(), new Long(form.getUserID()), form.getEntityID(), form.getCurrentTime(), form.getDescription());
        // The first element of the module's table details names its link table, and only rows of
        // that table in the added DataObject are visited.
        Iterator iter = addedDO.getRows(form.getTableDetails(form.getModule())[0]);
        while (iter.hasNext()) {
            Row attachmentRow = (Row) iter.next();
            ArrayList attachmentDetails = getAttachmentDetails(request, addedDO, attachmentRow);
            form.setAddedAttachment(attachmentDetails);
            form.setFileName((String) attachmentDetails.get(2));
            if ("Task".equals(request.getParameter("TYPE"))) {
             AeSdpBridgeInterface sdpBridge = (AeSdpBridgeInterface) Class.forName("com.adventnet.servicedesk.utils.AeSdpBridgeImpl").newInstance();
             sdpBridge.createEntityHistory(null, form, request.getParameter("TYPE") + "Attachment", "ADD", form.getEntityID());
            } else if ("Request".equals(request.getParameter("TYPE"))) {
                AeSdpBridgeInterface sdpBridge = (AeSdpBridgeInterface) Class.forName("com.adventnet.servicedesk.utils.AeSdpBridgeImpl").newInstance();
                Locale locale = ResourcesUtil.getInstance().getLocale(new Long(request.getParameter("UserID")));
                SDResourceBundle bnd = new SDResourceBundle(locale);
                sdpBridge.updateWorkorderStatesAttachment(form.getEntityID());
                // Index 2 of the details list is the file name and index 3 is read as the size
                // map, so the history text is the name followed by the size and unit in
                // parentheses.
                Hashtable fileSize = (Hashtable) attachmentDetails.get(3);
                String filename = (String) attachmentDetails.get(2)+ "("+fileSize.get("size")+fileSize.get("units")+")";
                sdpBridge.addWorkorderAttachmentHistory(new Long(request.getParameter("UserID")), form.getEntityID(), "CREATE", filename);
                sendAttachmentNotification(new Long(request.getParameter("UserID")),form.getEntityID(), bnd.getString("sdp.notification.request.addAttachments", new Object[]{form.getEntityID(), fileNames}));

                }
        }

        request.setAttribute("AttachmentForm", form);
        request.setAttribute("StatusMessage", MessageUtil.getInstance().constructMSGForm("success", "sdp.api.attachment.add.success"));

    }

    /**
     * Notifies people about an attachment change on a work order. When the acting user is a
     * requester and the technician edit notification is enabled, the owner is told. When requester
     * updates are enabled, the requester, any on-behalf-of user and, if the work order sits in a
     * queue, the queue members are notified. A queue notification failure is logged and does not
     * reach the caller. workorderID must name a work order that has a WorkOrderStates row.
     */
    private void sendAttachmentNotification(Long userID, Long workorderID, String operationDetail) throws Exception {
              AeSdpBridgeInterface sdpBridge = (AeSdpBridgeInterface) Class.forName("com.adventnet.servicedesk.utils.AeSdpBridgeImpl").newInstance();
              SelectQueryImpl sq = new SelectQueryImpl(Table.getTable("WorkOrder"));
              sq.addSelectColumn(Column.getColumn("WorkOrder", "WORKORDERID"));
              sq.addSelectColumn(Column.getColumn("WorkOrder", "REQUESTERID"));
              sq.addSelectColumn(Column.getColumn("WorkOrder", "OBOID"));
              sq.addSelectColumn(Column.getColumn("WorkOrderStates", "WORKORDERID"));
              sq.addSelectColumn(Column.getColumn("WorkOrderStates", "OWNERID"));
              sq.addSelectColumn(Column.getColumn("WorkOrder_Queue", "*"));
              Join join1 = new Join("WorkOrder", "WorkOrderStates", new String[]{"WORKORDERID"}, new String[]{"WORKORDERID"}, Join.INNER_JOIN);
              sq.addJoin(join1);
              Join join2 = new Join("WorkOrder", "WorkOrder_Queue", new String[]{"WORKORDERID"}, new String[]{"WORKORDERID"}, Join.LEFT_JOIN);
              sq.addJoin(join2);
              sq.setCriteria(new Criteria(Column.getColumn("WorkOrder", "WORKORDERID"), workorderID, QueryConstants.EQUAL));
              DataObject woDO = DataAccessUtil.getInstance().get(sq);
              Row woRow = woDO.getRow("WorkOrder");
              Long oboId = (Long) woRow.get("OBOID");
              Row wosRow = woDO.getRow("WorkOrderStates");
              Row woQRow = woDO.getRow("WorkOrder_Queue");
              if (("Requester".equals(ServiceDeskUtil.getInstance().getUserType(userID))) && sdpBridge.checkNotifyEnabled("Technician_RequesterEdit", "E-Mail", workorderID)) {
               sdpBridge.notifyOnRequest(workorderID, (Long) wosRow.get("OWNERID"), "Technician_RequesterEdit");
             }
              if (sdpBridge.checkNotifyEnabled("RequesterUpdate", "E-Mail", workorderID)) {
            sdpBridge.notifyOnRequest(workorderID, (Long) woRow.get("REQUESTERID"), "RequesterUpdate");
            if(oboId !=null){
                   sdpBridge.notifyOnRequest(workorderID,oboId,"RequesterUpdate");
             }
             if (woQRow !=null) {
                try{
                   sdpBridge.checkAndSendQEditNotification(workorderID, operationDetail);
                    }catch(Exception ex)
                     {
                            String msg="Exception while trying to send notification to group members, when attachment is  added";
                            logger.log(Level.SEVERE,msg, ex);
                    }
          }
        }
    }

    /**
     * Registers the single file described by the form for its entity, using the form's operation
     * as the module.
     */
    public DataObject addAttachments(AttachmentForm form) throws Exception {
       return addAttachments(form.getFileName(), form.getSizeInBytes(), form.getOperation(), new Long(form.getUserID()), form.getEntityID(), form.getCurrentTime(), form.getDescription());
    }

    /**
     * Deletes the file and its record, then writes a "DELETE" history row for changeId in module's
     * history tables. The diff column is "ATT_" plus subModule, with attName as current value and
     * an empty previous value.
     */
    public void deleteAttachmentWithHistory(Long attid, String attName, Long changeId, String module, String subModule, Long userId) throws Exception{
        deleteAttachments(attid);
        DataObject historyDO = ResourcesUtil.getInstance().constructDataObject();
        Row attHisRow = createHistoryRow(changeId, userId, "DELETE", module);
        Object hisId = attHisRow.get("HISTORYID");
        historyDO.addRow(attHisRow);
        String columnName = "ATT_"+subModule;
        historyDO.addRow(createHistoryDiffRow(hisId, columnName, "", attName, module));
        ResourcesUtil.getInstance().add(historyDO);
    }
/**
 * Deletes the attachment file and then its database row. When the file does not exist or survives
 * the delete, the row is kept and marked ISDELETED so that handleIsdeletedAttachments can retry
 * later. Returns the last element of the resolved path, or an empty string when no row has that
 * ID.
 */
public String deleteAttachments(Long attachId) throws Exception{
     File f = null;
     boolean isDeleted = false;
    String path = getAttachmentPath(attachId);
    logger.log(Level.INFO,"attachPath "+path);
        f = new File(path);
        if(f.exists()){
        f.delete();
        try{
            // A failure to log the replication event is only logged, so the deletion still counts.
            ReplicationUtil.logFileDeletion("attachment",path);
            }catch(Exception e){
            logger.log(Level.INFO,e.getMessage());
            }
      isDeleted = true;
     }
     if (isDeleted && !f.exists()) {
        ResourcesUtil.getInstance().delete(new Criteria(Column.getColumn(tableName, attId), attachId, QueryConstants.EQUAL));
     } else {
        DataObject attDO = DBUtilities.getInstance().getRows(tableName, new Criteria(Column.getColumn(tableName, attId), attachId, QueryConstants.EQUAL));
        if(attDO.containsTable(tableName)) {
            logger.log(Level.INFO,"attDO "+attDO + " tableName "+tableName);
            Row row = attDO.getFirstRow(tableName);
            row.set("ISDELETED", Boolean.TRUE);
            attDO.updateRow(row);
            ResourcesUtil.getInstance().update(attDO);
        }
     }
     return f.getName().toString();
}
    /**
     * Returns the absolute path of the attachment's file: the stored ".." prefix is replaced by
     * the configured attachment home, or by the server home directory if no file exists at the
     * first location. Returns an empty string when no row has that ID.
     */
    public String getAttachmentPath(Long attachId) throws Exception{
        logger.log(Level.INFO,"getAttachmentPath "+attachId);
        DataObject attDO = DBUtilities.getInstance().getRows(tableName, new Criteria(Column.getColumn(tableName, attId), attachId.toString(), QueryConstants.EQUAL));
        ServiceDeskUtil sdUtil = ServiceDeskUtil.getInstance();
        String attachmentPathHome = sdUtil.getAttachmentPath();
        String defaultPath = ServiceDeskUtil.getInstance().getServerHomeDir();
        defaultPath = defaultPath.replace("..\\", "\\..");
        logger.log(Level.FINE,"get from cache "+attachmentPathHome);
        String attachPath = "";
        String attachFullPath="";
        logger.log(Level.INFO,"attDO "+attDO + " tableName "+tableName);
        if(attDO.containsTable(tableName)) {
            logger.log(Level.INFO,"attDO "+attDO + " tableName "+tableName);
            Row row = attDO.getFirstRow(tableName);
             attachPath = (String) row.get(attPath);
             attachFullPath = attachPath.replaceFirst("\\..", Matcher.quoteReplacement(attachmentPathHome));
            File checkIfPresent = new File(attachFullPath);
            if (!checkIfPresent.exists()) {
                attachFullPath = attachPath.replaceFirst("\\..", Matcher.quoteReplacement(defaultPath));
                logger.log(Level.FINE," Attachments have been got from default path.");
            }
        }
        return attachFullPath;
    }
    /**
     * Returns a Hashtable holding the "size" text and a "units" label from the current user's
     * resource bundle. Below 1024 bytes the size is the plain byte count; from 1024 up it is
     * kilobytes, cut (not rounded) to at most two decimals. For example, 1000 gives "1000" bytes,
     * 1536 gives "1.5" KB, and 1234567 gives the float 1205.6318, cut to "1205.63". Sizes of a
     * megabyte and more still stay in kilobytes.
     */
    public Hashtable getFormattedAttachmentSize(long fileLength) throws Exception{
                String fileSize = null;
                Long userID = ServiceDeskUtil.getInstance().getUserId();
                Locale userLocale = ResourcesUtil.getInstance().getLocale(userID);
                SDResourceBundle bnd = new SDResourceBundle(userLocale);
                String sizeUnit = bnd.getString("sdp.common.attach.unit.byte");
                String sizeInt = new Long(fileLength).toString();
                if(fileLength >= 1024){
                sizeUnit = bnd.getString("sdp.common.attach.unit.kb");
                Float fSize = new Float(sizeInt);
                fileSize = new Float(fSize.floatValue()/1024).toString();
                int index = fileSize.indexOf(".");
                if (index > -1) {
                    if (index + 2 < fileSize.length()) {
                        fileSize = fileSize.substring(0, index + 3);
                    } else if (index + 1 < fileSize.length()) {
                        fileSize = fileSize.substring(0, index + 2);
                    } else if (index < fileSize.length()) {
                        fileSize = fileSize.substring(0, index - 1);
                    }
                }
              } else{
                fileSize=sizeInt;
              }
                Hashtable has = new Hashtable();
                has.put("size", fileSize);
                has.put("units", sizeUnit);
        return has;
    }
    /**
     * Same as the three-argument version with no extra criteria.
     */
    public DataObject getAttachmentDO(String moduleName, Long modID) throws Exception {
        return getAttachmentDO(moduleName, modID, null);
    }
    /**
     * Fetches the SDeskAttachment rows of one entity. The asset module names listed below get
     * their joins from the asset helper, and every other module from the help desk helper; both
     * helpers are loaded by class name. The query selects ID, name, path, size and key. A given
     * attachCrit is ANDed onto the criteria already on the query.
     */
    public DataObject getAttachmentDO(String moduleName,Long modID, Criteria attachCrit) throws Exception{
        SelectQuery sql = new SelectQueryImpl(Table.getTable(tableName));
        Join join = null;
        AttachmentUtilInterface aui = null;
        // These eleven names are served by the asset helper, compared case-sensitively;
        // addAttachmentDO repeats the same list, so reads and writes for a module use the same
        // helper.
        if(moduleName.equals("Contract") || moduleName.equals("PONotifications") || moduleName.equals("Notifications") || moduleName.equals("Resource")|| moduleName.equals("AccDetail") || moduleName.equals("CMDB") || moduleName.equals("PurchaseOrder") || moduleName.equals("software") || moduleName.equals("AccContDetail") || moduleName.equals("PurchaseRequest") || moduleName.equals("SystemLog")){
        aui = (AttachmentUtilInterface)Class.forName("com.adventnet.servicedesk.asset.util.AssetAttachmentUtil").newInstance();
        sql = aui.addModuleJoins(sql, moduleName,modID);
        }else{
        aui = (AttachmentUtilInterface)Class.forName("com.adventnet.servicedesk.helpdesk.util.HdAttachmentUtil").newInstance();
        sql = aui.addModuleJoins(sql, moduleName,modID);
        }
        sql.addSelectColumn(Column.getColumn(tableName,"ATTACHMENTID"));
        sql.addSelectColumn(Column.getColumn(tableName,"ATTACHMENTNAME"));
        sql.addSelectColumn(Column.getColumn(tableName,"ATTACHMENTPATH"));
        sql.addSelectColumn(Column.getColumn(tableName,"ATTACHMENTSIZE"));
        sql.addSelectColumn(Column.getColumn(tableName,attKey));
        if (attachCrit != null) {
            attachCrit = sql.getCriteria().and(attachCrit);
            sql.setCriteria(attachCrit);
        }
        return DataAccessUtil.getInstance().get(sql);
    }

    /**
     * Five-argument form: no user, the current time and no description.
     */
    public DataObject addAttachmentDO(String moduleName, String attachName, String attachSize, String attachPath, Long modId) throws Exception {
        return addAttachmentDO(moduleName, attachName, attachSize, attachPath, modId, null, System.currentTimeMillis(), null);
    }

    /**
     * Shorthand with the description-as-attachment flag off.
     */
    public DataObject addAttachmentDO(String moduleName,String attachName,String attachSize,String attachPath,Long modId, Long userID, long time, String desc) throws Exception{
        return addAttachmentDO(moduleName, attachName, attachSize, attachPath, modId, userID, time, desc, false);
    }
    /**
     * Builds and saves one SDeskAttachment row holding the name, size, stored path, a fresh key
     * and the description, plus the module link row supplied by the asset or help desk helper.
     * attachSize must be numeric text, since it is parsed with new Long. Chat attachments are then
     * announced to the chat with its server time, and for ChangeWF the workflow definition is
     * pointed at the new attachment. Returns the DataObject that the add returns.
     */
    public DataObject addAttachmentDO(String moduleName,String attachName,String attachSize,String attachPath,Long modId, Long userID, long time, String desc, boolean isDescAsAtachment) throws Exception{
        logger.log(Level.FINE,"in addAttachmentDO:: attachName:"+attachName+":"+attachSize+"Module : "+moduleName+" :::desc ::: "+desc);
        DataObject attDO = ResourcesUtil.getInstance().constructDataObject();
        Row attRow1 = new Row(tableName);
        attRow1.set(attName, attachName);
        attRow1.set(attSize, new Long(attachSize));
        attRow1.set(attPath, attachPath);
        attRow1.set(attKey, getAttachmentKey());
        attRow1.set(attDesc,desc);
        attDO.addRow(attRow1);
        AttachmentUtilInterface aui = null;
        if(moduleName.equals("Contract") || moduleName.equals("PONotifications") || moduleName.equals("Notifications") || moduleName.equals("Resource")|| moduleName.equals("AccDetail") || moduleName.equals("CMDB") || moduleName.equals("PurchaseOrder") || moduleName.equals("software") || moduleName.equals("AccContDetail") || moduleName.equals("PurchaseRequest") || moduleName.equals("SystemLog")){
        aui = (AttachmentUtilInterface) Class.forName("com.adventnet.servicedesk.asset.util.AssetAttachmentUtil").newInstance();
        attDO = aui.addModuleRow(attDO, moduleName, modId, attRow1, userID, new Long(time), desc, isDescAsAtachment);
        }else{
        aui = (AttachmentUtilInterface)Class.forName("com.adventnet.servicedesk.helpdesk.util.HdAttachmentUtil").newInstance();
        attDO = aui.addModuleRow(attDO, moduleName, modId, attRow1, userID, new Long(time), desc, isDescAsAtachment);
        }
        attDO = ResourcesUtil.getInstance().add(attDO);
        if("Chat".equals(moduleName)){
        aui = (AttachmentUtilInterface) Class.forName("com.adventnet.servicedesk.helpdesk.util.HdAttachmentUtil").newInstance();
        // The added DataObject must contain a Chat_Info row, whose TIME is passed on with the new
        // attachment's ID and name.
        Row chat_infoRow = attDO.getRow("Chat_Info");
        Long server_time = (Long)chat_infoRow.get("TIME");
        aui.intimateChatAttachment(modId, userID, (String)attRow1.get(attName), (Long)attRow1.get(attId), server_time);
        }
        if(moduleName.equals("ChangeWF")){
            Criteria cri = new Criteria(Column.getColumn("ChangeWF_Definition", "ID"), modId, QueryConstants.EQUAL);
            DataObject wfDO = DataAccessUtil.getInstance().get("ChangeWF_Definition", cri);
            if (!wfDO.isEmpty()) {
                Row attRow = wfDO.getRow("ChangeWF_Definition");
                attRow.set("ATTACHMENTID", attRow1.get("ATTACHMENTID"));
                wfDO.updateRow(attRow);
                ResourcesUtil.getInstance().update(wfDO);
            }
        }
        logger.log(Level.FINE,"addAttachmentDO added DO "+attDO);
        return attDO;
    }
    
    /**
     * Maps an ID to a bucket folder named "first_last": the ID is integer-divided by
     * CONVERSATION_FOLDER_COUNT + 1, multiplied by CONVERSATION_FOLDER_COUNT and offset by one.
     * For example, 12345 / 5001 = 2, so first = 2 * 5000 + 1 = 10001 and last = 15000, giving
     * "10001_15000"; IDs below 5001 give "1_5000". addAttachments, moveAttachments,
     * copyAttachments and tempFileCreationForRequest all compute this folder separately, so they
     * must keep agreeing on the formula.
     */
    public String getFolderNameForID(Long conversationID) throws Exception{
        Long firstID = ( (conversationID/(CONVERSATION_FOLDER_COUNT+1)) * CONVERSATION_FOLDER_COUNT ) + 1;
        Long lastID = firstID + CONVERSATION_FOLDER_COUNT - 1;
        String subDir = firstID + "_" + lastID;
        return subDir;
    }

    /**
     * Returns a random UUID in upper case (36 characters including hyphens), used as the value of
     * ATTACHMENTKEY.
     */
    public String getAttachmentKey() throws Exception
    {
        String key = UUID.randomUUID().toString().toUpperCase();
        return key;
    }

    /**
     * Gives an existing row a fresh key and saves it at once. The row is updated inside an extract
     * of attDO for the SDeskAttachment table, and only that extract is saved. Returns the new key.
     */
    public String updateAttachmentKey(DataObject attDO,Row row) throws Exception
    {
        List tables = new ArrayList();
        tables.add(tableName);
        DataObject modifedAttDO = attDO.getDataObject(tables, row);
        String key = getAttachmentKey();
        row.set(attKey, key);
        modifedAttDO.updateRow(row);
        ResourcesUtil.getInstance().update(modifedAttDO);
        return key;
    }
    /**
     * Backfills missing attachment keys. Rows whose key is null are fetched up to the range limit,
     * given keys and saved, and then the same query runs again. Saved rows no longer match, so
     * each pass takes the next batch. When a fetch comes back empty, the migration is complete and
     * the "FileAttachmentKeyTemplate" task is suspended. A failure while saving ends the run with
     * an exception before that suspension.
     */
    public void addAttachmentKeySchedule() throws Exception
    {
        logger.log(Level.INFO,"Inside addAttachmentKeySchedule....");
        SelectQuery sql = new SelectQueryImpl(Table.getTable(tableName));
        sql.addSelectColumn(Column.getColumn(tableName,"ATTACHMENTID"));
        sql.addSelectColumn(Column.getColumn(tableName,attKey));
        Criteria cri = new Criteria(Column.getColumn(tableName, attKey), null, QueryConstants.EQUAL);
        sql.setCriteria(cri);
        Range range = new Range(0,100);//Limting the row reterival from SDAttachment to 100
        sql.setRange(range);
        DataObject attDO = DataAccessUtil.getInstance().get(sql);
        while((attDO!=null) && (!attDO.isEmpty()))
        {
            updateAttachmentKeySchedule(attDO);
            attDO = DataAccessUtil.getInstance().get(sql);
        }
        if((attDO==null) || (attDO.isEmpty()))
        {
            logger.log(Level.INFO,"File Attachment Key migration completed.Going to disable FileAttachmentKeySchedule..");
            AdminUtil.getInstance().suspendTask("FileAttachmentKeyTemplate");//Giving template name  for suspending task
        }
    }

    /**
     * Assigns a new key to every SDeskAttachment row in attDO and saves them all in one update.
     */
    public void updateAttachmentKeySchedule(DataObject attDO) throws Exception
    {
        logger.log(Level.INFO,"Inside updateAttachmentKeySchedule....");
        Iterator it = attDO.getRows(tableName);
        while(it.hasNext())
        {
            Row r = (Row) it.next();
            r.set(attKey, getAttachmentKey());
            attDO.updateRow(r);
        }
        ResourcesUtil.getInstance().update(attDO);
    }

    /**
     * Schedules the attachment relocation task only once: nothing is scheduled when
     * checkTaskExists finds the task already has input. Any error, including one from the check,
     * is only logged.
     */
    public void setMoveAttachemntSchedule()throws Exception{
        try{
            boolean taskExists = checkTaskExists("MoveAttachmentTemplate");
            if(!taskExists){
            logger.log(Level.INFO,"----->>>>> Going to schedule Moving attachment task");
            DataObject spTaskInput = ResourcesUtil.getInstance().constructDataObject();
            Row taskInputRow = new Row("Task_Input");
            spTaskInput.addRow(taskInputRow);
            logger.log(Level.INFO,"----->>>>> Task Input added : " + spTaskInput);
            Scheduler scheduler = ResourcesUtil.getInstance().getTaskEngine();
            logger.log(Level.INFO,"----->>>>> Going to schedule Moving attachment task : " );
            scheduler.scheduleTask("MoveAttachmentSchedule", "MoveAttachmentTemplate", spTaskInput, 2, 500, 18000, "CommonActivities");
            logger.log(Level.INFO,"----->>>>> Task added : " + spTaskInput);
            }
        } catch(Exception e){
            e.printStackTrace();
            logger.log(Level.SEVERE,"Exception while trying to schedule Moving Attachment!!!");
        }
    }

    /**
     * Reports whether a task with this name exists together with task input; the inner join
     * ignores tasks without input. On a query failure it tries to delete the rows matching the
     * name criteria, logs any failure of that delete, and rethrows the original exception.
     */
    private boolean checkTaskExists(String taskName) throws Exception{
        boolean exists = false;
        Criteria c = null;
        logger.log(Level.INFO,"Checking Task " + taskName);
        try {
            SelectQueryImpl sq = new SelectQueryImpl(Table.getTable("TaskEngine_Task"));
            sq.addSelectColumn(Column.getColumn("TaskEngine_Task", "*"));
            sq.addSelectColumn(Column.getColumn("Task_Input", "*"));
            c = new Criteria(Column.getColumn("TaskEngine_Task", "TASK_NAME"), taskName, QueryConstants.EQUAL);
            sq.setCriteria(c);
            String column1[] = {"TASK_ID"};
            String column2[] = {"TASK_ID"};
            Join j1 = new Join("TaskEngine_Task", "Task_Input", column1, column2, Join.INNER_JOIN);
            sq.addJoin(j1);
            DataObject doObject = DataAccessUtil.getInstance().get(sq);
            if (!doObject.isEmpty()) {
                Long wfID = (Long) doObject.getFirstValue("Task_Input", "TASK_ID");
                if (wfID != null) {
                    exists = true;
                    logger.log(Level.INFO,"Task for " + taskName +" exists already ");
                }
            }
        } catch (Exception e) {
            logger.log(Level.FINE,"Exception while trying to check whether task " + taskName +" has been scheduled already." , e);
            try {
                ResourcesUtil.getInstance().delete(c);

            } catch (Exception se) {
                logger.log(Level.FINE,"Exception while trying to delete the task scheduled for " + taskName, se);
            }
            throw e;
        }
        return exists;
    }
    /**
     * Moves the whole fileAttachments tree from the server home directory into the configured
     * attachment home, but only when the destination folder can be written. copyDirectory renames
     * rather than copies, so the source tree empties as the move proceeds.
     */
    public void moveAttachsToDesiredPath() throws Exception{
        ServiceDeskUtil sdUtil = ServiceDeskUtil.getInstance();
        boolean attachmentsMoved = false;
        String attachmentPathHome = sdUtil.getAttachmentPath();
        File destPath = new File(attachmentPathHome+File.separator+"fileAttachments");
        destPath.mkdirs();
        if(destPath.canWrite()){
            String defaultPath = ServiceDeskUtil.getInstance().getServerHomeDir()+File.separator+"fileAttachments";
            File defaultPathFile = new File(defaultPath);
        if(defaultPathFile.isDirectory()){
            copyDirectory(defaultPathFile,destPath);
            }
        }
    }

    /**
     * Recursively moves sourceDir's contents into destDir: files by rename, and subdirectories by
     * recursion followed by deleting the emptied subdirectory. Returns true only when sourceDir
     * had entries and is empty afterwards; an empty or unreadable source returns false, and so
     * does any file whose rename failed and which therefore stayed behind.
     */
    public boolean copyDirectory(File sourceDir,
            File destDir)throws Exception
    {
        boolean isMoved = false;
        if (!destDir.exists()) {
            destDir.mkdir();
        }
        File[] srcFiles = sourceDir.listFiles();
        if(srcFiles != null && srcFiles.length !=0){
        for (File sourceFile : srcFiles) {
            String name = sourceFile.getName();
            File destFile = new File(destDir, name);
            if (sourceFile.isDirectory()) {
                copyDirectory(sourceFile, destFile);
                boolean del = sourceFile.delete();
                logger.log(Level.INFO,sourceFile.getName()+""+del);

            } else {
                sourceFile.renameTo(destFile);
            }
        }
        String[] files = sourceDir.list();
        if(files.length == 0){
            isMoved = true;
        }
       }
        return isMoved;
}
    /**
     * Retries deletion for every row flagged ISDELETED. deleteAttachments removes a row once its
     * file is gone and otherwise leaves the flag set.
     */
    public void handleIsdeletedAttachments()throws Exception{
       DataObject attDO = DBUtilities.getInstance().getRows(tableName, new Criteria(Column.getColumn(tableName, "ISDELETED"), Boolean.TRUE, QueryConstants.EQUAL));
       if(attDO.containsTable(tableName)) {
            logger.log(Level.INFO,"attDO "+attDO + " tableName "+tableName);
            Row row;
            Iterator iter = attDO.getRows(tableName);
        while(iter.hasNext())
         {
             row = (Row) iter.next();
             Long attachId = (Long)row.get(attId);
             deleteAttachments(attachId);
         }
     }
    }
    /**
     * Maps request parameter names to form property names for SDFormUtil: ENTITYID to EntityID and
     * TYPE to Module.
     */
    public Map getAttachmentHtmlTOJForm() throws Exception{
        Map htmlTOJForm = new LinkedHashMap();
        htmlTOJForm.put("ENTITYID", "EntityID");
        htmlTOJForm.put("TYPE", "Module");
        return htmlTOJForm;
    }

    /**
     * Same as the two-argument version with no action response.
     */
    public String loadAttachments(SDRequestWrapper request) throws Exception {
      return loadAttachments(request, null);
    }
    /**
     * Builds the attachment list view for the entity named by ENTITYID and TYPE. A missing module
     * or entity gives the "entity details required" message. A failed permission check, or any
     * error while loading the entity form, gives "not allowed". Both return "". On success the
     * form holds the grouped attachment details and the optional actionResponse, it is set as
     * "AttachmentForm", and "ListAttachments" is returned.
     */
    public String loadAttachments(SDRequestWrapper request,String actionResponse) throws Exception
    {
      List<List> listOfAttachments = new ArrayList();
      AttachmentForm form = new AttachmentForm();
      SDFormUtil.getInstance().loadEntityhtmlTOJForm(form, request, getAttachmentHtmlTOJForm());
      try
      {
        if ((form.getModule() == null) || ("".equals(form.getModule())) ||(form.getEntityID() == null) ||("".equals(form.getEntityID())))
        {
          request.setAttribute("StatusMessage", MessageUtil.getInstance().constructMSGForm("error", "sdp.api.attachment.entitydetails.required"));
          return "";
        }
        loadAttachmentEntityForm(form);
        if(!form.isAllowedToViewAttachment()){
          throw new Exception();
        }
      }catch(Exception e) {
          request.setAttribute("StatusMessage",MessageUtil.getInstance().getSDException("sdp.api.attachment.getall.notallowed", form.getModule(), null).getStatusMessageForm());
          return "";
      }
      form.setAttachmentsDetails(getAttachmentsDetails(request, form));
      if (actionResponse != null) {
        form.setAttachmentActionResponse(actionResponse);
      } 
      request.setAttribute("AttachmentForm", form);
      return "ListAttachments";
    }

    private void loadAttachmentEntityForm(AttachmentForm attachForm) throws Exception
    {
      AeSdpBridgeInterface sdpBridge = (AeSdpBridgeInterface)Class.forName("com.adventnet.servicedesk.utils.AeSdpBridgeImpl").newInstance();
      attachForm.setEntityForm(sdpBridge.getAttachmentEntityForm(attachForm.getEntityID(),attachForm.getModule()));
    }

    /**
     * Returns one detail list per link row for a single group. Solutions, Request and
     * PurchaseRequest use every row of the link table. Other modules keep only rows whose MODULE
     * column equals modname, so one link table can hold several groups for one entity. Each entry
     * has the layout built by getAttachmentDetails.
     */
    public List<List> getAttachmentsDetails(SDRequestWrapper request,String entityid,DataObject attachDO,String tbname,String modname)
            throws Exception {
        List<List> listOfAttachments = new ArrayList();
        Iterator attachments = null;
        if(modname.equalsIgnoreCase("Solutions") || modname.equalsIgnoreCase("Request") || modname.equalsIgnoreCase("PurchaseRequest")){
        attachments = attachDO.getRows(tbname);
        }else{
         Criteria attCrit = new Criteria(Column.getColumn(tbname, "MODULE"), modname, QueryConstants.EQUAL);
         attachments = attachDO.getRows(tbname, attCrit);
        }
          if(attachments.hasNext()){
              while (attachments.hasNext()) {
                 Row attRow = (Row) attachments.next();
                 ArrayList<Object> al = getAttachmentDetails(request,attachDO,attRow);
                 if(al!=null){
                 listOfAttachments.add(al);
                 }
              }
          }
        return listOfAttachments;
    }
    /**
     * Wraps a plain servlet request and builds a form from the entity ID and module before
     * grouping.
     */
    public Hashtable <String,List<List>> getAttachmentsDetails(HttpServletRequest request,String entityID,String module) throws Exception{
              AttachmentForm attachForm = new AttachmentForm();
              attachForm.setEntityID(entityID);
              attachForm.setModule(module);
              return getAttachmentsDetails(new SDRequestWrapper(request), attachForm);
    }

    /**
     * Groups an entity's attachments by title. The module selects the link table with its entity
     * column, and processing details whose titles define the groups; ChangeResolution and REVIEW
     * use the Change tables with their own titles. One query loads every attachment of the entity,
     * and each title becomes a key mapped to its filtered list. For a module other than those
     * listed, processingDetails stays empty, reading its titles throws, and nothing is returned.
     */
    public Hashtable <String,List<List>> getAttachmentsDetails(SDRequestWrapper request,AttachmentForm attachForm) throws Exception{
        Hashtable<String,List<List>> atts = new Hashtable();
        List<String[]> processingDetails = new ArrayList<String[]>();
        String[] tableDetails  = null;
        AttachmentForm form = new AttachmentForm();
        if("ChangeResolution".equals(attachForm.getModule())){
            tableDetails = form.getTableDetails("Change");
            processingDetails = form.getProcessingDetails("ChangeResolution");
        }else if ("Project".equals(attachForm.getModule()) || "MileStone".equals(attachForm.getModule()) || "Task".equals(attachForm.getModule())) {
            tableDetails = form.getTableDetails(attachForm.getModule());
            processingDetails = form.getProcessingDetails(attachForm.getModule());
        }else if("REVIEW".equals(attachForm.getModule())){
            tableDetails = form.getTableDetails("Change");
            processingDetails = form.getProcessingDetails("Change_Review");
        }else if ("Solutions".equals(attachForm.getModule())) {
            tableDetails = form.getTableDetails(attachForm.getModule());
            processingDetails = form.getProcessingDetails(attachForm.getModule());
        }else if("PurchaseRequest".equals(attachForm.getModule())){
            tableDetails = form.getTableDetails("PurchaseRequest");
            processingDetails = form.getProcessingDetails("PurchaseRequest");
        } else if ("Request".equals(attachForm.getModule())) {
              tableDetails = form.getTableDetails(attachForm.getModule());
              processingDetails = form.getProcessingDetails(attachForm.getModule());
          }
        // Element 0 of processingDetails holds keys and element 1 holds titles; only the titles
        // are used here, as group names.
        String[] titles = processingDetails.get(1);
        String[] keys = processingDetails.get(0);
        DataObject attachDO = getAttachmentDOB(attachForm.getEntityID().toString(), tableDetails[0], tableDetails[1]);
        for(int i=0;i<titles.length;i++){
           atts.put(titles[i],getAttachmentsDetails(request,attachForm.getEntityID().toString(),attachDO,tableDetails[0],titles[i]));
        }
        return atts;
    }

      /**
       * Builds the list shown for each attachment from a link row and the matching SDeskAttachment
       * row in attachDO. The list holds the ID, key and name, then ATTACHED_BY and ATTACHED_ON
       * when the link table has those columns, then the formatted size map and description. Later
       * positions therefore shift with the link table, which matters to readers that use fixed
       * indexes. The SDeskAttachment row for the ID must be present in attachDO.
       */
      public ArrayList<Object> getAttachmentDetails(SDRequestWrapper request,DataObject attachDO,Row attRow) throws Exception{
                ArrayList<Object> al = new ArrayList<Object>();
                Long attId = (Long) attRow.get("ATTACHMENTID");
                Criteria cr = new Criteria(Column.getColumn("SDeskAttachment", "ATTACHMENTID"), attId, QueryConstants.EQUAL);
                Row dets = attachDO.getRow("SDeskAttachment", cr);
                String key = (String) dets.get("ATTACHMENTKEY");
                Hashtable map = getInstance().getFormattedAttachmentSize((Long)dets.get("ATTACHMENTSIZE"));
                al.add(attId);
                al.add(key);
                al.add((String) dets.get("ATTACHMENTNAME"));
                if(attRow.getColumns().contains("ATTACHED_BY")){
                al.add((Long) attRow.get("ATTACHED_BY"));
                }
                if(attRow.getColumns().contains("ATTACHED_ON")){
                al.add((Long) attRow.get("ATTACHED_ON"));
                }
                al.add(map);
                al.add(dets.get("DESCRIPTION"));
                return al;
      }
      /**
       * Loads every attachment linked to one entity: SDeskAttachment inner-joined to tbname on
       * ATTACHMENTID and filtered on colname equal to entityid, which must be numeric text.
       */
      public DataObject getAttachmentDOB(String entityid,String tbname,String colname) throws Exception{
        DataObject attachDO = null;
        SelectQueryImpl sql = new SelectQueryImpl(Table.getTable("SDeskAttachment"));
        sql.addSelectColumn(Column.getColumn("SDeskAttachment", "*"));
        sql.addSelectColumn(Column.getColumn(tbname, "*"));
        Join attJoin = new Join("SDeskAttachment", tbname, new String[]{"ATTACHMENTID"},new String[]{"ATTACHMENTID"}, Join.INNER_JOIN);
        sql.addJoin(attJoin);
        Criteria crit = new Criteria(Column.getColumn(tbname, colname), new Long(entityid), QueryConstants.EQUAL);
        sql.setCriteria(crit);
        return DataAccessUtil.getInstance().get(sql);
      }
    /**
     * Deletes the attachment named by ATTACH_ID if the form allows it, then records
     * module-specific history. Projects, milestones and tasks get entity history. Requests get
     * work order history, a state update and notifications. Solutions get a status update, and
     * purchase requests a PR history entry. A ServiceDeskException carrying a status form becomes
     * that message and returns "". With fromAPI "true" a success message is set and "" returned;
     * otherwise the list reloads with "deleted".
     */
    public String deleteAttachment(SDRequestWrapper request)throws Exception
    {

        String returnto = null;
        Long attId = new Long(request.getParameter("ATTACH_ID"));
        try {
            AttachmentForm form = getAttachmentDetails(attId);
            String operation = form.getModule();
                if(!form.isAllowedToDeleteAttachment()){
                    request.setAttribute("StatusMessage",MessageUtil.getInstance().constructMSGForm("error", "sdp.api.attachment.delete.notallowed"));
                    return "";
                }
            deleteAttachments(attId);
            AeSdpBridgeInterface sdpBridge = (AeSdpBridgeInterface) Class.forName("com.adventnet.servicedesk.utils.AeSdpBridgeImpl").newInstance();
            if ("Project".equals(operation) || "MileStone".equals(operation) || "Task".equals(operation)) {
              sdpBridge.createEntityHistory(null, form, form.getModule()+"Attachment", "DELETE", form.getEntityID());
            } else if ("Request".equals(operation)){
                     Locale locale = ResourcesUtil.getInstance().getLocale(new Long(request.getParameter("UserID")));
                     SDResourceBundle bnd = new SDResourceBundle(locale);
                  sdpBridge.addWorkorderAttachmentHistory(new Long(request.getParameter("UserID")), form.getEntityID(), "ATT_DELETE", form.getFileName());
                  sdpBridge.updateWorkorderStatesAttachment(form.getEntityID());
                  // The deletion notice names the file by its stored path, together with the work
                  // order ID.
                  sendAttachmentNotification(new Long(request.getParameter("UserID")),form.getEntityID(), bnd.getString("sdp.notification.request.deleteAttachments", new Object[]{form.getFilePath(), form.getEntityID()}));
                } else if ("Solutions".equals(operation)) {
                        sdpBridge.updateSolutionAttachmentStatus(form, "Deleted Attachment", request);
                       } else if("PurchaseRequest".equals(operation)){
                                  updatePRHistory(form);
                    }
        } catch (ServiceDeskException e) {
            if(e.getStatusMessageForm()!=null){
                request.setAttribute("StatusMessage",e.getStatusMessageForm());
                return "";
             }
            }

        if("true".equals(request.getParameter("fromAPI"))){
        request.setAttribute("StatusMessage", MessageUtil.getInstance().constructMSGForm("success", "sdp.api.attachment.delete.success"));
        return "";
      }
        return  loadAttachments(request,"deleted");
    }

    /**
     * Fetches the ID, name, path, size and key of the listed attachments in one IN query; returns
     * null for a null or empty list.
     */
    public DataObject getSDeskAttachmentAsDO(ArrayList<Long> attachmentIds) throws Exception {
        DataObject sdeskDO = null;
        if (attachmentIds != null && !attachmentIds.isEmpty()) {
            SelectQuery sdeskSql = new SelectQueryImpl(Table.getTable("SDeskAttachment"));
            sdeskSql.addSelectColumn(Column.getColumn("SDeskAttachment", "ATTACHMENTID"));
            sdeskSql.addSelectColumn(Column.getColumn("SDeskAttachment", "ATTACHMENTNAME"));
            sdeskSql.addSelectColumn(Column.getColumn("SDeskAttachment", "ATTACHMENTPATH"));
            sdeskSql.addSelectColumn(Column.getColumn("SDeskAttachment", "ATTACHMENTSIZE"));
            sdeskSql.addSelectColumn(Column.getColumn("SDeskAttachment", "ATTACHMENTKEY"));
            Criteria sdeskCrit = new Criteria(Column.getColumn("SDeskAttachment", "ATTACHMENTID"), attachmentIds.toArray(), QueryConstants.IN);
            sdeskSql.setCriteria(sdeskCrit);
            sdeskDO = DataAccessUtil.getInstance().get(sdeskSql);
        }
        return sdeskDO;
    }

    /**
     * Builds a history row for the entity without saving it. "Change" selects ChangeHistory and
     * "Request" selects WorkOrderHistory; any other module, null included, selects ProblemHistory.
     * The operation time is the current clock time.
     */
    public Row createHistoryRow(Long id, Long userId, String updateType, String module) throws Exception {
        String historyTable = "ProblemHistory";
        String colName = "PROBLEMID";
        if ("Change".equals(module)) {
            historyTable = "ChangeHistory";
            colName = "CHANGEID";
        }
        if ("Request".equals(module)) {
            historyTable = "WorkOrderHistory";
            colName = "WORKORDERID";
        }
        Row historyRow = new Row(historyTable);
        historyRow.set(colName, id);
        historyRow.set("OPERATIONOWNERID", userId);
        historyRow.set("OPERATIONTIME", System.currentTimeMillis());
        historyRow.set("OPERATION", updateType);
        return historyRow;
    }

    /**
     * Builds the matching diff row, choosing its table by the same rules as createHistoryRow so
     * that the pair stays consistent.
     */
    public Row createHistoryDiffRow(Object historyId, String columnName, String prevValue, String currentValue, String module) {
        String diffTable = "ProblemHistoryDiff";
        if ("Change".equals(module)) {
            diffTable = "ChangeHistoryDiff";
        }
        if ("Request".equals(module)) {
            diffTable = "WorkOrderHistoryDiff";
        }
        Row updatedRow = new Row(diffTable);
        updatedRow.set("HISTORYID", historyId);
        updatedRow.set("COLUMNNAME", columnName);
        updatedRow.set("PREV_VALUE", prevValue);
        updatedRow.set("CURRENT_VALUE", currentValue);
        return updatedRow;
    }
    /**
     * Returns the attachment's file name, or null when no row has that ID.
     */
    public String getAttachmentName(Long attachID)throws Exception{
        Criteria crit = new Criteria(Column.getColumn("SDeskAttachment", "ATTACHMENTID"), attachID, QueryConstants.EQUAL);
        DataObject attachDOB = DataAccessUtil.getInstance().get("SDeskAttachment", crit);
        if (attachDOB.containsTable("SDeskAttachment")) {
            Row row = attachDOB.getRow("SDeskAttachment");
            return row.get("ATTACHMENTNAME").toString();
        }
        return null;
    }

    /**
     * Lists the child entity types walked when collecting attachment paths: a project has
     * milestones and tasks, while a milestone, request, problem or change has tasks. A milestone
     * reached from a project gets null, so the walk stops there. Any other type, task included,
     * also gets null.
     */
    private String[] getSubEntities(String entity,String parentEntity) throws Exception{
          HashMap entity_SubEntitiesMap = new HashMap();
          entity_SubEntitiesMap.put("project", new String[] {"milestone","task"});
          entity_SubEntitiesMap.put("milestone", new String[] {"task"});
          entity_SubEntitiesMap.put("request", new String[] {"task"});
          entity_SubEntitiesMap.put("problem", new String[] {"task"});
          entity_SubEntitiesMap.put("change", new String[] {"task"});
          if("project".equals(parentEntity) && "milestone".equals(entity)){
              return null;
          }
          return (String[]) entity_SubEntitiesMap.get(entity.toLowerCase());
    }

    /**
     * Returns the table, child ID column and parent ID column for a child type. Tasks are keyed by
     * their parent type, so subEntity "task" under entity "request" looks up "requesttask" and
     * gets WorkOrderToTaskDetails, TASKID and WORKORDERID.
     */
    private String[] getSubEntityTableDetails(String subEntity,String entity) throws Exception{
         HashMap subEntityTableDetails = new HashMap();
         subEntityTableDetails.put("milestone", new String[] {"MileStoneDetails","MILESTONEID","PROJECTID"});
         subEntityTableDetails.put("projecttask", new String[] {"TaskToProjects","TASKID","PROJECTID"});
         subEntityTableDetails.put("milestonetask", new String[] {"TaskToProjects","TASKID","MILESTONEID"});
         subEntityTableDetails.put("requesttask", new String[] {"WorkOrderToTaskDetails","TASKID","WORKORDERID"});
         subEntityTableDetails.put("problemtask", new String[] {"ProblemToTaskDetails","TASKID","PROBLEMID"});
         subEntityTableDetails.put("changetask", new String[] {"ChangeToTaskDetails","TASKID","CHANGEID"});
         if("task".equals(subEntity) && entity!= null){
             subEntity = entity+subEntity;
         }
         return (String[]) subEntityTableDetails.get(subEntity.toLowerCase());
    }

    /**
     * Returns the link table, entity column and attachment column for an entity type, ignoring
     * case; unknown types give null.
     */
    private String[] getEntityAttachmentTableDetails(String entity) throws Exception{
          HashMap entity_AttachmentTableDetails = new HashMap();
          entity_AttachmentTableDetails.put("project", new String[] {"ProjectAttachments","PROJECTID","ATTACHMENTID" });
          entity_AttachmentTableDetails.put("milestone", new String[] {"MileStoneAttachments","MILESTONEID","ATTACHMENTID" });
          entity_AttachmentTableDetails.put("task", new String[] {"TaskAttachments","TASKID","ATTACHMENTID" });
          entity_AttachmentTableDetails.put("change", new String[] {"ChangeFileAttachment","CHANGEID","ATTACHMENTID" });
          entity_AttachmentTableDetails.put("problem", new String[] {"ProblemFileAttachment","PROBLEMID","ATTACHMENTID" });
          entity_AttachmentTableDetails.put("request", new String[] {"WorkOrderAttachment","WORKORDERID","ATTACHMENTID" });
          entity_AttachmentTableDetails.put("solution", new String[] {"SolutionsAttachment","SOLUTIONID","ATTACHMENTID" });
          entity_AttachmentTableDetails.put("purchaserequest", new String[] {"PRAttachment","REQUESTID","ATTACHMENTID" });
          return (String[]) entity_AttachmentTableDetails.get(entity.toLowerCase());
    }

    /**
     * Collects the stored, ".."-prefixed paths of an entity's attachments and those of its child
     * entities, depth first. For example, for project 7 the walk visits the milestones with
     * PROJECTID 7 and the tasks with PROJECTID 7 in TaskToProjects, each adding its own
     * attachments, and then adds project 7's own paths. parentEntity defaults to entity and is
     * passed unchanged down the recursion.
     */
    public List getAttachmentsPathList(String entity,Long entityID,String parentEntity) throws Exception{
        if (parentEntity==null) {
          parentEntity = entity;
        }
        ArrayList attachmentsPath=new ArrayList();
        logger.log(Level.INFO,"attachment entity ---> "+entity+" entityid ---> "+entityID);
        String[] subEntities = getSubEntities(entity,parentEntity);
        if(subEntities!=null){
        for(String subEntity:subEntities){
            logger.log(Level.INFO,"attachment subEntity ---> "+subEntity);
            String[] subEntityTableDetails = getSubEntityTableDetails(subEntity,entity);
            Criteria crit=new Criteria(Column.getColumn(subEntityTableDetails[0],subEntityTableDetails[2]), entityID, QueryConstants.EQUAL);
            DataObject dob=DataAccessUtil.getInstance().get(subEntityTableDetails[0],crit);
            if(dob.containsTable(subEntityTableDetails[0])){
                Iterator iter=dob.getRows(subEntityTableDetails[0]);
                while(iter.hasNext()){
                    Row row=(Row)iter.next();
                    attachmentsPath.addAll(getAttachmentsPathList(subEntity,(Long)row.get(subEntityTableDetails[1]),parentEntity));
                }
            }
        }
        }
        loadEntityAttachmentsPath(entity,entityID,attachmentsPath);
        return attachmentsPath;
    }

    /**
     * Runs the path collection for each ID in turn and joins the results in that order.
     */
    public List getAttachmentsPathList(String entity,List entityIDs,String parentEntity) throws Exception{
        List attachmentsPathList = new ArrayList();
        for(int i=0;i<entityIDs.size();i++){
            attachmentsPathList.addAll(getAttachmentsPathList(entity,(Long)entityIDs.get(i),parentEntity));
        }
        return attachmentsPathList;
    }

/**
 * Appends the stored path of every attachment linked to the entity to attachmentsPath. A type with
 * no link table entry leaves the lookup array null, and the call fails here.
 */
private void loadEntityAttachmentsPath(String entity,Long entityID,ArrayList attachmentsPath) throws Exception{
    String[] entityAttachTableDetails = getEntityAttachmentTableDetails(entity);
    SelectQuery attachmentsQuery = new SelectQueryImpl(Table.getTable(entityAttachTableDetails[0]));
    attachmentsQuery.addSelectColumn(Column.getColumn(entityAttachTableDetails[0], entityAttachTableDetails[1]));
    attachmentsQuery.addSelectColumn(Column.getColumn(entityAttachTableDetails[0], entityAttachTableDetails[2]));
    Join attachmentJoin= new Join(entityAttachTableDetails[0], tableName, new String[] {entityAttachTableDetails[2]}, new String[] {attId}, Join.LEFT_JOIN);
    attachmentsQuery.addJoin(attachmentJoin);
    attachmentsQuery.addSelectColumn(Column.getColumn(tableName, attId));
    attachmentsQuery.addSelectColumn(Column.getColumn(tableName, attPath));
    attachmentsQuery.setCriteria(new Criteria(Column.getColumn(entityAttachTableDetails[0], entityAttachTableDetails[1]), entityID, QueryConstants.EQUAL));
    DataObject attachmentDOB=DataAccessUtil.getInstance().get(attachmentsQuery);
    logger.log(Level.INFO,"attachment DataObject ---> "+attachmentDOB);
    if(attachmentDOB.containsTable(tableName)){
        Iterator iter=attachmentDOB.getRows(tableName);
        while(iter.hasNext()){
            Row row=(Row)iter.next();
            attachmentsPath.add(row.get(attPath));
        }
    }
}

    /**
     * Deletes the files given by stored paths and removes each parent folder left empty; database
     * rows are not touched. The first two characters, the ".." prefix, are replaced by the data
     * manager's root directory: "../fileAttachments/a.txt" becomes the root followed by
     * "/fileAttachments/a.txt". Null or empty input does nothing.
     */
    public void deleteAttachments(List attachLocations) throws Exception{
        if(attachLocations==null || attachLocations.size()==0){
            return;
        }
        for(int i=0;i<attachLocations.size();i++){
            String attachLocation=(String)attachLocations.get(i);
            attachLocation=SDDataManager.getInstance().getRootDir()+attachLocation.substring(2);
            File attachFile=new File(attachLocation);
            if(attachFile.exists()){
                attachFile.delete();
                ReplicationUtil.logFileDeletion("attachment", attachLocation);
            }
            attachFile=attachFile.getParentFile();
            if(attachFile.isDirectory() && attachFile.list().length==0){
                attachFile.delete();
            }
        }
    }
    /**
     * Returns the text of the attachment's file with its line breaks removed, since readLine drops
     * them and the lines are appended directly. The path is resolved against the attachment home
     * only. Any failure, including a missing row or file, is logged and returns whatever was read,
     * often an empty string; a null ID also returns an empty string.
     */
    public String readDescriptionAsAttachment(Long attachid) throws java.io.IOException
     {
     StringBuilder content = new StringBuilder();
     BufferedReader in = null;
     if (attachid != null) {
     try {
           String str;
           String filename =null;
           Criteria c = new Criteria(Column.getColumn("SDeskAttachment", "ATTACHMENTID"), attachid, QueryConstants.EQUAL);
           DataObject temp = DataAccessUtil.getInstance().get("SDeskAttachment", c);
           Iterator tmpItr = temp.getRows("SDeskAttachment");
           String path;
           String attachmentPathHome = ServiceDeskUtil.getInstance().getAttachmentPath();
            if(tmpItr.hasNext()){
                Row tmpRow = (Row)tmpItr.next();
                filename = (String)tmpRow.get("ATTACHMENTNAME");
                path = (String)tmpRow.get("ATTACHMENTPATH");
                path = path.replaceFirst("\\..", Matcher.quoteReplacement(attachmentPathHome));
                FileReader fr= new FileReader(path);
                in = new BufferedReader(fr);
                while((str=in.readLine()) != null){
                content.append(str);
                }
                 }
     }
     catch(Exception ex)
     {
     logger.log(Level.FINE,"Exception while reading the description as attachment file::"+ex);
     }
     finally
     {
     if(in!=null)
     {
     in.close();
     }
     }
     }

     return (content.toString());
     }

/**
 * Same as the four-argument version with no entity ID, so the content always goes to the system
 * user's temporary folder.
 */
public void tempFileCreationForRequest(Object obj,String fileName,String attModule) throws Exception{
    tempFileCreationForRequest(obj, fileName, attModule, null);
    }
/**
 * Writes obj to a file named fileName, but only when obj is a String; other types write nothing.
 * For Conversation, Notifications and Resolution with an entity ID, the file goes straight into
 * the entity's bucket folder under the attachment home. Otherwise it goes to the system user's
 * temporary folder, found through the "server.home" property. A write failure closes the writer
 * and rethrows.
 */
public void tempFileCreationForRequest(Object obj,String fileName,String attModule, Long attModID) throws Exception{
    Long attCreator=ServiceDeskUtil.getInstance().getSystemUser();
    String filePath=null;
    ServiceDeskUtil sdUtil = ServiceDeskUtil.getInstance();
    String attachmentPathHome = sdUtil.getAttachmentPath();
    if((attModule.equals("Conversation") || attModule.equals("Notifications") || attModule.equals("Resolution")) && attModID!=null){
            filePath = attachmentPathHome + File.separator + "fileAttachments" + File.separator + attModule + File.separator + getInstance().getFolderNameForID(attModID) + File.separator + attModID.toString();
    }else{
    filePath=System.getProperty("server.home")+File.separator+"bin"+File.separator+"Attachments"+File.separator+attModule+File.separator+attCreator.toString();
    }
    if(obj instanceof String){
        String desc=obj.toString();
        Integer len=desc.length();
        BufferedWriter out=null;
        try{
           logger.log(Level.FINE,"filepath: "+filePath);
           File file = new File(filePath);
           file.mkdirs();
           out = new BufferedWriter(new FileWriter(filePath+File.separator+fileName));
           out.write(desc);
           out.close();
        }catch(Exception ex){
           logger.log(Level.SEVERE,"exception occurred while writing to temporary attachment file ",ex);
           if(out!=null){
               try{
                   out.close();
               }catch(IOException ce){
                   logger.log(Level.FINE,"exception occurred while closing temporary attachment file ",ce);
               }
           }
           throw ex;
           }
    }
}

/**
 * Copies existing attachment files into the current user's temporary folder for attModule, found
 * through the "jboss.home.dir" property. List entries hold the name at index 0 and the source path
 * at index 2, as produced by getAttachments.
 */
public void tempFileCreationForRequest(ArrayList arrList,String attModule) throws Exception{
    Long userId=ServiceDeskUtil.getInstance().getUserId();
    String destPath = System.getProperty("jboss.home.dir") + File.separator + "bin" + File.separator + "Attachments" + File.separator + attModule + File.separator + userId.toString();
    for (int i = 0; i < arrList.size(); i++) {
    ArrayList list = (ArrayList) arrList.get(i);
    String fileName = (String) list.get(0);
    String currentDir = (String) list.get(2);
    File f1 = new File(destPath);
    f1.mkdirs();
    File f2 = new File(destPath + File.separator + fileName);
    fileGen.copyFile(currentDir, destPath + File.separator + fileName);
    }
}



/**
 * Empties and removes the current user's temporary folder for the API module's attachment module
 * name, "../bin/Attachments/<module>/<userID>", relative to the working directory. Nothing happens
 * without a module executor or with an empty module name. Only entries directly inside the folder
 * are deleted, and File.delete refuses non-empty directories, so a folder with populated
 * subfolders stays.
 */
public void cleanupAPIAttachments(SDPAPIForm apiForm) throws Exception{
    if(apiForm.getModuleExecutor()==null){
         return;
    }else if("".equals(apiForm.getModuleExecutor().getAttachmentModuleName())){
           return;
        }else {
               String moduleName = apiForm.getModuleExecutor().getAttachmentModuleName();
               Long userID = ServiceDeskUtil.getInstance().getUserId();
               String sep = File.separator;
               String path  = ".." + sep + "bin" + sep + "Attachments" + sep + moduleName + sep + userID;
               File attachmentDir = new File(path);
               if(attachmentDir.exists() && attachmentDir.isDirectory()){
                            for(File file  : attachmentDir.listFiles() ){
                        file.delete();
             }
                attachmentDir.delete();
           }
    }
}


    /**
     * Adds a PRHistory row "PR Attachment Removed" for the purchase request, plus a diff row on
     * ATTACHMENTNAME holding the removed file name with operation "R". The diff row reuses the
     * history row's HISTORYID object so that both are added together.
     */
    private void updatePRHistory(AttachmentForm form) throws Exception{
        DataObject attDO = ResourcesUtil.getInstance().constructDataObject();
        Row historyRow = new Row("PRHistory");
        historyRow.set("REQUESTID",form.getEntityID());
        historyRow.set("OPERATIONOWNERID", ServiceDeskUtil.getInstance().getUserId());
        historyRow.set("OPERATIONTIME", new Date().getTime());
        historyRow.set("COMMENTS", "PR Attachment Removed");
        attDO.addRow(historyRow);
        Row historyDiffRow = new Row("PRHistoryDiff");
        historyDiffRow.set("HISTORYID",historyRow.get("HISTORYID"));
        historyDiffRow.set("COLUMNNAME", "ATTACHMENTNAME");
        historyDiffRow.set("CURRENT_VALUE",form.getFileName());
        historyDiffRow.set("OPERATION", "R");
        attDO.addRow(historyDiffRow);
        attDO = ResourcesUtil.getInstance().add(attDO);
     }

/**
 * Returns the work order that owns the attachment, or null when no work order does, when aId is
 * not numeric, or when the query fails.
 */
public Long getWorkorderIdAttachment(String aId){
        Long woId = null;
        try {
            SelectQuery sql = new SelectQueryImpl(Table.getTable("WorkOrderAttachment"));
            sql.addSelectColumn(Column.getColumn("WorkOrderAttachment", "WORKORDERID"));
            sql.addSelectColumn(Column.getColumn("WorkOrderAttachment", "ATTACHMENTID"));
            Criteria woCrit = new Criteria(Column.getColumn("WorkOrderAttachment", "ATTACHMENTID"), new Long(aId), QueryConstants.EQUAL);
            sql.setCriteria(woCrit);
            DataObject woDO = DataAccessUtil.getInstance().get(sql);
            woId = (Long) woDO.getValue("WorkOrderAttachment", "WORKORDERID", woCrit);
        } catch (Exception e) {
            logger.log(Level.SEVERE, "exception occurred while getting workorderID ", e);
        }
        return woId;
    }
    /**
     * Writes inline images for an entity under "../inlineimages/<module>/<modID>". fileHash maps
     * each file name to a BufferedInputStream, and names are trimmed and stripped of spaces. A
     * name whose canonical path leaves that folder, such as one containing "../", is refused with
     * an IOException that is printed, and the loop moves on to the next name. Both streams are
     * closed after each file.
     */
    public void storeInlineImages(JSONObject fileHash,Long modID,String module) throws Exception{
        String appHome = null;
        if(!module.equalsIgnoreCase("") && !module.equalsIgnoreCase("null")){
          appHome = ".." + File.separator + "inlineimages" + File.separator +module+File.separator+modID.toString();
    }
         File f1 = new File(appHome);
         f1.mkdirs();
         Iterator iter = fileHash.keys();
         CopyUtils copyUtil = new CopyUtils();
         String fileName = null;
         String attSize = null;
    while(iter.hasNext()){
        BufferedInputStream bis = null;
        FileOutputStream fos = null;
        String hashKey = (String)iter.next();
        fileName = hashKey;
        try{
        fileName = fileName.trim();
        fileName = fileName.replaceAll(" ", "");
        bis = (java.io.BufferedInputStream) fileHash.get(hashKey);
        if (!isInsideFolder(f1, new File(appHome+File.separator+fileName))) {
            throw new IOException("Invalid file name: " + fileName);
        }
        fos = new FileOutputStream(appHome+File.separator+fileName);
        int br = copyUtil.copy(bis, fos);
            logger.log(Level.FINE, "attachmentName: {0}, attachmentPath :{1}, attachmentSize {2}", new Object[]{fileName, appHome, br});
        } catch (Exception e) {
            e.printStackTrace();
        }finally{
            if (fos != null) {
                fos.close();
            }
            if (bis != null) {
                bis.close();
            }
        }

    }
    }

    /**
     * Copies the stream to "<user dir>/Attachments/<module>/<fromId>/<fileName>" and returns the
     * number of bytes copied, or -1 on any failure. Names that resolve outside that folder are
     * refused. The input stream is closed in every case, and the output stream only when it was
     * opened.
     */
    public int storeAttachmentInTemp(String fileName, Long fromId, java.io.BufferedInputStream attchBufferedInputStream, String module){
        FileOutputStream attachmentFileOutputStream = null;
        String storeLocation = null;
        int fileSize = -1;
        try {
           storeLocation =  ResourcesUtil.getUserDir()+ File.separator + "Attachments" + File.separator + module + File.separator + fromId.toString();
           File dir = new File(storeLocation);
           dir.mkdirs();
           fileName = fileName.trim();
           if (!isInsideFolder(dir, new File(storeLocation+File.separator+fileName))) {
               throw new IOException("Invalid file name: " + fileName);
           }
           attachmentFileOutputStream = new FileOutputStream(storeLocation+File.separator+fileName);
           CopyUtils copyUtil = new CopyUtils();
           fileSize = copyUtil.copy(attchBufferedInputStream, attachmentFileOutputStream);
       } catch (FileNotFoundException e) {
           e.printStackTrace();
       } catch (IOException e) {
           e.printStackTrace();
       } catch (Exception e) {
           e.printStackTrace();
       }finally{
           try {
               // The output stream is not created when opening the file fails
               if (attachmentFileOutputStream != null) {
                   attachmentFileOutputStream.close();
               }
               attchBufferedInputStream.close();
           } catch (IOException e) {
               e.printStackTrace();
           }
       }
       return fileSize;
    }

    /**
     * True only when target's canonical path lies strictly below base's. The trailing separator
     * stops a sibling that shares a prefix: with base "/a/b", "/a/bc/x" is rejected, "/a/b/../c"
     * resolves to "/a/c" and is rejected, and base itself is rejected too.
     */
    private static boolean isInsideFolder(File base, File target) throws IOException {
        String basePath = base.getCanonicalPath();
        String targetPath = target.getCanonicalPath();
        return targetPath.startsWith(basePath + File.separator);
    }

    /**
     * Deletes a file stored by storeAttachmentInTemp. Returns true when the file was deleted or
     * was already absent, and false when deletion fails or the path cannot be built.
     */
    public boolean deleteFromTemp(String fileName, String module, Long fromId){
        String storeLocation  = null;
        File file = null;
        try{
            storeLocation = ResourcesUtil.getUserDir() + File.separator + "Attachments" + File.separator + module + File.separator + fromId.toString();
            try{
                file = new File(storeLocation + File.separator + fileName);
                if(file.exists()){
                    return file.delete();
                } else{
                    logger.log(Level.INFO,"File does not exist.");
                    return true;
                }
            } catch (NullPointerException e){
                logger.log(Level.INFO,"Invalid file address");
                e.printStackTrace();
                return false;
            } catch (SecurityException e){
                logger.log(Level.INFO,"Could not delete the file.");
                e.printStackTrace();
                return false;
            }
        } catch(Exception e){
            logger.log(Level.INFO,"Could not construct path.");
            e.printStackTrace();
            return false;
        }
    }
     /**
      * Returns the names of an entity's attachments in query order; errors are printed and return
      * the names read so far.
      */
     public ArrayList getAttachmentNames(String modulename, Long moID){
         ArrayList attNames = new ArrayList();
         try{
          String attachName = null;
          DataObject attDO = getAttachmentDO(modulename, moID);
          Iterator rowIterator;
          if(attDO.containsTable("SDeskAttachment")){
              rowIterator = attDO.getRows("SDeskAttachment");
              while(rowIterator.hasNext()){
                  Row attDetailsRow = (Row)rowIterator.next();
                  if(attDetailsRow != null){
                        attachName = (String)attDetailsRow.get(attName);
                        attNames.add(attachName);
                  }
              }
          }
         } catch(Exception e){
             e.printStackTrace();
         }
         return attNames;
     }
     /**
      * Returns one map per attachment with "id", "name", "path" and "key", where paths keep the
      * stored ".."-prefixed form. String.valueOf turns null columns into the text "null". idList
      * must hold Long values, since it is converted to a Long array for the IN query.
      */
     public List<HashMap> getAttachmentDetailsForId(List idList) throws RemoteException, DataAccessException, Exception{
        ArrayList<HashMap> attachDetailList = new ArrayList<HashMap>();
        SelectQueryImpl select = new SelectQueryImpl(new Table("SDeskAttachment"));
        select.addSelectColumn(new Column("SDeskAttachment","*"));
        Criteria criteria = new Criteria(new Column("SDeskAttachment","ATTACHMENTID"),(Long[])idList.toArray(new Long[0]),QueryConstants.IN);
        select.setCriteria(criteria);
        DataObject attachmentDetails = DataAccessUtil.getInstance().get(select);
        Iterator attachmentDetailsIter = attachmentDetails.getRows("SDeskAttachment");
        while(attachmentDetailsIter.hasNext()){
            Row attachmentRow = (Row) attachmentDetailsIter.next();
            HashMap<String,String> attachment = new HashMap<String,String>();
            attachment.put("id",String.valueOf(attachmentRow.get("ATTACHMENTID")));
            attachment.put("name",String.valueOf(attachmentRow.get("ATTACHMENTNAME")));
            attachment.put("path",String.valueOf(attachmentRow.get("ATTACHMENTPATH")));
            attachment.put("key",String.valueOf(attachmentRow.get("ATTACHMENTKEY")));
            attachDetailList.add(attachment);
        }
        return attachDetailList;
     }

    /**
     * True when tablename has at least one row for the attachment; errors are logged and return
     * false.
     */
    public boolean checkEntityTableEntryForAttachmentId(String tablename, Long attachmentid) {
        boolean valid = false;
        try {
            Criteria cr = new Criteria(Column.getColumn(tablename, "ATTACHMENTID"), attachmentid, QueryConstants.EQUAL);
            DataObject dob = DataAccess.get(tablename, cr);
            valid = !(dob.isEmpty());
        } catch (Exception e) {
            logger.log(Level.SEVERE, "exception occurred while checking attachment id in entity table {0}", e);
        }
        return valid;
    }
    
    /**
     * Builds a Content-Disposition value for downloading filename. The name is URL-encoded as
     * UTF-8 and "+" is turned back into a space, so "my file.txt" is sent as "my file.txt". Agents
     * containing "MSIE" get a quoted filename. Other agents without "Firefox" get the
     * filename*=UTF-8'' form. Firefox and null agents get a quoted filename* value, which is also
     * the fallback when encoding fails.
     */
    public String getFileName(String filename,String useragent){
        String encodedFileName = filename;
        try {
            encodedFileName = URLEncoder.encode(filename, "UTF-8");
            encodedFileName = encodedFileName.replace("+", " ");
            String ieEncodedFileName = encodedFileName.replace(" ", " ");
            if ((useragent != null) && ((useragent.indexOf("Firefox") == -1))){
                if ((useragent != null) && (useragent.indexOf("MSIE") != -1)){
                    return "attachment;filename=\"" +ieEncodedFileName+ "\"";
                }
                else{
                  return "attachment;filename*=UTF-8''" +encodedFileName;
                    }
            }
            else{
                return "attachment;filename*=\"" +encodedFileName+ "\"";
                }
        } catch (Exception e) {
            logger.log(Level.WARNING, "Exception while forming Content-Disposition header name ", e);
            return "attachment;filename*=\"" +encodedFileName+ "\"";
            }
    }
    /**
     * validateFile function validates the file which has been uploaded as attachment against the configured
     * extension list, the configured content type pattern and the empty file check.
     * Invalid files are deleted.
     * 
     * @param fileName name of the file which has to be validated
     * @param filePath path of the file which has to be validated
     * @return status of the validation: 0 valid, 1 invalid extension, 2 invalid content type, 3 empty file.
     * @throws Exception if the attachment configuration cannot be read
     */
        public int validateFile(String fileName,String filePath) throws Exception{
        int status =0; 
        String extension = ServiceDeskUtil.getInstance().getAttachmentConfigParamValue("FileExtensions");
        String typeRestriction = ServiceDeskUtil.getInstance().getAttachmentConfigParamValue("FileContentTypes");
        String blackOrWhite = ServiceDeskUtil.getInstance().getAttachmentConfigParamValue("BlackList_Or_WhiteList");
        String allowedContentTypesPattern = "";
        boolean validExtension = false;
        boolean validContentType = false;
        boolean isEmpty = false;
        boolean deleted = false;
        try {
            File fileNew = new File(filePath+File.separator+fileName);
            // An empty file gets status 3 and skips the other checks.
            if(fileNew.length()==0){
                isEmpty = true;
                status=3; 
            }
            if(!isEmpty){
                // The extension check applies only when both the list type and the extension list
                // are configured; otherwise every extension passes. For WHITELIST the helper's
                // result is negated, and for BLACKLIST it is used as is. Any other list type
                // leaves validExtension false, which gives status 1.
                if((blackOrWhite!=null && !"".equals(blackOrWhite)) && (extension!=null && !"".equals(extension))){
                if("WHITELIST".equalsIgnoreCase(blackOrWhite))
                {
                    validExtension = !ServiceDeskUtil.getInstance().validateFileExtension(fileName, extension);
                }
                else if("BLACKLIST".equalsIgnoreCase(blackOrWhite))
                {
                    validExtension = ServiceDeskUtil.getInstance().validateFileExtension(fileName, extension);
                }
                }else{
                    validExtension = true;
                }
            
            if(validExtension)
            {
                   // The content type is detected from the file's bytes rather than taken from the
                   // upload. Without both a list type and a type restriction the pattern is ".*",
                   // which accepts any type.
                   String contenttype = SecurityUtil.getMimeTypeUsingTika(fileNew);
               if((blackOrWhite!=null && !"".equals(blackOrWhite)) && (typeRestriction!=null && !"".equals(typeRestriction))){
                allowedContentTypesPattern = ServiceDeskUtil.getInstance().getFileContentTypePattern(typeRestriction);
               }else{
                allowedContentTypesPattern = ".*";
               }
                Pattern contentTypePattern = Pattern.compile(allowedContentTypesPattern);
                   validContentType = contentTypePattern.matcher(contenttype).matches();
                   if(!validContentType)
                {
                    status=2;
                }
            }else{
                status=1; 
            }
        }
            // Any failed check deletes the file on disk, so callers cannot expect it to remain
            // afterwards.
            if(status!=0){
                 deleted = new File(filePath+File.separator+fileName).delete();
}
        } catch(Exception e){
           logger.log(Level.SEVERE,  " Exeption while trying to validate the file - {0}",fileName );
           e.printStackTrace();
           // A failure during validation counts as an invalid content type unless another status
           // was already set, and the file is deleted in that case too.
           if(status==0){
               status=2;
           }
           deleted = new File(filePath+File.separator+fileName).delete();
        }
        return status;
    }
        
        /**
         * Maps an upload error code to localized text; the size message includes the configured
         * maximum attachment size. Unknown codes are returned unchanged, and a failure while
         * loading the bundle returns an empty string.
         */
        public String getErrorMessage(String errorCode){
            String errorMessage = "";
            try{
                Locale userLocale = ResourcesUtil.getInstance().getLocale(ServiceDeskUtil.getInstance().getUserId());
                SDResourceBundle bnd = new SDResourceBundle(userLocale);
                if ("INVALID_FILE_EXTENSION".equals(errorCode)) {
                    errorMessage = bnd.getString("sdp.security.invalid.extension");
                } 
            else if ("UNMATCHED_FILE_CONTENT_TYPE".equals(errorCode)) {
               errorMessage = bnd.getString("sdp.security.invalid.contenttype");
            }
            else if ("FILE_SIZE_MORE_THAN_ALLOWED_SIZE".equals(errorCode)) {
               errorMessage = bnd.getString("sdp.common.maxattach.message",new Object[]{ServiceDeskUtil.getInstance().getFileAttachmentSize()});
            }
                else if ("EMPTY_FILE_NOT_ALLOWED".equals(errorCode)) {
               errorMessage = bnd.getString("sdp.common.minattach.message" );
            }
             else{
                  errorMessage = errorCode;
            }
            }catch(Exception e){
                e.printStackTrace();
            }
            return errorMessage;
        }
        
    /**
     * checkAndUpdateFileName function checks the given file name with the files available on the given path to check for duplicates
     * if duplicates are available it appends a bracketed increment number for every duplicate 
     * ex: test1.txt, test1(1).txt, test1(2).txt
     * @param fileName name of the file which has to be validated.
     * @param path path of the folder where the file is stored.
     * @return updated file name. 
     */
        public String checkAndUpdateFileName(String path,String fileName) {
        String updatedFileName = fileName;
        try {
            File directory = new File(path);
            // Only this folder's contents are compared, unlike the four-argument overload, which
            // also checks stored attachments. A missing folder makes listFiles return null, the
            // loop throws, and the original name comes back unchanged.
            File[] files = directory.listFiles();
            ArrayList<String> fileNameList = new ArrayList<String>();
            for(File file : files ){
                fileNameList.add(file.getName().toLowerCase());
            }
            if(fileNameList!=null && fileNameList.size()>0 && fileNameList.contains(fileName.toLowerCase())){
        int i = 1;
            int attIndex = fileName.lastIndexOf(".");
                String name = fileName;
                    String ext = "";
                    if (attIndex != -1) {
                        name = fileName.substring(0, attIndex);
                        ext = fileName.substring(attIndex);
                    }
             while (fileNameList.contains(updatedFileName.toLowerCase())) {
                     updatedFileName = name+"("+i+")"+ext;
                     i++;
                }

        }
        } catch (Exception e) {
            e.printStackTrace();
            logger.log(Level.SEVERE,"Exception while processing the file");
        }
        return updatedFileName;
    }
  

}
