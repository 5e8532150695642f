package com.adventnet.servicedesk.reports.utils;

import com.adventnet.db.api.RelationalAPI;
import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.Join;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.Table;
import com.adventnet.persistence.Row;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

public class CoreReportDesigner {
    private boolean retainDateFormat = false;

    /**
     * <p> This method will return a <code>hashtable</code> of sub report IDs vs their equivalent query </p>
     * @return <code>Hashtable</code> containing sub module id and its equivalent query.
     * @throws Exception if module id or sub module ids are not set.
     */
    private Hashtable getSummarySubQuery(Locale locale, boolean useAlias) throws Exception
    {
        Hashtable qry = new Hashtable();
        Long module_id = this.getModuleID();
        if (module_id == null) {
            throw new Exception("No module selected !!!");
        }

        Long subreportIds[] = this.getSubReportIds();
        if ( subreportIds != null)
        {
            int size = subreportIds.length;
            ArrayList columnIds = null;
            Join join1 = null;
            for (int i = 0; i < size; i++) {
                columnIds = ReportUtil.getInstance().getSubReportColumnIds(subreportIds[i]);
				// Sub reports with no columns get no entry in the returned table.
				if ( (columnIds != null) && (columnIds.size() != 0) ) {
                    Vector joinTables = new CustomReportDBParser().getJoinTables(module_id, columnIds);
		    
		    		/* Fetching base table details */
                    Row td = (Row) joinTables.get(0);
                    // The first join-table row is the base table; the join loop below therefore
                    // starts at index 1.
                    Table base_table = new Table(td.get("TABLE_NAME").toString(), td.get("TABLE_ALIAS").toString());
					SelectQueryImpl sql = new SelectQueryImpl(base_table);
					
                    int len = joinTables.size();
                    for (int j = 1; j < len; j++){
                        join1 = getJoin(joinTables,j);
	    				if (join1 != null)
	        				sql.addJoin(join1);
					}
					
					/* Setting criterias */
					ArrayList criteriaDetails = getCriteriaDetails();
					if (criteriaDetails != null && criteriaDetails.size() > 0) {
						ArrayList crid = getCriteriaIds(columnIds);
						// Criteria are applied only when some criterion column belongs to this sub
						// report; otherwise the query is unfiltered.
						if (crid.size() > 0) {
							Criteria crit = setCriteria1(module_id, locale, crid); 
							sql.setCriteria(crit);
						}
                    }
					
					/* Adding select columns of a submodule */
                    HashMap ct = ReportUtil.getInstance().getColumnTableDetails(module_id,columnIds,locale);
                    TableColumn tc = null;
                    len = columnIds.size();
                    for (int j = 0; j < len; j++) {
                        // The map is keyed by Long, so each list entry is converted through its
                        // string form to match.
                        tc = (TableColumn) ct.get(new Long(columnIds.get(j).toString()));
                        // Columns without table details are left out of the select list.
                        if (tc != null){
                            if (useAlias) {
                                sql.addSelectColumn(new Column(tc.tableAlias,tc.columnName,tc.columnAlias));
                            } else {
								sql.addSelectColumn(new Column(tc.tableAlias,tc.columnName,tc.displayName));
							}							
                        }
                    }
					// Keyed by sub report ID, so a repeated ID keeps only the last query.
					qry.put(subreportIds[i], RelationalAPI.getInstance().getSelectSQL(sql));
                }
            } // end of for
        } else {
            throw new Exception("No sub module selected !!!");
        }
        return qry;
    }
	
	public void setRetainDateFormat(boolean retainDateFormat) {
		this.retainDateFormat = retainDateFormat;
	}
	
	/**
	 * Keeps criterion column IDs found in columnIds, in criteria order, skipping null entries; a
	 * column with several criteria appears more than once. Expects getCriteriaDetails() to be
	 * non-null.
	 */
	private ArrayList getCriteriaIds(ArrayList columnIds) throws Exception {
		ArrayList v = new ArrayList();
		ArrayList criteriaDetails = this.getCriteriaDetails();
		int size = criteriaDetails.size(); 
		CriteriaDetails crid = null;
		for(int i=0;i<size;i++)
		{
			crid = (CriteriaDetails)criteriaDetails.get(i);
            if (crid != null && columnIds.contains(crid.columnID))
                v.add(crid.columnID);
		}
		return v;
	}
	
	/**
	 * The omitted flags default to false.
	 */
	public Hashtable getQuery(Locale locale, boolean isCustomView) throws Exception {
		return getQuery(locale, isCustomView, false, false);
	}
	
	public Hashtable getQuery(Locale locale, boolean isCustomView, boolean isFromAPI) throws Exception {
		return getQuery(locale, isCustomView, isFromAPI, false);
	}
}
