package com.calvodex.servicedesk.notification.persistence;

import com.adventnet.ds.query.Criteria;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.utils.DataAccessUtil;

import java.util.Iterator;

/**
 * The Handler of LockedAccountDetails in conf/NotificationHandler.xml: the technicians to notify of
 * locked accounts (NotifyLockedAccountTo) receive the account-locked notification.
 */
public class LockedAccountNotificationHandler extends CustomNotificationHandler {

    public void handleDataObject(DataObject persistedDO, DataObject notifDO) throws Exception {
        // the handler runs for every write of the table, the notification only with a new lock
        if (!notifDO.containsTable("DynamicNotifications")) //No I18N
        {
            return;
        }
        Object notifId = notifDO.getFirstValue("DynamicNotifications", "DYNAMICNOTIFICATIONID"); //No I18N
        Iterator techItr = DataAccessUtil.getInstance().get("NotifyLockedAccountTo", (Criteria) null).get("NotifyLockedAccountTo", "TECHNICIANID"); //No I18N
        while (techItr.hasNext()) {
            Row userRow = new Row("UserNotifications"); //No I18N
            userRow.set("DYNAMICNOTIFICATIONID", notifId); //No I18N
            userRow.set("USERID", techItr.next()); //No I18N
            notifDO.addRow(userRow);
        }
    }
}
