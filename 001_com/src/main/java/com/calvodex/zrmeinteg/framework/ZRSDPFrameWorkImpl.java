/*
 * Adapts the ZRMEFrameWorkHandler operations to the service desk's own utilities, so integration
 * code reaches scheduling, data access, mail, users, resource bundles and DB connections through
 * one handler. Most overrides forward their arguments straight to a singleton such as AdminUtil,
 * DataAccessUtil, ResourcesUtil, ServiceDeskUtil, SDDataManager or DBUtilities. The class keeps no
 * fields, so calls need no set-up or order among themselves. Only a few methods add logic: mail
 * sending and additional-field population go through a bridge loaded by reflection, the schedule
 * lookups build their own queries, and module names are mapped before the enabled check.
 */
package com.calvodex.zrmeinteg.framework;

import com.adventnet.db.api.RelationalAPI;
import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.Join;
import com.adventnet.ds.query.QueryConstants;
import com.adventnet.ds.query.SelectQuery;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.Table;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.admin.util.AdminUtil;
import com.adventnet.servicedesk.notification.util.NotificationFactory;
import com.adventnet.servicedesk.security.Encoder;
import com.adventnet.servicedesk.server.utils.SDDataManager;
import com.adventnet.servicedesk.tools.ConnectionUtil;
import com.adventnet.servicedesk.util.AeSdpBridgeInterface;
import com.adventnet.servicedesk.utils.DBUtilities;
import com.adventnet.servicedesk.utils.DataAccessUtil;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.SDResourceBundle;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;
import com.adventnet.taskengine.Scheduler;
import com.calvodex.servicedesk.setup.form.ProxySettingsForm;
import com.calvodex.servicedesk.setup.util.ProxySettingsUtil;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Set;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.transaction.TransactionManager;

public class ZRSDPFrameWorkImpl extends ZRMEFrameWorkHandler {

    @Override
    public void resumeTask(String taskTemplateName, String startDateStr, Long timePeriod, String unit) throws Exception {
        // The start date string, period and unit are forwarded unchanged; this method does no
        // checking of them itself.
        AdminUtil.getInstance().resumeTask(taskTemplateName, startDateStr, timePeriod, unit);
    }

    @Override
    public boolean isScheduleEnabled(String templateName) throws Exception {
        return AdminUtil.getInstance().isScheduleEnabled(templateName);
    }

    @Override
    public void suspendTask(String taskTemplateName) throws Exception {
        AdminUtil.getInstance().suspendTask(taskTemplateName);
    }

    @Override
    public DataObject getDataObject(SelectQuery sql) throws Exception {
        return DataAccessUtil.getInstance().get(sql);
    }

    @Override
    public void deleteData(Criteria cri) throws Exception {
        ResourcesUtil.getInstance().delete(cri);
    }

    @Override
    public String getUserTimeZone(Long userID) throws Exception {
        return ResourcesUtil.getInstance().getUserTimeZone(userID);
    }

    @Override
    public Scheduler getWorkEngine(String moduleName) throws Exception {
        return ResourcesUtil.getInstance().getTaskEngine(moduleName);
    }

    @Override
    public void populateAuditLog(String module, String message, String cause, int type, int role) throws Exception {
        // An empty string is inserted as the second argument of populateSystemLog, between module
        // and message, so callers of this interface never supply that value.
        ServiceDeskUtil.getInstance().populateSystemLog(module, "", message, cause, type, role);
    }

    @Override
    public Long getUserId() throws Exception {
        return ServiceDeskUtil.getInstance().getUserId();
    }

    @Override
    public String sendMailNotification(String to, String msg, String sub) throws Exception {

        // When outgoing mail is not configured nothing is sent and null is returned, so callers
        // must handle a null result.
        if (ServiceDeskUtil.getInstance().isOutgoingMailConfigured()) {
            // Outside asset builds the bridge class is loaded by name and notifySystemError runs
            // before the mail goes out; any exception from loading or calling it propagates and
            // the mail is then not sent.
            if (!ServiceDeskUtil.getInstance().isAssetBuild()) {
                AeSdpBridgeInterface sdpBridge = (AeSdpBridgeInterface) Class.forName("com.adventnet.servicedesk.utils.AeSdpBridgeImpl").newInstance();
                sdpBridge.notifySystemError(msg, sub);
            }

            return NotificationFactory.getInstance().sendMailNotification(to, msg, sub);
        }
        return null;
    }

    @Override
    public Logger getZRLogger() throws Exception {
        // java.util.logging hands back the same logger for the same name, so repeated calls share
        // one logger named after this class.
        return Logger.getLogger(ZRSDPFrameWorkImpl.class.getName());
    }

    @Override
    public String getEmailIDforUserID(String userID) throws Exception {
        // Long.parseLong throws NumberFormatException for null or non-numeric text: "42" becomes
        // 42L, while "abc" fails before any lookup.
        return ServiceDeskUtil.getInstance().getUserEMailID(Long.valueOf(Long.parseLong(userID)));
    }

    @Override
    public String getRootDir() throws Exception {
        return SDDataManager.getInstance().getRootDir();
    }

