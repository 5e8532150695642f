package com.calvodex.servicedesk.notification.persistence;

import com.adventnet.persistence.DataObject;

/**
 * A Handler of conf/NotificationHandler.xml, made by its class name: it reads the persisted
 * DataObject and adds its own rows to the notification DataObject.
 */
public abstract class CustomNotificationHandler {

    public abstract void handleDataObject(DataObject persistedDO, DataObject notifDO) throws Exception;
}
