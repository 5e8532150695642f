package com.adventnet.asset;

/**
* This class discribes the table ImpactDefinition
* 
* It contains all the column name variables for the table, its column index and 
* table name to get information about it
*/
public final class IMPACTDEFINITION 
{

	/** constructor */
	private IMPACTDEFINITION()
	{
	}

	/** the table name */
	 public static final String TABLE="ImpactDefinition";

	/** The column name IMPACTID*/
	public static final String IMPACTID="IMPACTID";
	/** The index of the column IMPACTID*/
	public static final int IMPACTID_IDX=1;

	/** The column name NAME*/
	public static final String NAME="NAME";
	/** The index of the column NAME*/
	public static final int NAME_IDX=2;

	/** The column name DESCRIPTION*/
	public static final String DESCRIPTION="DESCRIPTION";
	/** The index of the column DESCRIPTION*/
	public static final int DESCRIPTION_IDX=3;

	/** The column name ISDELETED*/
	public static final String ISDELETED="ISDELETED";
	/** The index of the column ISDELETED*/
	public static final int ISDELETED_IDX=4;

	/** The column name HELPDESKID*/
	public static final String HELPDESKID="HELPDESKID";
	/** The index of the column HELPDESKID*/
	public static final int HELPDESKID_IDX=5;

}
