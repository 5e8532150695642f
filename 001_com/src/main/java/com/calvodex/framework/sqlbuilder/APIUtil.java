/*
 * Exposes JSON-driven read and write operations on configured modules. Module metadata from
 * AQBManager supplies columns, primary keys, permissions and relationships. Reads build a
 * QueryGenerator with criteria, fields, sorting and a row range, then pass it to a DOManager,
 * which returns the JSON. Writes turn JSON into a DataObject and send it through a Repository,
 * usually inside begin/commit with rollback on failure. Writes report the outcome as a status code
 * and message in a DataTransferObject rather than throwing. The nonLoggedUser flag set at
 * construction is handed to every DOManager created here and turns off the role checks in delete
 * and deleteSubEntity.
 */
package com.calvodex.framework.sqlbuilder;

import com.adventnet.db.api.RelationalAPI;
import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.QueryConstants;
import com.adventnet.ds.query.Range;
import com.adventnet.persistence.DataAccessException;
import com.adventnet.persistence.DataObject;
import com.adventnet.servicedesk.utils.SDResourceBundle;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;
import com.calvodex.framework.dto.DataTransferObject;
import com.calvodex.framework.repository.Repository;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

public class APIUtil
{
    /**
     * Set once by the constructor and never changed; when true, delete and deleteSubEntity skip
     * their role checks, and every DOManager is built with it.
     */
    private boolean nonLoggedUser = false;
    private static Logger logger = Logger.getLogger(APIUtil.class.getName());

    public APIUtil(boolean isNonLoggedUser)
    {
        nonLoggedUser = isNonLoggedUser;
    }

    public APIUtil()
    {
    }

    /**
     * Method to fetch the corresponding JSONObject for the given primary column value and
     * main table
     *
     * @param pkColumnValue The value for the primary key column.
     * @param moduleName The name of the module.
     * @param baseTable The name of the main table.
     * @param fetchPermissions Wheather to fetch permissions or not.
     * @param fetchDisplayLabels Wheather to fetch display labels or not.
     * @param usePersonalizedDateFormat Wheather to use the personalized date-format.
     *
     * @return JSONObject The requested JSON object.
     *
     * @throws Exception
     */
    public JSONObject getJSONObject(Number pkColumnValue, String moduleName, String baseTable, boolean fetchPermissions, boolean fetchDisplayLabels, boolean usePersonalizedDateFormat, boolean fetchOneToOneRelationship, boolean fetchAllowedValues) throws Exception
    {
        // An empty column list skips the query entirely and yields an empty placeholder from the
        // else branch below.
        List<String> allColumns = AQBManager.getInstance().getAllDisplayColumns(moduleName,baseTable, fetchOneToOneRelationship);
        if(allColumns.size() > 0) {
            // Copies the list into an array because addFields takes a String array.
            String[] columnList = new String[allColumns.size()];
            int i = 0;
            for(String columnName : allColumns) {
                columnList[i++] = columnName;
            }
            QueryGenerator queryObj = new QueryGenerator(moduleName,baseTable);
            if(pkColumnValue != null){
                ModuleDetails moduleObj = AQBManager.getInstance().getModuleDetails(moduleName);
                if (moduleObj == null) {
                     throw new Exception("Module '"+moduleName+"' is not found.");
                }
                // Filters on the primary key by its alias when one is configured, otherwise by its
                // column name; without a pk value the query is unfiltered.
                queryObj.addCriteria(new Compare(moduleObj.pkcolumnObj.alias==null?moduleObj.pkcolumnObj.name:moduleObj.pkcolumnObj.alias,pkColumnValue,QueryConstants.EQUAL));
            }
            queryObj.addFields(columnList);
            JSONObject jsonObj = null;
            DOManager doManager = new DOManager(nonLoggedUser);
            doManager.usePersonalizedDateFormat(usePersonalizedDateFormat);
            queryObj.fetchDisplayLabels(fetchDisplayLabels);
            queryObj.fetchPermissions(fetchPermissions);
            queryObj.fetchAllowedValues(fetchAllowedValues);
            return doManager.getJSONObject(queryObj);
        }
        else {
            ModuleDetails moduleObj = AQBManager.getInstance().getModuleDetails(moduleName);
            if (moduleObj == null) {
                 throw new Exception("Module '"+moduleName+"' is not found.");
            }
            // A secondary table marked one-to-many gets an empty JSONArray so callers see the same
            // shape as a populated list, for example {"notes": []}.
            if(!moduleObj.baseTable.equals(baseTable)) {
                TableDetails tableDetails = moduleObj.tableDetails.get(baseTable);
                if(tableDetails != null && tableDetails.one2many) {
                    Map emptySet = new LinkedHashMap();
                    emptySet.put((baseTable==null?moduleName:baseTable), new JSONArray());
                    return new JSONObject(emptySet);
                }
            }
            // All other cases get an empty object under baseTable, or under moduleName when
            // baseTable is null, for example {"requests": {}}.
            Map emptySet = new LinkedHashMap();
            emptySet.put((baseTable==null?moduleName:baseTable), new LinkedHashMap());
            return new JSONObject(emptySet);
        }
    }

