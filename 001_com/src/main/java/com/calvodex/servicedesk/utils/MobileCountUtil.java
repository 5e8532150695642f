/*
 * Counts logins from mobile browsers for the current month per device type, split into technician
 * and requester counts. The first getInstance call reads a global configuration flag. When the
 * flag is on, it loads the device types, each a match string mapped to a device id, and this
 * month's count rows, inserting zero rows if none exist. Each login is matched against the match
 * strings and raises a counter in the in-memory DataObject. storeMobileLoginInDB, also reached
 * through stopService, writes those rows back and starts new zero rows when the month has changed.
 * Counting and flushing synchronize on the instance, so they never interleave.
 */
package com.calvodex.servicedesk.utils;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.QueryConstants;
import com.adventnet.ds.query.Range;
import com.adventnet.ds.query.SelectQuery;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.Table;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.utils.DataAccessUtil;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;

public class MobileCountUtil {

    /**
     * Volatile so that the double-checked creation in getInstance publishes a fully initialized
     * instance; the field is set only after initialize returns, so a failing initialize leaves it
     * null and the next call tries again.
     */
    private static volatile MobileCountUtil mcu = null;
    private HashMap mobileTypeMap = null;
    /**
     * Keeps the value read at initialization; when false, the device map and count rows are never
     * loaded and both counting entry points return at once.
     */
    private boolean loginCountEnabled = true;
    /**
     * Holds the MobileLoginCount rows for one month; all counting works on this object, and only
     * storeMobileLoginInDB persists it.
     */
    private DataObject currentCountDO = null;
    private static Logger logger = Logger.getLogger(MobileCountUtil.class.getName());

    private MobileCountUtil() {
    }

    private static Object obj = new Object();

    public static MobileCountUtil getInstance() throws Exception {
        if (mcu == null) {
            synchronized (obj) {
                if (mcu == null) {
                    MobileCountUtil mcu1 = new MobileCountUtil();
                    mcu1.initialize();
                    mcu = mcu1;
                }
            }
        }
        return mcu;
    }

    private void setMobileTypeMap(HashMap hm) {
        this.mobileTypeMap = hm;
    }

    private HashMap getMobileTypeMap() {
        return this.mobileTypeMap;
    }

    private void setCurrentCountDO(DataObject dobj) {
        this.currentCountDO = dobj;
    }

    private DataObject getCurrentCountDO() {
        return currentCountDO;
    }

    private void initialize() throws Exception {
        loginCountEnabled = checkMobileLoginCountEnabled();
        if (loginCountEnabled) {
            HashMap hm = loadMobileType();
            setMobileTypeMap(hm);
            DataObject countDO = loadMobileCount();
            setCurrentCountDO(countDO);
        }
    }

    private DataObject loadMobileCount() throws Exception {
        // Uses the year and month from StoreActionsUtil, and inserts zero rows when the table has
        // none for that pair.
        long year = StoreActionsUtil.getInstance().getYear();
        String month = StoreActionsUtil.getInstance().getMonth();
        DataObject countDO = loadMobileCount(month, year);
        if (countDO.isEmpty()) {
            countDO = loadMobileCountAsZero(month, year);
        }
        return countDO;
    }

    private DataObject loadMobileCount(String month, long year) throws Exception {
        String tableName = "MobileLoginCount";
        String column1 = "YEAR";
        String column2 = "MONTH";
        Criteria c1 = new Criteria(Column.getColumn(tableName, column1), new Long(year), QueryConstants.EQUAL);
        Criteria c2 = new Criteria(Column.getColumn(tableName, column2), month, QueryConstants.LIKE, false);
        c1 = c1.and(c2);
        DataObject currentDO = DataAccessUtil.getInstance().get(tableName, c1);
        return currentDO;
    }

