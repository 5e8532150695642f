/*
 * Wraps a relational persistence layer and plain JDBC behind one lazily created singleton, turning
 * table names, criteria and column names into DataObjects, Rows, Vectors and Hashtables. Most read
 * helpers go through the two-argument getRows, so reads of the DepartmentDefinition table by that
 * path skip soft-deleted rows, while getRowsPP and the sorting overloads do not. Writes go to
 * ResourcesUtil and criteria reads to DataAccessUtil; the raw-SQL helpers instead borrow a
 * connection with getConnection and always hand it back through closeConnection in a finally
 * block. Invalid arguments raise a ServiceDeskException carrying error code 18008.
 */
package com.adventnet.servicedesk.utils;

import com.adventnet.db.api.RelationalAPI;
import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.Join;
import com.adventnet.ds.query.QueryConstants;
import com.adventnet.ds.query.Range;
import com.adventnet.ds.query.SelectQuery;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.SortColumn;
import com.adventnet.ds.query.Table;
import com.adventnet.ds.query.UpdateQueryImpl;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.ServiceDeskException;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

public class DBUtilities{

    /**
     * Holds the single shared instance; it stays null until the first getInstance call.
     */
    private static DBUtilities dbUtilities = null;

    private DBUtilities()throws Exception{

    }

    /**
     * Synchronized so that two threads racing on the first call cannot each build an instance;
     * later calls return the same object.
     */
    public synchronized static DBUtilities getInstance()throws Exception{
        if(dbUtilities==null){
                dbUtilities=new DBUtilities();
        }    
        return dbUtilities;
    }
    
    /**This method is used to get fields from the database.
    *
    */
    public synchronized DataObject getFieldValue(String tableName, String pkField , Object pkValue) throws Exception{
        Row row = new Row(tableName);
        row.set(pkField, pkValue);
		DataObject dobj = null;
		dobj= DataAccessUtil.getInstance().get(tableName,row);
        return dobj;
    }	
    /**
     * Base read used by most helpers below, so any of them reading DepartmentDefinition inherits
     * the deleted-row filter added here.
     */
    public DataObject getRows(String tableName, Criteria criteria)throws Exception{
	// deleted departments are always left out
	if("DepartmentDefinition".equals(tableName)){
	    Criteria c1=new Criteria(Column.getColumn("DepartmentDefinition","ISDELETED"),Boolean.FALSE,QueryConstants.EQUAL);
	    if(criteria==null){
		criteria=c1;
	    }
	    else{
		// The caller's criteria is AND-ed with the filter rather than replaced, so both conditions
		// must hold.
		criteria=criteria.and(c1);
	    }
       
	}
	return DataAccessUtil.getInstance().get(tableName,criteria);
    }

	/**
	 * Same read as getRows but without the DepartmentDefinition filter, so soft-deleted
	 * departments are returned too.
	 */
	public DataObject getRowsPP(String tableName, Criteria criteria)throws Exception{
		return DataAccessUtil.getInstance().get(tableName,criteria);
	}

    // criteria can be null.
    public DataObject getRows(String tableName, Criteria criteria, String sortCol, boolean isAscending, int noOfRows) throws Exception{
            return getRows(tableName, criteria, Column.getColumn(tableName,sortCol), isAscending, noOfRows);
    }

    /**
     * Selects every column of the table, sorted on the one given column. This path does not add
     * the DepartmentDefinition deleted-row filter.
     */
    public DataObject getRows(String tableName, Criteria criteria, Column col, boolean isAscending, int noOfRows) throws Exception{
		SelectQueryImpl sql = new SelectQueryImpl(Table.getTable(tableName));
		sql.addSelectColumn(Column.getColumn(tableName, "*"));
		sql.setCriteria(criteria);
		sql.addSortColumn(new SortColumn(col,isAscending));
		// Zero or a negative count means no limit; a count of 10 sets a Range starting at 1 with
		// 10.
		if(noOfRows > 0){
			sql.setRange(new Range(1, noOfRows));
		}	
		return DataAccessUtil.getInstance().get(sql);
    }
    
    // criteria can be null.
    public DataObject getRows(String tableName, Criteria criteria, Vector columnVec, Vector sortOrderVec, int noOfRows) throws Exception{
            SelectQueryImpl sql = new SelectQueryImpl(Table.getTable(tableName));
            sql.addSelectColumn(Column.getColumn(tableName, "*"));
            sql.setCriteria(criteria);
            
                    
            // If either vector is null the query runs unsorted; sortOrderVec must be at least as
            // long as columnVec or elementAt throws.
            if(columnVec != null && sortOrderVec != null ){
                for(int k = 0; k < columnVec.size(); k++){
                    String c = (String)columnVec.elementAt(k);
                    Column col = Column.getColumn(tableName,c);    
                    Boolean bl = (Boolean)sortOrderVec.elementAt(k);
                    // Auto-unboxing a null Boolean element here throws NullPointerException.
                    boolean isAscending = bl;
                    // Sort columns are added in vector order, so the first name in columnVec is
                    // added first.
                    sql.addSortColumn(new SortColumn(col,isAscending));
                    
                }
            }
            
            if(noOfRows > 0){
                    sql.setRange(new Range(1, noOfRows));
            }	
            return DataAccessUtil.getInstance().get(sql);
    }

