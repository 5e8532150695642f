/*
 * Copies values between HTTP request parameters, Struts form beans and persistence DataObject rows
 * by building getter and setter names from mapping tables and calling them through reflection.
 * Most mappings use keys of the form "TABLE:COLUMN" whose values are a form property suffix, so
 * "T:COL" mapped to "Title" calls getTitle or setTitle. updateDOTOForm and updateFormToDO first
 * collect one Row per table from the DataObject, then walk the mapping per column. loadFormToDO
 * builds fresh rows instead and copies a primary key value into foreign key columns of child
 * tables. Failures in the public loaders are rethrown as ServiceDeskException carrying a message
 * key for the UI.
 */
package com.calvodex.servicedesk.framework.util;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.QueryConstants;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.ServiceDeskException;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;
import com.calvodex.servicedesk.framework.form.SDPBaseForm;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.struts.action.ActionForm;

/**
 * Reflection based helpers to move values between request parameters, Struts
 * forms and DataObject rows.
 *
 */
public class SDFormUtil {
    private static Logger logger = Logger.getLogger(SDFormUtil.class.getName());
    /**
     * Lazily created shared instance returned by getInstance.
     */
    private static SDFormUtil sdFormUtil = null;
    /**
     * Assigned only inside getInstance, and used by every error path to build the status message
     * form.
     */
    private static MessageUtil messageUtil = null;

    /**
     * Synchronized so that concurrent first calls create a single instance and set messageUtil
     * exactly once.
     */
    public static synchronized SDFormUtil getInstance() {
        if (sdFormUtil == null) {
            sdFormUtil = new SDFormUtil();
            messageUtil = MessageUtil.getInstance();
        }
        return sdFormUtil;
    }

    /**
     * Calls the no-argument getter "get" + getMethod, searching the form class and its
     * superclasses below ActionForm, and returns its raw result.
     */
    public Object getFormMethodReturnValue(String getMethod, ActionForm form) throws Exception {
        Class[] params = {};
        Object[] paramsObj = {};
        String formMethodStr = "get" + getMethod;
        Method formMethod = getFormMethod(form.getClass(), formMethodStr, params);
        Object formValue = formMethod.invoke(form, paramsObj);
        return formValue;
    }

    /**
     * Invokes methodName with the given arguments; the lookup signature has one Object.class entry
     * per argument, so a two-element list only matches a method declared as (Object, Object).
     */
    public Object getMethodReturnValue(String methodName, Object classObject, List parameters) throws Exception {
        int paramsLength = parameters.size();
        Class[] params = new Class[paramsLength];
        Object[] paramsObj = new Object[paramsLength];
        for (int i = 0; i < paramsLength; i++) {
            params[i] = new Object().getClass();
            paramsObj[i] = parameters.get(i);
        }
        Method formMethod = getFormMethod(classObject.getClass(), methodName, params);
        return formMethod.invoke(classObject, paramsObj);
    }

    /**
     * Uses getDeclaredMethod, which sees only methods declared on that exact class, so on a miss
     * it recurses into the superclass. The walk stops once the superclass is ActionForm, so
     * methods declared on ActionForm itself are never found and the NoSuchMethodException is
     * rethrown.
     */
    public Method getFormMethod(Class formClass, String formMethodStr, Class[] params) throws Exception {
        try {
            return formClass.getDeclaredMethod(formMethodStr, params);
        } catch (NoSuchMethodException e) {
            if(!formClass.getSuperclass().getName().equals("org.apache.struts.action.ActionForm")) {
                return getFormMethod(formClass.getSuperclass(), formMethodStr, params);
            } else {
                throw e;
            }
        }
    }

