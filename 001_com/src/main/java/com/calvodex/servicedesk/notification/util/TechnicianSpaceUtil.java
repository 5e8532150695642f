/*
 * Backs the technician notification panel: it counts a user's unseen dynamic notifications, lists
 * them five at a time with details that depend on the notification type, marks them read, deletes
 * them, and counts chat notifications. A singleton, created on first use, reads two GlobalConfig
 * settings once in its constructor. Per-user counts live in a cached map under
 * "USER_NOTIFICATION_COUNT". getNotificationCount fills each entry from a database count limited
 * to notifications newer than the user's UserViewTime. The updateUserViewTime methods reset or
 * lower that entry and stamp UserViewTime with the current time. NotificationAttributes rows are
 * cached separately and looked up by notify type for message keys and redirect paths.
 */
package com.calvodex.servicedesk.notification.util;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.Join;
import com.adventnet.ds.query.QueryConstants;
import com.adventnet.ds.query.Range;
import com.adventnet.ds.query.SelectQuery;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.SortColumn;
import com.adventnet.ds.query.Table;
import com.adventnet.ds.query.UpdateQuery;
import com.adventnet.ds.query.UpdateQueryImpl;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.authentication.internal.LoginUtil;
import com.adventnet.servicedesk.util.CacheUtil;
import com.adventnet.servicedesk.utils.DataAccessUtil;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.SDResourceBundle;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;
import com.calvodex.servicedesk.framework.util.MessageUtil;
import com.calvodex.servicedesk.sdpapi.v2.form.SDPAPIForm;
import com.calvodex.servicedesk.setup.util.DelimiterUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;

import org.json.JSONArray;
import org.json.JSONObject;

public class TechnicianSpaceUtil {
    /**
     * Only getInstance assigns this, so both config values are read once and kept for the life of
     * the instance.
     */
    private static TechnicianSpaceUtil tSpaceUtil =null;
    private static Logger logger = Logger.getLogger(TechnicianSpaceUtil.class.getName());
    /**
     * Starting values, overwritten by the constructor before the instance is published.
     */
    private boolean isTechSpaceEnabled = true;
    private int refreshInterval = 1;

    /**
     * If either lookup throws, the exception leaves getInstance with tSpaceUtil still null, so the
     * next call tries to build the instance again.
     */
    private TechnicianSpaceUtil() throws Exception{
        refreshInterval = getRefreshTime();
        isTechSpaceEnabled = isTechnicianSpaceEnabled();
    }

    /**
     * Synchronized so that concurrent first calls construct and publish a single instance.
     */
    public static synchronized TechnicianSpaceUtil getInstance() throws Exception{
        if(tSpaceUtil == null){
            tSpaceUtil = new TechnicianSpaceUtil();
        }
        return tSpaceUtil;
    }

    /**
     * Returns the value captured at construction; later edits to GlobalConfig are not seen until a
     * new instance exists.
     */
    public int getTSRefreshTimeInterval(){
        return refreshInterval;
    }

    public boolean isTSEnabled(){
        return isTechSpaceEnabled;
    }


    //this method will fetch and return the configured refresh interval for the notification count, defaulting to 1.
    private int getRefreshTime() throws Exception{
        // Falls back to 1 when the config cache is null, when no REFRESHINTERVAL row exists, or
        // when parsing fails.
        Integer intervalTime = new Integer(1);
        // This lookup is outside the try, so a failure here propagates to the constructor instead
        // of falling back to the default.
        DataObject globalConfigDO = ServiceDeskUtil.getInstance().getGlobalConfigCache();
        try{
            if(globalConfigDO !=null){
                Criteria globalConfigCategory = new Criteria(Column.getColumn("GlobalConfig", "CATEGORY"), "DYNAMICNOTIFICATIONS", QueryConstants.EQUAL);
                Criteria globalConfigCriteria = globalConfigCategory.and(new Criteria(Column.getColumn("GlobalConfig", "PARAMETER"), "REFRESHINTERVAL", QueryConstants.EQUAL));
                Row row = globalConfigDO.getRow("GlobalConfig", globalConfigCriteria);
                if(row != null){
                    String value = (String)row.get("PARAMVALUE");
                    // The value is trimmed before parsing, so " 5 " gives 5. "5m" throws
                    // NumberFormatException, which the catch below logs at INFO, and the default
                    // of 1 is kept because intervalTime is assigned only after a successful parse.
                    intervalTime = new Integer(value.trim());
                }
            }
        }catch(Exception ex){
            logger.log(Level.INFO,"Refresh Interval for technician space is not in number format",ex);
        }
        return intervalTime;
    }

