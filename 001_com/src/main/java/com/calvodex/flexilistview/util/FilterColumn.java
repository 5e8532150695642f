package com.calvodex.flexilistview.util;

/**
 * One filter condition of a custom list view: the column, the criteria (3 contains, 4 does not
 * contain, 7 ...), the value, and how it joins the condition before it ("and"/"or").
 */
public class FilterColumn {
	public Long columnId 				= null;
	public Long criteriaId 				= null;

	public String columnName 			= null;
	public String tableName 			= null;
	public String value 				= null;
	public String matchCriteria 		= null;
	public String orginalMatchCriteria 	= null;

	public FilterColumn() {
		
	}

	@Override
	public String toString() {
		return this.tableName + ":" + this.columnName;
	}

}