    /**
     * Returns null when nothing matches; which row counts as first is left to the DataObject,
     * since no sort order is set.
     */
    public Row getTheFirstRow(String tableName, Criteria criteria)throws Exception{
		DataObject dobj = getRows(tableName, criteria);
		Logger.getLogger(DBUtilities.class.getName()).log(Level.FINE,"getTheFirstRow : dobj : "+dobj);
		if(!dobj.isEmpty()){
			return dobj.getFirstRow(tableName);
		}
    	return null;
    }
    
    /**
     * Maps each row's keyCol value to its valueCol value; when two rows share a key the later row
     * overwrites the earlier one.
     */
    public Hashtable getKeyValueListAsHashtable(String tableName, Criteria criteria, String keyCol, String valueCol) throws Exception{
		if(tableName == null || keyCol == null || valueCol == null){
			Logger.getLogger(DBUtilities.class.getName()).log(Level.SEVERE,"One or more of the following (TABLENAME, KEYCOLUMN, VALUECOLUMN) is null");
                        ServiceDeskException sde = new ServiceDeskException("Invalid argument : One or more of the following (TABLENAME, KEYCOLUMN, VALUECOLUMN) is null.");
                        sde.setErrorCode(18008);
                        throw sde;
		}
		else{
			Hashtable pts = new Hashtable();

            DataObject dataobject = getRows(tableName,criteria);

            Iterator it = dataobject.getRows(tableName);

            while(it.hasNext())
            {
                Row row = (Row) it.next();
                // Hashtable rejects null keys and values, so a row with a null in either column
                // makes put throw NullPointerException.
                pts.put(row.get(keyCol),row.get(valueCol));
            }							   
            return pts;   
		}
    }

	/**
	 * Returns one Hashtable per matching row, as built by createRowHash, using the filtered
	 * getRows path.
	 */
	public Vector getResultAsVectorOfHashtable(String tableName, Criteria criteria) throws Exception{
		if(tableName == null){
			Logger.getLogger(DBUtilities.class.getName()).log(Level.SEVERE,"TABLENAME cannot be null");
                    ServiceDeskException sde = new ServiceDeskException("TABLENAME cannot be null.");
                    sde.setErrorCode(18008);
                    throw sde;
		}
		else{
			return createRowHash( getRows(tableName, criteria), tableName);
		}
	}



	/**
	 * Sorted and limited variant; it reads through the sorting getRows overload, so deleted
	 * departments are not filtered out here.
	 */
	public Vector getResultAsVectorOfHashtable(String tableName, Criteria criteria, String column, boolean isAscending, int rowsNeeded ) throws Exception{
		if(tableName == null){
			Logger.getLogger(DBUtilities.class.getName()).log(Level.SEVERE,"TABLENAME cannot be null");
                    ServiceDeskException sde = new ServiceDeskException("TABLENAME cannot be null.");
                    sde.setErrorCode(18008);
                    throw sde;
		}
		else{
			return createRowHash(getRows(tableName, criteria, column, isAscending, rowsNeeded), tableName);
		}
	}
        
    /**
     * Multi-column sort variant; column and isAscending are the parallel vectors described at the
     * Vector getRows overload.
     */
    public Vector getResultAsVectorOfHashtable(String tableName, Criteria criteria, Vector column, Vector isAscending, int rowsNeeded ) throws Exception{
            if(tableName == null){
                    Logger.getLogger(DBUtilities.class.getName()).log(Level.SEVERE,"TABLENAME cannot be null");
                ServiceDeskException sde = new ServiceDeskException("TABLENAME cannot be null.");
                sde.setErrorCode(18008);
                throw sde;
            }
            else{
                    return createRowHash(getRows(tableName, criteria, column, isAscending, rowsNeeded), tableName);
            }
    }		

	/**
	 * Turns every row of the named table into a Hashtable keyed by column name, in the order the
	 * DataObject iterates them.
	 */
	public Vector createRowHash(DataObject dobj, String tableName) throws Exception{
		Vector vtrOfHtb = new Vector();
        
        Iterator it = dobj.getRows(tableName);
        while(it.hasNext())
        {
			Hashtable htb = new Hashtable();

            Row row = (Row) it.next();
            List lt = row.getColumns();
            Object[] itemList = lt.toArray();

            // null column values are left out of the row's hashtable
            for(int k=0;k<itemList.length;k++){
                String key = (String)itemList[k];
                Object value = row.get(key);
				// The null check is needed because Hashtable.put throws on a null value; callers
				// must treat a missing key as a null column.
				if(value != null){
					htb.put(key,value);
				}
            }
            vtrOfHtb.addElement(htb);
        }
        Logger.getLogger(DBUtilities.class.getName()).log(Level.FINE,"vtrOfHtb : " +vtrOfHtb);
        return vtrOfHtb;
    }

