/*
 * Table name and seven column names for CIRelationships, each paired with an int index starting at
 * 1; two CI id columns, CIID and CIID2, appear at indexes 2 and 3.
 */
package com.adventnet.asset;

public final  class CIRELATIONSHIPS
{
	
	/**
	 * Instances are never needed, so the constructor is hidden.
	 */
	private CIRELATIONSHIPS()
	{
	}

	/**
	Name of the table : CIRelationships
	Fields :
		CIRELATIONSHIPID
		CIID
		CIID2
		RELATIONSHIPTYPEID
		ATTRIBUTETABLENAME
		RELATIONSHIPID
		RELATIONSHIPTEXT
	**/ 
	
	public static final String TABLE="CIRelationships";
	public static final String CIRELATIONSHIPID="CIRELATIONSHIPID";
	public static final int CIRELATIONSHIPID_IDX=1;
	public static final String CIID="CIID";
	public static final int CIID_IDX=2;
	public static final String CIID2="CIID2";
	public static final int CIID2_IDX=3;
	public static final String RELATIONSHIPTYPEID="RELATIONSHIPTYPEID";
	public static final int RELATIONSHIPTYPEID_IDX=4;
	public static final String ATTRIBUTETABLENAME="ATTRIBUTETABLENAME";
	public static final int ATTRIBUTETABLENAME_IDX=5;
	/**
	 * RELATIONSHIPID at 6 is a different column from CIRELATIONSHIPID at 1.
	 */
	public static final String RELATIONSHIPID="RELATIONSHIPID";
	public static final int RELATIONSHIPID_IDX=6;
	public static final String RELATIONSHIPTEXT="RELATIONSHIPTEXT";
	public static final int RELATIONSHIPTEXT_IDX=7;
}
