package com.adventnet.asset;

/**
* This class discribes the table InternalComponentType
* 
* It contains all the column name variables for the table, its column index and 
* table name to get information about it
*/
public final class INTERNALCOMPONENTTYPE 
{

	/** constructor */
	private INTERNALCOMPONENTTYPE()
	{
	}

	/** the table name */
	 public static final String TABLE="InternalComponentType";

	/** The column name COMPONENTTYPEID*/
	public static final String COMPONENTTYPEID="COMPONENTTYPEID";
	/** The index of the column COMPONENTTYPEID*/
	public static final int COMPONENTTYPEID_IDX=1;

	/** The column name COMPONENTTYPENAME*/
	public static final String COMPONENTTYPENAME="COMPONENTTYPENAME";
	/** The index of the column COMPONENTTYPENAME*/
	public static final int COMPONENTTYPENAME_IDX=2;

	/** The column name HELPDESKID*/
	public static final String HELPDESKID="HELPDESKID";
	/** The index of the column HELPDESKID*/
	public static final int HELPDESKID_IDX=3;

}