    private DataObject loadMobileCountAsZero(String month, long year) throws Exception {
        HashMap hm = getMobileTypeMap();
        Set keys = hm.keySet();
        Iterator iter = keys.iterator();
        // Builds one row per known device type with both counts at 0 and inserts them together;
        // later updates work on the returned DataObject. With no device types the object has no
        // rows.
        DataObject dobj = ResourcesUtil.getInstance().constructDataObject();
        while (iter.hasNext()) {
            String key = (String) iter.next();
            Long browserId = (Long) hm.get(key);
            String tableName = "MobileLoginCount";
            Row row = new Row(tableName);
            // The long year is turned into an Integer through its decimal string for the YEAR
            // column.
            row.set("YEAR", new Integer(year + ""));
            row.set("MONTH", month);
            row.set("MOBILEDEVICEID", browserId);
            row.set("TECHCOUNT", new Long(0));
            row.set("REQUESTERCOUNT", new Long(0));
            dobj.addRow(row);
        }
        dobj = ResourcesUtil.getInstance().add(dobj);
        return dobj;
    }

    private HashMap loadMobileType() throws Exception {
        String tableName = "MobileDeviceType";
        SelectQuery sq = new SelectQueryImpl(new Table(tableName));
        sq.addSelectColumn(new Column(tableName, "*"));
        Range range = new Range(1, 0);
        sq.setRange(range);
        DataObject dobj = DataAccessUtil.getInstance().get(sq);
        // A LinkedHashMap keeps the query's row order, which decides which match string wins when
        // several occur in one user agent.
        HashMap hm = new LinkedHashMap();
        if (!dobj.isEmpty()) {
            Iterator iter = dobj.getRows(tableName);
            while (iter.hasNext()) {
                Row row = (Row) iter.next();
                String stringMatch = (String) row.get("MATCHSTRING");
                Long mobileDeviceId = (Long) row.get("MOBILEDEVICEID");
                hm.put(stringMatch, mobileDeviceId);
            }
        }
        return hm;
    }

    public void storeMobileLogin(HttpServletRequest request) throws Exception {
        // Nothing is counted without a user agent header or a user type; any type other than
        // Technician, compared without regard to case, counts as a requester.
        if (!loginCountEnabled || request == null) {
            return;
        }
        String userAgent = request.getHeader("user-agent");
        boolean isTechnician = true;
        if (userAgent != null) {
            String utype = ServiceDeskUtil.getInstance().getUserType();
            if (utype != null) {
                if (!"Technician".equalsIgnoreCase(utype)) {
                    isTechnician = false;
                }
                storeMobileLogin(userAgent, isTechnician);
            }
        }
    }

    private synchronized void storeMobileLogin(String userAgent, boolean isTechnician) throws Exception {
        logger.log(Level.INFO, "User Agent is : {0}", userAgent);
        // The user agent and each match string are both lowercased, so matching is a
        // case-insensitive substring test, and the break below means only the first matching type
        // in map order is counted.
        String copyUserAgent = userAgent.toLowerCase();
        HashMap hm = getMobileTypeMap();
        boolean isMatched = false;
        if (copyUserAgent != null) {
            Set keys = hm.keySet();
            Iterator iter = keys.iterator();
            String mobileKey = null;
            Long mobileDeviceId = null;
            while (iter.hasNext()) {
                mobileKey = (String) iter.next();
                mobileDeviceId = (Long) hm.get(mobileKey);
                mobileKey = mobileKey.toLowerCase();
                if (copyUserAgent.indexOf(mobileKey) > -1) {
                    isMatched = true;
                    String countTable = "MobileLoginCount";
                    String countColumn = "MOBILEDEVICEID";
                    Criteria countCriteria = new Criteria(Column.getColumn(countTable, countColumn), mobileDeviceId, QueryConstants.EQUAL);
                    DataObject countDO = getCurrentCountDO();
                    // The row for the device id is looked up in memory; the increment changes only
                    // the in-memory row, and updateRow marks it for the next flush.
                    Row countRow = countDO.getRow(countTable, countCriteria);
                    if (countRow != null) {
                        if (isTechnician) {
                            Long techCount = (Long) countRow.get("TECHCOUNT");
                            techCount = new Long(techCount.longValue() + 1);
                            countRow.set("TECHCOUNT", techCount);
                        }
                        else {
                            Long requesterCount = (Long) countRow.get("REQUESTERCOUNT");
                            requesterCount = new Long(requesterCount.longValue() + 1);
                            countRow.set("REQUESTERCOUNT", requesterCount);
                        }
                        countDO.updateRow(countRow);
                    }
                    else {
                        // A device with no loaded row starts at 1 for the caller's side and 0 for
                        // the other. It takes the year and month of the loaded rows.
                        Row row = new Row(countTable);
                        row.set(countColumn, mobileDeviceId);
                        // Copies year and month from the first loaded row, so the new row joins
                        // the month already held in memory.
                        Row loadedRow = countDO.getRow(countTable);
                        row.set("YEAR", loadedRow.get("YEAR"));
                        row.set("MONTH", loadedRow.get("MONTH"));
                        Long l1 = new Long(1);
                        Long l0 = new Long(0);
                        if (isTechnician) {
                            row.set("TECHCOUNT", l1);
                            row.set("REQUESTERCOUNT", l0);
                        }
                        else {
                            row.set("TECHCOUNT", l0);
                            row.set("REQUESTERCOUNT", l1);
                        }
                        countDO.addRow(row);
                    }
                    setCurrentCountDO(countDO);
                    break;
                }
            }
            // A user agent that matches no type is only logged, not counted.
            if (!isMatched) {
                logger.log(Level.INFO, "The mobile browser type is not currently added in db.  User agent string is :::: {0}", userAgent);
            }
        }
        logger.log(Level.FINE, "Current login count : {0}", currentCountDO);
    }

