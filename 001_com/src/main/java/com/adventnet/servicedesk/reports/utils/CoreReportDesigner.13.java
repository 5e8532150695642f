package com.adventnet.servicedesk.reports.utils;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.SelectQuery;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.SortColumn;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.common.StringUtil;
import com.adventnet.servicedesk.utils.SDResourceBundle;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * This class contains functions to design reports.
 * This class has many helper functions
 */
public class CoreReportDesigner
{
    private static Logger logger = Logger.getLogger(CoreReportDesigner.class.getName());
    private String rquery = null;

	/**
	 * Matches on table alias and column name only; the sort direction is not compared.
	 */
	private boolean isSortColumnAlreadyAdded(SelectQuery sql, Column sortColumn)
	{
		List cols = sql.getSortColumns();
		SortColumn sort = null;
		for(Object column : cols) {
			sort = (SortColumn) column;
			if((sort.getTableAlias().equals(sortColumn.getTableAlias()))&&(sort.getColumnName().equals(sortColumn.getColumnName())))
				return true;
			
		}
		return false;
	}

	/**
	 * In this class the query is returned unchanged.
	 */
	public SelectQueryImpl alterCustomReportSQL(SelectQueryImpl sql, Long userId) throws Exception
	{
		return sql;
	}

	/**
	 * In this class this does nothing.
	 */
	public void addMSPAggrigateColumn(SelectQueryImpl sql, SelectQueryImpl sql_chart) throws Exception
	{
		return;
	}

	/**
	 * In this class the query is returned unchanged.
	 */
	public SelectQueryImpl alterFinalReportSQL(SelectQueryImpl sql, Long userId) throws Exception
	{
		return sql;
	}