    /**
     * This method is used to get the HTML Form parameter values and set them
     * to the form object through its setters
     *
     * @param form
     * @param request
     * @param htmlTOJForm
     * @throws Exception
     */
    @SuppressWarnings({ "rawtypes", "unused" })
	public void loadEntityhtmlTOJForm(ActionForm form, SDRequestWrapper request, Map htmlTOJForm) throws Exception {
        // Each key of htmlTOJForm is a request parameter name and its value is the setter suffix;
        // keys absent from the request are skipped, so their form properties stay untouched.
        try {
            ArrayList parameterList = Collections.list(request.getParameterNames());

            Class[] params = new Class[1];
            params[0] = new Object().getClass();
            Object[] paramsObj = new Object[1];
            Iterator iter = htmlTOJForm.keySet().iterator();

            while (iter.hasNext()) {
                String htmlParameter = (String) iter.next();
                if (!parameterList.contains(htmlParameter)) {
                    continue;
                }
                String formMethodStr = "set" + (String) htmlTOJForm.get(htmlParameter);
                params = new Class[] { new Object().getClass() };
                paramsObj = new Object[1];

                // getParameterValues yields a String array. A single-element array is unwrapped to
                // its String, with the literal text "null" turned into null; arrays of several
                // values are passed to the setter whole.
                paramsObj[0] = request.getParameterValues(htmlParameter);
                if (paramsObj[0] != null && "null".equals(paramsObj[0].toString())) {
                    paramsObj[0] = null;
                }
                logger.log(Level.INFO, "Method--->" + formMethodStr + "parameter value--->" + paramsObj[0]);
                String parametervalue[] = (String[]) paramsObj[0];
                if (parametervalue != null && parametervalue.length == 1) {
                    if (parametervalue[0] != null && !"null".equals(parametervalue[0])) {
                        paramsObj[0] = parametervalue[0];
                    } else {
                        paramsObj[0] = null;
                    }
                }

                // UDF setters take two Object arguments, the parameter name and the value, so
                // "cf_1" with value "x" becomes setXUDFValue("cf_1", "x") rather than a
                // one-argument call.
                if (formMethodStr.contains("UDFValue")) {
                    Object temp = paramsObj[0];
                    paramsObj = new Object[] { htmlParameter, temp };
                    params = new Class[] { new Object().getClass(), new Object().getClass() };
                }

                Method formMethod = getFormMethod(form.getClass(), formMethodStr, params);
                formMethod.invoke(form, paramsObj);
            }

            // These properties are read straight from the request for any SDPBaseForm, without
            // needing an entry in htmlTOJForm.
            if (form instanceof SDPBaseForm) {
                SDPBaseForm formObj = (SDPBaseForm) form;
                formObj.setInlineImages(request.getParameterValues("INLINEIMAGES"));
                formObj.setRealPath(request.getRealPath("/"));
                formObj.setMOD_IND(request.getParameter("MOD_IND"));
                formObj.setSubModule(request.getParameter("submodule"));
            }

        }catch(java.lang.reflect.InvocationTargetException ite) {
                // A setter that throws may encode its message as "key:arg1:arg2". For example
                // "sdp.err.len:Title:50" gives key "sdp.err.len" with parameters [Title, 50], and
                // a cause without a message falls back to the generic loading-input key.
                logger.log(Level.SEVERE, "Error Occuered While Loading request Attributes to Form");
                ServiceDeskException sde = new ServiceDeskException("Error Occuered While Loading request Attributes to Form", ite.getCause());
            String causeMsg = ite.getCause() != null ? ite.getCause().getMessage() : null;
            String[] expCauseArr = causeMsg != null ? causeMsg.split(":") : new String[] { "sdp.common.error.database.loadinginput" };
                List paramObj = new LinkedList();
            for(int i=1;i<expCauseArr.length;i++) {
                paramObj.add(expCauseArr[i]);
            }
            sde.setStatusMessageForm(messageUtil.constructMSGForm("error", expCauseArr[0], null, paramObj));
                throw sde;
        } catch (Exception e) {
            // Any other failure, including a missing setter, is reported with the generic
            // loading-input key and without the original message.
            logger.log(Level.SEVERE, "Error Occuered While Loading request Attributes to Form");
            e.printStackTrace();
            ServiceDeskException sde = new ServiceDeskException("Error Occuered While Loading request Attributes to Form");
            sde.setStatusMessageForm(messageUtil.constructMSGForm("error", "sdp.common.error.database.loadinginput"));
            throw sde;
        }

    }

