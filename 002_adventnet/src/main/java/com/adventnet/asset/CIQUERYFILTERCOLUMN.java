/*
 * Holds the CIQueryFilterColumn table name and seven column names, each beside a 1-based index;
 * some names keep an underscore, such as COLUMN_ID and TYPE_ID.
 */
package com.adventnet.asset;

public final  class CIQUERYFILTERCOLUMN
{
	
	/**
	 * Private constructor, as the class has only static constants.
	 */
	private CIQUERYFILTERCOLUMN()
	{
	}

	/**
	Name of the table : CIQueryFilterColumn
	Fields :
		COLUMN_ID
		NAME
		ALIAS
		QUERYID
		SUBQUERYID
		TYPE_ID
		PICKUPQUERY
	**/ 
	
	public static final String TABLE="CIQueryFilterColumn";
	public static final String COLUMN_ID="COLUMN_ID";
	public static final int COLUMN_ID_IDX=1;
	public static final String NAME="NAME";
	public static final int NAME_IDX=2;
	public static final String ALIAS="ALIAS";
	public static final int ALIAS_IDX=3;
	public static final String QUERYID="QUERYID";
	public static final int QUERYID_IDX=4;
	public static final String SUBQUERYID="SUBQUERYID";
	public static final int SUBQUERYID_IDX=5;
	/**
	 * TYPE_ID takes index 6, so its index constant reads TYPE_ID_IDX.
	 */
	public static final String TYPE_ID="TYPE_ID";
	public static final int TYPE_ID_IDX=6;
	public static final String PICKUPQUERY="PICKUPQUERY";
	public static final int PICKUPQUERY_IDX=7;
}
