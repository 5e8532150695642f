/*
 * Wraps the persistence bean registered as PurePersistenceLite in a lazily created singleton,
 * giving code such as CurrencyUtil one shared entry point for fetching, adding, updating and
 * deleting DataObjects and for managing tables. Every method except addDataDictionary forwards its
 * arguments to that bean and returns its result unchanged, exceptions included. addDataDictionary
 * goes to the static DataAccess class instead.
 */
package com.adventnet.servicedesk.utils;

import com.adventnet.db.persistence.metadata.DataDictionary;
import com.adventnet.db.persistence.metadata.TableDefinition;
import com.adventnet.ds.query.AlterTableQuery;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.SelectQuery;
import com.adventnet.ds.query.UpdateQuery;
import com.adventnet.mfw.bean.BeanUtil;
import com.adventnet.persistence.DataAccess;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Persistence;
import com.adventnet.persistence.Row;

import java.util.List;

public class DataAccessUtil
{
    /**
     * Shared instance, created on the first getInstance call.
     */
    private static DataAccessUtil dataAccessUtil = null;
    /**
     * Bean used by every forwarding method; set once by the constructor and not reassigned
     * afterwards.
     */
    private Persistence purePersistenceLiteRemote;//PurePersistenceLite
    /**
     * Private so instances come only from getInstance; since the bean lookup happens here, a
     * failed lookup surfaces as an exception from getInstance.
     */
    private DataAccessUtil() throws Exception{
       initPurePersistenceLiteRemote();
    }
    /**
     * If construction throws, the field stays null and the next call tries the lookup again.
     */
    public static DataAccessUtil getInstance() throws Exception{
        
        if(dataAccessUtil == null){
            dataAccessUtil = new DataAccessUtil();
        }
        return dataAccessUtil;
    }

    /**
     * The bean is cast to Persistence, so a bean under that name with another type fails here with
     * a ClassCastException.
     */
    private void initPurePersistenceLiteRemote() throws Exception{
        purePersistenceLiteRemote =(Persistence) 
        BeanUtil.lookup("PurePersistenceLite");
    }

    /**
     * Write methods pass straight through with no checks or transaction handling added at this
     * layer.
     */
    public DataObject add(DataObject dataObject)throws Exception{
        return purePersistenceLiteRemote.add(dataObject);
    }
    public DataObject constructDataObject()throws Exception{
        return purePersistenceLiteRemote.constructDataObject();
    }
    public void delete(Criteria condition)throws Exception{
        purePersistenceLiteRemote.delete(condition);
    }
    public void delete(Row row)throws Exception{
        purePersistenceLiteRemote.delete(row);
    }
    /**
     * The get overloads differ only in how rows are chosen: by one table name or a list of names,
     * and by a sample Row, a list of Rows or a Criteria. The three-argument form also names
     * optional tables.
     */
    public DataObject get(String tableName, Row instance)throws Exception{
        return purePersistenceLiteRemote.get(tableName,instance);    
    }
    public DataObject get(String tableName, List instances)throws Exception{
        return purePersistenceLiteRemote.get(tableName,instances);    
    }
    public DataObject get(String tableName, Criteria condition)throws Exception{
        return purePersistenceLiteRemote.get(tableName,condition);    
    }
    public DataObject get(List tableNames,Criteria condition)throws Exception{
        return purePersistenceLiteRemote.get(tableNames,condition);    
    }
    public DataObject get(List tableNames, List instances)throws Exception{
        return purePersistenceLiteRemote.get(tableNames, instances);    
    }
    public DataObject get(List tableNames, Row instance)throws Exception{
        return purePersistenceLiteRemote.get(tableNames, instance);    
    }
    public DataObject get(List tableNames, List optionalTableNames, Criteria condition)throws Exception{
        return purePersistenceLiteRemote.get(tableNames, optionalTableNames,condition);    
    }
    
