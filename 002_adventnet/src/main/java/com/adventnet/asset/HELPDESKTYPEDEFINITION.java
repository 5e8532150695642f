package com.adventnet.asset;

/**
* This class discribes the table HelpDeskTypeDefinition
* 
* It contains all the column name variables for the table, its column index and 
* table name to get information about it
*/
public final class HELPDESKTYPEDEFINITION 
{

	/** constructor */
	private HELPDESKTYPEDEFINITION()
	{
	}

	/** the table name */
	 public static final String TABLE="HelpDeskTypeDefinition";

	/** The column name ID*/
	public static final String ID="ID";
	/** The index of the column ID*/
	public static final int ID_IDX=1;

	/** The column name NAME*/
	public static final String NAME="NAME";
	/** The index of the column NAME*/
	public static final int NAME_IDX=2;

	/** The column name SHORT_NAME*/
	public static final String SHORT_NAME="SHORT_NAME";
	/** The index of the column SHORT_NAME*/
	public static final int SHORT_NAME_IDX=3;

	/** The column name INTERNAL_NAME*/
	public static final String INTERNAL_NAME="INTERNAL_NAME";
	/** The index of the column INTERNAL_NAME*/
	public static final int INTERNAL_NAME_IDX=4;

}