	/**
	 * Collects the one column from every matching row; unlike Hashtable, a Vector keeps null
	 * values, so the result may hold nulls.
	 */
	public Vector getResultVector(String tableName, Criteria criteria, String colName) throws Exception{
		if(tableName == null || colName == null){
			Logger.getLogger(DBUtilities.class.getName()).log(Level.SEVERE,"TABLENAME, COLUMNNAME should not be null");
			ServiceDeskException sde = new ServiceDeskException("TABLENAME & COLUMNNAME should not be null.");
			sde.setErrorCode(18008);
			throw sde;

		}
		else{
			Vector vtr = new Vector();
            DataObject dataobject = getRows(tableName,criteria);

            Iterator it = dataobject.getRows(tableName);

            while(it.hasNext())
            {
                Row row = (Row) it.next();
			    Object key = row.get(colName);
    			vtr.addElement(key);
            }
			Logger.getLogger(DBUtilities.class.getName()).log(Level.FINE," vtr " + vtr );
			return vtr;
		}
	}

	/**
	 * Matches rows whose colName equals any entry of valueList, optionally narrowed by criteria,
	 * and returns that column's values.
	 */
	public Vector getResultVector(String tableName, Criteria criteria, String colName, Vector valueList) throws Exception{
		if(tableName == null || colName == null || valueList == null){ 
			Logger.getLogger(DBUtilities.class.getName()).log(Level.SEVERE,"TABLENAME, COLUMNNAME & VALUELIST SHOULD NOT BE null");
                    ServiceDeskException sde = new ServiceDeskException("TABLENAME, COLUMNNAME & VALUELIST SHOULD NOT BE null.");
                    sde.setErrorCode(18008);
                    throw sde;
		}
		else{
			Criteria eachCriteria;
			Criteria netCriteria = null;
			Column col = Column.getColumn(tableName,colName); 
			// each value is OR-ed in: equal for a single value, in for an array
			for(int p = 0; p < valueList.size(); p++){
				Object eachVal = valueList.elementAt(p);
				// The EQUAL criteria is built first and replaced only when the entry is an array;
				// for valueList [5, {7, 8}] the result is col = 5 OR col IN (7, 8).
				eachCriteria =  new Criteria(col, eachVal, QueryConstants.EQUAL);
				if(eachVal instanceof Object[]){
					eachCriteria = new Criteria(col, (Object[])eachVal, QueryConstants.IN);
				}
				Logger.getLogger(DBUtilities.class.getName()).log(Level.FINE,"netcriteria" + p + " : " + netCriteria);
                Logger.getLogger(DBUtilities.class.getName()).log(Level.FINE,"eachcriteria" + p + " : " + eachCriteria);
				if(netCriteria == null){
					Logger.getLogger(DBUtilities.class.getName()).log(Level.FINE,"Inside null");
					netCriteria = eachCriteria;
				}
				else{
					Logger.getLogger(DBUtilities.class.getName()).log(Level.FINE,"Inside not null");
					netCriteria = netCriteria.or(eachCriteria);
				}
			}
			Logger.getLogger(DBUtilities.class.getName()).log(Level.FINE,"netCritt : " +netCriteria);
                        Logger.getLogger(DBUtilities.class.getName()).log(Level.FINE," criteria " +criteria);
			// An empty valueList leaves netCriteria null; returning an empty Vector here stops the
			// query from running with no filter and returning the whole table.
			if(netCriteria == null){
				return new Vector();
			}
			if(criteria != null){
                             // The extra criteria is AND-ed onto the whole OR group, so it limits
                             // every value's match, not just the last one.
                             netCriteria = netCriteria.and(criteria);   
                        }
                        Logger.getLogger(DBUtilities.class.getName()).log(Level.FINE,"netCritt : 111111111111 " +netCriteria);
			return getResultVector(tableName, netCriteria, colName);
		}
	}
    