    /**
     * This method is used to load the row values of the DataObject into the
     * form through its setters
     *
     * @param dob
     * @param form
     * @param dbTOJForm
     * @throws Exception
     */
    @SuppressWarnings({ "rawtypes", "unchecked" })
    public void updateDOTOForm(DataObject dob, ActionForm form, Hashtable dbTOJForm) throws Exception {
        try {
            Hashtable tableRows = new Hashtable();
            // loadDOTOHash keeps one Row per table, so only that row's values reach the form even
            // when a table holds several rows.
            loadDOTOHash(dob, tableRows);

            Map udfValMap = new HashMap();
            // UDF handling is enabled only for SDPBaseForm, whose getUDFTableName names the table
            // whose field definitions are fetched as a map keyed by column name.
            Method getTable = form instanceof SDPBaseForm ? form.getClass().getMethod("getUDFTableName") : null;
            Map udfMap = getTable != null ? ServiceDeskUtil.getInstance()
                    .getUserDefinedFieldsAsRevMap((String) getTable.invoke(form))
                    : null;

            Enumeration dbColumns = dbTOJForm.keys();
            while (dbColumns.hasMoreElements()) {
                String dbColumn = (String) dbColumns.nextElement();
                // These two keys carry key-linking metadata for loadFormToDO, not column mappings.
                if ("uvhPKColumn".equals(dbColumn) || "uvhFKList".equals(dbColumn)) {
                    continue;
                }
                // For a key such as "T:UDF_CHAR1", the column's definition supplies "udf_name",
                // and the row value is stored under that name. When the definition map is null or
                // empty, UDF columns fall through to the ordinary setter path instead.
                if (dbColumn.contains("UDF_") && udfMap != null && !udfMap.isEmpty()) {
                    String[] tableCol = dbColumn.split(":");
                    Map valueMap = (HashMap) udfMap.get(tableCol[1]);
                    if (tableRows.containsKey(tableCol[0])) {
                        Row row = (Row) tableRows.get(tableCol[0]);
                        udfValMap.put(valueMap.get("udf_name"), row.get(tableCol[1]));
                    }
                } else {
                    // Tables missing from the DataObject make this return false, and the column is
                    // silently skipped.
                    loadRowToFormValues(dbColumn, dbTOJForm, tableRows, form);
                }
            }

            // All UDF values are handed over in one setUdfMap call; the form keeps its existing
            // map when no UDF column had a row.
            if (!udfValMap.isEmpty()) {
                ((SDPBaseForm) form).setUdfMap(udfValMap);
            }

        } catch (Exception e) {
            logger.log(Level.SEVERE, "Error Occuered While Loading DB Attributes to Form" + e);
            e.printStackTrace();
            ServiceDeskException sde = new ServiceDeskException("Error Occuered While Loading DB Attributes to Form");
            sde.setStatusMessageForm(messageUtil.constructMSGForm("error", "sdp.common.error.database.loadingdata"));
            throw sde;
        }
    }

    /**
     * This method is used to copy the form values into the rows of the given
     * DataObject
     *
     * @param updateEntityDO
     * @param form
     * @param dbTOJForm
     * @throws Exception
     */
    public DataObject updateFormToDO(DataObject updateEntityDO, ActionForm form, Hashtable dbTOJForm) throws Exception {
        // Defaults addRow to false, so form values for tables absent from the DataObject are
        // discarded.
        return updateFormToDO(updateEntityDO, form, dbTOJForm, false);
    }

