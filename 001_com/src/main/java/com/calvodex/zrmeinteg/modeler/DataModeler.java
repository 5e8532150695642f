/*
 * Exposes table and column modelling operations for integration modules by forwarding each call to
 * a shared TableModeler. getInstance lazily fills four static fields: this singleton, the
 * TableModeler, the framework handler and a logger taken from that handler. Instance methods rely
 * on those fields, so objects should come from getInstance. The static getIntegModules and
 * isModuleEnabled call TableModeler directly and work without it. Only removeColumn adds
 * behaviour, logging a failure before passing it on.
 */
package com.calvodex.zrmeinteg.modeler;

import com.calvodex.zrmeinteg.framework.ZRMEFrameWorkHandler;

import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

public class DataModeler {

    /**
     * Shared by every instance and set only inside getInstance; an object made with new before any
     * getInstance call would find it null.
     */
    private static TableModeler tableModeler = null;

    private static DataModeler dataModeler = null;
    private static Logger logger = null;
    private static ZRMEFrameWorkHandler zrHandler = null;

    /**
     * Each field is set only while it is null, so later calls return the same objects; the handler
     * is fetched before the logger because the logger comes from it.
     */
    public static DataModeler getInstance() throws Exception {
        if (dataModeler == null) {
            dataModeler = new DataModeler();
        }
        if (tableModeler == null) {
            tableModeler = TableModeler.getInstance();
        }
        if (zrHandler == null) {
            zrHandler = ZRMEFrameWorkHandler.getZRMEFrameWorkIMPL();
        }
        if (logger == null) {
            logger = zrHandler.getZRLogger();
        }
        return dataModeler;
    }

    public void addNewModule(JSONObject jobj) throws Exception {
        tableModeler.addNewModule(jobj);
    }

    public void addColumns(String moduleName, String table, JSONArray jArr) throws Exception {
        tableModeler.addColumns(moduleName, table, jArr);
    }

    public void removeModule(String moduleName) throws Exception {
        tableModeler.removeModule(moduleName);
    }

    public void removeTable(String moduleName, String tableAbb) throws Exception {
        tableModeler.removeTable(moduleName, tableAbb);
    }

    public void addNewTable(String zohoModuleName, String table, String tableAbb, String dbTableName) throws Exception {
        tableModeler.addNewTable(zohoModuleName, table, tableAbb, dbTableName);
    }

    public String getZRDataType(String column) throws Exception {
        return tableModeler.getZRDataType(column);
    }

    public void removeColumn(String module, String table, String columnName) throws Exception {
        // Defaults deleteUnMappedCol to true, so the short form always asks TableModeler to delete
        // unmapped columns too.
        removeColumn(module, table, columnName, Boolean.TRUE.booleanValue());
    }

    public void removeColumn(String module, String table, String columnName, boolean deleteUnMappedCol) throws Exception {
        // Exceptions are logged at INFO and passed on, so a caller can tell whether the column
        // was removed.
        try {
            tableModeler.removeColumn(module, table, columnName, deleteUnMappedCol);
        } catch (Exception e) {
            logger.log(Level.INFO, "Exception ::: ", e);
            throw e;
        }
    }

    /**
     * Static, so it reaches TableModeler without getInstance having run.
     */
    public static HashMap getIntegModules() throws Exception {
        return TableModeler.getZRIntegModules();
    }

    public void addNewColumn(String zrModule, String table, String tableAbb, String columnName) throws Exception {
        tableModeler.addNewColumn(zrModule, table, tableAbb, columnName);
    }

    public void addNewColumn(String zrModule, String table, String tableAbb, String columnName, String dispName) throws Exception {
        tableModeler.addNewColumn(zrModule, table, tableAbb, columnName, dispName);
    }

    public boolean isModuleExists(String moduleName) throws Exception {
        return tableModeler.isModuleExists(moduleName);
    }
    
    /**
     * Static like getIntegModules and forwards apiName unchanged to TableModeler.
     */
    public static Boolean isModuleEnabled(String apiName) throws Exception {
        return TableModeler.isModuleEnabled(apiName);
    }
}