     /**
      * Same OR-of-values filter on colName as the overload above, but the values returned come
      * from the valName column instead.
      */
     public Vector getResultVector(String tableName, Criteria criteria, String colName,String valName, Vector valueList) throws Exception{
		if(tableName == null || colName == null || valueList == null){ 
			Logger.getLogger(DBUtilities.class.getName()).log(Level.SEVERE,"TABLENAME, COLUMNNAME & VALUELIST SHOULD NOT BE null");
                    ServiceDeskException sde = new ServiceDeskException("TABLENAME, COLUMNNAME & VALUELIST SHOULD NOT BE null.");
                    sde.setErrorCode(18008);
                    throw sde;
		}
		else{
			Criteria eachCriteria;
			Criteria netCriteria = null;
			Column col = Column.getColumn(tableName,colName); 
			for(int p = 0; p < valueList.size(); p++){
				Object eachVal = valueList.elementAt(p);
				eachCriteria =  new Criteria(col, eachVal, QueryConstants.EQUAL);
				if(eachVal instanceof Object[]){
					eachCriteria = new Criteria(col, (Object[])eachVal, QueryConstants.IN);
				}
				Logger.getLogger(DBUtilities.class.getName()).log(Level.FINE,"netcriteria" + p + " : " + netCriteria);
                Logger.getLogger(DBUtilities.class.getName()).log(Level.FINE,"eachcriteria" + p + " : " + eachCriteria);
				if(netCriteria == null){
					Logger.getLogger(DBUtilities.class.getName()).log(Level.FINE,"Inside null");
					netCriteria = eachCriteria;
				}
				else{
					Logger.getLogger(DBUtilities.class.getName()).log(Level.FINE,"Inside not null");
					netCriteria = netCriteria.or(eachCriteria);
				}
			}
			Logger.getLogger(DBUtilities.class.getName()).log(Level.FINE,"netCritt : " +netCriteria);
                        Logger.getLogger(DBUtilities.class.getName()).log(Level.FINE," criteria " +criteria);
			if(netCriteria == null){
				return new Vector();
			}
			if(criteria != null){
                             netCriteria = netCriteria.and(criteria);   
                        }
                        Logger.getLogger(DBUtilities.class.getName()).log(Level.FINE,"netCritt : 111111111111 " +netCriteria);
			// Filtering is on colName while the returned Vector holds valName values, one per
			// matching row.
			return getResultVector(tableName, netCriteria, valName);
		}
	}

	/**
	 * Builds an OR of EQUAL matches on colName, one per valueList entry, and returns the full rows
	 * as Hashtables; arrays are not turned into IN here.
	 */
	public Vector getResultAsVectorOfHashtable(String tableName, String colName, Vector valueList) throws Exception{
		if(tableName == null || colName == null || valueList == null){ 
			Logger.getLogger(DBUtilities.class.getName()).log(Level.SEVERE,"TABLENAME, COLUMNNAME & VALUELIST SHOULD NOT BE null");
                    ServiceDeskException sde = new ServiceDeskException("TABLENAME, COLUMNNAME & VALUELIST SHOULD NOT BE null.");
                    sde.setErrorCode(18008);
                    throw sde;
		}
		else{
			Criteria eachCriteria;
			Criteria netCriteria = null;
			Column col = Column.getColumn(tableName,colName); 
			for(int p = 0; p < valueList.size(); p++){
				Object eachVal = valueList.elementAt(p);
				eachCriteria =  new Criteria(col, eachVal, QueryConstants.EQUAL);
				Logger.getLogger(DBUtilities.class.getName()).log(Level.FINE,"netcriteria" + p + " : " + netCriteria);
                Logger.getLogger(DBUtilities.class.getName()).log(Level.FINE,"eachcriteria" + p + " : " + eachCriteria);
				if(netCriteria == null){
					Logger.getLogger(DBUtilities.class.getName()).log(Level.FINE,"Inside null");
					netCriteria = eachCriteria;
				}
				else{
					Logger.getLogger(DBUtilities.class.getName()).log(Level.FINE,"Inside not null");
					netCriteria = netCriteria.or(eachCriteria);
				}
			}
			Logger.getLogger(DBUtilities.class.getName()).log(Level.FINE,"netCritt : " +netCriteria);
			// An empty valueList returns an empty Vector without querying, instead of fetching
			// every row.
			if(netCriteria == null){
				return new Vector();
			}
			return getResultAsVectorOfHashtable(tableName, netCriteria);
		}
	}

	/**
	 * Reads colName from the first matching row; null means either no row matched or that row
	 * holds null in the column.
	 */
	public Object getResultObject(String tableName, Criteria criteria, String colName) throws Exception{
		Logger.getLogger(DBUtilities.class.getName()).log(Level.FINE,"Inside result object ...");
		if(tableName == null || colName == null){
			Logger.getLogger(DBUtilities.class.getName()).log(Level.SEVERE,"TABLENAME, COLUMNNAME should not be null");
			ServiceDeskException sde = new ServiceDeskException("TABLENAME, COLUMNNAME should not be null.");
			sde.setErrorCode(18008);
			throw sde;
		}
		// Goes through the filtered getRows, so a deleted department yields null here.
		DataObject dobj = getRows(tableName, criteria);
		if(dobj == null || dobj.isEmpty()){
			Logger.getLogger(DBUtilities.class.getName()).log(Level.FINE,"dobj emtpy or null.  so returning...");
			return null;
		}
		Row row = dobj.getFirstRow(tableName);
		Object key = row.get(colName);
		Logger.getLogger(DBUtilities.class.getName()).log(Level.FINE,"return result value : " + key);
		return key;
	}