    /**
     * This method is used to copy the form values into the rows of the given
     * DataObject; rows of tables not yet in the DataObject are added when
     * addRow is set
     *
     * @param updateEntityDO
     * @param form
     * @param dbTOJForm
     * @param addRow
     * @throws Exception
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    public DataObject updateFormToDO(DataObject updateEntityDO, ActionForm form, Hashtable dbTOJForm, boolean addRow)
            throws Exception {
        try {

            Hashtable tableRows = new Hashtable();
            // Starting from the DataObject's existing rows means unmapped columns keep their
            // stored values while mapped ones are overwritten.
            loadDOTOHash(updateEntityDO, tableRows);

            Enumeration dbColumns = dbTOJForm.keys();
            while (dbColumns.hasMoreElements()) {
                String dbColumn = (String) dbColumns.nextElement();

                if ("uvhPKColumn".equals(dbColumn) || "uvhFKList".equals(dbColumn)) {
                    continue;
                }
                // Creates a new Row when the table is not yet present, which is how tables unknown
                // to the DataObject appear in tableRows.
                loadFormValuesToRow(dbColumn, dbTOJForm, tableRows, form);
            }

            Enumeration tableNames = tableRows.keys();
            while (tableNames.hasMoreElements()) {
                String tableName = (String) tableNames.nextElement();
                // Existing tables are updated in place; new rows are added only when addRow is
                // true.
                if (updateEntityDO.containsTable(tableName)) {
                    updateEntityDO.updateRow((Row) tableRows.get(tableName));
                } else if (addRow) {
                    updateEntityDO.addRow((Row) tableRows.get(tableName));
                }
            }
        } catch (Exception e) {
            // The cause's text is appended to the log line, but the thrown exception carries only
            // the updating-input key.
            logger.log(Level.SEVERE, "Error Occuered While Updating Form Attributes to DO" + e);
            ServiceDeskException sde = new ServiceDeskException("Error Occuered While Updating Form Attributes to DO");
            sde.setStatusMessageForm(messageUtil.constructMSGForm("error", "sdp.common.error.database.updatinginput"));
            throw sde;
        }

        return updateEntityDO;
    }

    /**
     * Fills tableRows with one Row per table name, taken from getRow on that table name.
     */
    @SuppressWarnings({ "rawtypes", "unchecked" })
    private void loadDOTOHash(DataObject updateEntityDO, Hashtable tableRows) throws Exception {
        List tableList = updateEntityDO.getTableNames();
        for (int i = 0; i < tableList.size(); i++) {
            Object tableName = tableList.get(i);
            tableRows.put(tableName, updateEntityDO.getRow(tableName.toString()));
        }
    }

    /**
     * Load the Form values to a new DO.
     *
     * @param form
     * @param dbTOJForm
     * @throws Exception
     */
    public DataObject loadFormToDO(ActionForm form, Hashtable dbTOJForm) throws Exception {
        // Passes null so a new DataObject is constructed.
        return loadFormToDO(form, dbTOJForm, null);

    }

