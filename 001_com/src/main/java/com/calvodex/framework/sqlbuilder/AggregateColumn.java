/*
 * Pairs a column name with an aggregate name, both given to the constructor and kept as protected
 * fields.
 */
package com.calvodex.framework.sqlbuilder;

public class AggregateColumn {
	protected String columnName = null;
    protected String aggregate = null;
    
    public AggregateColumn(String columnName, String aggregate) {
        this.columnName = columnName;
        this.aggregate = aggregate;
    }
}
