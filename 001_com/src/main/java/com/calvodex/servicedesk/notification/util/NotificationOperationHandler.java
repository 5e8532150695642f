package com.calvodex.servicedesk.notification.util;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.QueryConstants;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Persistence;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.server.utils.SDDataManager;
import com.adventnet.servicedesk.util.CacheUtil;
import com.adventnet.servicedesk.utils.DataAccessUtil;
import com.calvodex.servicedesk.notification.persistence.ChangeColumnHandler;
import com.calvodex.servicedesk.notification.persistence.ColumnHandler;
import com.calvodex.servicedesk.notification.persistence.CustomNotificationHandler;
import com.calvodex.servicedesk.notification.persistence.RowHandler;
import com.calvodex.servicedesk.notification.persistence.TableHandler;
import com.calvodex.servicedesk.notification.plugin.NotificationActionInvoker;
import com.calvodex.servicedesk.notification.realtimenotification.websocket.Message;
import com.calvodex.servicedesk.notification.realtimenotification.websocket.NotificationServlet;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.json.JSONObject;
import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Singleton that reads conf/NotificationHandler.xml once and turns the changes in a persisted
 * DataObject into extra notification rows. The rules are kept as nested handlers: Table, then
 * ChangeColumn, then AddTable, then AddRow, then AddColumn.
 */
public class NotificationOperationHandler {

    private Element rootElement = null;
    private HashMap<String, ArrayList> tableMap;
    private HashMap<String, String> handlersMap;
    private static NotificationOperationHandler notif = null;

    private HashSet<String> tableNames;