    /**
     * Load the Form values to the given DO, or to a new one when it is null.
     *
     * @param form
     * @param dbTOJForm
     * @param newEntityDO
     * @throws Exception
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    public DataObject loadFormToDO(ActionForm form, Hashtable dbTOJForm, DataObject newEntityDO) throws Exception {
        try {
            // The "uvhPKColumn" entry is required here: without it the equals call below fails and
            // the caller receives the loading-input ServiceDeskException.
            String UVHPkColumn = (String) dbTOJForm.get("uvhPKColumn");
            Hashtable tableRows = new Hashtable();

            Enumeration dbColumns = dbTOJForm.keys();
            while (dbColumns.hasMoreElements()) {
                String dbColumn = (String) dbColumns.nextElement();

                // The primary key column gets no value from the form, so its row keeps whatever
                // value the Row itself holds for it, and that value is what gets copied to the
                // children.
                if ("uvhPKColumn".equals(dbColumn) || "uvhFKList".equals(dbColumn) || UVHPkColumn.equals(dbColumn)) {
                    continue;
                }
                loadFormValuesToRow(dbColumn, dbTOJForm, tableRows, form);
            }

            // Runs after all rows exist, because it reads the primary key row and writes into the
            // child rows.
            mapUVHValueToChildTables(dbTOJForm, tableRows);

            // A supplied DataObject receives the rows as additions; existing rows in it are not
            // matched or updated.
            if (newEntityDO == null) {
                newEntityDO = ResourcesUtil.getInstance().constructDataObject();
            }

            Enumeration tableNames = tableRows.keys();
            while (tableNames.hasMoreElements()) {
                String tableName = (String) tableNames.nextElement();
                newEntityDO.addRow((Row) tableRows.get(tableName));
            }
        } catch (Exception e) {
            logger.log(Level.SEVERE, "Error Occuered While Loading Form Attributes to DO");
            e.printStackTrace();
            ServiceDeskException sde = new ServiceDeskException("Error Occuered While Loading Form Attributes to DO");
            sde.setStatusMessageForm(messageUtil.constructMSGForm("error", "sdp.common.error.database.loadinginput"));
            throw sde;
        }

        return newEntityDO;
    }

    @SuppressWarnings({ "rawtypes", "unused" })
    private void mapUVHValueToChildTables(Hashtable dbTOJForm, Hashtable tableRows) throws Exception {
        // Both "uvhPKColumn" and each "uvhFKList" entry are "TABLE:COLUMN" strings split at the
        // first colon.
        String UVHPKColumn = (String) dbTOJForm.get("uvhPKColumn");

        String UVHPKTable = UVHPKColumn.substring(0, UVHPKColumn.indexOf(":"));
        UVHPKColumn = UVHPKColumn.substring(UVHPKColumn.indexOf(":") + 1);

        // The primary key table must already have a row, which happens only if at least one other
        // of its columns is mapped.
        Row pkRow = (Row) tableRows.get(UVHPKTable);

        String fkArray[] = (String[]) dbTOJForm.get("uvhFKList");
        if (fkArray != null) {
            String fkTableName = null;
            String fkColumnName = null;
            // For example, a key "A:ID" and list ["B:A_ID"] set row B's A_ID to row A's ID. Each
            // listed table must also have a row in tableRows.
            for (int i = 0; i < fkArray.length; i++) {
                fkTableName = fkArray[i].substring(0, fkArray[i].indexOf(":"));
                fkColumnName = fkArray[i].substring(fkArray[i].indexOf(":") + 1);
                ((Row) tableRows.get(fkTableName)).set(fkColumnName, pkRow.get(UVHPKColumn));
            }
        }
    }

    /**
     * Reads one form value and writes it into the Row for the key's table. A key "T:COL" mapped to
     * "Title" calls getTitle() and sets column COL of table T's row.
     */
    @SuppressWarnings({ "unchecked", "unused", "rawtypes" })
	private void loadFormValuesToRow(String dbColumn, Hashtable dbTOJForm, Hashtable tableRows, ActionForm form)
            throws Exception {
        Class[] params = {};
        Object[] paramsObj = {};
        String formMethodStr = "get" + (String) dbTOJForm.get(dbColumn);
        String tableName = dbColumn.substring(0, dbColumn.indexOf(":"));
        dbColumn = dbColumn.substring(dbColumn.indexOf(":") + 1);

        // UDF getters take the field's udf_name as their only argument, looked up through the
        // form's UDF table definitions by column name.
        if (formMethodStr.contains("UDFValue")) {
            Method getTable = form.getClass().getMethod("getUDFTableName");
            Map udfMap = ServiceDeskUtil.getInstance().getUserDefinedFieldsAsRevMap((String) getTable.invoke(form));
            Map valueMap = (HashMap) udfMap.get(dbColumn);
            params = new Class[] { new Object().getClass() };
            paramsObj = new Object[] { valueMap.get("udf_name") };
        }

        Method formMethod = getFormMethod(form.getClass(), formMethodStr, params);
        logger.log(Level.FINE, "loadFormValuesToRow formMethodStr--->" + formMethodStr);
        Object formValue = formMethod.invoke(form, paramsObj);
        // Rows are created lazily, one per table, so later columns of the same table land in the
        // same Row.
        if (tableRows.get(tableName) == null) {
            tableRows.put(tableName, new Row(tableName));
        }
        Row row = (Row) tableRows.get(tableName);
        row.set(dbColumn, formValue);
    }

    /**
     * Mirror of loadFormValuesToRow: reads column COL from the row for table T and passes it to
     * the one-argument setter named by the mapping.
     */
    @SuppressWarnings({ "unused", "rawtypes", "unchecked" })
    private Boolean loadRowToFormValues(String dbColumn, Hashtable dbTOJForm, Hashtable tableRows, ActionForm form)
            throws Exception {
        String tableName = dbColumn.substring(0, dbColumn.indexOf(":"));
        Row row = (Row) tableRows.get(tableName);
        // Returns false when the DataObject had no row for that table, leaving the form property
        // unchanged.
        if (row == null) {
            return false;
        }
        Class[] params = new Class[1];
        params[0] = new Object().getClass();
        Object[] paramsObj = new Object[1];
        String formMethodStr = "set" + (String) dbTOJForm.get(dbColumn);
        logger.log(Level.FINE, "formMethodStr--->" + formMethodStr + "dbColumn-->" + dbColumn);
        String columnName = dbColumn.substring(dbColumn.indexOf(":") + 1);

        paramsObj[0] = row.get(columnName);
        Method formMethod = getFormMethod(form.getClass(), formMethodStr, params);
        formMethod.invoke(form, paramsObj);
        return true;
    }