    /**
     * Enabled unless the DYNAMICNOTIFICATIONS/ISENABLED row holds the text false in any letter
     * case. A missing row, a missing config cache, or values such as "no" or "0" all leave it
     * enabled.
     */
    private boolean isTechnicianSpaceEnabled() throws Exception{
        boolean isEnabled = true;
        DataObject globalConfigDO = ServiceDeskUtil.getInstance().getGlobalConfigCache();
        if(globalConfigDO !=null){
            Criteria globalConfigCategory = new Criteria(Column.getColumn("GlobalConfig", "CATEGORY"), "DYNAMICNOTIFICATIONS", QueryConstants.EQUAL);
            Criteria globalConfigCriteria = globalConfigCategory.and(new Criteria(Column.getColumn("GlobalConfig", "PARAMETER"), "ISENABLED", QueryConstants.EQUAL));
            Row row = globalConfigDO.getRow("GlobalConfig", globalConfigCriteria);
            if(row != null){
                String value = (String)row.get("PARAMVALUE");
                if(value.equalsIgnoreCase("false")){
                    isEnabled = false;
                }
            }
        }
        return isEnabled;
    }


    /**
     * Method will return JSONObject with the current number of notifications of current user.
     * @throws Exception
     * @return JSONObect with count object
     */
    public  JSONObject getNotificationCount() throws Exception{
        Long userId = ServiceDeskUtil.getInstance().getUserId();
        return getNotificationCount(userId);
    }


    /**
     * Cache-first. A cached JSON entry for the user is returned as-is without querying, so the
     * count only changes when updateUserViewTime rewrites the entry or the entry is rebuilt after
     * a miss.
     */
    public  JSONObject getNotificationCount(Long userId) throws Exception{
        JSONObject notifJSON = null;
        try{
            // One map holds every user's entry. On a miss the whole map is written back to the
            // cache after this user's entry is added.
            HashMap notifUserMap = (HashMap)CacheUtil.getFromCache("USER_NOTIFICATION_COUNT");
            if(notifUserMap != null){
                notifJSON = (JSONObject)notifUserMap.get(userId);
            }else{
                notifUserMap = new HashMap();
            }
            if(notifJSON == null){
                SelectQueryImpl sqImpl = new SelectQueryImpl(Table.getTable("DynamicNotifications"));
                // Although this is a left join, the USERID criterion below keeps only
                // notifications that have a UserNotifications row for this user.
                Join notifJoin = new Join("DynamicNotifications","UserNotifications",new String[]{"DYNAMICNOTIFICATIONID"},new String[]{"DYNAMICNOTIFICATIONID"},Join.LEFT_JOIN);
                sqImpl.addJoin(notifJoin);
                Column c = Column.getColumn("DynamicNotifications","DYNAMICNOTIFICATIONID");

                //add count to select query
                c = c.count();
                c.setColumnName("DYNAMICNOTIFICATIONID");
                c.setColumnAlias("DYNAMICNOTIFICATIONID");
                c.setTableAlias("DynamicNotifications");
                sqImpl.addSelectColumn(c);

                Criteria userCrit = new Criteria(Column.getColumn("UserNotifications","USERID"),userId,QueryConstants.EQUAL);
                // Excludes notifications the user owns. For user 7, a row with owner null or owner
                // 9 is counted, and a row with owner 7 is not.
                Criteria ownerCrit = new Criteria(Column.getColumn("DynamicNotifications","OWNERID"),null,QueryConstants.EQUAL);
                ownerCrit = ownerCrit.or(new Criteria(Column.getColumn("DynamicNotifications","OWNERID"),userId,QueryConstants.NOT_EQUAL));
                userCrit = userCrit.and(ownerCrit);
                // With a stored view time, only rows with NOTIFY_TIME strictly after it are
                // counted. With no UserViewTime row, every matching notification is counted.
                Long viewTime = getUserViewTime(userId);
                if(viewTime != null){
                    Criteria timeCrit = new Criteria(Column.getColumn("DynamicNotifications","NOTIFY_TIME"),viewTime,QueryConstants.GREATER_THAN);
                    userCrit = userCrit.and(timeCrit);
                }
                sqImpl.setCriteria(userCrit);
                DataObject dObject = DataAccessUtil.getInstance().get(sqImpl);
                // Stays 0 when the result has no row or the count column is null, so an empty
                // result is cached as a zero count rather than left uncached.
                Integer notificationCount = 0;
                if(dObject.containsTable("DynamicNotifications")){
                     Row row = dObject.getFirstRow("DynamicNotifications");
                     if(row != null && row.get("DYNAMICNOTIFICATIONID") != null ){
                          notificationCount = (Integer)row.get("DYNAMICNOTIFICATIONID");
                      }
                }
                notifJSON = new JSONObject();
                notifJSON.put("notifCount",notificationCount);
                notifUserMap.put(userId,notifJSON);
                CacheUtil.addToCache("USER_NOTIFICATION_COUNT",notifUserMap,null);
            }

        }catch(Exception e){
            logger.log(Level.SEVERE,"Exception when getting user notification count from cache "+userId,e);
        }
        return notifJSON;

    }

