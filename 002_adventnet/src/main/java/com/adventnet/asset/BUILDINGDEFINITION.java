/*
 * Static constants naming the BuildingDefinition table and its seven columns, each column paired
 * with its 1-based position in the listed field order.
 */
package com.adventnet.asset;

public final  class BUILDINGDEFINITION
{
	
	/**
	 * Private constructor; callers read the constants statically and never create an instance.
	 */
	private BUILDINGDEFINITION()
	{
	}

	/**
	Name of the table : BuildingDefinition
	Fields :
		BUILDINGID
		SITEID
		BUILDINGNAME
		BUILDINGDESC
		BUILDINGAREA
		CONSTRUCTEDON
		ISDELETED
	**/ 
	
	public static final String TABLE="BuildingDefinition";
	public static final String BUILDINGID="BUILDINGID";
	public static final int BUILDINGID_IDX=1;
	public static final String SITEID="SITEID";
	public static final int SITEID_IDX=2;
	public static final String BUILDINGNAME="BUILDINGNAME";
	public static final int BUILDINGNAME_IDX=3;
	public static final String BUILDINGDESC="BUILDINGDESC";
	public static final int BUILDINGDESC_IDX=4;
	public static final String BUILDINGAREA="BUILDINGAREA";
	public static final int BUILDINGAREA_IDX=5;
	public static final String CONSTRUCTEDON="CONSTRUCTEDON";
	public static final int CONSTRUCTEDON_IDX=6;
	/**
	 * ISDELETED is the seventh and last listed field, so its index, 7, equals the column count.
	 */
	public static final String ISDELETED="ISDELETED";
	public static final int ISDELETED_IDX=7;
}