    @Override
    public String getBuildNo() throws Exception {
        return SDDataManager.getInstance().getBuildNumber();
    }

    @Override
    public ArrayList getIgnoreTableList() throws Exception {
        // A new list is built on each call, so a caller may change it without affecting later
        // results.
        ArrayList inValidTables = new ArrayList();

        inValidTables.add("Task_Input");//NO I18N
        inValidTables.add("PendingIndexRecords");//NO I18N
        inValidTables.add("PendingUploadRecords");//NO I18N
        inValidTables.add("ACTableColumns");//NO I18N
        inValidTables.add("DynamicTables");//NO I18N
        inValidTables.add("ServiceMetaTable");//NO I18N
        inValidTables.add("ITService");//NO I18N
        inValidTables.add("BaseElement");//NO I18N
        inValidTables.add("ErrorLog");//NO I18N

        return inValidTables;
    }

    @Override
    public void populateModuleAdditionalFields(String moduleName) throws Exception {
        if (!ServiceDeskUtil.getInstance().isAssetBuild()) {
            // Uses the same reflectively loaded bridge as sendMailNotification, and in asset
            // builds does nothing at all.
            AeSdpBridgeInterface sdpBridge = (AeSdpBridgeInterface) Class.forName("com.adventnet.servicedesk.utils.AeSdpBridgeImpl").newInstance();
            sdpBridge.populateModuleAdditionalFields(moduleName);
        }
    }

    @Override
    public String getResourceBuldleString(String key) throws Exception {
        // Looks the key up in the default-locale bundle; getUSResourceBuldleString below always
        // uses the US-locale bundle instead.
        return SDResourceBundle.getDefaultLocaleResourceBundle().getString(key);
    }

    @Override
    public String getResourceBuldleString(String key, Object[] param) throws Exception {
        return SDResourceBundle.getDefaultLocaleResourceBundle().getString(key, param);
    }

    @Override
    public String getUSResourceBuldleString(String key) throws Exception {
        return SDResourceBundle.getDefaultUSLocaleResourceBundle().getString(key);
    }

    @Override
    public HashMap getProxyDetails() throws Exception {
        HashMap proxy = new HashMap();
        ProxySettingsForm form = ProxySettingsUtil.getInstance().getProxyDetails();
        // An empty form yields null rather than an empty map; otherwise the map holds exactly
        // HOST, PORT, USERNAME and PASSWORD.
        if (!form.isEmpty()) {
            proxy.put("HOST", form.getProxyHost());//NO I18N
            proxy.put("PORT", form.getProxyPort());//NO I18N
            proxy.put("USERNAME", form.getProxyUserName());//NO I18N
            // The password is stored as returned by Encoder.convertToNewBase, not as read from the
            // form.
            proxy.put("PASSWORD", Encoder.convertToNewBase(form.getProxyPassword()));//NO I18N  
        } else {
            return null;
        }
        return proxy;
    }

    @Override
    public HashMap getUserIDforEmailIDList(Set list) throws Exception {
        return ServiceDeskUtil.getInstance().getUserIDforEmailIDList(list);
    }

    @Override
    public String getUserPersonalizedTimeFormat(long userID) throws Exception {
        return ServiceDeskUtil.getTimeFormatForUser(userID);
    }

    @Override
    public String getActiveDatabase() throws Exception {
        return ConnectionUtil.getActiveDBServer();
    }

    @Override
    public String getRequestSDBundle(HttpServletRequest req, String key) throws Exception {
        // A new bundle is built from the request on each call, unlike the default-locale lookups
        // above.
        return new com.adventnet.servicedesk.utils.SDResourceBundle(req).getString(key);
    }

    @Override
    public String getRequestSDBundle(HttpServletRequest req, String key, Object[] args) throws Exception {
        SDResourceBundle bnd = new SDResourceBundle(req);
        return bnd.getString(key, args);
    }

    @Override
    public String getMETrackerID() throws Exception {
        return ServiceDeskUtil.getInstance().getMETrackerID();
    }

    @Override
    public boolean reloadCredentials(HttpServletRequest request) throws Exception {
        return ServiceDeskUtil.getInstance().reloadCredentials(request);
    }

    @Override
    public Connection getDBConnection() throws Exception {
        // Connections obtained here are meant to be handed back through closeDBConnection, which
        // passes them to the same DBUtilities instance.
        return DBUtilities.getInstance().getConnection();
    }

    @Override
    public void closeDBConnection(Connection conn) throws Exception {
        DBUtilities.getInstance().closeConnection(conn);
    }

    @Override
    public String getSelectQuery(SelectQuery query) throws Exception {
        // Renders the query to its SQL string without running it.
        return RelationalAPI.getInstance().getSelectSQL(query);
    }
    
     @Override
     public DataObject constructDataObject()throws Exception {
     return DataAccessUtil.getInstance().constructDataObject();
     }
     @Override
     public void addDataObject(DataObject obj) throws Exception {
     // Writes go through ResourcesUtil while getDataObject and constructDataObject use
     // DataAccessUtil.
     ResourcesUtil.getInstance().add(obj);
     }
     @Override
     public void updateDataObject(DataObject obj) throws Exception {
     ResourcesUtil.getInstance().update(obj);
     }

