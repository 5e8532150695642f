/*
 * Constants for the CIHistoryDetails table: ten column names, each paired with its position
 * counted from 1, covering a history id, table name, attribute, new and old value, key, operation
 * and additional info.
 */
package com.adventnet.asset;

public final  class CIHISTORYDETAILS
{
	
	/**
	 * Private to keep the class a pure holder of static fields.
	 */
	private CIHISTORYDETAILS()
	{
	}

	/**
	Name of the table : CIHistoryDetails
	Fields :
		CIHISTORYID
		HISTORYID
		TABLENAME
		ATTRIBUTE
		CONVERSIONTYPE
		NEWVALUE
		OLDVALUE
		PRIMARYKEY
		OPERATION
		ADDITIONALINFO
	**/ 
	
	public static final String TABLE="CIHistoryDetails";
	public static final String CIHISTORYID="CIHISTORYID";
	public static final int CIHISTORYID_IDX=1;
	/**
	 * HISTORYID is the second column here; CIHISTORYID at 1 is a different name.
	 */
	public static final String HISTORYID="HISTORYID";
	public static final int HISTORYID_IDX=2;
	public static final String TABLENAME="TABLENAME";
	public static final int TABLENAME_IDX=3;
	public static final String ATTRIBUTE="ATTRIBUTE";
	public static final int ATTRIBUTE_IDX=4;
	public static final String CONVERSIONTYPE="CONVERSIONTYPE";
	public static final int CONVERSIONTYPE_IDX=5;
	public static final String NEWVALUE="NEWVALUE";
	public static final int NEWVALUE_IDX=6;
	public static final String OLDVALUE="OLDVALUE";
	public static final int OLDVALUE_IDX=7;
	public static final String PRIMARYKEY="PRIMARYKEY";
	public static final int PRIMARYKEY_IDX=8;
	public static final String OPERATION="OPERATION";
	public static final int OPERATION_IDX=9;
        /**
         * ADDITIONALINFO is the tenth and final field, index 10.
         */
        public static final String ADDITIONALINFO="ADDITIONALINFO";
        public static final int ADDITIONALINFO_IDX=10;

}