    /**
     * Runs a full SelectQuery, the form CurrencyUtil uses for its joined, sorted and filtered
     * reads.
     */
    public DataObject get(SelectQuery condition)throws Exception{
        return purePersistenceLiteRemote.get(condition);    
    }
    /**
     * Personality variants take personality names in place of table names and otherwise forward
     * the same kinds of selectors.
     */
    public DataObject getForPersonalities(List personalities, Criteria condition)throws Exception{
        return purePersistenceLiteRemote.getForPersonalities(personalities,condition);    
    }
    public DataObject getForPersonalities(List personalities, List instances)throws Exception{
        return purePersistenceLiteRemote.getForPersonalities(personalities,instances);    
    }
    public DataObject getForPersonalities(List personalities, Row instance)throws Exception{
        return purePersistenceLiteRemote.getForPersonalities(personalities, instance);    
    }
    public DataObject getForPersonalities(List personalities, List deepRetrievedPersonalities, Row instance)throws Exception{
        return purePersistenceLiteRemote.getForPersonalities(personalities, deepRetrievedPersonalities, instance);    
    }
    public DataObject getForPersonalities(List personalities, List deepRetrievedPersonalities, List instances)throws Exception{
        return purePersistenceLiteRemote.getForPersonalities(personalities, deepRetrievedPersonalities, instances);    
    }
    public DataObject getForPersonalities(List personalities, List deepRetrievedPersonalities, Criteria condition)throws Exception{
        return purePersistenceLiteRemote.getForPersonalities(personalities, deepRetrievedPersonalities, condition);    
    }
    public DataObject getForPersonality(String personalyName, Criteria condition)throws Exception{
        return purePersistenceLiteRemote.getForPersonality(personalyName, condition);    
    }
    public DataObject getForPersonality(String personalityName, List instances)throws Exception{
        return purePersistenceLiteRemote.getForPersonality(personalityName, instances);    
    }
    public DataObject getForPersonality(String personalityName, Row instance)throws Exception{
        return purePersistenceLiteRemote.getForPersonality(personalityName, instance);    
    }
    public List getPersonalities(Row instance)throws Exception{
        return purePersistenceLiteRemote.getPersonalities(instance);    
    }
    public DataObject getCompleteData(Row row)throws Exception{
        return purePersistenceLiteRemote.getCompleteData(row);    
    }
    public DataObject getPrimaryKeys(String tableName, Criteria condition)throws Exception{
        return purePersistenceLiteRemote.getPrimaryKeys(tableName, condition);    
    }
    public boolean isInstanceOf(Row instance, List personalities)throws Exception{
        return purePersistenceLiteRemote.isInstanceOf(instance, personalities);    
    }
    public boolean isInstanceOf(Row instance, String personalityName)throws Exception{
        return purePersistenceLiteRemote.isInstanceOf(instance, personalityName);    
    }
    public DataObject update(DataObject dataObject)throws Exception{
        return purePersistenceLiteRemote.update(dataObject);    
    }
    /**
     * Applies an UpdateQuery in one call and returns nothing, so callers cannot tell from here how
     * many rows changed.
     */
    public void update(UpdateQuery updateQuery)throws Exception{
        purePersistenceLiteRemote.update(updateQuery);    
    }
    public List getDominantPersonalities(Row instance)throws Exception{
        return purePersistenceLiteRemote.getDominantPersonalities(instance);    
    }
    public DataObject fillGeneratedValues(DataObject dataObject)throws Exception{
        return purePersistenceLiteRemote.fillGeneratedValues(dataObject);    
    }
    /**
     * The schema methods create, alter and drop tables by module name, table list or definition
     * through the same bean.
     */
    public void dropTables(String moduleName)throws Exception{
       purePersistenceLiteRemote.dropTables(moduleName);    
    }
    public void createTables(String moduleName)throws Exception{
        purePersistenceLiteRemote.createTables(moduleName);    
     }
    public void createTables(List tables)throws Exception{
        purePersistenceLiteRemote.createTables(tables);    
     }

    public void createTable(String moduleName, TableDefinition tableDefinition)throws Exception{
        purePersistenceLiteRemote.createTable(moduleName, tableDefinition);    
    }

    public void alterTable(AlterTableQuery alterTableQuery)throws Exception{
        purePersistenceLiteRemote.alterTable(alterTableQuery);    
    }

    public void dropTable(String tableName)throws Exception{
        purePersistenceLiteRemote.dropTable(tableName);    
    }

    /**
     * The only method that does not use purePersistenceLiteRemote, though callers still reach it
     * through the singleton instance.
     */
    public void addDataDictionary(DataDictionary dataDictionary)throws Exception{
        DataAccess.addDataDictionary(dataDictionary);    
    }
	
}
