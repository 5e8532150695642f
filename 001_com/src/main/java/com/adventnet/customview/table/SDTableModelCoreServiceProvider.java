package com.adventnet.customview.table;

import com.adventnet.customview.CustomViewException;
import com.adventnet.customview.CustomViewRequest;
import com.adventnet.customview.SDCustomViewRequest;
import com.adventnet.db.api.RelationalAPI;
import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.DataSet;
import com.adventnet.ds.query.QueryConstants;
import com.adventnet.ds.query.QueryConstructionException;
import com.adventnet.ds.query.SelectQuery;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;

public class SDTableModelCoreServiceProvider extends TableModelCoreServiceProvider {

	
	/**
	 * Executes the query on the given connection.
	 * @param sql
	 * @return DataSet
	 * @throws CustomViewException
	 */
	
	private DataSet _execute(SelectQuery sql, Object conn) throws CustomViewException, QueryConstructionException {
		try {
			// conn is cast here, so it must be a java.sql.Connection. An SQLException is rethrown
			// as a CustomViewException that keeps its message and cause.
			return RelationalAPI.getInstance().executeQuery(sql, (Connection)conn);
		}
		catch(SQLException sqlExp) {
			CustomViewException cusExp = new CustomViewException(sqlExp.getMessage(),sqlExp);
			throw cusExp;
		}
	}
	
	/**
	 * Executes the query, optimized when a base table PK column is set, a range of at most
	 * 250 rows is requested and the call comes from getModelData.
	 * 
	 * In that case the primary keys of the requested range are fetched first, then the
	 * full query is run without range, restricted to those primary keys.
	 * 
	 * @param selectQuery
	 * @return DataSet
	 * @throws CustomViewException
	 * 
	 */
	
	DataSet execute(SelectQuery selectQuery, Object conn) throws CustomViewException, QueryConstructionException
	 {
	    try
	    {
	      CustomViewRequest cvReq = cvRequestThLocal.get();
	      Column basePKCol = null;
	      if(cvReq instanceof SDCustomViewRequest)
	      {
	        basePKCol = ((SDCustomViewRequest) cvReq).getBaseTablePKColumn();
	      }
	      // If any one condition fails, the query runs as it is. A range of 250 rows qualifies,
	      // 251 does not.
	      if(basePKCol == null || selectQuery.getRange() == null 
					|| selectQuery.getRange().getNumberOfObjects()> 250 || !fromGetModelData())
	      {
	        return this._execute(selectQuery, (Connection)conn);
	      }

	      // Cloned so the caller's query keeps its columns, criteria and range.
	      SelectQuery subQuery =(SelectQuery) selectQuery.clone();
	      int size = subQuery.getSelectColumns().size();
	      // Always removes index 0 because later columns shift down. With three columns, three
	      // removals leave none.
	      for(int i = 0; i < size;i++)
	      {
	        subQuery.removeSelectColumn(0);
	      }
	      subQuery.addSelectColumn(basePKCol);

	      ArrayList<Long> ids= new ArrayList<Long>();

	      DataSet ds1 = null;
	      try
	      {
	        ds1 = this._execute(subQuery, conn);
	        while(ds1.next())
	        {
	          ids.add(ds1.getAsLong(1));
	        }
	      }
	      finally
	      {
	        // Runs even if reading the ids throws.
	        cleanup(ds1, null);
	      }

	      SelectQuery modifiedQuery = (SelectQuery) selectQuery.clone();
	      modifiedQuery.setCriteria(new Criteria(basePKCol, ids.toArray(), QueryConstants.IN));
	      // The ids already select the requested page, so keeping the range would apply the offset
	      // a second time.
	      modifiedQuery.setRange(null);
	      return RelationalAPI.getInstance().executeQuery(modifiedQuery, (Connection)conn);
	    }
	    catch(SQLException sqlExp)
	    {
	      CustomViewException cusExp = new CustomViewException(sqlExp.getMessage(), sqlExp);
	      throw cusExp;
	    }
	  }

	private boolean fromGetModelData() {
		StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
		// Index 3 is the caller of execute, with getStackTrace, this method and execute counted as
		// 0 to 2.
		if(stackTrace[3].getClassName().equals("com.adventnet.customview.table.TableModelCoreServiceProvider") && stackTrace[3].getMethodName().equals("getModelData")) {
			return true;
		}
		return false;
	}
	

}