	/**
	 * Same as getResultObject but reads through getRowsPP, so deleted DepartmentDefinition rows
	 * can be returned.
	 */
	public Object getResultObjectPP(String tableName, Criteria criteria, String colName) throws Exception{
		Logger.getLogger(DBUtilities.class.getName()).log(Level.FINE,"Inside result object ...");
		if(tableName == null || colName == null){
			Logger.getLogger(DBUtilities.class.getName()).log(Level.SEVERE,"TABLENAME, COLUMNNAME should not be null");
			ServiceDeskException sde = new ServiceDeskException("TABLENAME, COLUMNNAME should not be null.");
			sde.setErrorCode(18008);
			throw sde;
		}
		DataObject dobj = getRowsPP(tableName, criteria);
		Logger.getLogger(DBUtilities.class.getName()).log(Level.FINE,"dobj is : " + dobj);
		if(dobj == null || dobj.isEmpty()){
			Logger.getLogger(DBUtilities.class.getName()).log(Level.FINE,"dobj emtpy or null.  so returning...");
			return null;
		}
		Row row = dobj.getFirstRow(tableName);
		Object key = row.get(colName);
		Logger.getLogger(DBUtilities.class.getName()).log(Level.FINE,"return value : " + key);
		return key;
	}
    
    
    /**
     * conditionColValue is parsed into an Integer, so "12" matches the value 12 and non-numeric
     * text throws NumberFormatException before any query.
     */
    public String getSingleValueForField(String tableName, String conditionColName, String conditionColValue, String retrieveColumn) throws Exception{
        Logger.getLogger(DBUtilities.class.getName()).log(Level.FINE,"tableName : " + tableName);
        Logger.getLogger(DBUtilities.class.getName()).log(Level.FINE,"conditionColName : " + conditionColName);
        Logger.getLogger(DBUtilities.class.getName()).log(Level.FINE,"conditionColValue : " + conditionColValue);
        Logger.getLogger(DBUtilities.class.getName()).log(Level.FINE,"retrieveColumn : " + retrieveColumn);
        Column col = Column.getColumn(tableName,conditionColName);
        Criteria criteria = new Criteria(col, new Integer(conditionColValue), QueryConstants.EQUAL);
        Logger.getLogger(DBUtilities.class.getName()).log(Level.FINE,"criteria : " + criteria);
        Row row = getTheFirstRow(tableName, criteria);
        if(row == null){
            return null;
        }
        // Returns null only when no row matches; retrieveColumn must hold a value in the found
        // row, since toString is called on it.
        return row.get(retrieveColumn).toString();
    }
    
    /**
     * Reads the listed tables in one call, driven by the given Row.
     */
    public DataObject getRowsFromTables(List tablenames , Row userID) throws Exception{
        DataObject dobj = null;
        dobj = DataAccessUtil.getInstance().get( tablenames , userID );
        return dobj;
    }

    public DataObject getRowsFromTables(List tablenames , Criteria criteria) throws Exception{
        DataObject dobj = null;
        dobj = DataAccessUtil.getInstance().get( tablenames , criteria);
        return dobj;
    }

    /**
     * Removal of a single Row is handed to ResourcesUtil.
     */
    public void delete ( Row row ) throws Exception
    {
        ResourcesUtil.getInstance().delete(row);
    }

    public DataObject getRows(SelectQuery selectQuery) throws Exception{
        DataObject dobj = null;
        dobj = DataAccessUtil.getInstance().get( selectQuery );
        return dobj;
    }
    
    /**
     *This method is used to insert records in database.
     * @param Table name in String format and Hashtable contains (key, value) pair of columns and values.
     * @return true, if the row was added; the added DataObject is put into the Hashtable under "DOBJECT".
     *         false, if the Hashtable is null.
     * @condition The Hashtable key value should match the corresponding database column names.
     */
    public synchronized boolean insertRecord(String tableName, Hashtable httb)throws Exception{
        
        // The DataObject comes from ResourcesUtil, and the one new Row is added to it before it is
        // passed back to ResourcesUtil for the add.
        DataObject dataObj = ResourcesUtil.getInstance().constructDataObject();
		Row tabRow = new Row(tableName);
        if ( httb == null)
        {
            Logger.getLogger(DBUtilities.class.getName()).log(Level.FINE,"Insert Hashtable cannot be null");
            return false;
        }
        // Every key becomes a column on the new row, so the Hashtable must hold only column names;
        // a key that is not a column of the table fails inside Row.set.
        for(Enumeration e = httb.keys(); e.hasMoreElements(); )
        {
            String colName = (String) e.nextElement();
            Object colValue = httb.get(colName);
            tabRow.set(colName, colValue);
            
        }
		dataObj.addRow(tabRow);
        // The caller's Hashtable is changed: the DataObject returned by add is stored under
        // "DOBJECT", so reusing the same Hashtable for another insert would set that key as a
        // column too.
        httb.put("DOBJECT",ResourcesUtil.getInstance().add(dataObj));
        return true;
    }
    
