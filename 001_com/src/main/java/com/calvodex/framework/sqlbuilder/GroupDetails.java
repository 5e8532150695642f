/*
 * Pairs a column name with an optional Criteria, which stays null when the one-argument
 * constructor is used.
 */
package com.calvodex.framework.sqlbuilder;

import com.adventnet.ds.query.Criteria;

public class GroupDetails {
	
	protected String columnName = null;
	
	protected Criteria criteria = null;
	
	public GroupDetails(String columnName) {
		this.columnName=columnName;
	}
	
	public GroupDetails(String columnName, Criteria criteria) {
		this.columnName=columnName;
		this.criteria = criteria;
	}

}