    public JSONArray getNotificationList(HttpServletRequest request,String startRange) throws Exception {


        return getNotificationList(new SDResourceBundle(request),startRange);
    }
    //will return dynamic notification details for current user
    public JSONArray getNotificationList(SDResourceBundle bnd,String startRange) throws Exception{
        // A startRange of "1" marks the first page. Opening it resets the cached count to 0 and
        // stamps the view time, so items shown now stop counting as new. startRange must be a
        // numeric string because it is also parsed for the range below.
        Long userId = ServiceDeskUtil.getInstance().getUserId();

        if ( (startRange != null) && ((new Integer(startRange)).intValue()==1) ){
            updateUserViewTime(userId);
        }
        SelectQueryImpl sqlImpl = getNotificationSelectQuery();
        // Uses the same recipient and not-owner filter as the count but no time filter, so
        // notifications the user has already seen are still listed.
        Criteria userCrit = new Criteria(Column.getColumn("UserNotifications","USERID"),userId,QueryConstants.EQUAL);
        Criteria ownerCrit = new Criteria(Column.getColumn("DynamicNotifications","OWNERID"),null,QueryConstants.EQUAL);
        ownerCrit = ownerCrit.or(new Criteria(Column.getColumn("DynamicNotifications","OWNERID"),userId,QueryConstants.NOT_EQUAL));
        userCrit = userCrit.and(ownerCrit);
        sqlImpl.setCriteria(userCrit);
        // Sorted newest first. The range then takes at most five rows starting at position
        // startRange.
        sqlImpl.addSortColumn(new SortColumn(Column.getColumn("DynamicNotifications","NOTIFY_TIME"),false));
        Range notifLimit = new Range(new Integer(startRange),5);
        sqlImpl.setRange(notifLimit);
        DataObject notifDO = DataAccessUtil.getInstance().get(sqlImpl);
        // Collects the MODULEID of each account-locked notification on this page. For those,
        // MODULEID holds a LockedAccountDetails LOCK_ID, so all their lock details can be fetched
        // in one query.
        Criteria cri = new Criteria(Column.getColumn("DynamicNotifications","NOTIFY_TYPE"),"account-locked",QueryConstants.EQUAL);
        Iterator it =notifDO.getRows("DynamicNotifications",cri);
        // Starts as an empty DataObject, so the containsTable check in the loop is false when the
        // page has no account-locked rows.
        DataObject accountLockDO = DataAccessUtil.getInstance().constructDataObject();
        ArrayList lockIds= new ArrayList();
        Row rowObj = null;
        // Stays -1 unless lock rows exist; it is read only inside the account-locked branch, which
        // needs those rows.
        int update_interval = -1;
        
        while(it.hasNext()){
            rowObj=(Row)it.next();
            lockIds.add((Long)(rowObj.get("MODULEID")));
        }
        
        if(lockIds.size() > 0 ) {
            SelectQuery query = new SelectQueryImpl(Table.getTable("LockedAccountDetails"));
            query.addSelectColumn(Column.getColumn("LockedAccountDetails","LOCK_ID"));
            query.addSelectColumn(Column.getColumn("LockedAccountDetails","ACCOUNT_ID"));
            query.addSelectColumn(Column.getColumn("LockedAccountDetails","IPADDRESS"));
            query.addSelectColumn(Column.getColumn("AaaAccBadLoginStatus","ACCOUNT_ID"));
            query.addSelectColumn(Column.getColumn("AaaAccBadLoginStatus","HOST"));
            query.addSelectColumn(Column.getColumn("AaaAccBadLoginStatus","UPDATEDTIME"));
            query.addSelectColumn(Column.getColumn("AaaAccount","ACCOUNT_ID"));
            query.addSelectColumn(Column.getColumn("AaaAccount","LOGIN_ID"));
            query.addSelectColumn(Column.getColumn("AaaLogin","LOGIN_ID"));
            query.addSelectColumn(Column.getColumn("AaaLogin","USER_ID"));
            query.setCriteria(new Criteria(Column.getColumn("LockedAccountDetails","LOCK_ID"),lockIds.toArray(),QueryConstants.IN));
            
            // Left joins keep a lock row even when no bad-login status, account, or login row
            // matches. Login is reached through AaaAccount.LOGIN_ID.
            Join badLoginObj = new Join("LockedAccountDetails","AaaAccBadLoginStatus",new String[]{"ACCOUNT_ID"},new String[]{"ACCOUNT_ID"},Join.LEFT_JOIN);
            Join accountObj = new Join("LockedAccountDetails","AaaAccount",new String[]{"ACCOUNT_ID"},new String[]{"ACCOUNT_ID"},Join.LEFT_JOIN);
            Join loginObj = new Join("AaaAccount","AaaLogin",new String[]{"LOGIN_ID"},new String[]{"LOGIN_ID"},Join.LEFT_JOIN);
            query.addJoin(badLoginObj);
            query.addJoin(accountObj);
            query.addJoin(loginObj);
            accountLockDO = DataAccessUtil.getInstance().get(query);
            // The unlock interval is treated as minutes: the lock check below multiplies it by 60
            // and 1000 to get milliseconds.
            update_interval = new LoginUtil().getUnlockIntervalTime();
        }
        

        Iterator notifRowIter = notifDO.getRows("DynamicNotifications");
        JSONArray notifArray = new JSONArray();
        // Builds one map per notification. Some types are dropped with continue when their
        // supporting rows are missing, so a page can hold fewer than five entries.
        while(notifRowIter.hasNext()){
            Row notifRow = (Row)notifRowIter.next();
            HashMap notifMap = new HashMap();
            Long notifyTime = (Long)notifRow.get("NOTIFY_TIME");
            ServiceDeskUtil.getInstance();
            // The time is formatted for this user, with "N/A" passed as the fallback text.
            String notifyDate = ServiceDeskUtil.getTimeAsString(userId,notifyTime,"N/A");
            notifMap.put("notifyTime",notifyDate);
            Long moduleId = (Long) notifRow.get("MODULEID");
            // ISREAD comes from the joined UserNotifications row with the same notification id.
            // The query was filtered to this user, so this is the user's own read flag.
            Criteria notifIdCrit = new Criteria(Column.getColumn("UserNotifications","DYNAMICNOTIFICATIONID"),
                    (Long)notifRow.get("DYNAMICNOTIFICATIONID"),QueryConstants.EQUAL);
            Boolean isread = (Boolean)notifDO.getValue("UserNotifications","ISREAD",notifIdCrit);
            notifMap.put("isread",isread);
            String notifyType =(String) notifRow.get("NOTIFY_TYPE");
            // Called once per row, but getNotificationAttributesDO serves the cached DataObject
            // after the first load.
            DataObject notifAttrDO = getNotificationAttributesDO();
            Row notifAtrrRow = notifAttrDO.getRow("NotificationAttributes",
                    new Criteria(Column.getColumn("NotificationAttributes","NOTIFY_TYPE"), notifyType, QueryConstants.EQUAL));
            String styleClass = null;
            String notificationMsg = (String)notifAtrrRow.get("MESSAGE_KEY");
            // The module is chosen by a case-sensitive prefix test on NOTIFY_TYPE, and the first
            // match wins. For example, "PO_approved" gives PurchaseOrder and "Loan_due" gives
            // Loan. Any other prefix falls back to Request.
            String module = "Request";
            if(notifyType.startsWith("PR")){
                module = "PurchaseRequest";
            }else if(notifyType.startsWith("PO")){
                module = "PurchaseOrder";
            } else if (notifyType.startsWith("task")) {
                module = "Task";
            }else if(notifyType.startsWith("broadcast")){
                module = "Broadcast";
            }else if(notifyType.startsWith("Loan")){
                module = "Loan";
            }
            String modifiedModuleID = DelimiterUtil.getInstance().getModifiedModuleID(module, moduleId);
            // The message key goes in the map here; setInitiatorTechNameAndMessage later reads and
            // replaces it for user-merge rows, so this put must come first.
            notifMap.put("message",notificationMsg);
            Long dynamicnotifId = (Long)notifRow.get("DYNAMICNOTIFICATIONID");
            notifMap.put("notifyType",notifyType);
            notifMap.put("dynamicNotifId",dynamicnotifId);
            notifMap.put("modifiedModuleId",modifiedModuleID);
            notifMap.put("moduleId",moduleId);
            // Broadcasts, and any type whose name contains "comment", carry the sender as OWNERID,
            // resolved here to a user name.
            if("broadcast_message".equals(notifyType) || notifyType.contains("comment")){
                Long senderId = (Long)notifRow.get("OWNERID");
                ServiceDeskUtil servDeskutil = ServiceDeskUtil.getInstance();
                String senderName = servDeskutil.getUserName(senderId);
                notifMap.put("senderName",senderName);
            }
            // These types need a UserOpNotification row keyed by the module id. When that row is
            // missing, the messageid key is never added and the notification is left out of the
            // result.
            if("req-count".equals(notifyType) || "tech-count".equals(notifyType) || "user-delete".equals(notifyType)){
                getCountFromUserOpNotifyTable(moduleId, notifyType, notifMap);            
                if(!notifMap.containsKey("messageid")){
                    continue;
                }                
            }
            if("account-locked".equals(notifyType)){
                if(accountLockDO.containsTable("LockedAccountDetails")){
                    // rowObj and cri are reused here to look up this notification's lock row, then
                    // its login id, then its user id through the joined tables.
                    cri = new Criteria(Column.getColumn("LockedAccountDetails","LOCK_ID"),moduleId,QueryConstants.EQUAL);
                    rowObj =  accountLockDO.getRow("LockedAccountDetails",cri);
                    Long accountId = (Long)rowObj.get("ACCOUNT_ID");
                    String host = (String)rowObj.get("IPADDRESS");
                    cri = new Criteria(Column.getColumn("AaaAccount","ACCOUNT_ID"),accountId,QueryConstants.EQUAL);
                    Long loginId = (Long)accountLockDO.getValue("AaaAccount","LOGIN_ID",cri);
                    cri = new Criteria(Column.getColumn("AaaLogin","LOGIN_ID"),loginId,QueryConstants.EQUAL);
                    Long userID = (Long)accountLockDO.getValue("AaaLogin","USER_ID",cri);
                    String lockedUserName = ServiceDeskUtil.getInstance().getUserName(userID);
                    cri = new Criteria(Column.getColumn("AaaAccBadLoginStatus","ACCOUNT_ID"),accountId,QueryConstants.EQUAL);
                    // The bad-login status is matched on both account and IP address, so only
                    // failed logins from the locked host decide the lock state.
                    cri = cri.and(Column.getColumn("AaaAccBadLoginStatus","HOST"),host,QueryConstants.EQUAL);
                    Long updatedTime = (Long)accountLockDO.getValue("AaaAccBadLoginStatus","UPDATEDTIME",cri);
                    // Example: with a 30-minute interval, the cutoff is now minus 1,800,000 ms. A
                    // last failed login after that cutoff reports the account as still locked; an
                    // older one reports it as unlocked.
                    Long intervalTime = (System.currentTimeMillis() - ((update_interval * 60) * 1000));
                    if(updatedTime > intervalTime){
                        notifMap.put("is_account_locked",Boolean.TRUE);
                    } else {
                        notifMap.put("is_account_locked",Boolean.FALSE);
                    }
                    notifMap.put("locked_username",lockedUserName);
                    notifMap.put("locked_ipaddress",host);
                }
            }else if("user-merge".equals(notifyType)){
            	setInitiatorTechNameAndMessage(moduleId, notifMap);
                if(!notifMap.containsKey("techName") || !notifMap.containsKey("message")){
                    continue;
                }
            }
            
            notifArray.put(new JSONObject(notifMap));
        }
        return notifArray;
    }