	/**
	 * Element 0 of multiValueColumnDetails holds the column ids, and element 1 maps each id, as a
	 * string, to its SQL expression. Returns null when the vector is empty; otherwise returns the
	 * functions string, headers, data types and per-name display lists.
	 */
	public HashMap getAPIReportSQLDetails(Vector multiValueColumnDetails,Locale locale,boolean isgroupByAdded) throws Exception
	{
	    if(multiValueColumnDetails.isEmpty()){
	        return null;
	    }

	    String dbserver = ReportUtil.getInstance().getActiveDBServer();
	    Vector multiValueColumnIds =  (Vector)multiValueColumnDetails.get(0);
	    Hashtable multiValueColumnHash =  (Hashtable)multiValueColumnDetails.get(1);

	   	Long moduleId =  getModuleID();
	    SDResourceBundle bnd = new SDResourceBundle(locale);
	    logger.log(Level.FINE, "multiValueColumnIds = "+multiValueColumnIds);

	    DataObject dObject = ReportUtil.getInstance().getAllReportColumnDetails(moduleId);
	    Vector submoduleIds = new Vector();
	    DataObject reportSubModuleDO1    = ReportUtil.getInstance().getSubModules(moduleId,null);
		// 8: IN comparator
		Criteria cr = new Criteria(Column.getColumn("ReportColumnDetails", "COLUMN_ID"), multiValueColumnIds.toArray(), 8);
		Iterator columnItr = dObject.getRows("ReportColumnDetails", cr);

	    Hashtable columnHeader = new Hashtable();
	    Hashtable columnGroupConcat = new Hashtable();
	    Hashtable multiColumnDetails = new Hashtable();
	    Hashtable newMultiColumnDetails = new Hashtable();
	    Hashtable columnRDT = new Hashtable();

	    while(columnItr.hasNext()) {
			Row columnRow = (Row)columnItr.next();

			Long subModuleId = (Long)columnRow.get("SUBMODULE_ID");
			Long colId = (Long)columnRow.get("COLUMN_ID");
			String displayName = (String)columnRow.get("DISPLAY_NAME");
			String apidisplayName = (String)columnRow.get("APIDISPLAY_NAME");
			try {
				displayName = bnd.getString(displayName);
			}catch(Exception e){
				//Not a resource key, so the name is used as it is
			}
			try {
				apidisplayName = bnd.getString(apidisplayName);
			}catch(Exception e){
				//Not a resource key, so the name is used as it is
			}
			// Keyed by the localized display name, so a later column with the same name overwrites
			// the type.
			columnRDT.put(displayName, (Long)columnRow.get("DATA_TYPE"));
			// Any value other than "true", ignoring case, counts as false. A null value throws.
			boolean apidisplay_status = Boolean.valueOf(columnRow.get("APIDISPLAY_STATUS").toString()).booleanValue();

			// Columns sharing an API display name collapse into one header, which gains
			// "displayName; " for each further column.
			if(columnHeader.containsKey(apidisplayName)) {
				String headerName = (String)columnHeader.get(apidisplayName);
				headerName = headerName+displayName+"; ";
				columnHeader.put(apidisplayName, headerName);
				multiColumnDetails.put(apidisplayName, headerName.replaceAll(apidisplayName, ""));
				if("mysql".equals(dbserver) && apidisplay_status) {
					if(columnGroupConcat.containsKey(apidisplayName)) {
						String grupconcatStr = (String)columnGroupConcat.get(apidisplayName);
						// Several columns with the same API name are joined into one CONCAT with a
						// literal ";" between them, e.g. CONCAT(a,";",b).
						grupconcatStr = grupconcatStr+",\";\","+(multiValueColumnHash.get(colId.toString()));
						columnGroupConcat.put(apidisplayName, grupconcatStr);
					}else {
						columnGroupConcat.put(apidisplayName, "DISTINCT CONCAT("+(multiValueColumnHash.get(colId.toString())));
						}
					}
			}else {
				String headerValue = null;
				if("postgres".equals(dbserver)){
				 headerValue =apidisplayName;
				}else{
					headerValue = apidisplayName.toString();
				}
				if(apidisplay_status == true){
					headerValue = headerValue+displayName+"; ";
				}
				
				columnHeader.put(apidisplayName, headerValue);
				if("mysql".equals(dbserver)) {
					if(apidisplay_status) {
					columnGroupConcat.put(apidisplayName, "DISTINCT CONCAT("+(multiValueColumnHash.get(colId.toString())));
					}
				}
				else if("postgres".equals(dbserver)){
					
					// 0: EQUAL comparator
					Criteria subModuleCr1 = new Criteria(Column.getColumn("ReportSubModules","SUBMODULE_ID"),subModuleId,0);
					Row subModuleRow1 = reportSubModuleDO1.getRow("ReportSubModules",subModuleCr1);
					if(subModuleRow1!=null) {
					String  tableName       = (String)subModuleRow1.get("TABLE_NAME");
					subModuleRow1.get("SUBMODULE_ID").toString();
					// Keeps only the left side of the sub-module criteria, so "T.ID=R.ID" becomes
					// max(T.ID), passed to the function named "GC" plus the table name.
					String criteria  = ((String)subModuleRow1.get("CRITERIA")).split("=")[0];
					criteria = "max("+criteria+")";
					// The call is left without its closing parenthesis; the second loop adds it.
					columnGroupConcat.put(apidisplayName, "GC"+tableName+"("+criteria);
					}
				}
				else {
					Criteria subModuleCr = new Criteria(Column.getColumn("ReportSubModules","SUBMODULE_ID"),subModuleId,0);
					Row subModuleRow = reportSubModuleDO1.getRow("ReportSubModules",subModuleCr);
					if(subModuleRow!=null) {
						String  tableName       = (String)subModuleRow.get("TABLE_NAME");
						subModuleRow.get("SUBMODULE_ID").toString();
						String criteria  = ((String)subModuleRow.get("CRITERIA")).split("=")[0];
						criteria = "max("+criteria+")";
						columnGroupConcat.put(apidisplayName, "dbo.GC"+tableName+"("+criteria);
					}
				}
					
			}
		}
		Map<String,String>map = multiColumnDetails;
		for (Iterator<Map.Entry<String, String>> it = map.entrySet().iterator(); it.hasNext(); ) {
		Map.Entry<String, String> entry = it.next();
		String value = (String)entry.getValue();
		// A stripped header such as "A; B; " yields ["A", "B", ""], because the trailing blank
		// piece trims to an empty string.
		String val[] = value.split(";");
		ArrayList alist = new ArrayList();
		for(int i=0; i<val.length; i++){
		alist.add(val[i].trim());
		}
		newMultiColumnDetails.put(entry.getKey(),alist);
		}
		
		String functionName = "";
		Iterator columnHeaderItr = columnHeader.keySet().iterator();

		while (columnHeaderItr.hasNext()) {
			String apiDisplayName = (String)columnHeaderItr.next();
			String columnHeaderName = (String)columnHeader.get(apiDisplayName);
			columnHeader.put(apiDisplayName, columnHeaderName);

			if("mysql".equals(dbserver)) {
				// Builds GROUP_CONCAT(DISTINCT CONCAT(x,";",y) SEPARATOR "\n") AS "name", closing
				// the CONCAT left open in the first loop.
				String gcName =  "GROUP_CONCAT("+columnGroupConcat.get(apiDisplayName)+") SEPARATOR \"\\n\") AS \""+apiDisplayName+"\"";
				columnGroupConcat.put(apiDisplayName, gcName);
			} else if("postgres".equals(dbserver)) {
				String gcName =  columnGroupConcat.get(apiDisplayName)+")";
				gcName =  columnGroupConcat.get(apiDisplayName)+")  \""+columnHeaderName+"\"";
				// Cuts the text back to just before its first double quote, so only the closed
				// function call and two trailing spaces remain; the alias is appended with AS in
				// the loop below.
				gcName = gcName.substring(0, gcName.indexOf('\"'));
				columnGroupConcat.put(apiDisplayName, gcName);
			} else {
				String gcName =  columnGroupConcat.get(apiDisplayName)+") AS \""+apiDisplayName+"\"";
				columnGroupConcat.put(apiDisplayName, gcName);
			}

			if("postgres".equals(dbserver)){
				// Every entry, including the first, is prefixed with a comma, so the result is
				// meant to be appended after an existing select list. Column order follows
				// Hashtable key order, which is not defined.
				functionName = functionName+","+columnGroupConcat.get(apiDisplayName)+"AS \""+apiDisplayName+"\"";
			}else{
				functionName = functionName+","+columnGroupConcat.get(apiDisplayName);
			}
		}
		logger.log(Level.FINE, "submoduleIds = "+submoduleIds);
	    logger.log(Level.FINE, "columnHeader = "+columnHeader);
	    logger.log(Level.FINE, "SQL Query AFTER API CHANGES = "+functionName);

		HashMap returnMap = new HashMap();
		returnMap.put("multivalue_functions", functionName);
		returnMap.put("multivalue_columnHeader", columnHeader);
		returnMap.put("multivalue_columnRDT", columnRDT);
		returnMap.put("multicolumn_details", newMultiColumnDetails);
		return returnMap;
	}