     @Override
    public String getNextScheduleTime(String scheduleName) throws Exception {
        // Schedule is inner-joined to Task_Input on SCHEDULE_ID, so a schedule with no Task_Input
        // row gives an empty result and this method returns null.
        SelectQuery sqlImpl = new SelectQueryImpl(new Table("Schedule"));//NO I18N
        sqlImpl.addSelectColumn(Column.getColumn("Task_Input", "*"));//NO I18N
        sqlImpl.addSelectColumn(Column.getColumn("Schedule", "*"));//NO I18N
        sqlImpl.addJoin(new Join("Schedule", "Task_Input", new String[]{"SCHEDULE_ID"}, new String[]{"SCHEDULE_ID"}, Join.INNER_JOIN));//NO I18N
        sqlImpl.setCriteria(new Criteria(Column.getColumn("Schedule", "SCHEDULE_NAME"), scheduleName, QueryConstants.EQUAL));//NO I18N

        DataObject taskDO = DataAccessUtil.getInstance().get(sqlImpl);
        if (!taskDO.isEmpty()) {
            // Only the Task_Input row that getRow returns is read, even if the name matched more
            // than one schedule.
            Row taskRow = taskDO.getRow("Task_Input");//NO I18N
            Date fetchedDate = (Date) taskRow.get("SCHEDULE_TIME");
            GregorianCalendar cal = new GregorianCalendar(Locale.US);
            cal.setTime(fetchedDate);
            // The time is formatted in the current user's personal time format, so the same
            // schedule can produce different strings for different callers.
            String nextScheduleTime = com.adventnet.servicedesk.common.DateTime.longdateToString(new Long(cal.getTimeInMillis()).longValue(), getUserPersonalizedTimeFormat(getUserId().longValue()));
            return nextScheduleTime;
        }
        return null;
    }

     
     @Override
     public Long getLastExecutionTimeOfTask(String taskName) throws Exception{
     // Builds the same join as getNextScheduleTime, with taskName matched against SCHEDULE_NAME.
     SelectQuery sqlImpl = new SelectQueryImpl(new Table("Schedule"));//NO I18N
    	 sqlImpl.addSelectColumn(Column.getColumn("Task_Input", "*"));//NO I18N
    	 sqlImpl.addSelectColumn(Column.getColumn("Schedule", "*"));//NO I18N
    	  sqlImpl.addJoin(new Join("Schedule", "Task_Input", new String[]{"SCHEDULE_ID"}, new String[]{"SCHEDULE_ID"}, Join.INNER_JOIN));//NO I18N
         sqlImpl.setCriteria(new Criteria(Column.getColumn("Schedule", "SCHEDULE_NAME"), taskName, QueryConstants.EQUAL));//NO I18N
         DataObject taskDO=getDataObject(sqlImpl);
         if (!taskDO.isEmpty())
         {
          Row taskRow=taskDO.getRow("Task_Input");//NO I18N
          Date fetchedDate=(Date) taskRow.get("EXECUTION_START_TIME");
          GregorianCalendar  cal= new GregorianCalendar(Locale.US);
          cal.setTime(fetchedDate);
          // Returns EXECUTION_START_TIME as milliseconds since the epoch.
          return new Long(cal.getTimeInMillis());
         }
         // No matching schedule gives 0L rather than null, unlike getNextScheduleTime.
         return 0L;
     
     }
     @Override
     public TransactionManager getDBUserTransaction() throws Exception{
    	 return ResourcesUtil.getInstance().getUserTransaction();
     
     }

    @Override
    public Boolean isModuleEnabled(String moduleName) throws Exception {
        // Names are matched case-insensitively and mapped to service desk keys: "change" checks
        // "ChangeModule", "Request" checks "Requests", "Project" checks "Projects", while "Assets"
        // and "Solutions" pass through unchanged.
        if ("Change".equalsIgnoreCase(moduleName)) {//NO I18N
            return ServiceDeskUtil.getInstance().isModuleEnabled("ChangeModule");//NO I18N
        } else if ("Request".equalsIgnoreCase(moduleName)) {//NO I18N
            return ServiceDeskUtil.getInstance().isModuleEnabled("Requests");//NO I18N
        } else if ("Assets".equalsIgnoreCase(moduleName)) {//NO I18N
            return ServiceDeskUtil.getInstance().isModuleEnabled("Assets");//NO I18N
        } else if ("Project".equalsIgnoreCase(moduleName)) {//NO I18N
            return ServiceDeskUtil.getInstance().isModuleEnabled("Projects");//NO I18N
        } else if ("Solutions".equalsIgnoreCase(moduleName)) {//NO I18N
            return ServiceDeskUtil.getInstance().isModuleEnabled("Solutions");//NO I18N
        }
        // Any other name, including null since equalsIgnoreCase(null) is false, is reported as
        // enabled.
        return Boolean.TRUE;
    }
}