    /**
     * Sets the initiating technician's name and picks the message part depending on whether the current user is the initiator.
     * @param moduleId
     * @param notifMap
     * @throws Exception
     */
	private void setInitiatorTechNameAndMessage(Long moduleId, HashMap notifMap) throws Exception {
		// The notification's module id is used as the UserOpNotification ERRORLOGID, and that
		// row's MESSAGEID is read as the user id of the initiating technician.
		SelectQueryImpl sq = new SelectQueryImpl(Table.getTable("UserOpNotification"));
		sq.addSelectColumn(Column.getColumn("UserOpNotification", "*"));
		Criteria cr = new Criteria(Column.getColumn("UserOpNotification", "ERRORLOGID"),moduleId, QueryConstants.EQUAL);
		sq.setCriteria(cr);
		DataObject userOpObj = DataAccessUtil.getInstance().get(sq);
		if(userOpObj.containsTable("UserOpNotification")){
			Row r = userOpObj.getFirstRow("UserOpNotification");
			Long initiator = null;
			// Expects the map's message to be a comma-separated pair: the first part is shown to
			// other users and the second to the initiator. "a,b" shows "b" to the initiator and
			// "a" to everyone else.
			String[] message = ((String)notifMap.get("message")).split(",");
			if (r != null){
				initiator = (Long) r.get("MESSAGEID");
			}
			if(initiator != null){
				notifMap.put("techName", ServiceDeskUtil.getInstance().getUserName(initiator));
				// Compares against the current session user, not a user passed in, so the choice
				// of text depends on who is viewing.
				if(ServiceDeskUtil.getInstance().getUserId().equals(initiator)){
                    notifMap.put("message", message[1]);
                }else{
                    notifMap.put("message", message[0]);
                }
			}
		}
	}