    /**
     * Strips the first GROUP BY clause, or the ORDER BY clause when there is no GROUP BY, inserts
     * the criteria and then reattaches the stripped tail. Matches at position 0 are ignored. A
     * null query is returned as null; customCriteria must not be null.
     */
    private String appendQuery(String query, String customCriteria)
    {
        if(query != null)
        {
            String groupAndOrderby = null;
            StringUtil strUtil = StringUtil.getInstance();
            if(query.toLowerCase().indexOf(" group by ") > 0){
                int groupIndex = strUtil.getIndex(query, " group by ", "first", "start");
                groupAndOrderby = query.substring(groupIndex, query.length());
                query = query.substring(0,groupIndex);
            }
            else if(query.toLowerCase().indexOf(" order by ") > 0){
                int orderIndex = strUtil.getIndex(query, " order by ", "first", "start");
                groupAndOrderby = query.substring(orderIndex, query.length());
                query = query.substring(0,orderIndex);
            }
            if(query.toLowerCase().indexOf("where") > 0)
            {
                // Criteria that already begin with and/or are appended as given; any other
                // criteria are joined with AND.
                if(customCriteria.toLowerCase().trim().indexOf("and") == 0 || customCriteria.toLowerCase().trim().indexOf("or") == 0){
                    query = query + customCriteria;
                }
                else{
                    query = query + " AND "+customCriteria;
                }
            }
            else
            {
                // With no WHERE yet, a leading and/or is dropped, and only criteria without that
                // prefix are wrapped in parentheses.
                if(customCriteria.toLowerCase().trim().indexOf("and") == 0){
                    int andIndex = strUtil.getIndex(customCriteria, "and ", "first", "end");
                    query = query + " WHERE " + customCriteria.substring(andIndex,customCriteria.length());
                }
                else if(customCriteria.toLowerCase().trim().indexOf("or") == 0){
                    int orIndex = strUtil.getIndex(customCriteria, "or ", "first", "end");
                    query = query + " WHERE " + customCriteria.substring(orIndex,customCriteria.length());
                }
                else{
                    query = query + " WHERE ("+ customCriteria + ")";
                }
            }
            if(groupAndOrderby != null){
                query = query + " " + groupAndOrderby;
            }
        }
        return query;
    }
    public String getReportQuery()
    {
	   return rquery;   
    }
    /**
     * Puts the new ids first and the existing ones after, e.g. existing [1,2] and cols [2,3] give
     * [3,1,2]. Removes the duplicates from the caller's list. Returns existing unchanged when
     * either argument is null or cols is empty.
     */
    private Long[] concat(Long[] existing, ArrayList cols)
    	throws Exception
    {
    	Long[] tmp = existing;
    	if(existing != null && cols != null && cols.size() > 0)
    	{
    		for(int i = 0; i < existing.length; i++)
    		{
    			if(cols.contains(existing[i]))
    				cols.remove(existing[i]);
    		}
    		int size = cols.size();
    		tmp = new Long[existing.length + size];
    		int count = 0;
    		for(int i = 0; i < size; i++)
    		{
    			// Entries are converted through toString, so cols may hold strings or numbers;
    			// only entries equal to a Long in existing were removed above.
    			tmp[count++] = new Long( cols.get(i).toString() );
    		}
    		for(int i = 0; i < existing.length; i++)
    		{
    			tmp[count++] = existing[i];
    		}
    	}
    	return tmp;
    }
    /**
     * The match type of the previous usable row decides how the current row is joined. Anything
     * but "and" means OR. Rows whose criteriaID is "-1" add no condition but still pass on their
     * match type.
     */
    private Criteria setCriteria1(Long moduleId, Locale locale,ArrayList columnIds) throws Exception
    {
        HashMap cds = ReportUtil.getInstance().getColumnTableDetails(moduleId,columnIds.toArray(),locale);
        CriteriaDetails cd = null;
        TableColumn tc = null;
        Criteria cri = null;
        Column col = null;
        String matchType = null;
        ArrayList criteriaDetails = getCriteriaDetails();
        for(int i = 0; i < criteriaDetails.size(); i++)
        {
            cd = (CriteriaDetails)criteriaDetails.get(i);
            tc = (TableColumn)cds.get(cd.columnID);
            if(tc != null)
            {
                col = new Column(tc.tableAlias, tc.columnName);
                
                if(cri != null)
                {
                    if("and".equals(matchType))
                    {
                        if(!"-1".equals(cd.criteriaID)) {
                        cri = cri.and(getCriteria(cd, col));
                        }
                    }
                    else
                    {
                        if(!"-1".equals(cd.criteriaID)) {
                        cri = cri.or(getCriteria(cd, col));
                        }
                    }
                }
                else 
                {
                    if(!"-1".equals(cd.criteriaID)) {
                    cri = getCriteria(cd, col);
                    }
                }
                if(cd.matchType != null)
                {
                    matchType = cd.matchType.trim();
                }
            }
        }
        return cri;
    }

