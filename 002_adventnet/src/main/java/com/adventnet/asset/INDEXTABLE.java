package com.adventnet.asset;

/**
* This class discribes the table IndexTable
* 
* It contains all the column name variables for the table, its column index and 
* table name to get information about it
*/
public final class INDEXTABLE 
{

	/** constructor */
	private INDEXTABLE()
	{
	}

	/** the table name */
	 public static final String TABLE="IndexTable";

	/** The column name INDEXTABLEID*/
	public static final String INDEXTABLEID="INDEXTABLEID";
	/** The index of the column INDEXTABLEID*/
	public static final int INDEXTABLEID_IDX=1;

	/** The column name MODULEID*/
	public static final String MODULEID="MODULEID";
	/** The index of the column MODULEID*/
	public static final int MODULEID_IDX=2;

	/** The column name NAME*/
	public static final String NAME="NAME";
	/** The index of the column NAME*/
	public static final int NAME_IDX=3;

	/** The column name JOINWITH*/
	public static final String JOINWITH="JOINWITH";
	/** The index of the column JOINWITH*/
	public static final int JOINWITH_IDX=4;

	/** The column name ALIAS*/
	public static final String ALIAS="ALIAS";
	/** The index of the column ALIAS*/
	public static final int ALIAS_IDX=5;

	/** The column name PARENTTABLEID*/
	public static final String PARENTTABLEID="PARENTTABLEID";
	/** The index of the column PARENTTABLEID*/
	public static final int PARENTTABLEID_IDX=6;

}
