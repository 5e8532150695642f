/*
 * Queues changes to integration-module data into two pending tables so that a later upload can
 * push them to Zoho Analytics. addToNotificationRecord takes a changed DataObject and, for each
 * enabled module, does one of three things: it queues base-table keys as updates in
 * PendingUploadRecords, it stores before and after values of configuration tables in
 * PendingStaticDataRecords, or it runs a module query to find the base-table keys affected by a
 * change in a related table. recordDeletedRecords and recordingDeletedEntity queue deletions, and
 * recordModifiedEntity queues updates on request. getAddedAndModifiedRecords reads queued adds and
 * updates in batches. updateModifiedConfigRecords replays the stored static changes through
 * DataSyncer.updateData and then deletes the rows it applied. The handler, query manager, ignore
 * list and logger are static fields that only getInstance fills, so getInstance must run before
 * any other method.
 */
package com.calvodex.zrmeinteg.recorder;

import com.adventnet.db.persistence.metadata.TableDefinition;
import com.adventnet.db.persistence.metadata.util.MetaDataUtil;
import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.QueryConstants;
import com.adventnet.ds.query.Range;
import com.adventnet.ds.query.SelectQuery;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.SortColumn;
import com.adventnet.ds.query.Table;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.utils.DataAccessUtil;
import com.adventnet.zoho.client.report.ServerException;
import com.calvodex.framework.sqlbuilder.AQBManager;
import com.calvodex.framework.sqlbuilder.ModuleDetails;
import com.calvodex.framework.sqlbuilder.QueryGenerator;
import com.calvodex.framework.sqlbuilder.TableDetails;
import com.calvodex.zrmeinteg.common.IntegrationException;
import com.calvodex.zrmeinteg.common.ZRMEHandlerConstant;
import com.calvodex.zrmeinteg.framework.ZRMEFrameWorkHandler;
import com.calvodex.zrmeinteg.modeler.DataModeler;
import com.calvodex.zrmeinteg.modeler.TableModeler;
import com.calvodex.zrmeinteg.sync.DataSyncer;
import com.calvodex.zrmeinteg.sync.SyncOperations;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class DataRecorder
{
	/**
	 * Comes from the framework handler in getInstance and stays null until then, so the error
	 * logging in every method depends on getInstance having run first.
	 */
	private static Logger logger = null;
	
    /**
     * Operation ids this class writes into the OPERATIONID column of PendingUploadRecords.
     * getAddedAndModifiedRecords filters instead on the add and update ids defined in
     * ZRMEHandlerConstant.
     */
    private static final Long OPERATION_UPDATE = 2L;
    private static final Long OPERATION_DELETE = 3L;
    
  /**
   * Shared instance created lazily by getInstance; every other static field here is filled in the
   * same first call.
   */
  private static DataRecorder zrDataRecorder = null;
  private static AQBManager aqb = null;
  private static ZRMEFrameWorkHandler zrHandler = null;
  /**
   * Names of tables that addToNotificationRecord skips entirely, taken from the handler's ignore
   * list.
   */
  private static ArrayList inValidTables = null;
  /**
   * Map from column alias to the alias it relates to, built once from the config XML by
   * getRelationshipHierarchy. It is volatile so other threads see the finished map once it is
   * assigned.
   */
  private static volatile HashMap columnDetails=null;
  /**
   * Table names from the same config XML, cached by getConfigurationTables. A table listed here is
   * treated as a configuration table whose value changes are replayed remotely.
   */
  private static volatile List configList=null;
  
    /**
     * Synchronized so that two first calls cannot both build the instance and overwrite the shared
     * static fields.
     */
    public static synchronized DataRecorder getInstance() throws Exception
    {
        // Only the first call looks up the handler, the query manager, the ignore list and the
        // logger; later calls just return the cached instance.
        if(zrDataRecorder ==null){
            zrHandler = ZRMEFrameWorkHandler.getZRMEFrameWorkIMPL();
            aqb = AQBManager.getInstance();
            inValidTables = zrHandler.getIgnoreTableList();
            logger = zrHandler.getZRLogger();
            zrDataRecorder = new DataRecorder();
        }
        return zrDataRecorder;
    }

    /**
     * Walks each table in the changed DataObject, then each integration module, and queues what
     * the module needs. If the table is the module's base table, its rows are queued as updates.
     * If the table is listed as a configuration table, changed column values are stored for remote
     * replay. For any other table the module uses, the base-table keys joined to the changed row
     * are queued. All exceptions are caught at the bottom, so callers never see a failure from
     * here.
     */
    public void addToNotificationRecord(DataObject addedObj) throws Exception
    {
        try{
        List<String> tableList = addedObj.getTableNames(); 
        // Loaded once before the loops; the list itself is cached after the first XML parse.
        List getConfiList = getConfigurationTables();
        for( int t = 0 ; t < tableList.size() ; t++ ){
            String tableName = tableList.get(t);

            // Ignored tables are skipped before any module lookup, so they are never recorded.
            if( !(inValidTables.contains(tableName)) ){
                HashMap moduleMap = DataModeler.getIntegModules();
                Iterator m = moduleMap.entrySet().iterator();

                while (m.hasNext()) {
                    Map.Entry map1 = (Map.Entry)m.next();

                    String moduleName = (String) map1.getKey();
                    // The module id is unboxed from the map, so a null value here throws and lands
                    // in the outer catch, which stops uploads.
                    long moduleid = (Long)map1.getValue();
                    ModuleDetails moduleObj = aqb.getModuleDetails(moduleName);

                    // Disabled modules are skipped even though their details were fetched on the
                    // line above.
                    if( !( DataModeler.isModuleEnabled( moduleName ) ) )
                        continue;
                    
                    if( moduleObj != null ){
                        SelectQuery sql = null;
                        // Only tables that the query manager says belong to this module's query
                        // are considered; others are ignored for this module.
                        if( aqb.isValidTableList(moduleObj,tableName) ){
                            Map<String, TableDetails> tableDetails = moduleObj.tableDetails;
                            // The base-table check comes first and is case-insensitive, so a base
                            // table that is also listed in the config XML is still recorded as
                            // plain row updates.
                            if(moduleObj.baseTable.equalsIgnoreCase(tableName)){
                                updatePendingModifiedRecord(moduleName,tableName,addedObj,false);
                            } else if(getConfiList.contains(tableName)){//used for recording config values eg : changing the group name for site, changing category,subcategory value etc..,
                                                                 // isValidColumn gates both non-base branches, so a
                                                                 // change that the query manager does not count as
                                                                 // relevant for this module records nothing.
                                                                 if(aqb.isValidColumn(moduleObj,tableName,addedObj)){
                                                                    String tableAlias = tableName;
                                                                    List tableAliasList = aqb.getTableNameAliasName(moduleObj,tableName);
                                                                    // One table can appear under several aliases in a
                                                                    // module's query; each alias is handled with its own
                                                                    // column map.
                                                                    for (int i = 0; i < tableAliasList.size(); i++) 
                                                                     {
                                                                        tableAlias = (String)tableAliasList.get(i);
                                                                        Map map = tableDetails.get(tableAlias).otherDetails;
                                                                        Row tmpRow = addedObj.getRow(tableName);
                                                                        HashMap columnMap = aqb.getColumnList(moduleObj,tableAlias);
                                                                          Iterator it = columnMap.entrySet().iterator();
                                                                          while (it.hasNext()) 
                                                                          {
                                                                                Map.Entry pair = (Map.Entry)it.next();
                                                                                String columnName = (String) pair.getKey();
                                                                                String columnAlias = (String) pair.getValue();

                                                                                // A column alias with a relateTo entry needs the
                                                                                // related value(s) as extra match criteria when
                                                                                // replayed. Aliases without an entry are replayed by
                                                                                // matching the old value alone.
                                                                                if(getRelationshipHierarchy().get(columnAlias)!=null){
                                                                                    // Objects.equals treats two nulls as equal, so only
                                                                                    // real value changes are recorded, including changes
                                                                                    // to or from null.
                                                                                    if(!Objects.equals(tmpRow.getOriginalValue( columnName ), tmpRow.get( columnName )) ) {
                                                                                        TableDefinition basetTableObj = MetaDataUtil.getTableDefinitionByName(tableName);
                                                                                        // Only the first primary-key column is used, so
                                                                                        // tables with a composite key are looked up by their
                                                                                        // first key column alone.
                                                                                        String pkColumnName = (String)basetTableObj.getPrimaryKey().getColumnList().get(0);    
                                                                                        String oldValue=(String)tmpRow.getOriginalValue( columnName );
                                                                                        String newValue = (String)tmpRow.get( columnName );
                                                                                        long pkID = (Long)tmpRow.get( pkColumnName );
                                                                                        String refertoalias = (String)getRelationshipHierarchy().get(columnAlias);
                                                                                        // A change is recorded only when both the old and
                                                                                        // new values are non-null; setting or clearing a
                                                                                        // value is skipped.
                                                                                        if(oldValue !=null && newValue !=null){
                                                                                            // Two-level chain. For example, with X relating to Y
                                                                                            // and Y relating to Z, both the Y and Z values of
                                                                                            // the changed row are fetched. Otherwise only the Y
                                                                                            // value is fetched and stored as the single lookup.
                                                                                            if(getRelationshipHierarchy().get(refertoalias)!=null){
                                                                                                String refertoaliasColumn2 = (String)getRelationshipHierarchy().get(refertoalias);
                                                                                                HashMap refer = getRefertoAliasValue2(moduleName,tableName,pkColumnName,pkID,columnAlias,refertoalias,refertoaliasColumn2);
                                                                                                pendingConfigDataRecords(moduleid, columnAlias, oldValue, newValue,refertoalias, (String)refer.get("refertoalias"), refertoaliasColumn2,(String)refer.get("refertoalias2"));
                                                                                            }else{
                                                                                                    String referValue = getRefertoAliasValue1(moduleName,tableName,pkColumnName,pkID,columnAlias,refertoalias);
                                                                                                    pendingConfigDataRecords(moduleid, columnAlias, oldValue, newValue,refertoalias, referValue);
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }else{
                                                                                    // Columns outside the hierarchy map are stored with
                                                                                    // null lookups, so the remote update matches rows on
                                                                                    // the old value alone.
                                                                                    if( !Objects.equals(tmpRow.getOriginalValue( columnName ), tmpRow.get( columnName )) ){
                                                                                        String oldValue=(String)tmpRow.getOriginalValue( columnName );
                                                                                        String newValue = (String)tmpRow.get( columnName );
                                                                                        pendingConfigDataRecords(moduleid, columnAlias, oldValue, newValue,null,null);    
                                                                                    }
                                                                                }
                                                                          }
                                                                     }
                                                                 }
                                                            }else{
                                                                  // Non-config related table: the affected base-table
                                                                  // records are found by querying the module for rows
                                                                  // joined to the changed row.
                                                                  if(aqb.isValidColumn(moduleObj,tableName,addedObj)){
                                                                    String tableAlias = tableName;
                                                                    List tableAliasList = aqb.getTableNameAliasName(moduleObj,tableName);
                                                                    for(int i=0 ; i<tableAliasList.size();i++){
                                                                        tableAlias = (String)tableAliasList.get(i);
                                                                        HashMap columnMap = aqb.getColumnList(moduleObj,tableAlias);
                                                                        if(columnMap.size() != 0){
                                                                            Iterator it = columnMap.entrySet().iterator();
                                                                            // Only the alias of the first entry in the HashMap
                                                                            // is selected, and HashMap order is not fixed. It
                                                                            // merely gives the query a second field next to the
                                                                            // primary key.
                                                                            String tableColumnAliasName = null;
                                                                            if (it.hasNext()) {
                                                                                    Map.Entry pair = (Map.Entry)it.next();
                                                                                    tableColumnAliasName = (String) pair.getValue();
                                                                            }
                                                                            // A null row means the DataObject has no row for
                                                                            // this table, and nothing is queued.
                                                                            Row tmpRow = addedObj.getRow(tableName);
                                                                            if( tmpRow != null ){
                                                                                // The filter uses the alias as table name and the
                                                                                // row's current first primary-key value. This
                                                                                // restricts the module query to records joined to
                                                                                // that one row.
                                                                                String tmpPKColumnName = (String)tmpRow.getPKColumns().get(0);
                                                                                Criteria tmpCriteria = 
                                                                                        new Criteria( Column.getColumn(tableAlias,tmpPKColumnName), tmpRow.get( tmpPKColumnName ), QueryConstants.EQUAL );    //NO I18N

                                                                                if( tmpCriteria != null ){
                                                                                    QueryGenerator q = new QueryGenerator(moduleName);
                                                                                    // The base table's "pkColumn" entry is selected so
                                                                                    // that updatePendingModifiedRecord can read the key
                                                                                    // from each result row by that label.
                                                                                    Map mapPKColumn = tableDetails.get(moduleObj.baseTable).otherDetails;
                                                                                    String pkColumn = (String) mapPKColumn.get("pkColumn");
                                                                                    String ary[] = {pkColumn,tableColumnAliasName};
                                                                                    q.addFields(ary);

                                                                                    SelectQuery query = q.getSelectQuery();
                                                                                    query.setCriteria(tmpCriteria);

                                                                                    if( query != null ){
                                                                                        // Each result row becomes one update entry for the
                                                                                        // module, so a change to a shared row can queue many
                                                                                        // base records.
                                                                                        updatePendingModifiedRecord(moduleName,pkColumn, query);
                                                                                    }
                                                                                }  
                                                                            }
                                                                        }
                                                                    }
                                                                  }
                                                            }
                        } //finding table is valid or not
                    }//finding module name available or not
                }
            }
        }
        }catch(Exception exp){
            // Any failure in recording stops upload activities and notifies with the
            // resource-bundle message. This is skipped when the status already reads "Failed", so
            // repeated failures do not notify again. The original exception is then only logged.
            try{
                String errorMessage = zrHandler.getResourceBuldleString("sdp.admin.zreports.datarecorder.error");
                if( !(SyncOperations.getInstance().getUploadStatus().equalsIgnoreCase("Failed")) )
                    SyncOperations.getInstance().stopUploadActivities( Boolean.TRUE, errorMessage, errorMessage);
            }catch(Exception e){
                logger.log(Level.INFO,"Exception in stopping schedules and sending error notificaiton to admin user",e);
            }
            logger.log(Level.INFO,"Exception in recording modified records ",exp);
    }
}
/**
 * Fetches one related value for a changed row. It builds the module query with the changed alias
 * and its related alias, filters it on the real table's primary key, and runs the generated SQL
 * over plain JDBC. It returns the related column of the first row, or null if there is no row or
 * the query fails, because errors are logged here and not thrown.
 */
String getRefertoAliasValue1(String moduleName, String tableName , String pkColumnName,Long pkID,String columnAlias,String referToAlias)throws Exception{
    String referToAliasValue =null;
        QueryGenerator q = new QueryGenerator(moduleName);
        String ary[] = {columnAlias,referToAlias};
        q.addFields(ary);
        SelectQuery query = q.getSelectQuery();
        // The criteria uses the table name, not an alias, matching how the row was identified in
        // the caller.
        Criteria tmpCriteria = new Criteria( Column.getColumn( tableName,pkColumnName), pkID, QueryConstants.EQUAL );//NO I18N
        query.setCriteria(tmpCriteria);
        String queryString = zrHandler.getSelectQuery(query);
        java.sql.Connection conn = zrHandler.getDBConnection();
        java.sql.Statement stmt = conn.createStatement();
        java.sql.ResultSet rs = null;

        try{
              // The result column is read by alias label, so the generated SQL must expose each
              // alias as a column label.
              rs = stmt.executeQuery(queryString);
              if(rs.next()){
                  referToAliasValue = rs.getString(referToAlias);
                }
                rs.close();
            }catch(Exception e){
                logger.log(Level.INFO,"Exception in processing admin config values eg : changing the gorup name for the site. ",e);

            } finally{
                if(rs != null)
                  rs.close();
                stmt.close();
                zrHandler.closeDBConnection( conn );
            }
        return referToAliasValue;
}
   /**
    * Same as getRefertoAliasValue1, but selects two related aliases. The values are returned under
    * the keys "refertoalias" and "refertoalias2". When there is no row or the query fails, the map
    * stays empty, so the caller's get calls yield null.
    */
   HashMap getRefertoAliasValue2(String moduleName, String tableName , String pkColumnName,Long pkID,String columnAlias,String refertoalias,String refertoalias2)throws Exception{
       
       HashMap lookupValue = new HashMap();
        QueryGenerator q = new QueryGenerator(moduleName);
        String ary[] = {columnAlias,refertoalias,refertoalias2};
        q.addFields(ary);
        SelectQuery query = q.getSelectQuery();
        Criteria tmpCriteria = new Criteria( Column.getColumn( tableName,pkColumnName), pkID, QueryConstants.EQUAL );//NO I18N
        query.setCriteria(tmpCriteria);
        String queryString = zrHandler.getSelectQuery(query);
        java.sql.Connection conn = zrHandler.getDBConnection();
        java.sql.Statement stmt = conn.createStatement();
        java.sql.ResultSet rs = null;

        try{
              rs = stmt.executeQuery(queryString);
              if(rs.next()){
                  lookupValue.put("refertoalias", rs.getString(refertoalias));
                  lookupValue.put("refertoalias2",rs.getString(refertoalias2));
                }
                rs.close();
            }catch(Exception e){
                logger.log(Level.INFO,"Exception in processing adming config records like chaning item , return category and sub category value.",e);
            } finally{
                if(rs != null)
                  rs.close();
                stmt.close();
                zrHandler.closeDBConnection( conn );
            }
        return lookupValue;
    }
   /**
    * Single-lookup form that passes nulls for the second lookup pair.
    */
   void pendingConfigDataRecords(long moduleid, String columnAlias , String oldValue,String newValue , String refertoalias1,String refertovalue1) throws Exception{
          pendingConfigDataRecords(moduleid, columnAlias ,oldValue,newValue ,refertoalias1, refertovalue1, null,null);
   }
   
   /**
    * Writes one PendingStaticDataRecords row holding the module id, alias, old and new values and
    * up to two lookup pairs, stamped with the current time. Nothing is written unless both values
    * are non-null. Errors are logged and swallowed, so one bad row does not abort the caller's
    * column loop.
    */
   void pendingConfigDataRecords(long moduleid, String columnAlias , String oldValue,String newValue , String refertoalias1,String refertovalue1,String refertoalias2,String refertovalue2) throws Exception{
      try{     
            if(oldValue != null && newValue !=null){
                DataObject dObj = zrHandler.constructDataObject();
                Row prow = new Row("PendingStaticDataRecords");
                prow.set("IMPACTMODULEID", moduleid);  
                prow.set("ALIAS_NAME", columnAlias);
                prow.set("PRE_VALUE",oldValue);
                prow.set("NEW_VALUE",newValue);
                prow.set("REFERTOALIAS1", refertoalias1);
                prow.set("REFERTOVALUE1",refertovalue1);
                // The second lookup pair is set only when its alias is given;
                // updateModifiedConfigRecords checks the same column for null to decide whether to
                // add the extra match.
                if(refertoalias2 != null){
                  prow.set("REFERTOALIAS2",refertoalias2);  
                  prow.set("REFERTOVALUE2",refertovalue2); 
              }
                // The timestamp is the sort key when updateModifiedConfigRecords replays changes,
                // so changes are applied in the order they were recorded.
                prow.set("OPERATIONTIME", new Long(System.currentTimeMillis()) );
                dObj.addRow(prow);
                zrHandler.addDataObject(dObj);
            }
        }catch(Exception ex){
            logger.log(Level.INFO,"Exception in recoding admin static records. ",ex);
        }
   }
   
    /**
     * Queues every row of the given table in the DataObject as an update for the module, keyed by
     * the table's first primary-key column. All rows go in one addDataObject call. An empty table
     * still produces a call with an empty DataObject. Errors are logged and not rethrown.
     */
    void updatePendingModifiedRecord(String moduleName, String baseTable, DataObject addedObj, boolean isAddOperation )throws Exception{
        try{
            HashMap modules = DataModeler.getIntegModules();
             long moduleid = (Long)modules.get(moduleName);
             TableDefinition basetTableObj = MetaDataUtil.getTableDefinitionByName(baseTable);
             String pkColumnName = (String)basetTableObj.getPrimaryKey().getColumnList().get(0);
             Row row = null;
             DataObject dObj = zrHandler.constructDataObject();

             Iterator it = addedObj.getRows(baseTable);
            while(it.hasNext()){
                row = (Row)it.next();
                Row prow = new Row("PendingUploadRecords");
                prow.set("MODULEID", moduleid);
                prow.set("PKCOLUMNVALUE", (Long)row.get(pkColumnName) );
                prow.set("OPERATIONTIME", new Long(System.currentTimeMillis()) );
                prow.set("OPERATIONID", OPERATION_UPDATE );
                dObj.addRow(prow);
            }
            zrHandler.addDataObject(dObj);
        }catch(Exception ex){
            logger.log(Level.INFO,"Exception recording modified records ",ex);
        }
    }

    /**
     * Runs the given module query and queues each result row's pkcolumn value as an update. JDBC
     * getLong returns 0 for SQL NULL, so a null key is queued as 0. Query errors are logged, and
     * the statement and connection are released in finally.
     */
    void updatePendingModifiedRecord(String moduleName, String pkcolumn, SelectQuery query) throws Exception
    {
        HashMap modules = DataModeler.getIntegModules();
        long moduleid = (Long)modules.get(moduleName);

        String queryString = zrHandler.getSelectQuery(query);
        java.sql.Connection conn = zrHandler.getDBConnection();
        java.sql.Statement stmt = conn.createStatement();
        java.sql.ResultSet rs = null;
    
        try{
            Row row = null;
            DataObject dObj = zrHandler.constructDataObject();         
            rs = stmt.executeQuery(queryString);
            while (rs.next()){
                Row prow = new Row("PendingUploadRecords");
                prow.set("MODULEID", moduleid);
                prow.set("PKCOLUMNVALUE", Long.valueOf(rs.getLong(pkcolumn)) );
                prow.set("OPERATIONTIME", new Long(System.currentTimeMillis()) );
                prow.set("OPERATIONID", OPERATION_UPDATE );
                dObj.addRow(prow);
            }
            // One write for all rows, done after the loop, so a failure while reading results
            // queues none of them.
            zrHandler.addDataObject(dObj);
            rs.close();
        }catch ( Exception e ){
               logger.log( Level.INFO, "Exception in updating modified records.", e );
        } finally{
            if( rs != null )
                rs.close();
            stmt.close();
            zrHandler.closeDBConnection( conn );
        }
    }

    /**
     * Queues a deletion for every integration module whose base table matches the removed row's
     * original table name, ignoring case. The value of the table's first primary-key column is
     * used as the key. Failures follow the same path as addToNotificationRecord: uploads are
     * stopped unless already failed, and the exception is logged only.
     */
    public void recordDeletedRecords(Row removedRow) throws Exception
   {
       try{
            String tableName = removedRow.getOriginalTableName();
            HashMap modules = DataModeler.getIntegModules();
            Set s=modules.entrySet();
            Iterator i=s.iterator();
            
            while(i.hasNext()){
                Map.Entry map = (Map.Entry)i.next();
                String moduleName = (String) map.getKey();
                // Modules without query details are skipped; the details are looked up again below
                // for the base table.
                if( aqb.getModuleDetails( moduleName ) == null )
                    continue;

                String baseTable = aqb.getModuleDetails( moduleName ).baseTable;
                if( baseTable.equalsIgnoreCase( tableName ) ){
                     TableDefinition basetTableObj = MetaDataUtil.getTableDefinitionByName(baseTable);
                     String pkColumnName = (String)basetTableObj.getPrimaryKey().getColumnList().get(0);
                     // The enabled check happens inside the called method, so disabled modules are
                     // filtered there and not here.
                     recordDeletedRecords(moduleName,(Long)removedRow.get(pkColumnName));
                }
            }
       }catch(Exception e){
               try{
                    String errorMessage = zrHandler.getResourceBuldleString("sdp.admin.zreports.datarecorder.error");
                    if( !(SyncOperations.getInstance().getUploadStatus().equalsIgnoreCase("Failed")) )
                        SyncOperations.getInstance().stopUploadActivities( Boolean.TRUE, errorMessage, errorMessage);
                }catch(Exception ex){
                    logger.log(Level.INFO,"Exception in stopping schedules and sending error notificaiton to admin user",ex);
                }
               logger.log(Level.INFO,"Exception in recording deleted reocords.",e);
       }
    }
    
    /**
     * Writes one delete entry for an enabled module and key; a disabled module returns before any
     * write. Write errors are logged only.
     */
    void recordDeletedRecords(String moduleName, Long pkColumnValue) throws Exception{
        if( !( DataModeler.isModuleEnabled( moduleName ) ) )
           return;
        
        try{
            ZRMEFrameWorkHandler handler = zrHandler;
            HashMap modules = DataModeler.getIntegModules();
            long moduleid = (Long)modules.get( moduleName );
            DataObject dObj = handler.constructDataObject();
            Row row = new Row( "PendingUploadRecords" );
            row.set( "MODULEID", moduleid );
            row.set( "PKCOLUMNVALUE", pkColumnValue );
            row.set( "OPERATIONID", OPERATION_DELETE );
            row.set( "OPERATIONTIME", new Long( System.currentTimeMillis() ) );
            dObj.addRow( row );
            handler.addDataObject( dObj );
        }catch( Exception exp ){
            logger.log( Level.INFO, "Exception in recording deleted records ::: ",exp );
        }
    }
    
/**
 * Bulk form of deletion recording: each key in the array becomes one delete entry, each stamped
 * with its own current time. All entries are written in one add through DataAccessUtil, not
 * through the handler. An empty array adds an empty DataObject.
 */
public void recordingDeletedEntity(Long[] pkColumnValue,String moduleName) throws Exception{
        
        if( !( DataModeler.isModuleEnabled( moduleName ) ) )
           return;
         
        // Deletions are queued only while the upload status is "Running" or regular sync is
        // enabled; otherwise the call returns and the deletion is not recorded.
        if( !( "Running".equalsIgnoreCase( SyncOperations.getInstance().getUploadStatus() ) || SyncOperations.getInstance().isRegualarSyncEnabled() ) )
                return;
          
         try{
            HashMap modules = DataModeler.getIntegModules();
            long moduleid = (Long)modules.get( moduleName );
            DataObject deleteIndexDO =  DataAccessUtil.getInstance().constructDataObject();
            for( int i = 0; i < pkColumnValue.length; i++ )
            {
                Long woID = pkColumnValue[i];
                Row row = new Row( "PendingUploadRecords" );
                row.set( "MODULEID", moduleid );
                row.set( "PKCOLUMNVALUE", woID );
                row.set( "OPERATIONID", OPERATION_DELETE );
                row.set( "OPERATIONTIME", new Long( System.currentTimeMillis() ) );
                deleteIndexDO.addRow(row);
            }
            DataAccessUtil.getInstance().add(deleteIndexDO);
        }catch(Exception ex){
            // Write errors are logged and swallowed, so callers cannot tell whether the deletions
            // were queued.
            logger.log( Level.INFO, "Unable to add delete operation id {0}", ex );
        } 
}
    
    /**
     * Queues an update entry for each row of the named table in the given DataObject. The key is
     * read from the named column, which need not be the table's primary key. It is gated like
     * recordingDeletedEntity, but has no try block, so lookup or write errors propagate to the
     * caller.
     */
    public void recordModifiedEntity(DataObject modifiedWO, String moduleName, String tableName, String columnName) throws Exception{
        logger.log(Level.INFO,"inside updating modified entity in pending upload reocords table for module Name : "+moduleName);
        
        if( !( DataModeler.isModuleEnabled( moduleName ) ) )
           return;
        
        if( !( "Running".equalsIgnoreCase( SyncOperations.getInstance().getUploadStatus() ) || SyncOperations.getInstance().isRegualarSyncEnabled() ) )
                return;
            HashMap modules = DataModeler.getIntegModules();

            long moduleid = (Long)modules.get( moduleName );
            Row modifiedRow = null;
            DataObject modifiedObj =DataAccessUtil.getInstance().constructDataObject();
            Iterator it = modifiedWO.getRows( tableName );
                while(it.hasNext()){
                    modifiedRow = (Row)it.next();
                    // The value is unboxed to long, so a row with a null in this column throws and
                    // ends the method before any row is added.
                    long WorkorderId = (Long)modifiedRow.get( columnName );
                    Row row = new Row( "PendingUploadRecords" );
                    row.set( "MODULEID", moduleid );
                    row.set( "PKCOLUMNVALUE", WorkorderId );
                    row.set( "OPERATIONID", OPERATION_UPDATE );
                    row.set( "OPERATIONTIME", new Long( System.currentTimeMillis() ) );
                    modifiedObj.addRow(row);
                }
            // All entries are added in one call after the loop, so a failure part-way queues
            // nothing.
            DataAccessUtil.getInstance().add(modifiedObj);
    }
    
    /**
     * Parses the config XML once and maps each column element's alias attribute to its relateTo
     * attribute, caching the result in columnDetails. Two threads that arrive together may both
     * parse, and the last assignment wins with the same content. Later calls return the cached map
     * without reading the file.
     */
    HashMap getRelationshipHierarchy() throws Exception{
        if(columnDetails==null){
            HashMap details = new HashMap();
            logger.log(Level.INFO,"getting relationship hierarchy mappings");
            DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
            // External general and parameter entities are turned off. The resolver below returns a
            // bare XML declaration for any entity that carries a public id. An entity with no
            // public id gets null, which leaves resolution to the parser's default.
            docFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);//NO I18N
            docFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);//NO I18N
            DocumentBuilder docBuilder = docFactory.newDocumentBuilder();
            docFactory.setIgnoringElementContentWhitespace(true);
            docBuilder.setEntityResolver(new EntityResolver(){
            @Override
            public InputSource resolveEntity(String publicId, String systemId) throws SAXException {
            try {
            if (publicId == null) {
             return null;
            } else {
            return new InputSource(new ByteArrayInputStream("<?xml version='1.0' encoding='UTF-8'?>".getBytes()));//NO I18N
           }
          } catch (Exception e) {
         return null;
         }
        }
       });
        // Reads the file from the handler's root directory joined with the constant path; a
        // missing file makes the parse throw to the caller.
        Document docTable = docBuilder.parse(new FileInputStream(zrHandler.getRootDir() + ZRMEHandlerConstant.CONFIG_RECORDS_TABLES_XML));
        NodeList column = docTable.getElementsByTagName("column");
        for( int i=0 ; i < column.getLength() ; i++ )
            {
                // Both attributes are required: a column element without alias or relateTo makes
                // getNamedItem return null and the call throw. A duplicate alias keeps the last
                // relateTo seen.
                String alias = column.item(i).getAttributes().getNamedItem("alias").getNodeValue();
                String relateTo = column.item(i).getAttributes().getNamedItem("relateTo").getNodeValue();
                details.put(alias, relateTo);
            }
            columnDetails = details;
        }
        return columnDetails;
    }
    
    /**
     * Parses the same XML file as getRelationshipHierarchy but collects the name attribute of
     * every table element into the cached list. It uses the same entity handling and the same
     * lazy, unlocked caching.
     */
    List getConfigurationTables() throws Exception{
        if(configList==null){
            List tables = new ArrayList();
            logger.log(Level.INFO,"inside loading configuration table list");
            DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
            docFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);//NO I18N
            docFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);//NO I18N
            DocumentBuilder docBuilder = docFactory.newDocumentBuilder();
            docFactory.setIgnoringElementContentWhitespace(true);
            docBuilder.setEntityResolver(new EntityResolver(){
            @Override
            public InputSource resolveEntity(String publicId, String systemId) throws SAXException {
            try {
            if (publicId == null) {
             return null;
            } else {
            return new InputSource(new ByteArrayInputStream("<?xml version='1.0' encoding='UTF-8'?>".getBytes()));//NO I18N
           }
          } catch (Exception e) {
         return null;
         }
        }
       });
            Document docTable = docBuilder.parse(new FileInputStream(zrHandler.getRootDir() + ZRMEHandlerConstant.CONFIG_RECORDS_TABLES_XML));
            NodeList column = docTable.getElementsByTagName("table");
         for( int i=0 ; i < column.getLength() ; i++ )
            {
                String name = column.item(i).getAttributes().getNamedItem("name").getNodeValue();
                tables.add(name);
            }
            configList = tables;
        }
        return configList;
    }
    
    /**
     * Reads one batch of queued add and update entries for a module, sorted on OPERATIONTIME with
     * the sort flag set to true and limited by Range(0, range). It returns a map whose "Values"
     * entry is a Vector of the PKCOLUMNVALUE values in that order and whose "ClearListTime" entry
     * is the time of the last row read, or 0 when none was read.
     */
    public HashMap   getAddedAndModifiedRecords(long moduleid, int range) throws Exception{
      Vector modules = new Vector();
      HashMap moduleValues = new HashMap();
      SelectQuery sq = new SelectQueryImpl(new Table("PendingUploadRecords"));
      sq.addSelectColumn( new Column("PendingUploadRecords","*") );//NO I18N
      sq.setRange( new Range( 0,range ) );
      SortColumn sortCln = new SortColumn( Column.getColumn("PendingUploadRecords", "OPERATIONTIME"),true ); //NO I18N
      sq.addSortColumn(sortCln);
      
      Criteria criteria = new Criteria(Column.getColumn("PendingUploadRecords","OPERATIONID"),ZRMEHandlerConstant.OPERATION_ADD,QueryConstants.EQUAL);//NO I18N
      // The add-or-update condition is built first and then ANDed with the module filter, giving
      // (add OR update) AND module; reversing the order would let the OR escape the module filter.
      criteria = criteria.or(new Criteria( Column.getColumn("PendingUploadRecords","OPERATIONID"),ZRMEHandlerConstant.OPERATION_UPDATE,QueryConstants.EQUAL));
    
      criteria = criteria.and(new Criteria(Column.getColumn("PendingUploadRecords","MODULEID"),moduleid,QueryConstants.EQUAL));//NO I18N
      sq.setCriteria(criteria);
      DataObject daob = zrHandler.getDataObject(sq);
      Iterator md = daob.getRows("PendingUploadRecords");//NO I18N
      int count =0 ;
      long clearListTime =0;
      while(md.hasNext())
           {
               count++;
               Row row = (Row)md.next();
               modules.add(row.get("PKCOLUMNVALUE"));
               // Overwritten on every row, so it ends as the time of the last row returned. With
               // rows stamped 100, 200 and 300 and sorted in that order, it would be 300.
               clearListTime = (Long)row.get("OPERATIONTIME");
           }
      moduleValues.put("Values", modules);
      moduleValues.put("ClearListTime", clearListTime);
      return moduleValues;
   }
    
    /**
     * Replays every stored static change in OPERATIONTIME order. For each row whose module is
     * enabled, it sends an update to that module's remote table that sets the alias column to the
     * new value where it still holds the old value, plus any lookup matches. Rows of disabled
     * modules are left for a later call. ServerException becomes IntegrationException 6006,
     * UnknownHostException becomes 6002, and any other error becomes a plain Exception.
     */
    public void updateModifiedConfigRecords() throws Exception{
        HashMap modules = TableModeler.getInstance().getZRIntegModulesKeyWithModuleID();
        
        SelectQuery sq = new SelectQueryImpl(new Table("PendingStaticDataRecords"));
        sq.addSelectColumn( new Column("PendingStaticDataRecords","*") );//NO I18N
        SortColumn sortCln = new SortColumn( Column.getColumn("PendingStaticDataRecords", "OPERATIONTIME"),true ); //NO I18N
        sq.addSortColumn(sortCln);
        DataObject daob = zrHandler.getDataObject(sq);
        Iterator md = daob.getRows("PendingStaticDataRecords");//NO I18N
        List deletedList = new ArrayList();
        try{
            while(md.hasNext())
            {
                Row row = (Row)md.next();
                long moduleid = (Long)row.get("IMPACTMODULEID");
                String oldValue = (String)row.get("PRE_VALUE");
                String newValue = (String)row.get("NEW_VALUE");
                String columName = (String)row.get("ALIAS_NAME");

                // The map is keyed by module id, so a row whose module id is not in it gives a
                // null name for the enabled check.
                String moduleName = (String)modules.get(moduleid);
                if( DataModeler.isModuleEnabled( moduleName ) ){
                    String tableURI = DataSyncer.getTableURI(moduleName);
                    HashMap config = new HashMap();
                    config.put("ZOHO_SKIP_SYSTEMTABLE_CHECK", "true");
                    HashMap columnValues = new HashMap();
                    columnValues.put(columName, newValue);

                    // Builds the remote filter text. For alias A with old value x'y and one lookup
                    // L = v, it yields "A"='x''y' and "L"='v'. Column names are wrapped in double
                    // quotes and values in single quotes.
                    String criteria = "\""+columName+"\"='"+quoteCriteriaValue(oldValue)+"'";
                    if(row.get("REFERTOALIAS1") != null){
                        String lookupColumn = (String)row.get("REFERTOALIAS1");
                        String lookupValue = (String)row.get("REFERTOVALUE1");
                        criteria = criteria+" and \""+lookupColumn+"\"='"+quoteCriteriaValue(lookupValue)+"'";
                    }
                    if(row.get("REFERTOALIAS2") != null){
                        String lookupColumn2 = (String)row.get("REFERTOALIAS2");
                        String lookupValue2 = (String)row.get("REFERTOVALUE2");
                        criteria = criteria+" and \""+lookupColumn2+"\"='"+quoteCriteriaValue(lookupValue2)+"'";
                    }
                    logger.log(Level.INFO,tableURI);
                    // The system-table check flag is passed in the config map on every update
                    // call.
                    DataSyncer.updateData(tableURI, columnValues, criteria, config);
                    // The ID is collected only after the update call returns, so a row whose
                    // update threw is not deleted and will be retried.
                    deletedList.add(row.get("ID"));
                }
            }
        }catch(ServerException se){
            IntegrationException it = new IntegrationException(6006);
            logger.log(Level.INFO,
                "Invalid zoho reports credentials are configured, please check the Zoho User email , Auth Token key and proxy details",se);
                throw it;
        }catch(java.net.UnknownHostException uhe){
            IntegrationException it = new IntegrationException(6002);
            logger.log(Level.INFO,
                "No network connection found. An Internet connection is required for this application to work",uhe);
            throw(it);
        }catch(Exception e){
            logger.log(Level.INFO, "Error in updating modified admin records at Zoho Analytics", e);
            throw new Exception("Error in updating modified admin records at Zoho Analytics");
        }finally{
            // Runs even when an exception is being rethrown, so rows already applied remotely are
            // removed and not replayed twice.
            if( deletedList.size() != 0 )
                uploadConfigRecords( deletedList);
        }
    }
    
    /**
     * Doubles each single quote so the value stays inside its quoted literal. A null stays null,
     * and string concatenation then puts the text null between the quotes.
     */
    private static String quoteCriteriaValue(String value)
    {
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Deletes the PendingStaticDataRecords rows whose ID is in the list; the only caller passes a
     * non-empty list.
     */
    void uploadConfigRecords(List deletedList) throws Exception
    {
          // The IN criteria on the table's ID column also tells DataAccessUtil which table to
          // delete from.
          Criteria criteria = new Criteria(Column.getColumn("PendingStaticDataRecords","ID"),deletedList.toArray(),QueryConstants.IN);//NO I18N
          DataAccessUtil.getInstance().delete(criteria);
    }
}