    /**
     * Adds the message id and domain details of the user operation notification to the given map.
     * @param moduleid
     * @param notifyType
     * @param notifyMap
     * @throws Exception
     */
    public void getCountFromUserOpNotifyTable(Long moduleid, String notifyType, HashMap notifyMap) throws Exception{
        // Nothing is counted here. The method copies the MESSAGEID and domain details from the
        // first UserOpNotification row whose ERRORLOGID equals the module id.
        Long messageid = null;
        SelectQueryImpl sqImpl = new SelectQueryImpl(Table.getTable("UserOpNotification"));
        sqImpl.addSelectColumn(Column.getColumn("UserOpNotification", "*"));
        Criteria crit = new Criteria(Column.getColumn("UserOpNotification", "ERRORLOGID"), moduleid, QueryConstants.EQUAL);
        sqImpl.setCriteria(crit);
        DataObject adNotifyTable = DataAccessUtil.getInstance().get(sqImpl);

        if(adNotifyTable.containsTable("UserOpNotification")){
            Row r = adNotifyTable.getFirstRow("UserOpNotification");
            if(r != null && r.get("MESSAGEID") != null){
                messageid = (Long)r.get("MESSAGEID");
            }
            if(r != null && r.get("DOMAINID") != null){
                Long domainid = (Long)r.get("DOMAINID");
                String domainName = ServiceDeskUtil.getInstance().getDomainName(domainid);
                notifyMap.put("domainName", domainName);
				// For req-count and tech-count, the map's moduleId is replaced by the domain id.
				// For user-delete, the notification's own module id is kept.
				if(!"user-delete".equals(notifyType)){
					notifyMap.put("moduleId", domainid);
				}
                
            }
            // Added whenever the table is present, even with a null value. The caller's
            // containsKey check therefore fails only when no UserOpNotification row exists.
            notifyMap.put("messageid", messageid);
        }
    }