    /**
     * Adds an already-filled Row through the same ResourcesUtil path; it returns true whenever add
     * does not throw.
     */
    public synchronized boolean insertRecord(Row tabRow)throws Exception{
        DataObject dataObj = ResourcesUtil.getInstance().constructDataObject();
		dataObj.addRow(tabRow);
        ResourcesUtil.getInstance().add(dataObj);
        return true;
    }
    

    /**
     *This method is used to update column with the respective value for the given criteria.
     * @param Table name in string format, column name whose value is to be updated, value to be updated and criteria in Criteria format.
     * @return true, if value updated.
     */
    public synchronized boolean updateColumnStatus(String tableName, String columnName, Object value, Criteria critt) throws Exception{
        Logger.getLogger(DBUtilities.class.getName()).log(Level.FINE,"Going to update");
        
        Logger.getLogger(DBUtilities.class.getName()).log(Level.FINE,"Setting table name to : "+tableName);
        UpdateQueryImpl uqi = new UpdateQueryImpl(tableName);
        Logger.getLogger(DBUtilities.class.getName()).log(Level.FINE,"Setting " + columnName + " to : "+ value);
        // String values go to the String overload of setUpdateColumn and all others to the Object
        // overload, so the type of value picks how the column is set.
        if(value instanceof String){
                uqi.setUpdateColumn(columnName, value.toString());
        }else{
                uqi.setUpdateColumn(columnName,value);
        }
        Logger.getLogger(DBUtilities.class.getName()).log(Level.FINE,"Setting criteria as : " + critt);
        // The criteria picks which rows change; every matching row gets the same new value.
        uqi.setCriteria(critt);
        Logger.getLogger(DBUtilities.class.getName()).log(Level.FINE,"Just before updating...");
        ResourcesUtil.getInstance().update(uqi);
        return true;
    }
    
    /**
     *This method is used to update column with the respective value for the given criteria.
     * @param Table name in string format, Hashtable with key as column name and value as its value and criteria in Criteria format.
     * @return true, if value updated; false, if the Hashtable is null.
     * @condition column name is the key for the hashtable.
	 *
     */
    public synchronized boolean updateColumnStatus(String tableName, Hashtable htb, Criteria critt) throws Exception{
        Logger.getLogger(DBUtilities.class.getName()).log(Level.FINE,"Going to update");
        
        Logger.getLogger(DBUtilities.class.getName()).log(Level.FINE,"Setting table name to : "+tableName);
        UpdateQueryImpl uqi = new UpdateQueryImpl(tableName);
		// A null Hashtable returns false before any update runs.
		if (htb == null){
                    return false;
                }      
		for (Enumeration etn=htb.keys();etn.hasMoreElements();){
            String columnName = (String) etn.nextElement();
            Object value = htb.get(columnName);
            Logger.getLogger(DBUtilities.class.getName()).log(Level.FINE,"Setting " + columnName + " to : "+ value);
	        if(value instanceof String){
	                uqi.setUpdateColumn(columnName, value.toString());
	        }
			else{
		            uqi.setUpdateColumn(columnName,value);
			}
		}        
        Logger.getLogger(DBUtilities.class.getName()).log(Level.FINE,"Setting criteria as : " + critt);
        uqi.setCriteria(critt);
        Logger.getLogger(DBUtilities.class.getName()).log(Level.FINE,"Just before updating...");
        ResourcesUtil.getInstance().update(uqi);
        return true;
    }	
    /**
     *This method is used to delete record from the database.
     * @param criteria in Criteria format.
     * @return true, if record is deleted.
     */
    public synchronized boolean deleteRecord(Criteria critt)throws Exception{

		ResourcesUtil.getInstance().delete(critt);
        return true;
    }
    