    /**
     * Method to get a list view of the given filter criteria
     *
     * @param listViewInput The list input containing filter details.
     * @param moduleName The name of the module.
     * @param baseTableName The name of the main table.
     * @param pkColumnValue The value for the primary key column.
     *
     * @return JSONObject The requested JSON object.
     *
     * @throws Exception
     */
    public JSONObject getListViewData(JSONObject listViewInput, String moduleName, String baseTableName, Number pkColumnValue) throws Exception
    {
        try {
            // All paging values come from the nested "list_info" object; if it is missing,
            // getJSONObject throws and the method returns null through the catch below.
            Integer startIndex = getValue(listViewInput.getJSONObject("list_info"), "start_index");
            Integer noOfRows = null;
            boolean allowAllowedValues = false;
            // Allowed values are only possible for a single record; getJSONForList also requires
            // "allowed_values" in the include list before turning them on.
            if(pkColumnValue != null) {
                allowAllowedValues = true;
            }
            Integer endIndex = getValue(listViewInput.getJSONObject("list_info"), "end_index");
            Integer rowCount = getValue(listViewInput.getJSONObject("list_info"), "row_count");
            // end_index takes precedence over row_count, which takes precedence over a bare
            // start_index.
            if(endIndex != null) {
                if (endIndex <= 0) {
                    noOfRows = 0;
                } else {
                    // Counts rows inclusively, treating a missing or negative start as 0: start 1,
                    // end 10 gives 10 rows; no start and end 10 gives 11.
                    noOfRows = endIndex - ((startIndex == null || startIndex < 0) ? 0 : startIndex) + 1;
                }
                if (noOfRows < 0){
                    // An end before the start, such as start 20 and end 5 giving -14, falls back
                    // to a page of 25 rows.
                    noOfRows = 25;
                }
            }
            else if(rowCount != null) {
                noOfRows = rowCount;
                // A negative row_count becomes an empty page starting at 0.
                if(noOfRows < 0) {
                    noOfRows = 0;
                    startIndex = 0;
                }
            }
            else if (startIndex != null) {
                    // Only start_index given: a default page of 25 rows.
                    noOfRows = 25;
            }
            QueryGenerator query = new QueryGenerator(moduleName,baseTableName);
            if(pkColumnValue != null) {
                ModuleDetails moduleObj = AQBManager.getInstance().getModuleDetails(moduleName);
                if (moduleObj == null) {
                     throw new Exception("Module '"+moduleName+"' is not found.");
                }
                query.addCriteria(new Compare(moduleObj.pkcolumnObj.alias==null?moduleObj.pkcolumnObj.name:moduleObj.pkcolumnObj.alias,pkColumnValue,QueryConstants.EQUAL));
            }
            // Filters run first so that their criteria build on the primary-key criterion already
            // placed on the query.
            addFilterDetails(listViewInput, query);
            addSelectColumns(listViewInput, query, moduleName, baseTableName);
            addSortDetails(listViewInput.getJSONObject("list_info"), query);
            // A range is set only when both values are known, so end_index alone limits nothing
            // and the full result is fetched.
            if (startIndex != null && noOfRows != null) {
                query.setRange(new Range(startIndex, noOfRows));
            }
            // The generated SQL is logged at FINE level only, to trace which statement a list
            // request produced.
            logger.log(Level.FINE, "Query to fetch JSON Object for the given list view input " + RelationalAPI.getInstance().getSelectSQL(query.getSelectQuery()));
            return getJSONForList(listViewInput, query, startIndex, endIndex, noOfRows, (baseTableName==null?moduleName:baseTableName), allowAllowedValues, pkColumnValue);
        }
        catch (Exception e) {
            // Every failure, including a missing module or bad input, is logged and turned into a
            // null return rather than thrown.
            logger.log(Level.WARNING, "Error ignored : " + e.getMessage());
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Method used for updating the list view query based on the filter criteria in the given list view input
     *
     * @param listViewInputObj The list input containing filter details.
     * @param query The query of type QueryGenerator, needs to be updated.
     *
     * @throws Exception
     */
    private void addFilterDetails(JSONObject listViewInputObj, QueryGenerator query) throws Exception{
        JSONObject searchColumnDetails = null;
        ModuleDetails moduleDetails = AQBManager.getInstance().getModuleDetails(query.getModuleName());
        if (moduleDetails == null) {
             throw new Exception("Module '"+query.getModuleName()+"' is not found.");
        }
        Iterator it;
        // Starts from the criterion already on the query, the primary-key compare when one was
        // added, so search terms are combined with it.
        Compare compareObj = query.getCriteria();
        String searchColumn = null;
        Object searchValue = null;
        Compare globalFilterSearch = null;
        JSONObject listViewInput = listViewInputObj.getJSONObject("list_info");
        if(listViewInput.has("search_fields"))
        {
            searchColumnDetails = listViewInput.getJSONObject("search_fields");
            it = searchColumnDetails.keys();
            while(it.hasNext())
            {
                 searchColumn = (String) it.next();
                 searchValue = searchColumnDetails.get(searchColumn);
                 // Null or blank search values are skipped, so {"subject": "  "} adds no
                 // condition.
                 if(searchValue == null || searchValue.toString().trim().equals("")) {
                     continue;
                 }
                 if (moduleDetails.notifyObj == null) {
                     if(compareObj != null) {
                         // Without a notify handler each term becomes a wildcard LIKE and is OR-ed
                         // onto the accumulated criterion; the false argument is passed to Compare
                         // unchanged.
                         compareObj = compareObj.or(searchColumn,"*"+searchValue+"*",QueryConstants.LIKE,false); //No I18N
                     }
                     else {
                         compareObj = new Compare(searchColumn,"*"+searchValue+"*",QueryConstants.LIKE,false); //No I18N
                     }
                 }
                 else {
                     // With a notify handler, "filter_by" is held back here and handled separately
                     // below; every other field is delegated to the handler.
                     if(!"filter_by".equals(searchColumn)) { //No I18N
                         compareObj = moduleDetails.notifyObj.getCompareObject(compareObj,searchColumn,searchValue.toString());
                     }
                 }
            }
            // The "filter_by" value is built into its own criterion and then AND-ed with the rest,
            // so it narrows whatever the other fields matched.
            if(searchColumnDetails.opt("filter_by") != null && moduleDetails.notifyObj != null) { //No I18N
                searchValue = searchColumnDetails.get("filter_by"); //No I18N
                 if(searchValue != null && !searchValue.toString().trim().equals("")) {
                     globalFilterSearch = moduleDetails.notifyObj.getCompareObject(globalFilterSearch, "filter_by", searchValue.toString()); //No I18N
                 }
            }
            if(globalFilterSearch != null)
            {
                if(compareObj != null) {
                    compareObj = compareObj.and(globalFilterSearch);
                }
                else {
                    compareObj = globalFilterSearch;
                }
            }
        }
        if (moduleDetails.notifyObj != null) {
            // The handler receives the whole input, not only list_info, and may change or replace
            // the criterion even when no search fields were given.
            compareObj = moduleDetails.notifyObj.updateAdditionalCriteria(compareObj, listViewInputObj);
        }
        // The query is left untouched when no criterion resulted.
        if(compareObj != null) {
            query.addCriteria(compareObj);
        }
    }

    /**
     * Method used for updating the list view fields in the given list view input
     *
     * @param listViewInput The list input containing filter details.
     * @param query The query of type QueryGenerator, needs to be updated.
     * @param baseTableName The name of the main table.
     * @param moduleName The name of the module.
     *
     * @throws Exception
     */
    private void addSelectColumns(JSONObject listViewInput, QueryGenerator query, String moduleName, String baseTableName) throws Exception
    {
        Boolean isSelectColumnFound = Boolean.FALSE;
        JSONArray selectedColumns = null;
        // Unlike paging and sorting, "fields_required" and "include" are read at the top level of
        // the input, not inside list_info.
        if(listViewInput.has("fields_required"))
        {
            selectedColumns = listViewInput.getJSONArray("fields_required");
            if (selectedColumns != null && selectedColumns.length() > 0) {
                isSelectColumnFound = Boolean.TRUE;
            }
        }
        List<String> allColumns = new ArrayList<String>();
        if(listViewInput.has("include")) {
            JSONArray onetomanyRelationship = listViewInput.getJSONArray("include");
            int size = onetomanyRelationship.length();
            String allowed_values = "allowed_values";
            for(int i=0; i<size; i++) {
                // "allowed_values" is a response flag rather than a related table, so it adds no
                // columns; any other include entry adds that table's display columns.
                if(!allowed_values.equalsIgnoreCase(onetomanyRelationship.getString(i))) {
                    allColumns.addAll(AQBManager.getInstance().getAllDisplayColumns(moduleName,onetomanyRelationship.getString(i)));
                }
            }
        }
        // Default display columns are added only when the caller named no fields; a null base
        // table uses the overload that also pulls one-to-one tables.
        if(!isSelectColumnFound) {
            String[] displayColumns = null;
            if (baseTableName != null) {
                allColumns.addAll(AQBManager.getInstance().getAllDisplayColumns(moduleName,baseTableName));
            } else {
               allColumns.addAll(AQBManager.getInstance().getAllDisplayColumns(moduleName,null,true));
            }
        }
        if((selectedColumns != null && selectedColumns.length() > 0) || allColumns.size() > 0)
        {
            // Requested fields come first, then include columns, then defaults: fields ["a","b"]
            // plus a three-column include give an array of 5.
            int size = allColumns.size() + (selectedColumns == null ? 0 : selectedColumns.length());
            String[] displayColumns = new String[size];
            int count = 0;
            if(selectedColumns != null) {
                for (count = 0; count < selectedColumns.length(); count++) {
                    displayColumns[count] = selectedColumns.getString(count);
                }
            }
            for(String columnName : allColumns) {
                displayColumns[count++] = columnName;
            }
             query.addFields(displayColumns);
        }
    }

    /**
     * Method used for updating the list view query with sort fields in the given list view input
     *
     * @param listViewInput The list input containing filter details.
     * @param query The query of type QueryGenerator, needs to be updated.
     *
     * @throws Exception
     */
    private void addSortDetails(JSONObject listViewInput, QueryGenerator query) throws Exception
    {
        List<SortDetails> sortColumns = new ArrayList<SortDetails>();
        // Sorting applies only when "sort_field" exists; a non-empty field then requires
        // "sort_order", or get throws.
        if(listViewInput.has("sort_field")) {
            String sortColumn = listViewInput.get("sort_field").toString();
            if (!sortColumn.isEmpty()) {
                String arrangeOrder = listViewInput.get("sort_order").toString();
                // Accepts a/asc and d/desc in any case; any other order adds nothing, and
                // addSortFields still receives an empty list.
                if ("a".equalsIgnoreCase(arrangeOrder) || "asc".equalsIgnoreCase(arrangeOrder)) {
                    sortColumns.add(new SortDetails(sortColumn, true));
                } else if ("d".equalsIgnoreCase(arrangeOrder) || "desc".equalsIgnoreCase(arrangeOrder)) {
                    sortColumns.add(new SortDetails(sortColumn, false));
                }
            }
            query.addSortFields(sortColumns);
        }
    }

    /**
     * Method to fetch the corresponding JSONObject for the given list view input and current list view data
     *
     * @param listInput The list input containing filter details.
     * @param query The query to be executed.
     * @param startIndex The value for the startIndex.
     * @param endIndex The value for the endIndex.
     * @param noOfRows The value for the no of rows to be displayed.
     * @param listKey Response key to hold the list.
     *
     * @return JSONObject The requested JSON object.
     *
     * @throws Exception
     */
    private JSONObject getJSONForList(JSONObject listInput, QueryGenerator query, Integer startIndex, Integer endIndex, Integer noOfRows,String listKey, boolean allowAllowedValues, Number pkColumnValue) throws Exception
    {
        DOManager doManager = new DOManager(nonLoggedUser);
        boolean updatePermissions = false;
        boolean updateDisplayLabels = false;
        // Each include flag is matched case-insensitively, so "Permissions" turns on permissions
        // as well.
        if(listInput.has("include")) {
            JSONArray onetomanyRelationship = listInput.getJSONArray("include");
            int size = onetomanyRelationship.length();
            // Allowed values already require a primary key; here they also need an explicit
            // "allowed_values" entry, otherwise they are turned off.
            if(allowAllowedValues) {
                String allowed_values = "allowed_values";
                allowAllowedValues = false; // Reset to false and enabled only only if user want it.
                for(int i=0; i<size; i++) {
                    if(allowed_values.equalsIgnoreCase(onetomanyRelationship.getString(i))) {
                        allowAllowedValues = true;
                        break;
                    }
                }
            }

            String permissions = "permissions";
            for(int i=0; i<size; i++) {
                if(permissions.equalsIgnoreCase(onetomanyRelationship.getString(i))) {
                    updatePermissions = true;
                    break;
                }
            }
            String displayLabels = "display_labels";
            for(int i=0; i<size; i++) {
                if(displayLabels.equalsIgnoreCase(onetomanyRelationship.getString(i))) {
                    updateDisplayLabels = true;
                    break;
                }
            }
        }
        else {
            // As allowed values requres PK (will not be send for list view for all records)
            allowAllowedValues = false;
        }
        doManager.usePersonalizedDateFormat(Boolean.TRUE);
        // Only a request without a single-record key is built as a list.
        if(pkColumnValue == null) {
            doManager.constructJsonForList(Boolean.TRUE);
        }
        query.fetchAllowedValues(allowAllowedValues);
        query.fetchPermissions(updatePermissions);
        query.fetchDisplayLabels(updateDisplayLabels);
        logger.log(Level.FINE, "Query to fetch JSON Object using domanager " + RelationalAPI.getInstance().getSelectSQL(query.getSelectQuery()));
        JSONObject resultJson = doManager.getJSONObject(query);
        // The response holds the rows under listKey, the base table name or the module name; a
        // missing key throws here.
        Object tempObject = resultJson.get(listKey);
        JSONArray totalRecords = null;
        // A single object is wrapped into an array so the list key always holds an array; an empty
        // object becomes an empty array.
        if(tempObject instanceof JSONObject) {
            totalRecords  = new JSONArray();
            if(((JSONObject)tempObject).length() > 0) {
                totalRecords.put(tempObject);
            }
            resultJson.put(listKey,totalRecords);
        }
        else if(tempObject instanceof JSONArray) {
            totalRecords  = (JSONArray)tempObject;
        }
        JSONObject listinfo = listInput.getJSONObject("list_info");
        if(noOfRows != null) {
            Boolean hasMoreRows = Boolean.TRUE;
            // Fewer rows than requested means the last page was reached: 10 returned of 25 gives
            // false, while exactly 25 gives true even when none remain.
            if(totalRecords.length() < noOfRows)
            {
                hasMoreRows = Boolean.FALSE;
            }
            listinfo.put("has_more_rows", hasMoreRows);
            // Page numbers are reported only for start-based paging, using integer division: start
            // 51 with 25 rows gives 76/25 = 3, start 1 gives 1.
            if(endIndex == null && startIndex != null && noOfRows > 0) {
                listinfo.put("page_number",(startIndex + noOfRows)/noOfRows );
            }
        }
        // The caller's list_info object is updated in place and echoed back with the added paging
        // fields.
        if(listinfo.length() > 0) {
            resultJson.put("list_info",listinfo);
        }
        // The requested fields and include flags are echoed so the client can see what shaped the
        // response.
        if(listInput.has("fields_required")) {
             resultJson.put("fields_required",listInput.getJSONArray("fields_required"));
        }
        if(listInput.has("include")) {
            resultJson.put("include",listInput.getJSONArray("include"));
        }
        return resultJson;
    }

    /**
     * Method to get the int value for the given jsonkey.
     *
     * @param jsonObj The json object.
     * @param jsonKey The json key from which value is to be obtained.
     */
    private Integer getValue(JSONObject jsonObj,String jsonKey){
        Integer value = null;
        try{
            if(jsonObj.has(jsonKey)){
                 // Parsing the toString form accepts both 10 and "10"; a missing key or
                 // non-numeric text such as "ten" yields null.
                 value = Integer.parseInt(jsonObj.get(jsonKey).toString());
            }
        }
        catch(Exception e){
            // non-numeric value is treated as absent
        }
        return value;
    }

    /**
     * Method to add DataObject using repository
     *
     * @param jsonObj The json object .
     *
     * @throws Exception
     */
    public DataTransferObject add(JSONObject jsonObj) throws Exception
    {
        DataTransferObject dto = new DataTransferObject();
        Repository repository = new Repository();
        try {
            // The module name is taken from the first key of the input, for example {"requests":
            // {...}}; an empty object throws and ends in GENERAL_FAILURE.
            String moduleName = jsonObj.keys().next();
            if (moduleName == null) {
                throw new ValidationException("Module not found.",  400);
            }
            DataObject dObj = new DOManager(nonLoggedUser).getDataObject(jsonObj);
            // When no DataObject is produced, nothing is written and the DTO is returned without a
            // status being set.
            if(dObj != null) {
                repository.beginTransaction();
                dObj = repository.add(dObj);
                repository.commitTransaction();
                dto.setDataObject(dObj);
                // The module is looked up only after commit, to read the generated primary key
                // from the first base-table row of the returned DataObject.
                ModuleDetails moduleObj = AQBManager.getInstance().getModuleDetails(moduleName);
                if (moduleObj == null) {
                     throw new Exception("Module '"+moduleName+"' is not found.");
                }
                if(dObj.containsTable(moduleObj.baseTable)){
                  dto.setAddedPKColumnValue((Number)dObj.getFirstRow(moduleObj.baseTable).get(moduleObj.pkcolumnObj.name));
                }
                dto.statusCode = APIConstants.SUCCESS;
                dto.message = "success";
            }
        }
        catch (UnauthorizedAccessException uae) {
            uae.printStackTrace();
            dto.statusCode = APIConstants.AUTHORIZATION_FAILURE;
            dto.message = uae.getMessage();
        }
        catch (ValidationException ve) {
            ve.printStackTrace();
            // A validation failure carries its own status code, such as the 400 thrown above.
            dto.statusCode = ve.getErrorCode();
            dto.message = ve.getMessage();
        }
        catch (DataAccessException dae) {
            dae.printStackTrace();
            dto.statusCode = APIConstants.DATABASE_FAILURE;
            dto.message = dae.getMessage();
            // Only database and general failures roll back; authorization and validation failures
            // leave the transaction alone.
            repository.rollbackTransaction();
        }
        catch (Exception exp) {
            exp.printStackTrace();
            dto.statusCode = APIConstants.GENERAL_FAILURE;
            dto.message = exp.getMessage();
            repository.rollbackTransaction();
        }
        return dto;
    }
    /**
     * Method to delete DataObject using repository
     *
     * @param moduleName The name of the module.
     * @param primaryKeyColumnValues The set of primary key values to be deleted.
     *
     * @return DataTransferObject
     *
     * @throws Exception
     *
     */
    public DataTransferObject delete(String moduleName, Long[] primaryKeyColumnValues) throws Exception
    {
        DataTransferObject dto = new DataTransferObject();
        try {
            ModuleDetails moduleObj = AQBManager.getInstance().getModuleDetails(moduleName);
            if (moduleObj == null) {
                throw new Exception("Module '"+moduleName+"' is not found.");
            }
            // The role check runs only when the module defines permissions and the caller is not a
            // non-logged user; a null "delete" role means no restriction.
            if (moduleObj.permissions != null && !nonLoggedUser) {
                String addRole = moduleObj.permissions.get("delete");
                if(addRole != null && ! ServiceDeskUtil.getInstance().isUserContainsRole(addRole)) {
                    throw new UnauthorizedAccessException(new SDResourceBundle(ServiceDeskUtil.getInstance().getUserId()).getString("sdp.purchase.po.nopermission"));
                }
            }
            Repository repository = new Repository();
            // Removes every base-table row whose primary key is in the given array, in one call
            // with no explicit transaction.
            repository.delete(new Criteria(Column.getColumn(moduleObj.baseTable, moduleObj.pkcolumnObj.name),
					primaryKeyColumnValues, QueryConstants.IN));
            dto.statusCode = APIConstants.SUCCESS;
            dto.message = "success";
        }
        catch (UnauthorizedAccessException uae) {
            uae.printStackTrace();
            dto.statusCode = APIConstants.AUTHORIZATION_FAILURE;
            dto.message = uae.getMessage();
        }
        catch (DataAccessException dae) {
            dae.printStackTrace();
            dto.statusCode = APIConstants.DATABASE_FAILURE;
            // The database error text is replaced with a fixed message for the caller.
            dto.message = "Error when executing delete";//NO I18N
        }
        catch (Exception exp) {
            exp.printStackTrace();
            dto.statusCode = APIConstants.GENERAL_FAILURE;
            dto.message = exp.getMessage();
        }
        return dto;
    }
    /**
     * Method to update DataObject using repository
     *
     * @param primaryKeyColumnValue The value for primary key column.
     * @param jsonObj The json object.
     *
     * @throws Exception
     */
    public DataTransferObject update(Long primaryKeyColumnValue, JSONObject jsonObj) throws Exception
    {
        DataTransferObject dto = new DataTransferObject();
        Repository repository = new Repository();
        try {
            DataObject dObj = null;
            try {
                // A DataAccessException while loading the record is reported as not found; because
                // update has no ValidationException handler, it lands in the general catch as
                // GENERAL_FAILURE with that message.
                dObj = new DOManager(nonLoggedUser).getModifiedData(primaryKeyColumnValue, jsonObj);
            }
            catch(DataAccessException de) {
                throw new ValidationException("Requested item is not found.",  400);
            }
            repository.beginTransaction();
            // The changed DataObject is written and committed, and the caller's key is reported
            // back as the affected primary key.
            dObj = repository.update(dObj);
            repository.commitTransaction();
            dto.setDataObject(dObj);
            dto.setAddedPKColumnValue(primaryKeyColumnValue);
            dto.statusCode = APIConstants.SUCCESS;
            dto.message = "success";
        }
        catch (UnauthorizedAccessException uae) {
            uae.printStackTrace();
            dto.statusCode = APIConstants.AUTHORIZATION_FAILURE;
            dto.message = uae.getMessage();
        }
        catch (DataAccessException dae) {
            dae.printStackTrace();
            dto.statusCode = APIConstants.DATABASE_FAILURE;
            dto.message = dae.getMessage();
            repository.rollbackTransaction();
        }
        catch (Exception exp) {
            exp.printStackTrace();
            dto.statusCode = APIConstants.GENERAL_FAILURE;
            dto.message = exp.getMessage();
            repository.rollbackTransaction();
        }
        return dto;
    }

    /**
     * Method to delete the sub entity DataObject using repository
     *
     * @param pkColumnValue The primary key column value.
     * @param moduleName The name of the module.
     * @param subEntityName The name of the sub entity.
     *
     * @throws Exception
     */
    public DataTransferObject deleteSubEntity(Number pkColumnValue, String moduleName, String subEntityName) throws Exception
    {
        DataTransferObject dto = new DataTransferObject();
        Repository repository = new Repository();
        try {
            ModuleDetails moduleObj = AQBManager.getInstance().getModuleDetails(moduleName);
            if (moduleObj == null) {
                throw new Exception("Module '"+moduleName+"' is not found.");
            }
            if (moduleObj.permissions != null && !nonLoggedUser) {
                // Removing sub-entity rows changes the parent record, so the module's "update"
                // role is checked, not "delete".
                String addRole = moduleObj.permissions.get("update");
                if(addRole != null && ! ServiceDeskUtil.getInstance().isUserContainsRole(addRole)) {
                    throw new UnauthorizedAccessException(new SDResourceBundle(ServiceDeskUtil.getInstance().getUserId()).getString("sdp.purchase.po.nopermission"));
                }
            }
            // An unknown sub-entity name yields null details, and the failure surfaces through the
            // general handler.
            TableDetails tableDetails = moduleObj.tableDetails.get(subEntityName);
            // Resolves the column in the sub-entity table that refers to the parent, so the delete
            // below matches the sub-entity rows of that one parent.
            Map referredColumns = AQBManager.getInstance().getRelationshipColumns(moduleObj.tableDetails, moduleObj.baseTable, tableDetails.name, tableDetails.joinwith);
            // Deletes all sub-entity rows whose referring column equals the parent key; a parent
            // with none deletes nothing.
            Criteria criteria = new Criteria(Column.getColumn(tableDetails.name, (String)referredColumns.get(tableDetails.name)),pkColumnValue, QueryConstants.EQUAL);
            repository.beginTransaction();
            repository.delete(criteria);
            repository.commitTransaction();
            dto.statusCode = APIConstants.SUCCESS;
            dto.message = "success";
        }
        catch (UnauthorizedAccessException uae) {
            uae.printStackTrace();
            dto.statusCode = APIConstants.AUTHORIZATION_FAILURE;
            dto.message = uae.getMessage();
        }
        catch (DataAccessException dae) {
            dae.printStackTrace();
            dto.statusCode = APIConstants.DATABASE_FAILURE;
            dto.message = dae.getMessage();
            repository.rollbackTransaction();
        }
        catch (Exception exp) {
            exp.printStackTrace();
            dto.statusCode = APIConstants.GENERAL_FAILURE;
            dto.message = exp.getMessage();
            repository.rollbackTransaction();
        }
        return dto;
    }
}
