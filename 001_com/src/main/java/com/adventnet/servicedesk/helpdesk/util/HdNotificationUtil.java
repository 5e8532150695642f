package com.adventnet.servicedesk.helpdesk.util;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.QueryConstants;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.Table;
import com.adventnet.persistence.DataObject;
import com.adventnet.servicedesk.ServiceDeskException;
import com.adventnet.servicedesk.util.NotificationUtilInterface;
import com.adventnet.servicedesk.utils.DBUtilities;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.util.LabelValueBean;

/**
 * The help desk's part of notifications about requests (and changes): the rows a notification is
 * built from, its recipients, the request's own fields as template variables and the links to it.
 * NotificationFactory and NotificationStringParser load it by name.
 */
public class HdNotificationUtil implements NotificationUtilInterface {

    private static Logger logger = Logger.getLogger(HdNotificationUtil.class.getName());

    /** The request's own fields, by template variable (without the "$"). */
    private static final Map<String, String> REQUEST_COLUMNS = new LinkedHashMap<String, String>();

    static {
        REQUEST_COLUMNS.put("RequestId", "WorkOrder.WORKORDERID");
        REQUEST_COLUMNS.put("Title", "WorkOrder.TITLE");
        REQUEST_COLUMNS.put("Description", "WorkOrder.DESCRIPTION");
        REQUEST_COLUMNS.put("CreatedDate", "WorkOrder.CREATEDTIME");
        REQUEST_COLUMNS.put("DueByDate", "WorkOrder.DUEBYTIME");
    }

    /** All columns of the request (WorkOrder) or change (ChangeDetails) whose ids are given (one id or an array). */
    public SelectQueryImpl getQuery4Notification(String callerMode, Object joinModuleIDs) {
        String table = "Change".equals(callerMode) ? "ChangeDetails" : "WorkOrder"; //No I18N
        String idColumn = "Change".equals(callerMode) ? "CHANGEID" : "WORKORDERID"; //No I18N
        SelectQueryImpl query = new SelectQueryImpl(Table.getTable(table));
        query.addSelectColumn(Column.getColumn(table, "*"));
        boolean many = joinModuleIDs != null && joinModuleIDs.getClass().isArray();
        query.setCriteria(new Criteria(Column.getColumn(table, idColumn), joinModuleIDs, many ? QueryConstants.IN : QueryConstants.EQUAL));
        return query;
    }

    /** The users of the escalation list with their mail address ("E-Mail") or SMS mail address ("SMS"). */
    public Hashtable getUsersToNofity1(Long ID, Object message, String from_development, String addItem) throws ServiceDeskException {
        Hashtable users = new Hashtable();
        try {
            Vector userIDs = DBUtilities.getInstance().getResultVector("EscalateToN", new Criteria(Column.getColumn("EscalateToN", "ESCALATETOID"), ID, QueryConstants.EQUAL), "USERID"); //No I18N
            for (int i = 0; i < userIDs.size(); i++) {
                Long userID = (Long) userIDs.get(i);
                DataObject userDO = ServiceDeskUtil.getInstance().getUserFromLRUCache(userID);
                String address = null;
                if ("E-Mail".equals(from_development) && userDO.containsTable("AaaContactInfo")) {
                    address = (String) userDO.getFirstValue("AaaContactInfo", "EMAILID");
                } else if ("SMS".equals(from_development) && userDO.containsTable("SDUser")) {
                    address = (String) userDO.getFirstValue("SDUser", "SMSMAILID");
                }
                if (address != null && !address.equals("")) {
                    users.put(userID, address);
                }
            }
        } catch (Exception ex) {
            logger.log(Level.SEVERE, "Could not read the users to notify", ex);
            throw new ServiceDeskException("Problem occured while fetching the to addresses", ex); //No I18N
        }
        return users;
    }

    public String getURL4Module(DataObject kdo, String callerMode, long requestID) throws Exception {
        return getURL4Module(kdo, callerMode, requestID, null);
    }

    /**
     * The link to the request: requestID, or with 0 the request of kdo. "RequestCloseLink" and
     * "RequestLink" both lead to the request's page, where it is closed.
     */
    public String getURL4Module(DataObject kdo, String callerMode, long requestID, Long siteID) throws Exception {
        Object id = requestID;
        if (requestID == 0L && kdo != null && kdo.containsTable("WorkOrder")) {
            id = kdo.getFirstValue("WorkOrder", "WORKORDERID");
        }
        ServiceDeskUtil sdUtil = ServiceDeskUtil.getInstance();
        return sdUtil.getScheme() + "://" + sdUtil.getSDWebUrl() + "/WorkOrder.do?woMode=viewWO&woID=" + id; //No I18N
    }

    public String getColumnForOption4Call(String applyTo) {
        String column = REQUEST_COLUMNS.get(applyTo);
        return column == null ? applyTo : column;
    }

    public boolean isDateColumn(String column) {
        return column != null && (column.endsWith("TIME") || column.endsWith("DATE"));
    }

    public ArrayList getOptionsForType4Call(HttpServletRequest request, String callerStr) {
        return getOptionsForType4Call(request, callerStr, false);
    }

    /** The request's template variables ("$RequestId", ...), labelled by name; the links too, but not for a subject (derivedAppendExtra). */
    public ArrayList getOptionsForType4Call(HttpServletRequest request, String callerStr, boolean derivedAppendExtra) {
        ArrayList options = new ArrayList();
        for (String name : REQUEST_COLUMNS.keySet()) {
            options.add(new LabelValueBean(name, "$" + name));
        }
        if (!derivedAppendExtra) {
            options.add(new LabelValueBean("RequestLink", "$RequestLink")); //No I18N
            options.add(new LabelValueBean("RequestCloseLink", "$RequestCloseLink")); //No I18N
        }
        return options;
    }

    public String getWebURL(DataObject wrdo) throws Exception {
        return getURL4Module(wrdo, "RequestLink", 0L); //No I18N
    }
}
