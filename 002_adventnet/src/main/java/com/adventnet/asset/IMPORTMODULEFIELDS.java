package com.adventnet.asset;

/**
* This class discribes the table ImportModuleFields
* 
* It contains all the column name variables for the table, its column index and 
* table name to get information about it
*/
public final class IMPORTMODULEFIELDS 
{

	/** constructor */
	private IMPORTMODULEFIELDS()
	{
	}

	/** the table name */
	 public static final String TABLE="ImportModuleFields";

	/** The column name ID*/
	public static final String ID="ID";
	/** The index of the column ID*/
	public static final int ID_IDX=1;

	/** The column name MODULE*/
	public static final String MODULE="MODULE";
	/** The index of the column MODULE*/
	public static final int MODULE_IDX=2;

	/** The column name FIELD*/
	public static final String FIELD="FIELD";
	/** The index of the column FIELD*/
	public static final int FIELD_IDX=3;

	/** The column name POSITION*/
	public static final String POSITION="POSITION";
	/** The index of the column POSITION*/
	public static final int POSITION_IDX=4;

	/** The column name HELPDESKID*/
	public static final String HELPDESKID="HELPDESKID";
	/** The index of the column HELPDESKID*/
	public static final int HELPDESKID_IDX=5;

}
