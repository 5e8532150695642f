package com.adventnet.asset;

/**
* This class discribes the table HwAuditHistory
* 
* It contains all the column name variables for the table, its column index and 
* table name to get information about it
*/
public final class HWAUDITHISTORY 
{

	/** constructor */
	private HWAUDITHISTORY()
	{
	}

	/** the table name */
	 public static final String TABLE="HwAuditHistory";

	/** The column name HWAUDITID*/
	public static final String HWAUDITID="HWAUDITID";
	/** The index of the column HWAUDITID*/
	public static final int HWAUDITID_IDX=1;

	/** The column name AUDITID*/
	public static final String AUDITID="AUDITID";
	/** The index of the column AUDITID*/
	public static final int AUDITID_IDX=2;

	/** The column name TABLENAME*/
	public static final String TABLENAME="TABLENAME";
	/** The index of the column TABLENAME*/
	public static final int TABLENAME_IDX=3;

	/** The column name COLUMNNAME*/
	public static final String COLUMNNAME="COLUMNNAME";
	/** The index of the column COLUMNNAME*/
	public static final int COLUMNNAME_IDX=4;

	/** The column name COLUMNVALUE*/
	public static final String COLUMNVALUE="COLUMNVALUE";
	/** The index of the column COLUMNVALUE*/
	public static final int COLUMNVALUE_IDX=5;

	/** The column name COLUMNOLDVALUE*/
	public static final String COLUMNOLDVALUE="COLUMNOLDVALUE";
	/** The index of the column COLUMNOLDVALUE*/
	public static final int COLUMNOLDVALUE_IDX=6;

	/** The column name SECPKVALUE*/
	public static final String SECPKVALUE="SECPKVALUE";
	/** The index of the column SECPKVALUE*/
	public static final int SECPKVALUE_IDX=7;

	/** The column name OPERATION*/
	public static final String OPERATION="OPERATION";
	/** The index of the column OPERATION*/
	public static final int OPERATION_IDX=8;

}
