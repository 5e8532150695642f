/*
 * Records purchase-order and purchase-request events in work-order and request history and sets
 * work-order PO/PR flags through a bridge class loaded by name. addPODeleteEventToWOHistory finds
 * the work orders linked to the given purchase orders and gets each order's custom ID from
 * getPoCustomIDs. It then writes one DELETE_PO history entry per link through addEventToWOHistory.
 * addEventToWOHistory first calls updateHasPOPRFields to set flags from the operation name. Each
 * history write builds a header row and a diff row in one DataObject, and the diff row carries the
 * header row's HISTORYID.
 */
package com.calvodex.servicedesk.utils;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.QueryConstants;
import com.adventnet.ds.query.SelectQuery;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.Table;
import com.adventnet.persistence.DataAccessException;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.util.AeSdpBridgeInterface;
import com.adventnet.servicedesk.utils.DataAccessUtil;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;

import java.util.Iterator;

public class WOToPOCommonUtil {

    /**
     * Shared instance, created by the first getInstance call and reused after that.
     */
    private static WOToPOCommonUtil instance = null;

    public static WOToPOCommonUtil getInstance() {
        if (instance == null) {
            instance = new WOToPOCommonUtil();
        }
        return instance;
    }

    /**
     * Results are in the same order as poIds. One IN query fetches every matching order, then each
     * ID is looked up in that result. An ID with no row gets null at its index. Any exception is
     * swallowed, so slots not yet filled stay null. A null poIds throws before the try is reached.
     */
    public String[] getPoCustomIDs(Long[] poIds) {
        String[] customIDs = new String[poIds.length];
        try {
            SelectQuery query = new SelectQueryImpl(Table.getTable("PurchaseOrder"));
            query.addSelectColumn(Column.getColumn("PurchaseOrder", "PURCHASEORDERID"));
            query.addSelectColumn(Column.getColumn("PurchaseOrder", "POCUSTOMID"));
            query.setCriteria(new Criteria(Column.getColumn("PurchaseOrder", "PURCHASEORDERID"), poIds, QueryConstants.IN));
            DataObject dataObj = DataAccessUtil.getInstance().get(query);

            for (int i = 0; i < poIds.length; i++) {
                // This filters the DataObject already fetched, so the loop makes no extra query
                // per ID.
                Row vrow = dataObj.getRow("PurchaseOrder", new Criteria(Column.getColumn("PurchaseOrder", "PURCHASEORDERID"), poIds[i], QueryConstants.EQUAL));
                customIDs[i] = vrow != null ? (String) vrow.get("POCUSTOMID") : null;
            }
        } catch (Exception e) {
        }
        return customIDs;
    }

    /**
     * Returns true only if every history write succeeds; any exception gives false. Example: poId
     * {5, 7}, where 5 is linked to work orders 10 and 11 and 7 to none, writes two DELETE_PO
     * entries, for 10 and 11, both carrying order 5's custom ID.
     */
    public boolean addPODeleteEventToWOHistory(Long[] poId) {
        boolean toret = false;
        SelectQuery query = new SelectQueryImpl(Table.getTable("WorkOrderToPurchaseOrder"));
        query.addSelectColumn(Column.getColumn("WorkOrderToPurchaseOrder", "WORKORDERID"));
        query.addSelectColumn(Column.getColumn("WorkOrderToPurchaseOrder", "PURCHASEORDERID"));
        query.setCriteria(new Criteria(Column.getColumn("WorkOrderToPurchaseOrder", "PURCHASEORDERID"), poId, QueryConstants.IN));
        try {
            DataObject dataObj = DataAccessUtil.getInstance().get(query);
            // Fetched once before the loop, and index i matches poId[i], so the custom ID lines up
            // with the loop below.
            String[] poCustomIds = getPoCustomIDs(poId);
            // Set before the loop, so input with no linked work orders returns true.
            toret = true;
            if (dataObj.containsTable("WorkOrderToPurchaseOrder")) {
                for (int i = 0; i < poId.length; i++) {
                    Iterator itr = dataObj.getRows("WorkOrderToPurchaseOrder", new Criteria(Column.getColumn("WorkOrderToPurchaseOrder", "PURCHASEORDERID"), poId[i], QueryConstants.EQUAL));
                    while (itr.hasNext()) {
                        Row tempRow = (Row) itr.next();
                        Long woId = (Long) tempRow.get("WORKORDERID");
                        // A failed write only clears the result and the loop goes on. DELETE_PO is
                        // not one of the names that updateHasPOPRFields handles, so the flag is
                        // set explicitly below.
                        if (!addEventToWOHistory(woId, null, "DELETE_PO", "POID", poCustomIds[i], null)) {
                            toret = false;
                        }
                        // A new bridge is created by reflection for every link. If the class
                        // cannot be loaded, the generic catch turns that into false.
                        AeSdpBridgeInterface sdpBridge = (AeSdpBridgeInterface) Class.forName("com.adventnet.servicedesk.utils.AeSdpBridgeImpl").newInstance();
                        sdpBridge.updateHasPOForWorkOrder(woId, true);
                    }
                }
            }
        } catch (DataAccessException e) {
            e.printStackTrace();
            toret = false;
        } catch (Exception e) {
            e.printStackTrace();
            toret = false;
        }
        return toret;
    }

