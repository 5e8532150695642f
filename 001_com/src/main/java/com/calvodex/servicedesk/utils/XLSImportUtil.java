/*
 * Reads uploaded spreadsheets with jxl, writes failed-record reports, and stores each user's
 * mapping from import-module fields to spreadsheet column headers. A failed-record report is
 * either CSV lines, or an xls file whose "Failed List" sheet writeHeadersToXls must create before
 * writeRowsToXls reopens it and appends rows. getModuleDO loads a module's fields with all users'
 * header mappings, sorted by POSITION. saveHeaders and getFieldHeaderMap narrow that result to the
 * current user. getFieldHeaderMapAsJSON packages a field-to-header map with the sheet's headers.
 * Most methods log or print errors and return null or do nothing rather than throw.
 */
package com.calvodex.servicedesk.utils;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.Join;
import com.adventnet.ds.query.QueryConstants;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.SortColumn;
import com.adventnet.ds.query.Table;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.utils.DataAccessUtil;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.SDResourceBundle;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;
import com.calvodex.servicedesk.util.XLSParser;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import jxl.Sheet;
import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONStringer;

public final class XLSImportUtil {

    private Logger logger = Logger.getLogger(XLSImportUtil.class.getName());
    /**
     * Built for the user who was current when the shared instance was created; later callers reuse
     * it. It supplies the parse-failure message.
     */
    private SDResourceBundle bnd = null;
    private static XLSImportUtil util = null;

