/*
 * Table name and four column names for CITypeHierarchy, each with a 1-based index in listed order.
 */
package com.adventnet.asset;

public final  class CITYPEHIERARCHY
{
	
	/**
	 * Constructor is private; no instances are made.
	 */
	private CITYPEHIERARCHY()
	{
	}

	/**
	Name of the table : CITypeHierarchy
	Fields :
		TYPEID
		PARENTTYPEID
		CHILDLEVEL
		HELPDESKID
	**/ 
	
	public static final String TABLE="CITypeHierarchy";
	public static final String TYPEID="TYPEID";
	public static final int TYPEID_IDX=1;
	public static final String PARENTTYPEID="PARENTTYPEID";
	public static final int PARENTTYPEID_IDX=2;
	/**
	 * CHILDLEVEL is the third column, index 3.
	 */
	public static final String CHILDLEVEL="CHILDLEVEL";
	public static final int CHILDLEVEL_IDX=3;
	public static final String HELPDESKID="HELPDESKID";
	public static final int HELPDESKID_IDX=4;
}
