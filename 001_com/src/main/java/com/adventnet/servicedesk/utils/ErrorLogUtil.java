/*
 * Writes system log entries to the ErrorLog table and manages the attachments linked to them.
 * Every populateSystemLog and populateSystemLogRetID overload ends in populateSystemLogRetDO. That
 * method maps the type and action codes to text, truncates long text and adds one row, logging any
 * failure instead of throwing it. The RetID overloads then read ERRORLOGID from the result, and
 * the overloads without a user id look it up through ServiceDeskUtil first. addErrorLogEntry
 * stores attachments through AttachmentUtil and then links them in ErrorLogAttachments.
 * deleteErrorLogAttachments finds the attachments of matching flagged entries and deletes each one
 * through AttachmentUtil.
 */
package com.adventnet.servicedesk.utils;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.Join;
import com.adventnet.ds.query.QueryConstants;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.Table;
import com.adventnet.ds.query.UpdateQueryImpl;
import com.adventnet.persistence.DataAccessException;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.kbase.util.AttachmentUtil;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ErrorLogUtil {

    private static Logger logger = Logger.getLogger(ErrorLogUtil.class.getName());

    /**
     * The single shared instance, created lazily inside the synchronized getInstance.
     */
    private static ErrorLogUtil erUtil = null;

    //Error type
    public static final int ERROR = 1;
    public static final int INFO = 2;
    public static final int WARNING = 3;
    // Action
    public static final int ADD = 1;
    public static final int UPDATE = 2;
    public static final int DELETE = 3;
    public static final int UNKNOWNACTION = 4;
    public static final int VISIBLE = 5;
    public static final int HIDE = 6;

    public static final String ENDLINESTR = ";\n";
    public static final String NEWLINESTR = "\n";

    public static synchronized ErrorLogUtil getInstance() throws Exception {
        if (erUtil == null) {
            erUtil = new ErrorLogUtil();
        }
        return erUtil;
    }

    public void deleteErrorLogAttachments(Criteria errorCriteria) throws Exception {

        // Narrows the caller's criteria to entries with HASATTACHMENT set to true; this depends on
        // addErroidAttachmentMapping having set that flag.
        Criteria errorWithAttachments = errorCriteria.and(new Criteria(Column.getColumn("ErrorLog","HASATTACHMENT"), Boolean.valueOf(true),QueryConstants.EQUAL));

        SelectQueryImpl sql = new SelectQueryImpl(Table.getTable("ErrorLog"));
        sql.setCriteria(errorWithAttachments);
        sql.addSelectColumn(Column.getColumn("ErrorLog","ERRORLOGID"));
        sql.addSelectColumn(Column.getColumn("ErrorLogAttachments", "*"));

        // An inner join, so only ErrorLog rows that have at least one mapping row contribute; the
        // "*" select column brings in ATTACHMENTID.
        Join j = new Join("ErrorLog", "ErrorLogAttachments",new String[]{"ERRORLOGID"},new String[]{"ERRORLOGID"},Join.INNER_JOIN);
        sql.addJoin(j);
            
        DataObject errorlogAttachmentsDO = DataAccessUtil.getInstance().get(sql);
        logger.log(Level.FINE, "ERRORLOGATTACHMENTS DO IS " + errorlogAttachmentsDO);

        // When nothing matches, the DataObject has no ErrorLogAttachments table and no attachment
        // is deleted.
        if(errorlogAttachmentsDO.containsTable("ErrorLogAttachments")) {

            Iterator iter1 = errorlogAttachmentsDO.get("ErrorLogAttachments", "ATTACHMENTID");

            while(iter1.hasNext()) {
                Long attachmentid = (Long)iter1.next();
                logger.log(Level.FINE, "ATTACHMENT ID to be deleted is " + attachmentid);
                // Only the attachments are deleted here; the ErrorLog rows, their mapping rows and
                // the HASATTACHMENT flag are not changed by this method.
                AttachmentUtil.getInstance().deleteAttachments(attachmentid);
            }
        }
    }

    public ArrayList addAndRetAttachmentId(Long errorid, HashMap attDetails) throws Exception {
        ArrayList attachid = new ArrayList();
        // attDetails must hold, under the key "attDetails", a HashMap from file name to size
        // string; a missing key makes the keySet call throw. Because this is a HashMap, the order
        // of the returned ids follows the map's iteration order, not the order of insertion.
        HashMap fileNnSize = (HashMap) attDetails.get("attDetails");
        Set keys = fileNnSize.keySet();
        Iterator iter = keys.iterator();
        while(iter.hasNext()) {
            String attachments = (String)iter.next();
            String attachmentSize = (String)fileNnSize.get(attachments);

            logger.log(Level.FINE, "Attachment File Name : {0}, File Size : {1}", new Object[] {attachments, attachmentSize});

            String moduleName = "SystemLog";

            Long loginUserId = ServiceDeskUtil.getInstance().getUserId(); 
            // When no user is logged in, attachments are owned by user id 1.
            if (loginUserId==null) {
                loginUserId= Long.valueOf("1");
            }
            // Each file becomes one attachment under module "SystemLog", tied to errorid and
            // stamped with the current time; the new ATTACHMENTID is read from the returned
            // DataObject.
            DataObject doo = AttachmentUtil.getInstance().addAttachments(attachments, attachmentSize, moduleName, loginUserId, errorid, System.currentTimeMillis());
            attachid.add((Long)doo.getFirstValue("SDeskAttachment","ATTACHMENTID"));
        }
        return attachid;
    }

    public void addErroidAttachmentMapping(Long errorid,ArrayList attachid) throws Exception { 
        // Each mapping row is added in its own add call, so a failure partway leaves the earlier
        // mappings in place and skips the flag update below.
        for(int i=0;i < attachid.size();i++) {

            DataObject errorAttachDO = ResourcesUtil.getInstance().constructDataObject();
            Row errorAttachRow = new Row("ErrorLogAttachments");
            errorAttachRow.set("ERRORLOGID",errorid);
            errorAttachRow.set("ATTACHMENTID",(Long)attachid.get(i));
            errorAttachDO.addRow(errorAttachRow);
            ResourcesUtil.getInstance().add(errorAttachDO,false);
        }

        // Sets HASATTACHMENT after the loop, so an empty id list still marks the entry as having
        // attachments.
        UpdateQueryImpl uq = new UpdateQueryImpl("ErrorLog");
        uq.setCriteria(new Criteria(Column.getColumn("ErrorLog","ERRORLOGID"),errorid,QueryConstants.EQUAL));
        uq.setUpdateColumn("HASATTACHMENT",Boolean.TRUE);
        ResourcesUtil.getInstance().update(uq,false);    
    }

    /**
     * Never throws. It returns the DataObject holding the new row, which may be unsaved if the add
     * failed, or null if constructing the DataObject failed.
     */
    private DataObject populateSystemLogRetDO(String module, String submodule, String message, String cause, int type, int action,Long userId) {
        DataObject errDO = null;
        String logtype = "";
        String actiontolog = "";
        // Unknown types are logged as "Info".
        switch(type) {
            case ERROR:
                logtype = "Error";
                break;
            case INFO:
                logtype = "Info";
                break;
            case WARNING:
                logtype = "Warning";
                break;
            default:
                logtype = "Info";
                break;

        }
        // UNKNOWNACTION and any unlisted value store an empty ACTION.
        switch(action) {
            case ADD:
                actiontolog = "Add";
                break;
            case UPDATE:
                actiontolog = "Update";
                break;
            case DELETE:
                actiontolog = "Delete";
                break;
            case UNKNOWNACTION:
                actiontolog = "";
                break;
            case VISIBLE:
                actiontolog = "Visible";
                break;
            case HIDE:
                actiontolog = "Hide";
                break;
            default:
                actiontolog  = "";
                break;
        }
        try {
            errDO = ResourcesUtil.getInstance().constructDataObject();
            Row elRow = new Row("ErrorLog");
            elRow.set("OCCURREDTIME",new Long(System.currentTimeMillis()));

            // Message and cause are cut to their first 3500 characters, so a 5000-character
            // message is stored as characters 0 to 3499; null values are stored as they are.
            if(message != null && message.length() > 3500){
                message = message.substring(0, 3500);
            }
            if(cause != null && cause.length() > 3500){
                cause = cause.substring(0, 3500);
            }
            elRow.set("MESSAGE",message);
            elRow.set("ERRORMODULE",module);
            elRow.set("PROBABLECAUSE",cause);
            elRow.set("OWNERID", userId);
            elRow.set("TYPE",logtype);
            elRow.set("SUBERRORMODULE",submodule);
            elRow.set("ACTION",actiontolog);
            errDO.addRow(elRow);
            ResourcesUtil.getInstance().add(errDO,false);
        }
        catch(DataAccessException dae) {
            // Persistence failures are only logged and printed, so callers cannot tell from this
            // method whether the row was saved.
            logger.log(Level.SEVERE, "DataAccessException while trying to log " + logtype + " message in table ErrorLog. " + 
                    "Details of error log : " + errDO);
            dae.printStackTrace();
        }
        catch(RemoteException re) {
            logger.log(Level.SEVERE, "RemoteException while using PersistenceRemote, to log " + logtype + " message in the table, ErrorLog. " + 
                    "Details of error log : " + errDO );
            re.printStackTrace();
        }
        catch(Exception dae) {
            logger.log(Level.SEVERE, "Exception while trying to log " + logtype + " message in table ErrorLog." +
                    " Details of error log : " + errDO);
            dae.printStackTrace();
        }
        return errDO;
    }
    
    public Long populateSystemLogRetID(String mode, String submodule, String message, String cause, int type, int action,Long userid) {
        Long errorId = null;
        DataObject errDO = populateSystemLogRetDO(mode, submodule, message, cause, type, action, userid);
        try {
            // A null errDO or a missing row throws here; the catch turns that into a null return.
            errorId = (Long)errDO.getFirstRow("ErrorLog").get("ERRORLOGID");
        }
        catch(Exception e) {
            logger.log(Level.SEVERE, "Exception while trying to log  message in table ErrorLog. Detais of the error log : "+ message);
        }
        return errorId;
    }

    public Long populateSystemLogRetID(String mode, String submodule, String message, String cause, int type, int action) {
        Long userId = null;
        try {
            // If the user lookup throws, the entry is still written, with a null OWNERID.
            userId = ServiceDeskUtil.getInstance().getUserId();
        } catch (Exception e) {
            logger.log(Level.SEVERE, "Exception while getting user credentials in getUserId. Assuming Non-Login view. ");
        }
        return populateSystemLogRetID(mode, submodule, message, cause, type, action, userId);
    }
    
    /**
     * Discards the DataObject, so callers get no feedback on whether the row was written.
     */
    public void populateSystemLog(String module, String submodule, String message, String cause, int type, int action,Long userId) {
    	populateSystemLogRetDO(module, submodule, message, cause, type, action, userId);
    }

    public void populateSystemLog(String module, String submodule, String message, String cause, int type, int action) {
        Long userId = null;
        try {
            userId = ServiceDeskUtil.getInstance().getUserId();
        } catch (Exception e) {
            logger.log(Level.SEVERE, "Exception while getting user credentials in getUserId. Assuming Non-Login view. ");
        }
        
        populateSystemLog(module, submodule, message, cause, type, action, userId);
    }

    public void addErrorLogEntry(Long errorid, HashMap attDetails) throws Exception {
        // The attachments are added first so that their ids exist before the mapping rows and the
        // HASATTACHMENT flag are written.
        addErroidAttachmentMapping(errorid, addAndRetAttachmentId(errorid, attDetails));
    }
    
}