    public synchronized void storeMobileLoginInDB() throws Exception {
        if (!loginCountEnabled) {
            return;
        }
        String tableName = "MobileLoginCount";
        String currentMonth = StoreActionsUtil.getInstance().getMonth();
        long year = StoreActionsUtil.getInstance().getYear();
        // Only the first row's month is checked, since all rows in memory belong to one month;
        // with no rows nothing is written.
        Row firstRow = currentCountDO.getRow(tableName);
        if (firstRow != null) {
            String month = (String) firstRow.get("MONTH");
            if (!currentMonth.equalsIgnoreCase(month)) {
                logger.log(Level.INFO, "Actual month [ {0} ] and month in memory [ {1} ] are not same.. hence storing existing data and creating new records", new Object[]{currentMonth, month});
                // The old month's counts are saved before zero rows for the new month replace
                // them, so logins counted since the last flush stay with the old month.
                currentCountDO = ResourcesUtil.getInstance().update(currentCountDO);
                currentCountDO = loadMobileCountAsZero(currentMonth, year);
            }
            else {
                currentCountDO = ResourcesUtil.getInstance().update(currentCountDO);
            }
        }
    }

    public boolean checkMobileLoginCountEnabled() throws Exception {
        boolean isEnabled = false;
        // Reads the cached GlobalConfig rows rather than querying the table; the flag is on only
        // for a row with category StoreAction and parameter StoreMobileLoginCount whose value is
        // true, in any case.
        DataObject globalDO = ServiceDeskUtil.getInstance().getGlobalConfigCache();
        String category = "StoreAction";
        String parameter = "StoreMobileLoginCount";
        Criteria globalCriteria1 = new Criteria(Column.getColumn("GlobalConfig", "CATEGORY"), category, QueryConstants.LIKE, false);
        Criteria globalCriteria2 = new Criteria(Column.getColumn("GlobalConfig", "PARAMETER"), parameter, QueryConstants.LIKE, false);
        globalCriteria1 = globalCriteria1.and(globalCriteria2);
        Row globalRow = globalDO.getRow("GlobalConfig", globalCriteria1);
        if (globalRow != null) {
            String actionLoggingEnabledStr = (String) globalRow.get("PARAMVALUE");
            if ("true".equalsIgnoreCase(actionLoggingEnabledStr)) {
                isEnabled = true;
            }
        }
        return isEnabled;
    }

    /**
     * Flushes the in-memory counts so that logins counted since the last flush are written before
     * the service stops.
     */
    public void stopService() throws Exception {
        storeMobileLoginInDB();
    }
}
