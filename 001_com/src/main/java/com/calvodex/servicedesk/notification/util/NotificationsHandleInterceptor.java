package com.calvodex.servicedesk.notification.util;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.QueryConstants;
import com.adventnet.mfw.bean.BeanUtil;
import com.adventnet.mfw.message.MessageListener;
import com.adventnet.mfw.message.Messenger;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.OperationInfo;
import com.adventnet.persistence.Persistence;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.utils.DBUtilities;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.naming.CommunicationException;
import javax.naming.NamingException;

/**
 * Listens on the persistence topic and derives notifications from every persisted operation.
 */
public class NotificationsHandleInterceptor implements NotificationsHandleInterceptorMBean, MessageListener {

    private Logger logger = Logger.getLogger(NotificationsHandleInterceptor.class.getName());
    private Persistence proxy = null;

    private Long closedStatusId = null;

    public NotificationsHandleInterceptor() {
        logger.log(Level.INFO, "Inside NotificationsHandleInterceptor");
        try {
            init();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * A failed lookup leaves proxy null. A CommunicationException is only logged, and any other
     * exception is printed by the constructor.
     */
    private void init() throws Exception {
        try {
            logger.log(Level.INFO, "Inside init method is calling1" + proxy);
            if (proxy == null) {
                logger.log(Level.INFO, "Inside init method is calling1 ");

                proxy = (Persistence) BeanUtil.lookup("Persistence");

            }
        } catch (CommunicationException ex) {
            logger.log(Level.INFO, "init exception is calling" + ex);
        }
    }

    @Override
    public void start() {
        logger.log(Level.INFO, "Inside Notification Service ");
        try {

            registerListener();
        } catch (Exception exp) {
            exp.printStackTrace();
        }
    }

    @Override
    public void stop() {
        logger.log(Level.INFO, "Inside stopService");
    }

    @Override
    public void destroy() {
        //Not implemented 
    }

    @Override
    public void create(DataObject serviceDO) {
        logger.log(Level.INFO, "Inside createService");
    }

    private void registerListener() throws NamingException {

        try {
            // Every operation published on PersistenceTopic reaches onMessage from here on.
            // Failure to subscribe is only printed, so the service still starts.
            Messenger.subscribe("PersistenceTopic", this, true, null); //No I18N
        } catch (Exception exp) {
            exp.printStackTrace();
        }
    }

    @Override
    public void onMessage(Object message) {
        try {
            OperationInfo notificationOInfo = (OperationInfo) message;
            DataObject dObj = notificationOInfo.getDataObject();
            // Messages with no DataObject or no operations are ignored.
            if (dObj != null && !dObj.getOperations().isEmpty()) {
                List involvedTables = dObj.getTableNames();
                if (involvedTables.size() > 0) {
                    if (ServiceDeskUtil.isMSPLicense() && involvedTables.contains("WorkOrderStates")) {
                        // The Closed status id is looked up once and then kept for the life of
                        // this instance.
                        if (closedStatusId == null) {
                            closedStatusId = (Long) DBUtilities.getInstance().getResultObject("StatusDefinition", new Criteria(Column.getColumn("StatusDefinition", "INTERNALNAME"), "Closed", QueryConstants.EQUAL), "STATUSID");
                        }
                        ArrayList<Long> deleteSignoffWoIDs = new ArrayList<Long>();
                        Iterator wosIter = dObj.getRows("WorkOrderStates");
                        Row wosRow = null;
                        while (wosIter.hasNext()) {
                            wosRow = (Row) wosIter.next();
                            // Matches work orders whose status was Closed before this operation
                            // and is something else now, so they are being reopened.
                            if (closedStatusId.equals((Long) wosRow.getOriginalValue("STATUSID")) && !closedStatusId.equals((Long) wosRow.get("STATUSID"))) {
                                deleteSignoffWoIDs.add((Long) wosRow.get("WORKORDERID"));
                            }
                        }
                        if (deleteSignoffWoIDs.size() > 0) {
                            // All reopened work orders lose their WorkOrderSignoff rows in a
                            // single delete before notifications are built.
                            ResourcesUtil.getInstance().delete(new Criteria(Column.getColumn("WorkOrderSignoff", "WORKORDERID"), deleteSignoffWoIDs.toArray(), QueryConstants.IN));
                        }
                    }
                    NotificationOperationHandler.getInstance().addNotificationDO(dObj, proxy);
                }
            }
        } catch (Exception exc) {
            logger.log(Level.WARNING, exc.getMessage(), exc);
            // Rethrown after logging so that the failure reaches the messaging caller and is not
            // swallowed.
            throw new RuntimeException(exc.getMessage(), exc);
        }
    }
}