    /**
     * Load failures are only printed, so the instance can still exist with some or all of its maps
     * never filled.
     */
    private NotificationOperationHandler() {
        try {
            loadXML();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Synchronized so that concurrent first callers share one instance and the XML is parsed only
     * once.
     */
    public static synchronized NotificationOperationHandler getInstance() {
        if (notif == null) {
            notif = new NotificationOperationHandler();
        }
        return notif;
    }

    /**
     * The parsed root is cached in the field, so later edits to the XML file are not seen until a
     * new instance is created. The stream is closed even when parsing fails.
     */
    private Element getRootElement() throws Exception {
        Element rootElement = this.rootElement;
        if (rootElement == null) {
            FileInputStream fileStream = null;
            try {
                StringBuffer filePath = new StringBuffer(SDDataManager.getInstance().getRootDir());
                filePath.append(File.separator);
                filePath.append("conf");
                filePath.append(File.separator);
                filePath.append("NotificationHandler.xml");
                fileStream = new FileInputStream(filePath.toString());
                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                // do not resolve external entities while parsing the configuration
                factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                DocumentBuilder builder = factory.newDocumentBuilder();
                Document document = builder.parse(fileStream);
                rootElement = document.getDocumentElement();
                (this.rootElement) = rootElement;
                return rootElement;
            } finally {
                if (fileStream != null) {
                    fileStream.close();
                }
            }
        } else {
            return rootElement;
        }
    }

    /**
     * Attribute names match ignoring case. Returns null when the attribute is absent.
     */
    private String getNodeAttributeValue(String attrName, Node childNode) {
        NamedNodeMap attrs = childNode.getAttributes();
        for (int y = 0; y < attrs.getLength(); y++) {
            Node attr = attrs.item(y);
            if (attr.getNodeName().equalsIgnoreCase(attrName)) {
                return attr.getNodeValue();
            }
        }
        return null;
    }

    /**
     * Element names here are matched exactly, case included. Whitespace text nodes between
     * elements fail every name check and are skipped.
     */
    private void loadXML() throws Exception {
        String chgColumn = null;
        Node tableNode = null;
        Node chgColumnNode = null;

        tableNames = new HashSet<String>();
        this.tableMap = new HashMap();
        this.handlersMap = new HashMap();
        NodeList tableList = getRootElement().getChildNodes();
        for (int i = 0; i < tableList.getLength(); i++) {
            tableNode = tableList.item(i);
            if (tableNode.getNodeName().equals("Table")) {
                String tableName = getNodeAttributeValue("name", tableNode);
                tableNames.add(tableName);
                NodeList chgColumns = tableNode.getChildNodes();
                ArrayList chgColumnsList = new ArrayList();
                for (int k = 0; k < chgColumns.getLength(); k++) {
                    chgColumnNode = chgColumns.item(k);
                    if (chgColumnNode.getNodeName().equals("ChangeColumn")) {
                        HashMap chgAttrMap = getAttributesMap(chgColumnNode);
                        chgColumn = (String) chgAttrMap.get("name");
                        String mappingTable = (String) chgAttrMap.get("mappingTable");
                        String mappingColumn = (String) chgAttrMap.get("mappingColumn");
                        String condColumn = (String) chgAttrMap.get("condColumn");
                        Object condValue = chgAttrMap.get("condValue");
                        ChangeColumnHandler chgcolHandler = null;
                        // A ChangeColumn with no mappingTable, or an empty one, gets a handler
                        // without a condition. With a mappingTable, the mapping and condition
                        // attributes are passed as they stand, including any that are null.
                        if (mappingTable == null || mappingTable.equals("")) {
                            chgcolHandler = new ChangeColumnHandler(tableName, chgColumn);
                        } else {
                            chgcolHandler = new ChangeColumnHandler(tableName, chgColumn, mappingTable, mappingColumn, condColumn, condValue);
                        }
                        chgColumnsList.add(chgcolHandler);

                        NodeList addTablesList = chgColumnNode.getChildNodes();
                        addTableHandlers(addTablesList, chgColumn, chgcolHandler);
                    }
                }
                // A repeated Table name replaces the earlier handler list in tableMap. The set of
                // table names keeps only one entry.
                this.tableMap.put(tableName, chgColumnsList);
            }
        }
    }

    /**
     * Every value is the attribute's text. A "value" or "condValue" read from here is always a
     * String, never a typed value.
     */
    private HashMap getAttributesMap(Node attrNode) {
        HashMap attrMap = new HashMap();
        NamedNodeMap attrs = attrNode.getAttributes();

        for (int i = 0; i < attrs.getLength(); i++) {
            Attr attribute = (Attr) attrs.item(i);
            attrMap.put(attribute.getName(), attribute.getValue());
        }
        return attrMap;
    }

    /**
     * Each AddTable gets its own TableHandler, and each AddRow under it gets a RowHandler for the
     * AddTable's name.
     */
    private void addTableHandlers(NodeList addTablesList, String chgColumn, ChangeColumnHandler chgcolHandler) {
        for (int j = 0; j < addTablesList.getLength(); j++) {
            Node addTableNode = addTablesList.item(j);
            if (addTableNode.getNodeName().equals("AddTable")) {
                String addTblName = getNodeAttributeValue("name", addTableNode);
                TableHandler tbHandler = chgcolHandler.addTableHandler(chgColumn);
                NodeList rowList = addTableNode.getChildNodes();
                boolean nestedDone = false;
                for (int l = 0; l < rowList.getLength(); l++) {
                    Node rowNode = rowList.item(l);
                    if (rowNode.getNodeName().equals("AddRow")) {
                        RowHandler rowHandler = tbHandler.addRowHandler(addTblName);
                        NodeList columnList = rowNode.getChildNodes();
                        for (int m = 0; m < columnList.getLength(); m++) {
                            Node colNode = columnList.item(m);
                            if (colNode.getNodeName().equals("AddColumn")) {
                                HashMap colAttrMap = getAttributesMap(colNode);
                                String colName = (String) colAttrMap.get("name");
                                Object colValue = colAttrMap.get("value");
                                String colRefTable = (String) colAttrMap.get("refTable");
                                String colRefColumn = (String) colAttrMap.get("refColumn");
                                String colQryTable = (String) colAttrMap.get("qryTable");
                                String colQryColumn = (String) colAttrMap.get("qryColumn");

                                // Precedence for an AddColumn: a non-empty qryTable means a value
                                // looked up by query, otherwise a non-empty refTable means a
                                // referenced value, otherwise the literal "value".
                                if (colQryTable != null && !("".equals(colQryTable))) {
                                    rowHandler.addColumnHandler(colName, colRefTable, colRefColumn, colQryTable, colQryColumn);
                                } else if (colRefTable != null && !("".equals(colRefTable))) {
                                    rowHandler.addColumnHandler(colName, colRefTable, colRefColumn);
                                } else {
                                    rowHandler.addColumnHandler(colName, colValue);
                                }
                            }
                        }
                    } else if (rowNode.getNodeName().equals("AddTable") && !nestedDone) {
                        // This recursion walks the same child list again, once, so only the AddTable
                        // and Handler siblings are handled on that pass.
                        nestedDone = true;
                        addTableHandlers(rowList, chgColumn, chgcolHandler);
                    }
                }
            } else if (addTableNode.getNodeName().equals("Handler")) {
                // Only one handler class is kept per key. A later Handler element with the same
                // key replaces an earlier one.
                String handlerClass = getNodeAttributeValue("className", addTableNode);
                this.handlersMap.put(chgcolHandler.getTableName(), handlerClass);
            }
        }
    }

    public void addNotificationDO(DataObject daob, Persistence proxy) throws Exception //No I18N
    {
        List tablesList = daob.getTableNames();

        // Narrows the list to tables named in the XML. Tables the XML does not name produce no
        // notifications.
        tablesList.retainAll(tableNames);

        DataObject notifDO = DataAccessUtil.getInstance().constructDataObject();

        // WorkOrderHistory goes only through its custom handler. Removing it keeps it out of the
        // generic loop below.
        if (tablesList.contains("WorkOrderHistory")) //No I18N
        {
            String handlerClass = this.handlersMap.get("WorkOrderHistory");
            if (handlerClass != null) {
                CustomNotificationHandler customHandler = (CustomNotificationHandler) Class.forName(handlerClass).newInstance();
                customHandler.handleDataObject(daob, notifDO);
            }
            tablesList.remove("WorkOrderHistory");
        }

        // Everything below runs only when technician space is enabled. That includes saving rows
        // the WorkOrderHistory handler put into notifDO.
        if (TechnicianSpaceUtil.getInstance().isTSEnabled()) {

            boolean persistDO = true;
            List alreadyAddedValues = new ArrayList();
            for (int i = 0; i < tablesList.size(); i++) {
                String tbName = (String)tablesList.get(i);
                Iterator rowItr = daob.getRows(tbName);
                while (rowItr.hasNext()) {
                    
                Row daobRow = (Row) rowItr.next();
                    
                ArrayList chgcolHandlerList = this.tableMap.get((String) tablesList.get(i));

                for (int j = 0; j < chgcolHandlerList.size(); j++) {
                    ChangeColumnHandler chgcolHandler = (ChangeColumnHandler) chgcolHandlerList.get(j);
                    String chgColumn = chgcolHandler.getInterestedColumn();
                    
                    boolean canAdd = false;
                    Object condValue = chgcolHandler.getCondValue();
                    Object condMatchValue = null;
                    
                    if (daobRow.get(chgColumn) != null && (!daobRow.get(chgColumn).equals(daobRow.getOriginalValue(chgColumn)) || daobRow.getOperationIndex() == 1)) {

                        // With a condValue set, the row's new value must equal mappingColumn from
                        // the mappingTable row whose condColumn is condValue. This costs one query
                        // per row for each conditional handler.
                        if (condValue != null) {
                            String mappingTable = chgcolHandler.getMappingTable();
                            String mappingColumn = chgcolHandler.getMappingColumn();
                            String condColumn = chgcolHandler.getCondColumn();
                            condMatchValue = getColValue(mappingTable, mappingColumn, condColumn, condValue);
                            if(daobRow.get(chgColumn).equals(condMatchValue)){
                                canAdd = true;
                            }
                        } else {
                            canAdd = true;
                        }
                    }
                                           
                    if(canAdd){
                       ArrayList tableHandlersList = chgcolHandler.getTableHandlers();
                        for (int k = 0; k < tableHandlersList.size(); k++) {
                            TableHandler tbHandler = (TableHandler) tableHandlersList.get(k);
                            ArrayList rowHandlersList = tbHandler.getRowHandlers();
                            boolean check = true;
                            // persistDO is in the loop condition, so after one failed row no
                            // further row handlers run for this DataObject.
                            for (int l = 0; l < rowHandlersList.size() && persistDO; l++) {
                                RowHandler rowHandler = (RowHandler) rowHandlersList.get(l);
                                Row addRow = new Row(rowHandler.getTableName());
                                ArrayList colHList = rowHandler.getColumnHandlers();
                                boolean persistRow = true;
                                for (int m = 0; m < colHList.size(); m++) {
                                    ColumnHandler colHandler = (ColumnHandler) colHList.get(m);

                                    String colName = colHandler.getColumnName();
                                    Object colValue = colHandler.getColValue();
                                    String colRefTable = colHandler.getColRefTable();
                                    String colRefColumn = colHandler.getColRefColumn();
                                    String colQryTable = colHandler.getColQryTable();
                                    String colQryColumn = colHandler.getColQryColumn();
                                    // A reference is read from the source DataObject first, then
                                    // from rows already built into notifDO. Rows can therefore
                                    // only reference rows produced earlier, which makes the order
                                    // in the XML matter. A configured literal value is ignored
                                    // here.
                                    if (colRefTable != null) {
                                        Object colRefValue = null;
                                        if (daob.containsTable(colRefTable)) {
                                            colRefValue = daob.getFirstValue(colRefTable, colRefColumn);
                                        } else if (notifDO.containsTable(colRefTable)) {
                                            colRefValue = getReferenceValue(notifDO, alreadyAddedValues, colRefTable, colRefColumn);
                                        }

                                        if (colQryTable != null) {
                                            colRefValue = getColValue(colQryTable, colQryColumn, colRefColumn, colRefValue);
                                        }
                                        colValue = colRefValue;
                                    }
                                    // A column that resolves to null drops the row. Because check
                                    // is always true, it also cancels the whole notification set
                                    // below.
                                    if (colValue == null) {
                                        persistRow = false;
                                        break;
                                    }
                                    addRow.set(colName, colValue);
                                }
                                if (persistRow) {
                                    notifDO.addRow(addRow);
                                } else if (check) {
                                    persistDO = false;
                                    break;
                                }
                            }
                        }
                    }
                }
            }

            // The table's custom handler runs after the generic rows are built, so it sees them in
            // notifDO. The class needs a public no-argument constructor and must implement
            // CustomNotificationHandler. A new instance is made on every call.
            if (persistDO) {
                String handlerClass = this.handlersMap.get(tbName);
                if(handlerClass != null){
                    CustomNotificationHandler customHandler = (CustomNotificationHandler) Class.forName(handlerClass).newInstance();
                    customHandler.handleDataObject(daob, notifDO);
                }
            }
        }
            // Nothing is written when no rule matched or any required row failed. The pushed
            // notification and the cache update come only after a successful add.
            if (!notifDO.isEmpty() && persistDO) {
                DataObject addedDO = DataAccessUtil.getInstance().add(notifDO);

                NotificationActionInvoker.getInstance().pushNotification(addedDO);

                if (addedDO.containsTable("DynamicNotifications")) //No I18N
                {
                    updateUserNotificationsCache(notifDO);
                }
            }
        }
    }

    /**
     * Gives out each value of a notifDO column at most once per addNotificationDO call, keyed by
     * table+column+value. For example, with rows whose ID is 5 and 7 in table T, successive calls
     * return 5, then 7, then null. The list is shared by all tables, so the first-value shortcut
     * applies only to the very first lookup of the call.
     */
    private Object getReferenceValue(DataObject daob, List alreadyAddedValues, String colRefTable, String colRefColumn) throws Exception {
        if (alreadyAddedValues.size() > 0) {
            Row rowObj = null;
            Iterator it = daob.getRows(colRefTable);
            while (it.hasNext()) {

                rowObj = (Row) it.next();
                if (!alreadyAddedValues.contains(colRefTable + colRefColumn + rowObj.get(colRefColumn))) {
                    alreadyAddedValues.add(colRefTable + colRefColumn + rowObj.get(colRefColumn));
                    return rowObj.get(colRefColumn);
                }
            }
        } else {
            alreadyAddedValues.add(colRefTable + colRefColumn + daob.getFirstValue(colRefTable, colRefColumn));
            return daob.getFirstValue(colRefTable, colRefColumn);
        }
        return null;

    }

    /**
     * Returns colQryColumn from the first colQryTable row whose colRefColumn matches colRefValue,
     * or null if no row matches.
     */
    private Object getColValue(String colQryTable, String colQryColumn, String colRefColumn, Object colRefValue) throws Exception {
        Criteria colCrit = new Criteria(Column.getColumn(colQryTable, colRefColumn), colRefValue, QueryConstants.EQUAL);
        DataObject coldaob = DataAccessUtil.getInstance().get(colQryTable, colCrit);
        Object colValue = null;
        if (!coldaob.isEmpty()) {
            colValue = coldaob.getFirstValue(colQryTable, colQryColumn);
        }
        return colValue;
    }

    /**
     * The cached map goes from user id to a JSON object holding "notifCount". When the map is not
     * cached, nothing happens. Errors are printed and not thrown, so a failed cache update never
     * undoes the saved notifications.
     */
    public void updateUserNotificationsCache(DataObject notifDO) throws Exception {
        HashMap notifUserMap = (HashMap) CacheUtil.getFromCache("USER_NOTIFICATION_COUNT");
        JSONObject notifJSON = null;
        try {
            if (notifUserMap != null) {

                Iterator userItr = notifDO.get("UserNotifications", "USERID");
                Object ownerId = notifDO.getFirstValue("DynamicNotifications", "OWNERID");
                while (userItr.hasNext()) {
                    Object userId = userItr.next();
                    // The notification's owner never gets their own count raised.
                    if (!ownerId.equals(userId)) {
                        notifJSON = (JSONObject) notifUserMap.get(userId);
                        // Users with no cached entry are skipped rather than added, so their count
                        // is not kept here.
                        if (notifJSON != null) {
                            Integer notifCount = (Integer) notifJSON.get("notifCount");
                            notifCount += 1;
                            notifJSON.put("notifCount", notifCount);
                            notifUserMap.put(userId, notifJSON);
                            // push the new count only when technician space is enabled
                            if (TechnicianSpaceUtil.getInstance().isTSEnabled()) {
                                Message notifCountMessage = new Message(Integer.toString(notifCount), 0L, "dynNotif", "DynamicNotifications", "notifCount", userId.toString()); //No I18N
                                NotificationServlet.sendUserMessage(userId.toString(), notifCountMessage);
                            }

                        }
                        // Stores the same map back after each non-owner user, whether or not that
                        // user's count changed.
                        CacheUtil.addToCache("USER_NOTIFICATION_COUNT", notifUserMap, null); //No I18N
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
