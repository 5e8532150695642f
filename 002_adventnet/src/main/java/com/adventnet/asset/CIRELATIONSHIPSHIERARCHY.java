/*
 * Two column constants, CIRELATIONSHIPID and CIRELATIONSHIPID2, with indexes 1 and 2, plus the
 * CIRelationshipsHierarchy table name.
 */
package com.adventnet.asset;

public final  class CIRELATIONSHIPSHIERARCHY
{
	
	/**
	 * Private; the class is not meant to be instantiated.
	 */
	private CIRELATIONSHIPSHIERARCHY()
	{
	}

	/**
	Name of the table : CIRelationshipsHierarchy
	Fields :
		CIRELATIONSHIPID
		CIRELATIONSHIPID2
	**/ 
	
	public static final String TABLE="CIRelationshipsHierarchy";
	public static final String CIRELATIONSHIPID="CIRELATIONSHIPID";
	public static final int CIRELATIONSHIPID_IDX=1;
	public static final String CIRELATIONSHIPID2="CIRELATIONSHIPID2";
	public static final int CIRELATIONSHIPID2_IDX=2;
}
