package com.adventnet.asset;

/**
 * Constants for the two-column CIRI table: ITEMID at 1, CIID at 2.
 */
public final  class CIRI
{
	
	private CIRI()
	{
	}

	/**
	Name of the table : CIRI
	Fields :
		ITEMID
		CIID
	**/ 
	
	public static final String TABLE="CIRI";
	public static final String ITEMID="ITEMID";
	public static final int ITEMID_IDX=1;
	public static final String CIID="CIID";
	public static final int CIID_IDX=2;
}