    /**
     * Each key has the form "TABLE.COLUMN:VALUE" and selects the row whose COLUMN equals VALUE.
     * Each map value has the form "ROWCOLUMN:Property", for example key "T.NAME:subject" with
     * value "VAL:Subject" copies T.VAL of the row whose NAME is "subject".
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    public void syncDBRowsToFormMethods(DataObject dob, Map dbRowToFormMethodMap, ActionForm form, boolean isDBToForm)
            throws Exception {
        Iterator iter = dbRowToFormMethodMap.keySet().iterator();
        String tableName = "";
        String columnName = "";
        String columnValue = "";
        while (iter.hasNext()) {
            String key = (String) iter.next();
            tableName = key.substring(0, key.indexOf("."));
            columnName = key.substring(key.indexOf(".") + 1, key.indexOf(":"));
            columnValue = key.substring(key.indexOf(":") + 1);

            // The match value is always the String taken from the key, and when no row matches the
            // helpers below do nothing.
            Row row = dob.getRow(tableName, new Criteria(Column.getColumn(tableName, columnName), columnValue, QueryConstants.EQUAL));
            // true copies row to form through a setter; false copies form to row through a getter
            // and updates the DataObject.
            if (isDBToForm) {
                updateDORowToForm(row, (String) dbRowToFormMethodMap.get(key), form);
            } else {
                updateFormToDORow(row, (String) dbRowToFormMethodMap.get(key), form, dob);
            }
        }
    }

    private void updateDORowToForm(Row row, String mapValue, ActionForm form) throws Exception {
        if (row != null) {
            // The text before the first colon is the row column and the text after it is the form
            // property suffix.
            String formMethodString = mapValue.substring(mapValue.indexOf(":") + 1);
            Object dbValue = row.get(mapValue.substring(0, mapValue.indexOf(":")));
            setFormMethodValue(form, formMethodString, dbValue);
        }
    }

    private void updateFormToDORow(Row row, String mapValue, ActionForm form, DataObject dob) throws Exception {
        if (row != null) {
            Object formMethodValue = getFormMethodReturnValue(mapValue.substring(mapValue.indexOf(":") + 1), form);
            row.set(mapValue.substring(0, mapValue.indexOf(":")), formMethodValue);
            // updateRow is needed so the DataObject records the change made through row.set.
            dob.updateRow(row);
        }
    }

    /**
     * Calls the setter "set" + formMethod, which must take a single parameter declared as Object.
     */
    @SuppressWarnings({ "unused", "rawtypes", "unchecked" })
	public void setFormMethodValue(ActionForm form, String formMethod, Object value) throws Exception {
        Class[] params = new Class[1];
        params[0] = new Object().getClass();
        Object[] paramsObj = new Object[1];
        String formMethodStr = "set" + formMethod;

        Method methodObj = getFormMethod(form.getClass(), formMethodStr, params);
        paramsObj[0] = value;
        methodObj.invoke(form, paramsObj);
    }

    /**
     * Nested Map values are wrapped recursively into their own SDRequestWrapper unless
     * skipSubWrapper is true; all other values are stored unchanged under the same key.
     */
    public SDRequestWrapper loadMapToRequestWrapper(Map inputMap, boolean skipSubWrapper) throws Exception {
        Map convertedMap = new HashMap();
        Iterator iter = inputMap.keySet().iterator();
        while (iter.hasNext()) {
            String key = (String) iter.next();
            Object value = inputMap.get(key);
            if (value instanceof Map && !skipSubWrapper) {
                convertedMap.put(key, loadMapToRequestWrapper((Map) value, skipSubWrapper));
            } else {
                convertedMap.put(key, value);
            }
        }
        return new SDRequestWrapper(convertedMap);
    }
}