    /**
     * Runs a joined query selecting all columns, then reads key and value only from rows of
     * tableName; a key repeated across rows keeps the last value.
     */
    public Hashtable getKeyValueListAsHashtable(String tableName, Join join, Criteria criteria, String keyCol, String valueCol) throws Exception{
		Hashtable hash=new Hashtable();
		
		SelectQuery sq = new SelectQueryImpl(Table.getTable(tableName));
		sq.addJoin( join );
		sq.setCriteria( criteria );
		// A null table name with "*" selects the columns of every joined table, not just
		// tableName.
		sq.addSelectColumn( Column.getColumn( null,"*") );
		DataObject woDO = DataAccessUtil.getInstance().get( sq );
		Logger.getLogger(DBUtilities.class.getName()).log(Level.FINE," woDO " + woDO );
		Iterator it = woDO.getRows( tableName );

		while( it.hasNext() ){
			Row row = (Row) it.next();
			// Null rows are skipped; a null key or value still makes Hashtable.put throw.
			if( row != null ){
				hash.put( row.get(keyCol),row.get( valueCol ));
			}
		}

        Logger.getLogger(DBUtilities.class.getName()).log(Level.FINE,"The hashtable to be returned are "+hash);
        return hash;
    }
    
    
	/**
	 * Returns MODEID of the first mode whose name matches the LIKE pattern, or null when none
	 * matches; the value must be a Long or the cast throws.
	 */
	public Long getEmailModeID() throws Exception{
		Logger.getLogger(DBUtilities.class.getName()).log(Level.FINE,"Getting mode...");
		Criteria crit = new Criteria(Column.getColumn("ModeDefinition","MODENAME"),"*Mail*",QueryConstants.LIKE);
		return (Long)getResultObject("ModeDefinition", crit, "MODEID");
	}
	
	
	/**
	 * Returns the TECHNICIANID of the first Category_Technician row for the category, or null when
	 * there is none.
	 */
	public Long getOwnerForCategory(Long categoryID) throws Exception{
		Criteria crit = new Criteria(Column.getColumn("Category_Technician","CATEGORYID"),categoryID,QueryConstants.EQUAL);
		return (Long)getResultObject("Category_Technician", crit, "TECHNICIANID");
	}
	

    /**
     * Returns the requester's DEPTID from the first UserDepartment row found, or null.
     */
    public Long getDepartmentOfRequester(Long userID) throws Exception{
            Criteria crit = new Criteria(Column.getColumn("UserDepartment","USERID"), userID, QueryConstants.EQUAL);
            return (Long)getResultObject("UserDepartment",crit,"DEPTID");
    }

    /**
     * Reads through the filtered getRows, so a soft-deleted department returns null even if the
     * row exists.
     */
    public Long getSiteOfDepartment(Long deptID) throws Exception{
            Criteria crit = new Criteria(Column.getColumn("DepartmentDefinition","DEPTID"), deptID, QueryConstants.EQUAL);
            return (Long)getResultObject("DepartmentDefinition",crit,"SITEID");
    }


	/**
	 * Runs raw SQL on a borrowed JDBC connection and keeps only the first column of each row.
	 */
	public synchronized Vector getResultAsVector(String qry) throws Exception{
		RelationalAPI.getInstance();
        Connection conn = null;
        Statement stmt = null;
        ResultSet rs = null;

		Vector vect = new Vector();

        try{
			// dbUtilities is the singleton this method is called on, so it is set by the time any
			// instance method runs.
			conn = dbUtilities.getConnection("Get result as vector");
            stmt = conn.createStatement();
			rs = stmt.executeQuery(qry);
			while(rs.next()){
				Object param = rs.getObject(1);
				if(param == null){
					// A null cell becomes the String "Unassigned", so the Vector can mix that
					// String with the column's own type.
					param = "Unassigned";
				}
				vect.addElement(param);
			}
		}
        catch(SQLException etn){
			System.out.println( "Exception when trying to close db resources..." );
            etn.printStackTrace();
			throw etn;
		}
		finally{
			// Closes in reverse order of opening (result set, statement, connection) whether or
			// not the query threw.
			if(rs!=null){
				rs.close();
			}
			if(stmt!=null){
				stmt.close();
			}
			if(conn!=null){
				dbUtilities.closeConnection(conn);
			}
		}

		return vect;
	}

	/**
	 * Maps column 1 to column 2 as Strings for each row of the raw query; a repeated key keeps the
	 * last row's value.
	 */
	public Hashtable getResultAsHashtable(String qry) throws Exception{
		RelationalAPI.getInstance();
        Connection conn = null;
        Statement stmt = null;
        Hashtable dateStrVsValueCount = new Hashtable();

        ResultSet rs = null;
        try{
			conn = dbUtilities.getConnection("Get result as hashtable");
            stmt = conn.createStatement();
			rs = stmt.executeQuery(qry);
			String dateStr = null;
			String valueCount = null;
			while(rs.next()){
				dateStr = rs.getString(1);
				valueCount = rs.getString(2);
				// Nulls become "Unassigned" because Hashtable rejects nulls; all rows with a null
				// key collapse into one "Unassigned" entry.
				if(dateStr == null){
					dateStr = "Unassigned";
				}
				if(valueCount == null){
					valueCount = "Unassigned";
				}
				dateStrVsValueCount.put(dateStr, valueCount);
			}
		}
        catch(SQLException etn){
            System.out.println( "Exception when trying to fetch db values..." );
            etn.printStackTrace();
			throw etn;
		}
		finally{
			if(rs!=null){
				rs.close();
			}
			if(stmt!=null){
				stmt.close();
			}
			if(conn!=null){
				dbUtilities.closeConnection(conn);
			}

		}
		return dateStrVsValueCount;
	}