    /**
     * Builds the ordinary criteria and the date criteria separately, then ANDs the two. Returns
     * null if neither yields a condition. The date loop starts with the match type left by the
     * last ordinary row.
     */
    private Criteria setCriteria(Long moduleId, Locale locale, ArrayList dateCriteriaList, boolean isCustomView, boolean isOldCustomView) throws Exception
    {
        ArrayList columnIds = getCriteriaColumnIds();
        HashMap cds = ReportUtil.getInstance().getColumnTableDetails(moduleId,columnIds.toArray(),locale);
        CriteriaDetails cd = null;
        TableColumn tc = null;
        Criteria tempCriteria = null;
        Criteria cri = null;
        Criteria datecri = null;
        Column col = null;
        String matchType = null;
        ArrayList criteriaDetails = getCriteriaDetails();
		if(criteriaDetails!=null && criteriaDetails.size()>0) {
			if(criteriaDetails!=null) {
				for(int i = 0; i < criteriaDetails.size(); i++)
				{
					cd = (CriteriaDetails)criteriaDetails.get(i);
					// A new Long is built so the map lookup uses the value of the column id.
					tc = (TableColumn)cds.get(new Long(cd.columnID.longValue()));
					
					if(tc != null)
					{
					    col = new Column(tc.tableAlias, tc.columnName);
					    if(cri != null)
					    {
					        if("and".equals(matchType))
					        {
					            if(!"-1".equals(cd.criteriaID))
					            {
									tempCriteria = getCriteria(cd, col, isCustomView, isOldCustomView);
					                cri = cri.and(tempCriteria);
							
					            }
					            
					        }
					        else
					        {
					            if(!"-1".equals(cd.criteriaID))
					            {
									tempCriteria = getCriteria(cd, col, isCustomView, isOldCustomView);
					                cri = cri.or(tempCriteria);
					            }
					            
					        }
					    }
					    else 
						{
						    if(!"-1".equals(cd.criteriaID))
						    {
								tempCriteria = getCriteria(cd, col, isCustomView, isOldCustomView);
						        cri = tempCriteria;
								
						    }
				        }
					    if(cd.matchType != null)
					    {
					        matchType = cd.matchType.trim();
					    }
					}
				}
			}
		}
        if(dateCriteriaList != null)
        {
            for(int i = 0; i < dateCriteriaList.size(); i++) 
            {
                cd = (CriteriaDetails)dateCriteriaList.get(i);
                // Adds each date column id to the shared list and looks the details up again, so
                // the lookup covers every date column seen so far.
                columnIds.add(new Long(cd.columnID.longValue()));
                cds = ReportUtil.getInstance().getColumnTableDetails(moduleId,columnIds.toArray(),locale);
                tc = (TableColumn)cds.get(new Long(cd.columnID.longValue()));
                
                if(tc != null)
                {
                    col = new Column(tc.tableAlias, tc.columnName);
                    if(datecri != null)
                    {
                        if("and".equals(matchType))
                        {
                            if(!"-1".equals(cd.criteriaID))
                            {
                                datecri = datecri.and(getCriteria(cd, col, isCustomView, isOldCustomView));
                            }
                        }
                        else
                        {
                            if(!"-1".equals(cd.criteriaID))
                            {
                                datecri = datecri.or(getCriteria(cd, col, isCustomView, isOldCustomView));
                            }
                        }
                    }
                    else {
                        if(!"-1".equals(cd.criteriaID))
                        {
                            datecri = getCriteria(cd, col, isCustomView, isOldCustomView);
                        }
                    }
                    if(cd.matchType != null)
                    {
                        matchType = cd.matchType.trim();
                    }
                }
            }
        }
        if(cri!=null && datecri!=null)
			return cri.and(datecri);
		else if(datecri!=null && cri==null)
			return datecri;
		else
			return cri;
    }
    /**
     * A fully quoted input is split at each quote that is followed, after optional blanks, by a
     * comma. For example, "x", "y" gives [x, y]. Unquoted input is split on commas and trimmed.
     * Input with no comma after position 0 is returned as one untrimmed element.
     */
    private ArrayList parseString(String data) throws Exception
    {
        ArrayList parts = new ArrayList();
        if(data.startsWith("\"") && data.endsWith("\"")) 
        {
            data = data.substring(1, (data.length()-1));
            StringBuffer buffer = new StringBuffer(data);
            int len = buffer.length();
            char c = '\0';
            int start = 0;
            for(int i = 0; i < len; i++)
            {
                c = buffer.charAt(i);
                if(c == '\"')
                {
                    
                    int j = i;
                    j++;
                    c = buffer.charAt(j);
                    while(c == ' ' || c == '\t')
                    {
                        j++;
                        c = buffer.charAt(j);
                    }
                    c = buffer.charAt(j);
                    if(c == ',')
                    {
                        parts.add(data.substring(start, i));
                       
                        j++;
                        c = buffer.charAt(j);
                        while(c == ' ' || c == '\t')
                        {
                            j++;
                            c = buffer.charAt(j);
                        }
                        start = j+1;
                    }
                    i = j;
                }
            }
            parts.add(data.substring(start, len));
            
        }
        else 
        {
            if(data.indexOf(",") > 0)
            {
                String[] tmp = data.split(",");
                int len = tmp.length;
                for(int i = 0; i < len; i++)
                {
                    parts.add(tmp[i].trim());
                }
                return parts;
            }
            else
            {
                parts.add(data);
            }
        }
        return parts;
    }
	private Criteria getCriteria(CriteriaDetails cd, Column col) throws Exception
	{
		// Uses the variant with both custom-view flags set to false.
		return getCriteria(cd,col,false,false);
	}

}