    /**
     * If building the bundle fails, the exception is printed and bnd stays null.
     */
    public XLSImportUtil() {
        try {
            logger = Logger.getLogger(XLSImportUtil.class.getName());
            bnd = new SDResourceBundle(ServiceDeskUtil.getInstance().getUserId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Synchronized, so concurrent first calls create only one instance.
     */
    public static synchronized XLSImportUtil getInstance() throws Exception {
        if (util == null) {
            util = new XLSImportUtil();
        }
        return util;
    }

    /**
     * Returns null if the file cannot be opened or parsed, after logging the failure. The stream
     * is closed in finally, and an error from that close is thrown to the caller.
     */
    public Sheet getSheet(File xlsFile) throws Exception {
        FileInputStream fis = null;
        XLSParser xlsParser = new XLSParser();
        Sheet xlsSheet = null;
        try {
            fis = new FileInputStream(xlsFile);
            xlsSheet = xlsParser.getSheet(fis);
        } catch (Exception e) {
            String str = bnd.getString("sdp.inventory.importAssetAction.parseFailure");
            logger.log(Level.SEVERE, str, e);
        } finally {
            if (fis != null) {
                fis.close();
            }
        }
        return xlsSheet;
    }

    /**
     * Copies the parser's Vector of headers into an ArrayList; returns null if parsing fails.
     */
    public ArrayList getXLSHeaders(Sheet xls) {
        XLSParser xlsParser = new XLSParser();
        try {
            Vector headerVec = xlsParser.getHeaders(xls);
            ArrayList headers = new ArrayList(headerVec);
            return headers;
        } catch (Exception e) {
            String str = bnd.getString("sdp.inventory.importAssetAction.parseFailure");
            logger.log(Level.SEVERE, str, e);
            return null;
        }
    }

    /**
     * Opens the file in append mode and adds each error as one "\n"-terminated line, with no
     * quoting. An empty list still creates the file if it does not exist.
     */
    public void writeToCsv(String filePath, List<String> errors) {
        try {
            Writer output = new BufferedWriter(new FileWriter(filePath, true));
            for (String error : errors) {
                output.append(error + "\n");
            }
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates or overwrites the file with one sheet, "Failed List", and puts header i in column i
     * of row 0. An error is logged and leaves the file as far as it got.
     */
    public void writeHeadersToXls(String filePath, List headers) {
        WritableWorkbook workbook = null;
        try {
            File xls = new File(filePath);
            workbook = Workbook.createWorkbook(xls);
            workbook.createSheet("Failed List", 0);
            WritableSheet failedSheet = workbook.getSheet(0);
            for(int i = 0; i < headers.size(); i++) {
                Label label = new Label(i, 0, headers.get(i).toString());
                failedSheet.addCell(label);
            }
            workbook.write();
            workbook.close();
            // Cleared after a successful close, so close in finally skips a workbook that is
            // already closed.
            workbook = null;
        } catch(Exception e) {
            logger.log(Level.SEVERE, "Error creating xls", e);
        } finally {
            close(workbook);
        }
    }

    /** Closes a workbook that an error left open; a close error is only logged. */
    private void close(WritableWorkbook workbook) {
        if (workbook != null) {
            try {
                workbook.close();
            } catch (Exception e) {
                logger.log(Level.SEVERE, "failed to close xls", e);
            }
        }
    }

    /**
     * A jxl workbook that has been read cannot be edited, so the file is read and a writable copy
     * is created over the same file. New rows start at getRows(), the first empty row. Example: a
     * header row plus three data rows gives 4, so the first new row goes to row index 4 and the
     * next to 5. Each element of a row becomes a text cell in column i.
     */
    public void writeRowsToXls(String filePath, List<List> rows) {
        Workbook wb = null;
        WritableWorkbook workbook = null;
        try {
            File failedRecords = new File(filePath);
            wb = Workbook.getWorkbook(failedRecords);
            workbook = Workbook.createWorkbook(failedRecords, wb);
            WritableSheet failedSheet = workbook.getSheet(0);
            int rowCount = rows.size();
            int failedRows = failedSheet.getRows();

            for(int j = 0; j < rowCount; j++) {
                List failedRow = rows.get(j);
                for(int i = 0; i < failedRow.size(); i++) {
                    Label label = new Label(i, failedRows, failedRow.get(i).toString());
                    failedSheet.addCell(label);
                }
                failedRows++;
            }
            workbook.write();
            workbook.close();
            workbook = null;
        } catch(Exception e) {
            logger.log(Level.SEVERE, "failed to write to xls", e);
        } finally {
            // The writable copy is closed only if an error left it open; the workbook that was
            // read is closed in every case.
            close(workbook);
            if (wb != null) {
                wb.close();
            }
        }
    }

    /**
     * For each field, the current user's existing header row is deleted right away. The
     * replacements are only stored together by the single add after the loop; the deletions and
     * the add share one transaction, so a failure leaves the saved rows as they were. Field
     * lookups use the module rows fetched once before the loop.
     */
    public void saveHeaders(String module, HashMap fieldHeaderMap) {
        boolean started = false;
        try {
            // If this returns null, the first lookup below throws inside the transaction and is
            // rolled back.
            DataObject moduleDO = getModuleDO(module);
            Iterator it = fieldHeaderMap.entrySet().iterator();
            DataObject newHeaderDO = ResourcesUtil.getInstance().constructDataObject();
            ResourcesUtil.getInstance().getUserTransaction().begin();
            started = true;
            while (it.hasNext()) {
                Map.Entry pair = (Map.Entry)it.next();
                String field = (String)pair.getKey();
                String header = (String)pair.getValue();
                // Looked up in memory from the module rows already fetched, so the loop issues no
                // query per field.
                Long fieldID = (Long)moduleDO.getValue("ImportModuleFields", "ID", new Criteria(Column.getColumn("ImportModuleFields", "FIELD"), field, QueryConstants.EQUAL));
                Criteria headerCriteria = new Criteria(Column.getColumn("FieldHeaderMapping", "FIELDID"), fieldID, QueryConstants.EQUAL);
                // The join returns every user's mapping rows, so the match must also filter on the
                // current user.
                headerCriteria = headerCriteria.and(new Criteria(Column.getColumn("FieldHeaderMapping", "USERID"), ServiceDeskUtil.getInstance().getUserId(), QueryConstants.EQUAL));
                Row headerRow = moduleDO.getRow("FieldHeaderMapping", headerCriteria);
                String userID = ServiceDeskUtil.getInstance().getUserId().toString();
                // Only the current user's row for this field is removed; other users' mappings
                // stay as they are.
                if(headerRow != null) {
                    ResourcesUtil.getInstance().delete(headerRow);
                }
                Row newHeaderRow = new Row("FieldHeaderMapping");
                newHeaderRow.set("USERID", userID);
                newHeaderRow.set("FIELDID", fieldID);
                newHeaderRow.set("HEADER", header);
                newHeaderDO.addRow(newHeaderRow);
            }
            ResourcesUtil.getInstance().add(newHeaderDO);
            ResourcesUtil.getInstance().getUserTransaction().commit();
        } catch(Exception e) {
            logger.log(Level.SEVERE, "Data exception", e);
            if (started) {
                try {
                    ResourcesUtil.getInstance().getUserTransaction().rollback();
                } catch(Exception ex) {
                    logger.log(Level.SEVERE, "Data exception", ex);
                }
            }
        }
    }

    /**
     * Fields come out in POSITION order, because the query sorts by it and LinkedHashMap keeps
     * insertion order. A field the user has not mapped gets a null header. Example: fields A
     * (position 1) and B (position 2), with only A mapped to "Name", give {A="Name", B=null}. Any
     * failure, including a null module DataObject, returns null.
     */
    public LinkedHashMap getFieldHeaderMap(String module) {
        LinkedHashMap fieldHeaderMap = new LinkedHashMap();
        try {
            DataObject moduleDO = getModuleDO(module);
            Iterator it = moduleDO.getRows("ImportModuleFields");
            while(it.hasNext()) {
                Row r = (Row) it.next();
                String field = (String) r.get("FIELD");
                // The same user filter as in saveHeaders, because the joined rows include other
                // users' mappings.
                Criteria headerCriteria = new Criteria(Column.getColumn("FieldHeaderMapping", "FIELDID"), r.get("ID"), QueryConstants.EQUAL);
                headerCriteria = headerCriteria.and(new Criteria(Column.getColumn("FieldHeaderMapping", "USERID"), ServiceDeskUtil.getInstance().getUserId(), QueryConstants.EQUAL));
                String header = (String) moduleDO.getValue("FieldHeaderMapping", "HEADER", headerCriteria);
                fieldHeaderMap.put(field, header);
            }
            return fieldHeaderMap;
        } catch(Exception e) {
            logger.log(Level.SEVERE, "Data exception", e);
            return null;
        }
    }

    /**
     * The LEFT join keeps module fields that have no mapping rows, so getFieldHeaderMap can list
     * every field. The module is matched with LIKE, and the result holds every user's mappings,
     * not only the current user's. Returns null after logging if the query fails.
     */
    private DataObject getModuleDO(String module) {
        try {
            SelectQueryImpl sql = new SelectQueryImpl(new Table("ImportModuleFields"));
            Join headerJoin = new Join("ImportModuleFields", "FieldHeaderMapping", new String[]{"ID"}, new String[]{"FIELDID"}, Join.LEFT_JOIN);
            sql.addJoin(headerJoin);
            sql.addSelectColumn(Column.getColumn("ImportModuleFields", "*"));
            sql.addSelectColumn(Column.getColumn("FieldHeaderMapping", "*"));
            sql.addSortColumn(new SortColumn(Column.getColumn("ImportModuleFields", "POSITION"), true));
            Criteria moduleCriteria = new Criteria(Column.getColumn("ImportModuleFields", "MODULE"), module, QueryConstants.LIKE, false);
            sql.setCriteria(moduleCriteria);
            DataObject moduleDO = DataAccessUtil.getInstance().get(sql);
            return moduleDO;
        } catch(Exception e) {
            logger.log(Level.SEVERE, "Data exception", e);
            return null;
        }
    }

    /**
     * Produces an object with "fields" (the map's keys in iteration order), "headers" (the sheet
     * headers as given) and "map" (the field-to-header pairs). Returns null after logging if JSON
     * building fails.
     */
    public String getFieldHeaderMapAsJSON(LinkedHashMap map, List headers) {
        ArrayList fields = new ArrayList();
        JSONStringer json = new JSONStringer();
        Iterator it = map.entrySet().iterator();
        while(it.hasNext()) {
            Map.Entry pair = (Map.Entry)it.next();
            fields.add(pair.getKey());
        }
        try {
            JSONArray jFields = new JSONArray(fields);
            JSONArray jHeaders = new JSONArray(headers);
            JSONObject jmap = new JSONObject(map);
            String jsonData = json.object().key("fields").value(jFields)
                    .key("headers")
                    .value(jHeaders)
                    .key("map")
                    .value(jmap)
                    .endObject().toString();
            return jsonData;
        } catch(Exception e) {
            logger.log(Level.SEVERE, "JSON Exception. Exception creating json object", e);
            return null;
        }
    }

}
