/*
 * Turns a notification DataObject into websocket messages. For each DynamicNotifications row it
 * finds the UserNotifications rows with the same id. It sends each recipient one Message through
 * NotificationServlet.sendUserMessage, keyed by the user id as text. Any exception ends the push
 * and is only logged, so it never reaches the caller.
 */
package com.calvodex.servicedesk.notification.plugin;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.QueryConstants;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.calvodex.servicedesk.notification.realtimenotification.websocket.Message;
import com.calvodex.servicedesk.notification.realtimenotification.websocket.NotificationServlet;

import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Pushes newly added notifications to their users over the websocket: each UserNotifications row
 * of a DynamicNotifications row, save the notification's owner, gets the notification type with
 * the notification id.
 */
public class NotificationActionInvoker {

    private static Logger logger = Logger.getLogger(NotificationActionInvoker.class.getName());
    private static NotificationActionInvoker invoker = null;

    public static synchronized NotificationActionInvoker getInstance() {
        if (invoker == null) {
            invoker = new NotificationActionInvoker();
        }
        return invoker;
    }

    public void pushNotification(DataObject notifDO) {
        try {
            // Both tables must be present; notifications without recipient rows send nothing.
            if (!notifDO.containsTable("DynamicNotifications") || !notifDO.containsTable("UserNotifications")) {
                return;
            }
            Iterator notifItr = notifDO.getRows("DynamicNotifications"); //No I18N
            while (notifItr.hasNext()) {
                Row notifRow = (Row) notifItr.next();
                Object notifId = notifRow.get("DYNAMICNOTIFICATIONID");
                Object ownerId = notifRow.get("OWNERID");
                // Recipients are matched on DYNAMICNOTIFICATIONID, so with several notifications
                // in one DataObject each goes only to its own users.
                Iterator userItr = notifDO.getRows("UserNotifications", new Criteria(Column.getColumn("UserNotifications", "DYNAMICNOTIFICATIONID"), notifId, QueryConstants.EQUAL)); //No I18N
                while (userItr.hasNext()) {
                    Object userId = ((Row) userItr.next()).get("USERID");
                    // A null user or the notification's owner gets no message, so the owner is not
                    // notified of their own notification.
                    if (userId != null && !userId.equals(ownerId)) {
                        // The type comes from the row's NOTIFY_TYPE and the notification id is
                        // sent as text; the other arguments are fixed.
                        Message message = new Message((String) notifRow.get("NOTIFY_TYPE"), 0L, "dynNotif", "DynamicNotifications", "notification", String.valueOf(notifId)); //No I18N
                        NotificationServlet.sendUserMessage(userId.toString(), message);
                    }
                }
            }
        } catch (Exception ex) {
            // The catch wraps the whole loop: after a failure midway, users before it have been
            // messaged and those after it have not.
            logger.log(Level.WARNING, "Notification not pushed", ex);
        }
    }
}
