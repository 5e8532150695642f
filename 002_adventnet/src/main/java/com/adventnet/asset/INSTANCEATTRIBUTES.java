package com.adventnet.asset;

/**
* This class discribes the table InstanceAttributes
* 
* It contains all the column name variables for the table, its column index and 
* table name to get information about it
*/
public final class INSTANCEATTRIBUTES 
{

	/** constructor */
	private INSTANCEATTRIBUTES()
	{
	}

	/** the table name */
	 public static final String TABLE="InstanceAttributes";

	/** The column name PRIMARYKEYID*/
	public static final String PRIMARYKEYID="PRIMARYKEYID";
	/** The index of the column PRIMARYKEYID*/
	public static final int PRIMARYKEYID_IDX=1;

	/** The column name CIID*/
	public static final String CIID="CIID";
	/** The index of the column CIID*/
	public static final int CIID_IDX=2;

	/** The column name ATTRIBUTENAME*/
	public static final String ATTRIBUTENAME="ATTRIBUTENAME";
	/** The index of the column ATTRIBUTENAME*/
	public static final int ATTRIBUTENAME_IDX=3;

	/** The column name ATTRIBUTEVALUE*/
	public static final String ATTRIBUTEVALUE="ATTRIBUTEVALUE";
	/** The index of the column ATTRIBUTEVALUE*/
	public static final int ATTRIBUTEVALUE_IDX=4;

}