    /**
     * Runs a raw query and returns the first column as a String, read through getString.
     */
    public String getOneValue(String qry) throws Exception{
    	RelationalAPI.getInstance();
        Connection conn = null;
        Statement stmt = null;

        ResultSet rs = null;
        String theValue =null;
        try{
			conn = dbUtilities.getConnection("Get one value");
            stmt = conn.createStatement();
            rs = stmt.executeQuery(qry);
			System.out.println("before iterating rs...");
            // Every row is read, and only the last row's first column is kept. The result is null
            // when the query returns no rows.
            while(rs.next()){
                theValue = rs.getString(1);
				System.out.println("the value is "+theValue);
            }
		}
        catch(SQLException etn){
            System.out.println( "Exception when trying to close db resources..." );
            etn.printStackTrace();
			throw etn;
		}
		finally {
			if(rs!=null){
				rs.close();
			}	
			if(stmt!=null){
				stmt.close();
			}
			if(conn!=null){
				dbUtilities.closeConnection(conn);
			}
		}
		System.out.println("returning the single value");
		
        return (theValue);
   }
   
    /**
     * Asks the JDBC metadata for the database product name; on SQLException it returns the empty
     * string, and the finally block still closes the connection.
     */
    public String getDbName() throws Exception{
          Connection conn = null;
          String dbName = "";
            try{
                      conn = dbUtilities.getConnection();
                      DatabaseMetaData databaseMetaData = conn.getMetaData();
                      dbName = databaseMetaData.getDatabaseProductName();
            }catch(SQLException sqlException){
                    sqlException.printStackTrace();
                    return dbName;
            }    
            finally{
                    if(conn != null){
                            dbUtilities.closeConnection(conn);
                    }
            }

            return dbName;
    }

    /**
     * Same pattern as getDbName but reads the product version; an SQLException yields "", while
     * other exceptions propagate.
     */
    public String getDbVersion() throws Exception{
              Connection conn = null;
              String dbVersion = "";
            try{
                      conn = dbUtilities.getConnection();
                      DatabaseMetaData databaseMetaData = conn.getMetaData();
                      dbVersion = databaseMetaData.getDatabaseProductVersion();
            }catch(SQLException sqlException){
                    sqlException.printStackTrace();
                    return dbVersion;
            }    
            finally{
                    if(conn != null){
                            dbUtilities.closeConnection(conn);
                    }
            }

                return dbVersion; 
    }
   public Connection getConnection() throws Exception{
        return getConnection("Operation Not specified");
   }

   /**
    * Every call hands out a new connection from RelationalAPI and logs the operation label at
    * INFO; the caller owns it and must pass it to closeConnection.
    */
   public Connection getConnection(String operation) throws Exception{
       Logger.getLogger(DBUtilities.class.getName()).log(Level.INFO, "Database Connection is requested : {0}.", operation);
       RelationalAPI relapi = RelationalAPI.getInstance();
       Connection conn = null;
       conn = relapi.getConnection();
       return conn;
   }
   
   /**
    * A null connection is ignored, so callers can pass it from a finally block without checking
    * first.
    */
   public void closeConnection(Connection conn) throws Exception{
       Logger.getLogger(DBUtilities.class.getName()).log(Level.INFO,"Going to close Database Connection.");
       if (conn != null)
           conn.close();
   }

	/**
	 * True when the query already selects a column with col1's name from col1's table, compared
	 * case-insensitively.
	 */
	public boolean queryContainsSelectColumn(SelectQueryImpl query,Column col1){
		Column col2;
		String t1;
		String t2;
		String c1;
		String c2;
		for(Object ob : query.getSelectColumns()){
			col2 = (Column)ob;

			t1 = col1.getTableAlias();
			// Each selected column's alias is resolved to its table name before comparing, so
			// col1's alias must hold the table name: alias "t" mapped to "Orders" matches col1
			// with alias "orders".
			t2 = query.getTableNameForTableAlias(col2.getTableAlias());

			c1 = col1.getColumnName();
			c2 = col2.getColumnName();

			if(t1.equalsIgnoreCase(t2) && c1.equalsIgnoreCase(c2)){
				return true;
			}
		}
		return false;
	}

	/**
	 * True when any table in the query has the given name or alias, ignoring case, so either
	 * "Orders" or its alias "o" finds the same table.
	 */
	public boolean queryContainsTable(SelectQueryImpl query,String table){
		Table table1;

		String t1;
		String t2;
		
		for(Object ob : query.getTableList()){
			table1 = (Table)ob;
			t1 = table1.getTableName();
			t2 = table1.getTableAlias();
			if(t1.equalsIgnoreCase(table) || t2.equalsIgnoreCase(table)){
				return true;
			}
		}
		return false;
	}
	
}