    /**
     * Writes a PRHistory header row and a PRHistoryDiff row in one add, with no explicit
     * transaction. The operation goes in the diff row here, while work-order history keeps it on
     * the header row. Exceptions are printed and not rethrown.
     */
    public void addEventToPRHistory(Long requestId, String operation, String columnName, Object currentValue) throws Exception {
        try {
            ServiceDeskUtil.getInstance().getUserId();
            Long userID = ServiceDeskUtil.getInstance().getUserId();
            Long createdTime = new Long(System.currentTimeMillis());
            DataObject historyDO = DataAccessUtil.getInstance().constructDataObject();
            Row historyRow = new Row("PRHistory");
            historyRow.set("REQUESTID", requestId);
            historyRow.set("OPERATIONOWNERID", userID);
            historyRow.set("OPERATIONTIME", createdTime);
            historyDO.addRow(historyRow);
            Row hisDiffRow = new Row("PRHistoryDiff");
            hisDiffRow.set("HISTORYID", historyRow.get("HISTORYID"));
            hisDiffRow.set("OPERATION", operation);
            hisDiffRow.set("COLUMNNAME", columnName);
            hisDiffRow.set("CURRENT_VALUE", currentValue);
            historyDO.addRow(hisDiffRow);
            ResourcesUtil.getInstance().add(historyDO);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The flag update runs before the try and outside the transaction begun below. A failure there
     * propagates to the caller instead of returning false, and a later failed history write does
     * not undo the flag. Returns true only after the commit succeeds.
     */
    public boolean addEventToWOHistory(Long woId, String desc, String operation, String columnName, Object currentValue, Object prevValue) throws Exception {
        updateHasPOPRFields(operation, woId);
        boolean toret = false;
        DataObject historyDO = null;
        try {
            ServiceDeskUtil.getInstance().getUserId();
            Long userID = ServiceDeskUtil.getInstance().getUserId();
            Long createdTime = new Long(System.currentTimeMillis());
            historyDO = ResourcesUtil.getInstance().constructDataObject();
            Row historyRow = new Row("WorkOrderHistory");
            historyRow.set("WORKORDERID", woId);
            historyRow.set("OPERATIONOWNERID", userID);
            historyRow.set("OPERATION", operation);
            historyRow.set("OPERATIONTIME", createdTime);
            historyRow.set("DESCRIPTION", desc);
            historyDO.addRow(historyRow);
            Row hisDiffRow = new Row("WorkOrderHistoryDiff");
            hisDiffRow.set("HISTORYID", historyRow.get("HISTORYID"));
            hisDiffRow.set("COLUMNNAME", columnName);
            hisDiffRow.set("CURRENT_VALUE", currentValue);
            hisDiffRow.set("PREV_VALUE", prevValue);
            historyDO.addRow(hisDiffRow);
            // The add is wrapped in an explicit transaction; on failure it is rolled back and the
            // method returns false. If the rollback itself throws, the outer catch absorbs it.
            try {
                ResourcesUtil.getInstance().getUserTransaction().begin();
                ResourcesUtil.getInstance().add(historyDO);
                ResourcesUtil.getInstance().getUserTransaction().commit();
                toret = true;
            } catch (Exception ex) {
                ex.printStackTrace();
                ResourcesUtil.getInstance().getUserTransaction().rollback();
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return toret;
    }

    /**
     * DETACH_PR or DELETE_PR passes true to the PR flag and ASSOCIATE_PR passes false. DETACH_PO
     * or DETACHED_FROM_PO passes true to the PO flag and ASSOCIATE_PO or ASSOCIATED_TO_PO passes
     * false. Any other name, including null or DELETE_PO, changes nothing, though the bridge is
     * still created.
     */
    private void updateHasPOPRFields(String operation, Long woId) throws Exception {
        AeSdpBridgeInterface sdpBridge = (AeSdpBridgeInterface) Class.forName("com.adventnet.servicedesk.utils.AeSdpBridgeImpl").newInstance();
        if ("DETACH_PR".equals(operation) || "DELETE_PR".equals(operation)) {
            sdpBridge.updateHasPRForWorkOrder(woId, true);
        } else if ("ASSOCIATE_PR".equals(operation)) {
            sdpBridge.updateHasPRForWorkOrder(woId, false);
        } else if ("DETACH_PO".equals(operation) || "DETACHED_FROM_PO".equals(operation)) {
            sdpBridge.updateHasPOForWorkOrder(woId, true);
        } else if ("ASSOCIATE_PO".equals(operation) || "ASSOCIATED_TO_PO".equals(operation)) {
            sdpBridge.updateHasPOForWorkOrder(woId, false);
        }
    }
}
