package com.adventnet.customview;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.SelectQuery;
import com.adventnet.persistence.DataObject;

/*
 * CustomViewRequest that also carries the primary key column of the base table.
 */

public class SDCustomViewRequest extends CustomViewRequest {
	
	/**
	 * Stays null unless it is set. While it is null, SDTableModelCoreServiceProvider runs the
	 * query unchanged instead of fetching primary keys first.
	 */
	private Column baseTablePKColumn;
	
	/**
	 * @param selectQuery
	 */
	public SDCustomViewRequest(SelectQuery selectQuery) {
		super(selectQuery);
	}
	
	/**
	 * @param customViewConfiguration
	 */
	public SDCustomViewRequest(DataObject customViewConfiguration){
		super(customViewConfiguration);
	}
	
	/**
	 * @param customViewConfigurationName
	 */
	public SDCustomViewRequest(String customViewConfigurationName){
		super(customViewConfigurationName);
	}
	
	/**
	 * @return Returns the baseTablePKColumn.
	 */
	public Column getBaseTablePKColumn() {
		return baseTablePKColumn;
	}
	/**
	 * @param baseTablePKColumn The baseTablePKColumn to set.
	 */
	public void setBaseTablePKColumn(Column baseTablePKColumn) {
		// Setting null turns the primary-key step off again.
		this.baseTablePKColumn = baseTablePKColumn;
	}
	
	

}
