/*
 * CITypeAttribute table name plus four column names with indexes 1 to 4 in listed order.
 */
package com.adventnet.asset;

public final  class CITYPEATTRIBUTE
{
	
	/**
	 * Not instantiable; use the static fields.
	 */
	private CITYPEATTRIBUTE()
	{
	}

	/**
	Name of the table : CITypeAttribute
	Fields :
		CITYPEID
		ATTRIBUTEID
		ATTRIBUTE_INDEX
		HELPDESKID
	**/ 
	
	public static final String TABLE="CITypeAttribute";
	public static final String CITYPEID="CITYPEID";
	public static final int CITYPEID_IDX=1;
	public static final String ATTRIBUTEID="ATTRIBUTEID";
	public static final int ATTRIBUTEID_IDX=2;
	/**
	 * ATTRIBUTE_INDEX is a column name at position 3, distinct from the _IDX position constants.
	 */
	public static final String ATTRIBUTE_INDEX="ATTRIBUTE_INDEX";
	public static final int ATTRIBUTE_INDEX_IDX=3;
	public static final String HELPDESKID="HELPDESKID";
	public static final int HELPDESKID_IDX=4;
}