    public DataObject getNotificationAttributesDO() throws Exception{
        // Reloaded from the database when the cache is missing or empty, then cached again and
        // registered against the NotificationAttributes table name.
        DataObject notifAttrDO = (DataObject)CacheUtil.getFromCache("NOTIF_ATTRIBUTES_DO");
        if(notifAttrDO == null || notifAttrDO.isEmpty()){
            SelectQueryImpl sqlImpl = new SelectQueryImpl(Table.getTable("NotificationAttributes"));
            sqlImpl.addSelectColumn(Column.getColumn("NotificationAttributes","*"));
            notifAttrDO = DataAccessUtil.getInstance().get(sqlImpl);
            ArrayList tbNames = new ArrayList();
            tbNames.add("NotificationAttributes");
            CacheUtil.addToCache("NOTIF_ATTRIBUTES_DO",notifAttrDO,tbNames);
        }
        return notifAttrDO;
    }

    //will return the last user view time from userviewtime table
    public Long getUserViewTime(Long userId) throws Exception{
        // Null when the user has no UserViewTime row; getNotificationCount then counts all of the
        // user's notifications.
        Long viewTime = null;
        DataObject notifDO = getUserViewDO(userId);
        if(!notifDO.isEmpty()){
            Row userRow = notifDO.getRow("UserViewTime");
            viewTime = (Long)userRow.get("NOTIFICATIONTIME");
        }
        return viewTime;

    }

    //will add entry to UserViewTime table for user if empty else update the time based on current time.
    private void updateUserViewTime(Long userId) throws Exception {
        // The cached entry is reset to 0 only when the shared map exists. If it does not, the next
        // getNotificationCount rebuilds the entry from the new view time.
        HashMap notifUserMap = (HashMap)CacheUtil.getFromCache("USER_NOTIFICATION_COUNT");
        if(notifUserMap !=null){
            JSONObject notifJSON = new JSONObject();
            notifJSON.put("notifCount",new Integer(0));
            notifUserMap.put(userId, notifJSON);
            CacheUtil.addToCache("USER_NOTIFICATION_COUNT",notifUserMap,null);
        }

        DataObject notifDO = getUserViewDO(userId);
        // Inserts a UserViewTime row the first time a user views the panel and updates it
        // afterwards. Both paths store the current epoch milliseconds.
        if(notifDO.isEmpty()) {
            Row viewTimeRow = new Row("UserViewTime");
            viewTimeRow.set("USERID",userId);
            viewTimeRow.set("NOTIFICATIONTIME",System.currentTimeMillis());
            notifDO.addRow(viewTimeRow);
        } else{
            Row userRow = notifDO.getRow("UserViewTime");
            userRow.set("NOTIFICATIONTIME",System.currentTimeMillis());
            notifDO.updateRow(userRow);
        }
        ResourcesUtil.getInstance().update(notifDO);

    }

    //reduces the cached count by the read count (or resets it for -1) and updates the user view time
    public void updateUserViewTime(Long userId, int isReadCount) throws Exception {
        HashMap notifUserMap = (HashMap)CacheUtil.getFromCache("USER_NOTIFICATION_COUNT");
        if(notifUserMap !=null){
        	JSONObject notifJSON = null;
        	// -1 means every notification was read, so the entry is reset to 0. Otherwise the read
        	// count is subtracted and the result clamped at 0: with a count of 5, reading 2 leaves
        	// 3 and reading 7 leaves 0. A user with no cached entry gets 0.
        	if(isReadCount == -1){
        		notifJSON = new JSONObject();
                notifJSON.put("notifCount",new Integer(0));
        	}else{
        		notifJSON = (JSONObject)notifUserMap.get(userId);
        		if(notifJSON!=null){            		
            		int notificationCount  =  notifJSON.getInt("notifCount");
            		if(isReadCount <= notificationCount ){
            			notifJSON.put("notifCount",(notificationCount-isReadCount));
            		}else{
                        notifJSON.put("notifCount",new Integer(0));
                    }
        		}else{
        			notifJSON = new JSONObject();
                    notifJSON.put("notifCount",new Integer(0));
        		}
        	}
            notifUserMap.put(userId, notifJSON);
            CacheUtil.addToCache("USER_NOTIFICATION_COUNT",notifUserMap,null);
        }

        // Writes the view time the same way as the single-argument overload, so later counts
        // include only notifications newer than this moment.
        DataObject notifDO = getUserViewDO(userId);
        if(notifDO.isEmpty()) {
            Row viewTimeRow = new Row("UserViewTime");
            viewTimeRow.set("USERID",userId);
            viewTimeRow.set("NOTIFICATIONTIME",System.currentTimeMillis());
            notifDO.addRow(viewTimeRow);
        } else{
            Row userRow = notifDO.getRow("UserViewTime");
            userRow.set("NOTIFICATIONTIME",System.currentTimeMillis());
            notifDO.updateRow(userRow);
        }
        ResourcesUtil.getInstance().update(notifDO);

    }


