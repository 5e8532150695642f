package com.adventnet.asset;

/**
* This class discribes the table InternalRelationshipType
* 
* It contains all the column name variables for the table, its column index and 
* table name to get information about it
*/
public final class INTERNALRELATIONSHIPTYPE 
{

	/** constructor */
	private INTERNALRELATIONSHIPTYPE()
	{
	}

	/** the table name */
	 public static final String TABLE="InternalRelationshipType";

	/** The column name RELATIONSHIPTYPEID*/
	public static final String RELATIONSHIPTYPEID="RELATIONSHIPTYPEID";
	/** The index of the column RELATIONSHIPTYPEID*/
	public static final int RELATIONSHIPTYPEID_IDX=1;

	/** The column name RELATIONSHIP*/
	public static final String RELATIONSHIP="RELATIONSHIP";
	/** The index of the column RELATIONSHIP*/
	public static final int RELATIONSHIP_IDX=2;

	/** The column name HELPDESKID*/
	public static final String HELPDESKID="HELPDESKID";
	/** The index of the column HELPDESKID*/
	public static final int HELPDESKID_IDX=3;

}
