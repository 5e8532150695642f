/*
 * Pairs a column name with a sort direction given at construction.
 */
package com.calvodex.framework.sqlbuilder;

public class SortDetails {
	
	protected String columnName = null;
	
	protected boolean isAscending = false;
	
	public SortDetails(String columnName, boolean isAscending) {
		this.columnName=columnName;
		this.isAscending = isAscending;
	}

}