    //returns select query for notification list
    public SelectQueryImpl getNotificationSelectQuery() throws Exception {
        // Selects every column of both tables through a left join. Callers add their own criteria,
        // sorting and range.
        SelectQueryImpl sqlImpl = new SelectQueryImpl(Table.getTable("DynamicNotifications"));
        sqlImpl.addSelectColumn(Column.getColumn("DynamicNotifications","*"));
        sqlImpl.addSelectColumn(Column.getColumn("UserNotifications","*"));
        Join notifJoin = new Join("DynamicNotifications","UserNotifications",new String[]{"DYNAMICNOTIFICATIONID"},new String[]{"DYNAMICNOTIFICATIONID"},Join.LEFT_JOIN);
        sqlImpl.addJoin(notifJoin);
        return sqlImpl;
    }    
    
    //will get user view time object.
     public DataObject getUserViewDO(Long userId) throws Exception {
        // Returns an empty DataObject when the user has no row; both updateUserViewTime methods
        // rely on that to choose between insert and update.
        SelectQueryImpl sqlImpl = new SelectQueryImpl(Table.getTable("UserViewTime"));
        sqlImpl.addSelectColumn(Column.getColumn("UserViewTime","*"));
        Criteria userCrit = new Criteria(Column.getColumn("UserViewTime","USERID"),userId,QueryConstants.EQUAL);
        sqlImpl.setCriteria(userCrit);
        return DataAccessUtil.getInstance().get(sqlImpl);
    }
    
     //mark notification as read
     public void markNotificationAsRead(Long dynamicNotifId,Long userID) throws Exception{
        // Updates only this user's UserNotifications row for the notification, so other recipients
        // keep their own read state. The cached count is not changed here.
        Criteria notifCrit = new Criteria(Column.getColumn("UserNotifications","DYNAMICNOTIFICATIONID"), dynamicNotifId, QueryConstants.EQUAL);
        notifCrit = notifCrit.and(new Criteria(Column.getColumn("UserNotifications","USERID"), userID, QueryConstants.EQUAL));
        UpdateQuery updateQuery = new UpdateQueryImpl("UserNotifications");
        updateQuery.setCriteria(notifCrit);
        updateQuery.setUpdateColumn("ISREAD", true);
        ResourcesUtil.getInstance().update(updateQuery);
   }

    public String getRedirectUrlForNotification(String notifyType) throws Exception{
        DataObject notifAttrDO = getNotificationAttributesDO();
        Row notifAtrrRow = notifAttrDO.getRow("NotificationAttributes",
                new Criteria(Column.getColumn("NotificationAttributes","NOTIFY_TYPE"), notifyType, QueryConstants.EQUAL));
        // Returns the MESSAGE_URL_KEY of the attribute row that matches the notify type.
        String path = (String)notifAtrrRow.get("MESSAGE_URL_KEY");
        return path;
    }

      public boolean deleteNotifications(Long[] notificationIds, Long userId, SDPAPIForm apiForm) throws Exception{
        try{
            SelectQueryImpl sqlImpl = getNotificationSelectQuery();
            // Matches requested ids that the user either receives or owns. Ids matching neither
            // are skipped, but the success message still lists every requested id.
            Criteria userCrit = new Criteria(Column.getColumn("UserNotifications","USERID"), userId, QueryConstants.EQUAL);
            userCrit = userCrit.or(new Criteria(Column.getColumn("DynamicNotifications","OWNERID"), userId, QueryConstants.EQUAL));
            Criteria idCrit = new Criteria(Column.getColumn("DynamicNotifications","DYNAMICNOTIFICATIONID"), notificationIds, QueryConstants.IN);
            sqlImpl.setCriteria(idCrit.and(userCrit));
            DataObject userNotifDO = DataAccessUtil.getInstance().get(sqlImpl);
            ArrayList userNotifIds = new ArrayList();
            ArrayList ownedNotifIds = new ArrayList();
            Iterator notifIter = userNotifDO.getRows("DynamicNotifications");
            while(notifIter.hasNext()){
                Row notifRow = (Row)notifIter.next();
                Long notifId = (Long)notifRow.get("DYNAMICNOTIFICATIONID");
                // The contains check prevents an id from being added twice. An owned id goes into
                // both lists, so the owner's recipient row is removed as well as the notification
                // itself.
                if(notifId != null && !userNotifIds.contains(notifId)){
                    userNotifIds.add(notifId);
                    Object ownerId = notifRow.get("OWNERID");
                    if(ownerId != null && ownerId.equals(userId)){
                        ownedNotifIds.add(notifId);
                    }
                }
            }
            if(!userNotifIds.isEmpty()){
                Criteria crit = new Criteria(Column.getColumn("UserNotifications","DYNAMICNOTIFICATIONID"), userNotifIds.toArray(), QueryConstants.IN);
                crit = crit.and(new Criteria(Column.getColumn("UserNotifications","USERID"), userId, QueryConstants.EQUAL));
                // Removes only this user's recipient rows, so other recipients keep notifications
                // they do not own.
                ResourcesUtil.getInstance().delete(crit);
            }
            if(!ownedNotifIds.isEmpty()){
                Criteria crit = new Criteria(Column.getColumn("DynamicNotifications","DYNAMICNOTIFICATIONID"), ownedNotifIds.toArray(), QueryConstants.IN);
                // Notifications the user owns are deleted outright, which removes them for every
                // recipient.
                ResourcesUtil.getInstance().delete(crit);
            }
            List paramList = new ArrayList();
            paramList.add(Arrays.toString(notificationIds));
            apiForm.addOperationStatus("0", MessageUtil.getInstance().constructMSGForm("success", "sdp.api.notification.delete.success", paramList));
            return true;
        }catch(Exception e){
            // Any failure is logged and reported as false, and no operation status is added to
            // apiForm in that case.
            logger.log(Level.INFO,"Exception while deleting notifications. Message ---> "+e.getMessage());
            return false;
        }
       
    }

