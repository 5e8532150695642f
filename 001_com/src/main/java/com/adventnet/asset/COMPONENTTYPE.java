/*
 * Holds the ComponentType table name and six column names with positions 1 to 6; COMPONENTTYPEID
 * leads here at 1, while ComponentDefinition lists the same name at 4.
 */
package com.adventnet.asset;

public final class COMPONENTTYPE
{
     private  COMPONENTTYPE()
	{
	}
	public static final String TABLE="ComponentType";
	public static final String COMPONENTTYPEID="COMPONENTTYPEID";
	public static final int COMPONENTTYPEID_IDX = 1 ;
	public static final String RESOURCETYPEID="RESOURCETYPEID";
	public static final int RESOURCETYPEID_IDX = 2 ;
	public static final String RESOURCECATEGORYID="RESOURCECATEGORYID";
	public static final int RESOURCECATEGORYID_IDX = 3 ;
	public static final String COMPONENTTYPENAME="COMPONENTTYPENAME";
	public static final int COMPONENTTYPENAME_IDX = 4 ;
	public static final String DESCRIPTION="DESCRIPTION";
	public static final int DESCRIPTION_IDX = 5 ;
	/**
	 * ISVISIBLE also occurs in CIType at position 12; each class's index applies only to its own
	 * table.
	 */
	public static final String ISVISIBLE="ISVISIBLE";
	public static final int ISVISIBLE_IDX = 6 ;
}