     public void markAsRead(Long moduleId) throws Exception{
     try{
         // Finds the account-locked notification in the security module for this lock id, then
         // marks the first matching row read for the current user. Errors are logged at INFO and
         // not rethrown.
         Criteria cri = new Criteria(Column.getColumn("DynamicNotifications","MODULEID"),moduleId,QueryConstants.EQUAL);
         cri = cri.and(Column.getColumn("DynamicNotifications","MODULE"),"security",QueryConstants.EQUAL);
         cri = cri.and(Column.getColumn("DynamicNotifications","NOTIFY_TYPE"),"account-locked",QueryConstants.EQUAL);
         DataObject dObject = DataAccessUtil.getInstance().get("DynamicNotifications",cri);
         if(dObject.containsTable("DynamicNotifications")){
           Long dynamicNotifId = (Long)dObject.getFirstRow("DynamicNotifications").get("DYNAMICNOTIFICATIONID");
           Long userID = ServiceDeskUtil.getInstance().getUserId();
           if(dynamicNotifId != null && userID != null ){
               markNotificationAsRead(dynamicNotifId,userID);
           }
         }
     }
     catch(Exception e){
            logger.log(Level.INFO,"Exception while updating notification status. Message ---> "+e.getMessage());
        }
     }

/**
     * Method will return JSONObject with the current number of chat notifications of current user.
     * @param userId
     * @throws Exception
     * @return JSONObect with count object
     */

    public JSONObject getChatNotificationCount(Long userId) throws Exception {

        JSONObject chatNotifJSON = null;
        try {
            // Cached under its own key, separate from the dynamic notification counts. Nothing in
            // this class updates or clears a chat entry once it is cached.
            HashMap chatNotifUserMap = (HashMap) CacheUtil.getFromCache("USER_CHAT_NOTIFICATION_COUNT");
            if (chatNotifUserMap != null) {
                chatNotifJSON = (JSONObject) chatNotifUserMap.get(userId);
            } else {
                chatNotifUserMap = new HashMap();
            }
            if (chatNotifJSON == null) {
                SelectQueryImpl sqImpl = new SelectQueryImpl(Table.getTable("Chat_Notifications"));
                sqImpl.addSelectColumn(Column.getColumn("Chat_Notifications", "*"));
                Criteria userCrit = new Criteria(Column.getColumn("Chat_Notifications", "TO_USER"), userId, QueryConstants.EQUAL);
                sqImpl.setCriteria(userCrit);
                DataObject chatObj = DataAccessUtil.getInstance().get(sqImpl);
                Iterator chatItr = chatObj.getRows("Chat_Notifications");
                chatNotifJSON = new JSONObject();
                JSONArray chatArray = new JSONArray();
                int count = 0;
                // Every Chat_Notifications row addressed to the user counts once, and its CHATID
                // is added to chat_array, so count always equals the array's length.
                while(chatItr.hasNext()) {
                    Row chatRow = (Row) chatItr.next();
                    Long chatId = (Long) chatRow.get("CHATID");
                    chatArray.put(chatId);
                    count++;
                }
                chatNotifJSON.put("count",count);
                chatNotifJSON.put("chat_array",chatArray);

                chatNotifUserMap.put(userId, chatNotifJSON);
                CacheUtil.addToCache("USER_CHAT_NOTIFICATION_COUNT", chatNotifUserMap, null);
            }

        } catch (Exception e) {
            logger.log(Level.SEVERE, "Exception when getting user chat notification count from cache " + userId, e);
        }
        return chatNotifJSON;
    }
     
}
